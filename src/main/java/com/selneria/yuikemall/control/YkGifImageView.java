/*
 * A GifImageView that adds toggle selection, group exclusion, bitmap ownership and custom bitmap
 * scaling to the shared YkLayoutAttrs styling. When an alternate drawable id is given, the first
 * click swaps to that drawable and animates the width by the ratio of the two drawables' widths.
 * The static groupViews registry then returns every other attached view with the same group key to
 * its normal drawable, and later clicks go to the caller's listener. With a scale type set,
 * bitmaps are kept in scaledBitmap and onDraw paints a cropped or height-fitted region of them
 * instead of passing them to the base view.
 */
package com.selneria.yuikemall.control;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;

import com.selneria.yuikelib.R;

import java.util.HashMap;
import java.util.HashSet;

import pl.droidsonroids.gif.GifImageView;

public class YkGifImageView extends GifImageView implements android.view.View.OnClickListener {
	/**
	 * Maps a group key to the attached views with that key; every access is synchronized on the
	 * map itself, and empty groups are removed.
	 */
	private static final HashMap<String, HashSet<YkGifImageView>> groupViews = new HashMap<String, HashSet<YkGifImageView>>();
	
	public YkGifImageView(Context context) {
		super(context);
	}
	

	private YkLayoutAttrs styler = null;

