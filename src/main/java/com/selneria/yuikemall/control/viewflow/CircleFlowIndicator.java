/*
 * Draws one outlined circle per view of an attached ViewFlow, plus a filled circle whose position
 * follows the flow's scroll offset. Scroll callbacks store the offset and the flow's width, show
 * the indicator and restart a fade timer. When a fade animation ends, the view hides itself.
 * Without a flow, it draws and measures three circles. Colours, radius, spacing, fade delay and
 * auto-hide come from styled attributes or from defaults.
 */
package com.selneria.yuikemall.control.viewflow;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;

import com.selneria.AppCore;
import com.selneria.yuikelib.R;

public class CircleFlowIndicator extends View implements Animation.AnimationListener, ViewFlowListener {

    /**
     * Pixel defaults scaled by AppCore.getDensity(), computed once when the class is initialized.
     */
    private static final float DEFAULT_RADIUS = 2 * AppCore.getDensity();
    private static final float DEFAULT_SPACING = 7 * AppCore.getDensity();

    private float radius = DEFAULT_RADIUS;
    private float spacing = DEFAULT_SPACING;

    /**
     * Only a positive value lets startFade start or reset a FadeTask.
     */
    int fadeDelay = 0;

    Animation fadeAnimation;

    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private ViewFlow viewFlow;
    private int currentPosition = 0;
    private int viewFlowWidth = 0;

    private FadeTask fadeTask;

    public CircleFlowIndicator(Context context) {
        super(context);

        // Uses the same default colours as the attribute constructor, with both paints in fill
        // style.
        configurePaints(-570599019, -573517616, 1, 1);
    }

    public CircleFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleFlowIndicator);
        int fillColorMode = typedArray.getInt(8, 1);
        int fillColor = typedArray.getColor(0, -570599019);
        int strokeColorMode = typedArray.getInt(7, 1);
        int strokeColor = typedArray.getColor(1, -573517616);
        // Attribute dimensions are whole pixels, so the density-scaled defaults are rounded.
        radius = (float)typedArray.getDimensionPixelSize(2, Math.round(DEFAULT_RADIUS));
        spacing = (float)typedArray.getDimensionPixelSize(4, Math.round(DEFAULT_SPACING));
        fadeDelay = typedArray.getInt(6, 0);
        autoHide = typedArray.getBoolean(5, false);
        configurePaints(fillColor, strokeColor, fillColorMode, strokeColorMode);
        typedArray.recycle();
    }

    /**
     * The modes read differently: the stroke paint fills only for mode 1 and strokes otherwise,
     * while the fill paint strokes only for mode 0 and fills otherwise.
     */
    private void configurePaints(int fillColor, int strokeColor, int fillColorMode, int strokeColorMode) {
        switch (strokeColorMode) {
        case 1:
            strokePaint.setStyle(Paint.Style.FILL);
            break;
        default:
            strokePaint.setStyle(Paint.Style.STROKE);
        }
        strokePaint.setColor(strokeColor);
        switch (fillColorMode) {
        case 0:
            fillPaint.setStyle(Paint.Style.STROKE);
            break;
        default:
            fillPaint.setStyle(Paint.Style.FILL);
        }
        fillPaint.setColor(fillColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = 3;
        if (viewFlow != null) {
            count = viewFlow.getViewsCount();
        }
        // This is the centre-to-centre step of one diameter plus spacing; with radius 4 and
        // spacing 14 the centres fall at 4, 26 and 48 past the left padding.
        final float diameterOfCircle = radius * 2f + spacing;
        float left = 0f;
        final int paddingLeft = getPaddingLeft();
        for (int i = 0; i < count; ++i) {
            canvas.drawCircle(paddingLeft + radius + (i * diameterOfCircle) + left, getPaddingTop() + radius, radius, strokePaint);
        }
        // The scroll value is scaled by step over flow width, so scrolling one flow width moves
        // one step: step 22, width 720 and value 1440 give offset 44, the third circle. A zero
        // width pins the circle to the first.
        float fideScrolSpace = (viewFlowWidth != 0) ? (currentPosition * (radius * 2f + spacing) / viewFlowWidth) : 0f;
        canvas.drawCircle(paddingLeft + radius + fideScrolSpace + left, getPaddingTop() + radius, radius, fillPaint);
    }

    @Override
    public void onSwitched(View view, int position) {
    }

    @Override
    public void setViewFlow(ViewFlow view) {
        startFade();

        viewFlow = view;
        // getWidth returns 0 before the flow is laid out, which onDraw treats as offset zero.
        viewFlowWidth = viewFlow.getWidth();
        invalidate();
    }

    @Override
    public void onScrolled(int position, int scrollY, int oldScrollX, int oldScrollY) {
        // Any scroll shows the indicator again, undoing the GONE set by onAnimationEnd.
        setVisibility(View.VISIBLE);

        startFade();

        currentPosition = position;
        viewFlowWidth = viewFlow.getWidth();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    private int measureWidth(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        // EXACTLY takes the given size. Otherwise the width fits count diameters, count-1 gaps,
        // padding and one extra pixel, capped under AT_MOST: 3 circles, radius 4, spacing 14 and
        // no padding give 24+28+1=53.
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        }
        else {
            int count = 3;
            if (viewFlow != null) {
                count = viewFlow.getViewsCount();
            }
            result = (int)(getPaddingLeft() + getPaddingRight() + (count * 2 * radius) + (count - 1) * spacing + 1);
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    private int measureHeight(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        }
        else {
            // One diameter plus vertical padding and one pixel, under the same spec rules as the
            // width.
            result = (int)(2 * radius + getPaddingTop() + getPaddingBottom() + 1);
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    public void setFillColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    public void setStrokeColor(int color) {
        strokePaint.setColor(color);
        invalidate();
    }

    private boolean autoHide = false;

    // Restarts the running fade timer, or starts a new one
    private void startFade() {
        if (fadeDelay > 0) {
            if (fadeTask != null && fadeTask.running) {
                fadeTask.resetTimer();
            } else {
                fadeTask = new FadeTask(this);
                fadeTask.execute();
            }
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE also drops the indicator from layout until the next scroll.
        setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    /**
     * The listener to attach to a fade animation, so that the animation's end hides this
     * indicator.
     */
    public Animation.AnimationListener animationListener = this;

}
