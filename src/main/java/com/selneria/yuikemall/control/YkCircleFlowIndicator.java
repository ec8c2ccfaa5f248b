/*
 * Draws a row of dot indicators for a YkViewFlow: one inactive dot per page, and one active dot
 * whose x follows the flow's scroll position in proportion to its width. Colors, paint styles,
 * radius and spacing come from XML attributes, and the view measures itself to fit the dots, using
 * 3 when no flow is set. When autoShowMode is above 0, each flow change makes the view visible and
 * starts or resets an IndicatorFadeTask; the end of an animation this view listens to hides it
 * again.
 */
package com.selneria.yuikemall.control;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.selneria.AppCore;
import com.selneria.yuikelib.R;

public class YkCircleFlowIndicator  extends View implements Animation.AnimationListener,FlowBoundsListener{

/**
 * Default radius 2 dp and gap 7 dp, in pixels.
 */
private static final int defaultRadius=Math.round(2*AppCore.getDensity());
private static final int defaultSpacing=Math.round(7*AppCore.getDensity());

	private int radius = defaultRadius;
	private int spacing = defaultSpacing;
	int autoShowMode = 0;
	public YkCircleFlowIndicator(Context context) {
		super(context);
		// Style codes 1 and 1 give filled dots in both paints.
		setupPaints(0xDDFD5995, 0xDDD0D0D0, 1, 1);
	}

