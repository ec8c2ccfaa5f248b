/*
 * Applies pinch-zoom gestures to a TouchImageView by writing its fields directly. It sets the
 * view's mode when a pinch starts, and keeps currentScale within minScale..maxScale. It recomputes
 * the pan limits and post-multiplies the view's matrix. When zooming out, it translates the matrix
 * back so the translation stays within those limits.
 */
package com.selneria.yuikemall.control.gallery;

import android.graphics.Matrix;
import android.view.ScaleGestureDetector;

class TouchImageScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
	
	final TouchImageView touchImageView;
	
	TouchImageScaleListener(TouchImageView touchImageView) {
		this.touchImageView = touchImageView;
	}
	
	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		touchImageView.mode = 2;
		return true;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		// Each event's factor is clamped to 0.95..1.05; a raw 1.2 becomes 1.05.
		float mScaleFactor = (float)Math.min(
				Math.max(.95f, detector.getScaleFactor()), 1.05);
		
		float origScale = touchImageView.currentScale;
		touchImageView.currentScale *= mScaleFactor;
		
		// On clamping, the factor is recomputed so the matrix lands exactly on the limit: scale
		// 2.9, max 3, factor 1.05 gives 3.045, so the scale is set to 3 and the factor to 3/2.9,
		// about 1.034.
		if (touchImageView.currentScale > touchImageView.maxScale) {
			touchImageView.currentScale = touchImageView.maxScale;
			mScaleFactor = touchImageView.maxScale / origScale;
		} else if (touchImageView.currentScale < touchImageView.minScale) {
			touchImageView.currentScale = touchImageView.minScale;
			mScaleFactor = touchImageView.minScale / origScale;
		}
		
		// Limits are how far the scaled content extends past the view, less the scaled blank
		// margins on both sides.
		touchImageView.rightLimit = touchImageView.viewWidth
				* touchImageView.currentScale - touchImageView.viewWidth
				- (2 * touchImageView.redundantXSpace * touchImageView.currentScale);
		touchImageView.bottomLimit = touchImageView.viewHeight
				* touchImageView.currentScale - touchImageView.viewHeight
				- (2 * touchImageView.redundantYSpace * touchImageView.currentScale);
		
		// While the scaled image fits the view in either dimension, scaling centres on the view
		// rather than on the pinch focus.
		if (touchImageView.origWidth * touchImageView.currentScale <= touchImageView.viewWidth || touchImageView.origHeight * touchImageView.currentScale <= touchImageView.viewHeight) {
			
			touchImageView.matrix.postScale(mScaleFactor, mScaleFactor,
					touchImageView.viewWidth / 2f, touchImageView.viewHeight / 2f);
			if (mScaleFactor < 1) {
				touchImageView.matrix.getValues(touchImageView.matrixValues);
				float x = touchImageView.matrixValues[Matrix.MTRANS_X];
				float y = touchImageView.matrixValues[Matrix.MTRANS_Y];
				if (mScaleFactor < 1) {
					// When the scaled width is still narrower than the view, only y is pulled back
					// into -bottomLimit..0; otherwise only x is pulled back into -rightLimit..0.
					if (Math.round(touchImageView.origWidth * touchImageView.currentScale) < touchImageView.viewWidth) {
						if (y < -touchImageView.bottomLimit)
							touchImageView.matrix.postTranslate(0, -(y + touchImageView.bottomLimit));
						else if (y > 0)
							touchImageView.matrix.postTranslate(0, -y);
					} else {
						if (x < -touchImageView.rightLimit)
							touchImageView.matrix.postTranslate(-(x + touchImageView.rightLimit), 0);
						else if (x > 0)
							touchImageView.matrix.postTranslate(-x, 0);
					}
				}
			}
		} else {
			touchImageView.matrix.postScale(mScaleFactor, mScaleFactor,
					detector.getFocusX(), detector.getFocusY());
			touchImageView.matrix.getValues(touchImageView.matrixValues);
			float x = touchImageView.matrixValues[Matrix.MTRANS_X];
			float y = touchImageView.matrixValues[Matrix.MTRANS_Y];
			// Only on zoom-out are both axes pulled back within minus their limit and zero.
			if (mScaleFactor < 1) {
				if (x < -touchImageView.rightLimit)
					touchImageView.matrix.postTranslate(-(x + touchImageView.rightLimit), 0);
				else if (x > 0)
					touchImageView.matrix.postTranslate(-x, 0);
				if (y < -touchImageView.bottomLimit)
					touchImageView.matrix.postTranslate(0, -(y + touchImageView.bottomLimit));
				else if (y > 0)
					touchImageView.matrix.postTranslate(0, -y);
			}
		}
		return true;
	}
}
