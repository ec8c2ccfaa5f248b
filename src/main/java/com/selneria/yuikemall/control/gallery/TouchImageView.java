/*
 * Keeps one Matrix as the image transform. fitImage rebuilds it whenever the drawable or the
 * measured size changes, and drag moves translate it within limits. onTouchEvent passes every
 * event to the ScaleGestureDetector first, whose listener is handed this view, then tracks DRAG or
 * ZOOM mode from the pointer actions. A finger that lifts near where it went down goes to onTap,
 * which either schedules the delayed report on a Timer or resets the zoom on a quick second tap.
 */
package com.selneria.yuikemall.control.gallery;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.selneria.yuikemall.control.YkImageView;

import java.util.Timer;

/**
 * Image view with pinch zoom (TouchImageScaleListener) and drag within the zoomed image. The image
 * is fitted and centred at scale 1; a tap is reported 300 ms later through clickHandler unless a
 * second tap follows, which resets the zoom instead.
 */
public class TouchImageView extends YkImageView {
	/**
	 * Down and pointer-down set the mode, and up, pointer-up and cancel clear it; only DRAG moves
	 * the image.
	 */
	static final int NONE = 0;
	static final int DRAG = 1;
	static final int ZOOM = 2;
	/**
	 * Tap tolerance in pixels on each axis, measured between the down and the up.
	 */
	private static final int CLICK_SLOP = 3;
	private static final long CLICK_DELAY = 300;

	int mode = NONE;
	Matrix matrix = new Matrix();
	float[] matrixValues = new float[9];

	/**
	 * Zoom relative to the fitted size, so 1 means fitted; GalleryViewPager treats anything above
	 * minScale as zoomed.
	 */
	float currentScale = 1f;
	float minScale = 1f;
	float maxScale = 3f;
	/**
	 * Drag clamps the translation on each axis to between -limit and 0; fitImage sets both to 0,
	 * which pins a fitted image.
	 */
	float rightLimit, bottomLimit;
	float viewWidth, viewHeight;
	float redundantXSpace, redundantYSpace;
	/**
	 * Size of the fitted image in view pixels; drag multiplies it by currentScale to get the shown
	 * size.
	 */
	float origWidth, origHeight;

	Handler clickHandler;
	View.OnClickListener clickListener;

	private ScaleGestureDetector scaleDetector;
	private final PointF last = new PointF();
	private final PointF start = new PointF();
	private Timer clickTimer;
	private long lastTapTime = 0;

	public TouchImageView(Context context) {
		super(context);
		init(context);
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		super.setClickable(true);
		scaleDetector = new ScaleGestureDetector(context, new TouchImageScaleListener(this));
		clickHandler = new TouchImageHandler(this);
		setScaleType(ScaleType.MATRIX);
		setImageMatrix(matrix);
	}

	@Override
	public void setOnClickListener(View.OnClickListener l) {
		// Kept here only: the delayed tap calls it after performClick.
		clickListener = l;
	}

	public void setMaxScale(float x) {
		maxScale = x;
	}

	/** Back to scale 1 with the image fitted and centred. */
	public void reset() {
		currentScale = 1f;
		fitImage();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		fitImage();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		viewWidth = MeasureSpec.getSize(widthMeasureSpec);
		viewHeight = MeasureSpec.getSize(heightMeasureSpec);
		// Every measure pass refits, which also puts currentScale back to 1.
		fitImage();
	}

	private void fitImage() {
		Drawable drawable = getDrawable();
		// Nothing can be fitted until both a drawable and a measured size exist; whichever of
		// setImageDrawable and onMeasure comes later does the work.
		if (drawable == null || viewWidth == 0 || viewHeight == 0) {
			return;
		}
		int bmWidth = drawable.getIntrinsicWidth();
		int bmHeight = drawable.getIntrinsicHeight();
		if (bmWidth <= 0 || bmHeight <= 0) {
			return;
		}
		// Fit inside: a 540x540 image in a 1080x1920 view gives scale min(2, 3.56) = 2,
		// redundantXSpace 0, redundantYSpace (1920 - 1080) / 2 = 420, and origWidth = origHeight =
		// 1080.
		float scale = Math.min(viewWidth / bmWidth, viewHeight / bmHeight);
		matrix.setScale(scale, scale);
		currentScale = 1f;
		redundantYSpace = (viewHeight - scale * bmHeight) / 2f;
		redundantXSpace = (viewWidth - scale * bmWidth) / 2f;
		matrix.postTranslate(redundantXSpace, redundantYSpace);
		origWidth = viewWidth - 2 * redundantXSpace;
		origHeight = viewHeight - 2 * redundantYSpace;
		rightLimit = 0;
		bottomLimit = 0;
		setImageMatrix(matrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		matrix.getValues(matrixValues);
		float x = matrixValues[Matrix.MTRANS_X];
		float y = matrixValues[Matrix.MTRANS_Y];
		PointF curr = new PointF(event.getX(), event.getY());

		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				last.set(curr);
				start.set(last);
				mode = DRAG;
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				last.set(curr);
				start.set(last);
				mode = ZOOM;
				break;
			case MotionEvent.ACTION_MOVE:
				if (mode == DRAG) {
					float deltaX = curr.x - last.x;
					float deltaY = curr.y - last.y;
					float scaleWidth = Math.round(origWidth * currentScale);
					float scaleHeight = Math.round(origHeight * currentScale);
					// A dimension that fits the view does not move; the other stays within its limit.
					if (scaleWidth < viewWidth) {
						deltaX = 0;
						// Example: with y = -100 and deltaY = 150, y + deltaY is 50 > 0, so deltaY
						// becomes 100 and the top edge stops at 0.
						if (y + deltaY > 0) deltaY = -y;
						else if (y + deltaY < -bottomLimit) deltaY = -(y + bottomLimit);
					} else if (scaleHeight < viewHeight) {
						deltaY = 0;
						if (x + deltaX > 0) deltaX = -x;
						else if (x + deltaX < -rightLimit) deltaX = -(x + rightLimit);
					} else {
						if (x + deltaX > 0) deltaX = -x;
						else if (x + deltaX < -rightLimit) deltaX = -(x + rightLimit);
						if (y + deltaY > 0) deltaY = -y;
						else if (y + deltaY < -bottomLimit) deltaY = -(y + bottomLimit);
					}
					matrix.postTranslate(deltaX, deltaY);
					last.set(curr.x, curr.y);
				}
				break;
			case MotionEvent.ACTION_UP:
				mode = NONE;
				// Counts as a tap when the finger ends less than CLICK_SLOP from start, the last
				// down or pointer-down position, on both axes, whatever the mode was.
				if (Math.abs(curr.x - start.x) < CLICK_SLOP && Math.abs(curr.y - start.y) < CLICK_SLOP) {
					onTap();
				}
				break;
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_CANCEL:
				mode = NONE;
				break;
		}
		setImageMatrix(matrix);
		invalidate();
		// Consuming every event keeps the rest of the gesture coming to this view.
		return true;
	}

	private void onTap() {
		long now = System.currentTimeMillis();
		// lastTapTime changes only on a first tap, so a third tap right after a reset starts a new
		// report.
		if (clickTimer != null && now - lastTapTime < CLICK_DELAY) {
			clickTimer.cancel();
			clickTimer = null;
			reset();
			return;
		}
		lastTapTime = now;
		clickTimer = new Timer();
		clickTimer.schedule(new TouchImageTimerTask(this), CLICK_DELAY);
	}
}