	public YkGifImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (styler == null) {
			styler = new YkLayoutAttrs(context, attrs, this, this.getDrawable());
		}
		readAttributes(context, attrs);
	}
	

	public YkGifImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (styler == null) {
			styler = new YkLayoutAttrs(context, attrs, this, this.getDrawable());
		}
		readAttributes(context, attrs);
	}

	public void setPadding(float left, float top, float right, float bottom) {
		super.setPadding(Math.round(left), Math.round(top), Math.round(right), Math.round(bottom));
	}

	private OnClickListener userClickListener = null;
	
	
	@Override
	public void setOnClickListener(OnClickListener b) {
		// Registers this as the real listener so onClick can decide whether the caller's listener
		// runs; clickability follows whether a listener was given.
		userClickListener = b;
		if (b != null) {
			super.setOnClickListener(this);
			this.setClickable(true);
		} else {
			super.setOnClickListener(null);
			this.setClickable(false);
		}
	}
	
	private boolean showingAlternate = false;
	private Drawable normalDrawable = null;
	private Drawable selectedDrawable = null;
	private int originalWidth = -1;
	private boolean drawBorder = false;
	private int resId = -1;
	private String groupKey = null;
	private boolean skipStyle = false;
	
	@Override
	public void onClick(View v) {
		// Without an alternate drawable every click is passed through. Otherwise the first click
		// only selects: it clears the rest of the group and widens the view by the intrinsic width
		// ratio, so 120 over 80 gives 1.5.
		if (resId == -1) {
			if (userClickListener != null) {
				userClickListener.onClick(v);
			}
		} else if (!showingAlternate) {
			showingAlternate = true;
			deselectOthers();
			this.setImageDrawable(selectedDrawable);
			// normalDrawable can be null, for example when a scale type made getDrawable return
			// null during construction, and then the ratio stays 1.
			float ratio = normalDrawable != null ? 1.0f * selectedDrawable.getIntrinsicWidth() / normalDrawable.getIntrinsicWidth() : 1.0f;
			animateScale(ratio);
		} else {
			if (userClickListener != null) {
				userClickListener.onClick(v);
			}
		}
	}

	private void animateScale(float ratio) {
		// The first call fixes the base width, so each later ratio is taken against that width and
		// ratio 1 returns to it.
		if (originalWidth == -1) originalWidth = this.getWidth();
		float targetWidth = originalWidth * ratio;
		float ow = this.getWidth();
		// Lays the view out at the target width with its right edge fixed, so it grows or shrinks
		// to the left.
		this.measure(MeasureSpec.EXACTLY | Math.round(targetWidth), MeasureSpec.EXACTLY | getHeight());
		this.getLayoutParams().width = Math.round(targetWidth);
		this.layout(this.getRight() - Math.round(targetWidth), this.getTop(), this.getRight(), this.getBottom());
		// Scales X from old width over new width to 1, pivoting on the right edge, so the change
		// is shown gradually; going from 100 to 150 starts at about 0.67.
		ScaleAnimation scale1 = new ScaleAnimation(ow / targetWidth, 1, 1, 1, this.getWidth(), this.getHeight() / 2);
		
		AnimationSet animationSet = new AnimationSet(true);
		animationSet.setInterpolator(new LinearInterpolator());
		animationSet.setDuration(200);
		animationSet.setStartOffset(30);

		animationSet.setFillEnabled(true);
        // Fill-after keeps the final frame, and clearAnimation drops any running animation so a
        // quick second toggle starts over.
        animationSet.setFillAfter(true);
        animationSet.addAnimation(scale1);
        this.clearAnimation();
        this.startAnimation(animationSet);
	}
	
	/**
	 * Called on the other views of a group by deselectOthers; does nothing unless the alternate
	 * drawable is showing.
	 */
	public void restoreNormal() {
		if (showingAlternate) {
			showingAlternate = false;
			setImageDrawable(normalDrawable);
			animateScale(1.0f);
		}
	}

	private int scaleType = -1;
	public void setYkScaleType(int val) {
		this.scaleType = val;
	}
	
	public boolean autoPlay = false;
	public void setDrawImageviewBorder(boolean val) {
		if (val != drawBorder) {
			drawBorder = val;
			this.postInvalidate();
		}
	}
	
	private Bitmap scaledBitmap = null;
	private final Rect drawRect = new Rect();
	private final Rect destRect = new Rect();
	private Bitmap currentBitmap = null;
	
	@Override
	public Drawable getDrawable() {
		// With a scale type set, the base drawable is not used: each call wraps scaledBitmap in a
		// new BitmapDrawable, or returns null when none is set.
		return scaleType == -1 ? super.getDrawable() : (scaledBitmap != null ? new BitmapDrawable(this.getResources(), scaledBitmap) : null);
	}
	
	private boolean hasBitmap = false;
	@Override
	public void setImageBitmap(Bitmap bitmap) {
		// bitmapCallback.process may replace the bitmap, and if accepts then returns true the
		// bitmap is not shown. Recycled bitmaps are treated as null.
		hasBitmap = true;
		if (bitmapCallback != null) {
			bitmap = bitmapCallback.process(bitmap);
			if (bitmapCallback.accepts(bitmap)) return;
		}
		if (bitmap != null && bitmap.isRecycled()) bitmap = null;
		if (scaleType == -1) {
			// The view owns the bitmaps it is given: the one being replaced is recycled unless it
			// is the same object, so callers must not use a bitmap after passing a different one
			// in.
			if (currentBitmap != null && !currentBitmap.isRecycled() && bitmap != currentBitmap) {
				currentBitmap.recycle();
			}
			currentBitmap = bitmap;
			super.setImageBitmap(bitmap);
		} else {
			if (scaledBitmap != null && !scaledBitmap.isRecycled() && bitmap != scaledBitmap) {
				scaledBitmap.recycle();
			}
			scaledBitmap = bitmap;
			postInvalidate();
		}
	}
	
	private BitmapTransform bitmapCallback = null;
	public void setBitmapCallback(BitmapTransform val) {
		bitmapCallback = val;
	}

	private void readAttributes(Context context, AttributeSet attrs) {
		// Attributes are read by position in the YkImageView styleable: border flag, alternate
		// drawable id, group key, skip-style flag, a deferred image id and scale type.
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.YkImageView);
		drawBorder = ta.getBoolean(0, drawBorder);
		resId = ta.getResourceId(1, resId);
		groupKey = ta.getString(2);
		skipStyle = ta.getBoolean(3, skipStyle);
		final int resourceId = ta.getResourceId(4, -1);
		scaleType = ta.getInteger(5, scaleType);
		ta.recycle();
		
		// normalDrawable is whatever getDrawable gives at this point in construction.
		if (resId != -1) {
			this.normalDrawable = this.getDrawable();
			this.selectedDrawable = context.getResources().getDrawable(resId);
		}
		if (resourceId != -1) {
			// The deferred image is set through post, after construction, and any exception from
			// setting it is ignored.
			post(new Runnable() {
				
				@Override
				public void run() {
					try {
						setImageResource(resourceId);
					} catch (Exception ex) {
						
					}
				}
			});
		}
	}
	
	protected void deselectOthers() {
		if (groupKey != null) {
			synchronized (groupViews) {
				HashSet<YkGifImageView> group = groupViews.get(groupKey);
				if (group != null) {
					for (YkGifImageView v : group) {
						if (v != this) v.restoreNormal();
					}
				}
			}
		}
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Only attached views join a group, so deselection never reaches a detached view.
		if (groupKey != null) {
			synchronized (groupViews) {
				if (!groupViews.containsKey(groupKey)) {
					groupViews.put(groupKey, new HashSet<YkGifImageView>());
				}
				groupViews.get(groupKey).add(this);
			}
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		// Leaves the group before the base detach and drops the set once its last view is gone.
		if (groupKey != null) {
			synchronized (groupViews) {
				groupViews.get(groupKey).remove(this);
				if (groupViews.get(groupKey).size() <= 0) {
					groupViews.remove(groupKey);
				}
			}
		}
		super.onDetachedFromWindow();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		// Setting any image also makes the view visible; the drawable ratio is applied only for a
		// positive id and when skip-style is off.
		setVisibility(View.VISIBLE);
		if (styler != null && resId > 0 && !skipStyle) {
			styler.applyDrawableRatio(getDrawable());
		}
	}
	
	public void setImageResource(int resId, String spec) {
		super.setImageResource(resId);
		setVisibility(View.VISIBLE);
		if (styler != null) {
			// Applies the spec, then passes the current layout params back through setLayoutParams
			// so styler.applyLayoutAttrs runs again afterwards.
			styler.applyBackgroundSpec(spec, getDrawable());
			setLayoutParams(getLayoutParams());
			if (resId > 0 && !skipStyle) {
				styler.applyDrawableRatio(getDrawable());
			}
		}
	}

	@Override
	public void setLayoutParams(android.view.ViewGroup.LayoutParams params) {
		if (styler != null) {
			styler.applyLayoutAttrs(params, this);
		}
		super.setLayoutParams(params);
		if (this.getBackground() != null && !skipStyle) {
		}
	}

	public void setOnDrawBeforeSuper(boolean v) {
		if (styler != null) {
			styler.setEnabled(v);
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// Backgrounds go before or after super.onDraw depending on styler.isEnabled; the scaled
		// bitmap, tip borders and gray border are then painted on top in that order.
		if (styler != null && styler.isEnabled()) {
			styler.drawBackgrounds(canvas, getWidth(), getHeight());
		}
		super.onDraw(canvas);
		if (styler != null && !styler.isEnabled()) {
			styler.drawBackgrounds(canvas, getWidth(), getHeight());
		}
		if (scaledBitmap != null) {
			// Type 10 fills the view with a top-left crop of the bitmap that has the view's
			// aspect: a 100x200 view and a 300x300 bitmap give 200*300 > 100*300, so the crop is
			// 150 wide by 300 high.
			if (scaleType == 10) {
				destRect.set(0, 0, getWidth(), getHeight());
				if (getHeight() * scaledBitmap.getWidth() > getWidth() * scaledBitmap.getHeight()) {
					int sw = Math.round(1.0f * getWidth() * scaledBitmap.getHeight() / getHeight());
					drawRect.set(0, 0, sw, scaledBitmap.getHeight());
				} else {
					int sh = Math.round(1.0f * getHeight() * scaledBitmap.getWidth() / getWidth());
					drawRect.set(0, 0, scaledBitmap.getWidth(), sh);
				}
				// Padding insets only the destination, after the crop was sized for the full view.
				destRect.left += getPaddingLeft();
				destRect.right -= getPaddingRight();
				destRect.top += getPaddingTop();
				destRect.bottom -= getPaddingBottom();
				drawScaledBitmap(canvas);
			}
			// Type 13 fits the bitmap to the view height from the left; if that is wider than the
			// view, the width is clamped and the crop narrowed to match. A 400x100 bitmap in a
			// 150x50 view gives 200 wide, clamped to 150, with crop right at 300.
			if (scaleType == 13) {
				drawRect.set(0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight());
				destRect.set(0, 0, scaledBitmap.getWidth() * getHeight() / scaledBitmap.getHeight(), getHeight());
				if (destRect.width() > getWidth()) {
					destRect.right = getWidth();
					drawRect.right = Math.round(destRect.width() * scaledBitmap.getHeight() / destRect.height());
				}
				destRect.left += getPaddingLeft();
				destRect.right -= getPaddingRight();
				destRect.top += getPaddingTop();
				destRect.bottom -= getPaddingBottom();
				drawScaledBitmap(canvas);
			}
			if (scaleType == 11) {
			}
			if (scaleType == 12) {
			}
		}
		if (styler != null) {
			styler.drawTipBorders(canvas, getWidth(), getHeight());
		}
		
		drawBorder(canvas);
	}
	
	private void drawScaledBitmap(Canvas canvas) {
		// When styler exists it draws the bitmap with its border handling; otherwise the bitmap is
		// drawn with no paint.
		if (styler != null) {
			styler.drawBitmapWithBorder(canvas, scaledBitmap, drawRect, destRect);
		} else {
			canvas.drawBitmap(scaledBitmap, drawRect, destRect, null);
		}
	}

	public void setBorderTag(boolean top, boolean right, boolean bottom, boolean left) {
		if (styler != null) {
			styler.setFlags(this, top, right, bottom, left);
		}		
	}

	
	private Paint borderPaint = null;
	private void drawBorder(Canvas canvas) {
		if (drawBorder) {
			// The paint is made once and reused; it strokes a 1-pixel gray outline of the view
			// bounds.
			if (borderPaint == null) {
				borderPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG | Paint.ANTI_ALIAS_FLAG);
				borderPaint.setColor(0xffaaaaaa);
				borderPaint.setStyle(Paint.Style.STROKE);
				borderPaint.setStrokeWidth(1);
				borderPaint.setAntiAlias(true);
			}
			canvas.drawRect(new Rect(0, 0, getWidth(), getHeight()), borderPaint);
		}
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		// Repaints only when styler reports that the new drawable state changed something.
		if (styler != null && styler.setDrawableState(getDrawableState())) {
			this.postInvalidate();
		}
	}
}