	public YkCircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.CircleFlowIndicator);

		// ckfillcolor and ckstrokecolor are read as style codes (default 1), not colors, and
		// passed to setupPaints as the fill and stroke styles; the two color attributes supply the
		// paint colors.
		int fillColor = typedArray.getInt(R.styleable.CircleFlowIndicator_ckfillcolor, 1);
		int activeColor = typedArray.getColor(R.styleable.CircleFlowIndicator_cradiusfill, 0xDDFD5995);

		int strokeColor = typedArray.getInt(R.styleable.CircleFlowIndicator_ckstrokecolor, 1);
		int inactiveColor = typedArray.getColor(R.styleable.CircleFlowIndicator_cradiusstroke,0xDDD0D0D0);


		radius = typedArray.getDimensionPixelSize(R.styleable.CircleFlowIndicator_cradius,defaultRadius);
		spacing = typedArray.getDimensionPixelSize(R.styleable.CircleFlowIndicator_cspace,defaultSpacing);
		
		autoShowMode = typedArray.getInt(R.styleable.CircleFlowIndicator_autoShowMode,0);
		autoHideEnabled = typedArray.getBoolean(R.styleable.CircleFlowIndicator_autoHideEnable, false);
		
		typedArray.recycle();

		setupPaints(activeColor, inactiveColor, fillColor, strokeColor);
		
		// Only attribute-inflated indicators get the layout helper.
		if( viewAttrHelper == null ){
			viewAttrHelper = new YkLayoutAttrs(context, attrs,this,this.getBackground());
		}
	}

	private YkLayoutAttrs viewAttrHelper = null;
	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {
		if( viewAttrHelper != null ){
			viewAttrHelper.applyLayoutAttrs(params, this);
		}
		super.setLayoutParams(params);
	}
	
	/**
	 * A strokeStyle of 1 fills the inactive dots and any other value outlines them; a fillStyle of
	 * 0 outlines the active dot and any other value fills it. The paint fields are set before the
	 * constructor body runs, so they exist here.
	 */
	private void setupPaints(int fillColor, int strokeColor, int fillStyle, int strokeStyle) {
		switch (strokeStyle) {
		case 1:
			inactivePaint.setStyle(Paint.Style.FILL);
			break;
		default:
			inactivePaint.setStyle(Paint.Style.STROKE);
			break;
		}
		inactivePaint.setColor(strokeColor);

		switch (fillStyle) {
		case 0:
			activePaint.setStyle(Paint.Style.STROKE);
			break;
		default:
			activePaint.setStyle(Paint.Style.FILL);
			break;
		}
		activePaint.setColor(fillColor);
	}

	private final Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int currentPosition = 0;
	
	private int flowWidth = 0;

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = 3;
		if (viewFlow != null)
			count = viewFlow.getViewsCount();
		// Inactive dot i is centered at paddingLeft + radius + i * step; with radius 4 and spacing
		// 14, step is 22.
		float step = radius * 2 + spacing;
		int paddingLeft = getPaddingLeft();
		for (int i = 0; i < count; i++) {
			float offset = 0.0F;
			float dx = step * i;
			canvas.drawCircle(offset + radius + paddingLeft + dx, getPaddingTop()
					+ radius, radius, inactivePaint);
		}

		float cx = 0;
		if( flowWidth != 0 ){
			// Computed in int arithmetic, so it truncates: with step 22 and flowWidth 1080,
			// position 2160 gives 44 (the third dot) and 1620 gives 33. While flowWidth is 0 the
			// active dot stays on the first dot.
			cx = (radius * 2 + spacing) * currentPosition / flowWidth + 0.0F ;
		}
		float activeOffset = 0.0F;
		canvas.drawCircle(cx + (radius + paddingLeft) + activeOffset,getPaddingTop() + radius, radius, activePaint);
	}

	@Override
	public void onSwitched(View view, int position) {

	}

	private YkViewFlow viewFlow;

	@Override
	public void setViewFlow(YkViewFlow flow) {
		startPageCountTask();
		this.viewFlow = flow;
		// If the flow is not laid out yet its width is 0, so the active dot stays on the first dot
		// until onFlowBoundsChanged reads the width again.
		flowWidth = this.viewFlow.getWidth();
		invalidate();							
	}

	@Override
	public void onFlowBoundsChanged(int position,int dx,int dy, int flowWidth) {
		setVisibility(View.VISIBLE);
		startPageCountTask();
		currentPosition = position;
		this.flowWidth = this.viewFlow.getWidth();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = measureWidth(widthMeasureSpec);
		int heightSize = measureHeight(heightMeasureSpec);
		setMeasuredDimension(widthSize, heightSize);

	}

	private int measureWidth(int widthMeasureSpec) {
		int mode = View.MeasureSpec.getMode(widthMeasureSpec);
		int size = View.MeasureSpec.getSize(widthMeasureSpec);
		int height = 0;
		if (mode == View.MeasureSpec.EXACTLY) {
			height = size;
		} else {
			int count = 3;
			if (viewFlow != null)
				count = viewFlow.getViewsCount();
			// Paddings plus count diameters, count - 1 gaps and 1 px: 3 dots of radius 4 with
			// spacing 14 and no padding give 53. AT_MOST caps this, and UNSPECIFIED uses it as is.
			height = getPaddingLeft() + getPaddingRight()+ ((int) (2 * radius * count)) + (count -1) * spacing+ 1;
			if (mode == View.MeasureSpec.AT_MOST)
				height = Math.min(height, size);
		}
		return height;
	}

	private int measureHeight(int measureSpec) {
		int mode = View.MeasureSpec.getMode(measureSpec);
		int size = View.MeasureSpec.getSize(measureSpec);
		int height = 0;

		if (mode == View.MeasureSpec.EXACTLY) {
			height = size;
		} else {
			// One diameter plus vertical padding and 1 px, capped under AT_MOST.
			height = radius * 2 + getPaddingTop() + getPaddingBottom() + 1;
			if (mode == View.MeasureSpec.AT_MOST)
				height = Math.min(height, size);
		}
		return height;
	}

	public void setFillColor(int color) {
		activePaint.setColor(color);
		invalidate();
	}

	public void setStrokeColor(int color) {
		inactivePaint.setColor(color);
		invalidate();
	}
	
	Animation fadeAnimation;

	
	private IndicatorFadeTask pageCountTask;

	/**
	 * 启动或重置计数任务
	 */
	private void startPageCountTask() {
		// A running task is reset rather than replaced, so only one task counts at a time.
		if( autoShowMode > 0 ){
			if (pageCountTask != null && pageCountTask.running) {
				pageCountTask.reset();
			} else {
				pageCountTask = new IndicatorFadeTask(this);
				pageCountTask.execute();
			}
		}
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		// Hides the indicator when the animation finishes; animationListener exposes this view for
		// that purpose.
		setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}
	
	public Animation.AnimationListener animationListener = this;

	private boolean autoHideEnabled = false;

}
