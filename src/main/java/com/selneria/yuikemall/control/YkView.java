/*
 * Wraps View so that, when built with attributes, a YkLayoutAttrs made from them and the current
 * background takes part in layout, drawing and state changes. It adjusts layout params before they
 * are stored, draws backgrounds under and tip borders over the view's own content, and asks for a
 * redraw when a new drawable state changes it. Views built with only a Context have no styler and
 * act as a plain View. The protected bitmap helpers draw a bitmap as three pieces, or one half of
 * a corner bitmap, for subclasses' onDraw.
 */
package com.selneria.yuikemall.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Plain view styled from its XML attributes through YkLayoutAttrs (dividers, overlays), and the
 * base of the custom-drawn controls, which get bitmap helpers for stretched and corner pieces.
 */
public class YkView extends View {
	public YkView(Context context) {
		super(context);
	}

	private YkLayoutAttrs styler = null;

	public YkView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// styler is always null at this point, since its field initializer runs after super()
		// returns.
		if (styler == null) {
			styler = new YkLayoutAttrs(context, attrs, this, this.getBackground());
		}
	}

	public YkView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (styler == null) {
			styler = new YkLayoutAttrs(context, attrs, this, this.getBackground());
		}
	}

	@Override
	public void setLayoutParams(android.view.ViewGroup.LayoutParams params) {
		// styler is null while the super constructor runs and for views built in code.
		if (styler != null) {
			styler.applyLayoutAttrs(params, this);
		}
		super.setLayoutParams(params);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Backgrounds go under super.onDraw and tip borders after it, so the borders sit on top of
		// the view's content.
		if (styler != null) {
			styler.drawBackgrounds(canvas, getWidth(), getHeight());
		}
		super.onDraw(canvas);
		if (styler != null) {
			styler.drawTipBorders(canvas, getWidth(), getHeight());
		}
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		// setDrawableState reports whether the new state changed what the styler draws; only then
		// is a redraw posted.
		if (styler != null && styler.setDrawableState(getDrawableState())) {
			this.postInvalidate();
		}
	}

	/**
	 * Draws src into dst keeping both ends unscaled in width (scaled to the dst height) and
	 * stretching only the middle, so rounded tag ends keep their shape.
	 */
	protected void drawBitmapRect(Canvas canvas, Bitmap bitmap, Rect src, RectF dst, Paint paint) {
		if (bitmap == null) return;
		// The ratio of destination to source height is applied to the cap widths so the ends keep
		// their aspect ratio. Example: a 40x20 src into a 200x30 dst gives scale 1.5, cap 19 and
		// capWidth 28.5, so the middle 2 source pixels stretch to 143.
		float scale = dst.height() / src.height();
		int cap = src.width() / 2 - 1;
		float capWidth = cap * scale;
		// Falls back to one stretched draw when the source is too narrow for caps (a width of 3 or
		// less gives cap <= 0) or when the scaled caps would overlap in a narrow dst.
		if (cap <= 0 || capWidth * 2 > dst.width()) {
			canvas.drawBitmap(bitmap, src, dst, paint);
			return;
		}
		canvas.drawBitmap(bitmap, new Rect(src.left, src.top, src.left + cap, src.bottom),
				new RectF(dst.left, dst.top, dst.left + capWidth, dst.bottom), paint);
		canvas.drawBitmap(bitmap, new Rect(src.left + cap, src.top, src.right - cap, src.bottom),
				new RectF(dst.left + capWidth, dst.top, dst.right - capWidth, dst.bottom), paint);
		canvas.drawBitmap(bitmap, new Rect(src.right - cap, src.top, src.right, src.bottom),
				new RectF(dst.right - capWidth, dst.top, dst.right, dst.bottom), paint);
	}

	/**
	 * Draws the upper half of a corner bitmap with its top-left at (x, y).
	 */
	protected void drawTopCorner(Canvas canvas, Bitmap bitmap, int x, int y, Paint paint) {
		if (bitmap == null) return;
		// Integer halving gives the top piece the smaller half of an odd height; drawBottomCorner
		// takes the rest, so the two pieces together cover the whole bitmap.
		int half = bitmap.getHeight() / 2;
		canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), half),
				new Rect(x, y, x + bitmap.getWidth(), y + half), paint);
	}

	/**
	 * Draws the lower half of a corner bitmap with its top-left at (x, y).
	 */
	protected void drawBottomCorner(Canvas canvas, Bitmap bitmap, int x, int y, Paint paint) {
		if (bitmap == null) return;
		int half = bitmap.getHeight() / 2;
		// The destination height is the bitmap height minus half, so the lower piece is drawn
		// unscaled below y.
		canvas.drawBitmap(bitmap, new Rect(0, half, bitmap.getWidth(), bitmap.getHeight()),
				new Rect(x, y, x + bitmap.getWidth(), y + bitmap.getHeight() - half), paint);
	}
}
