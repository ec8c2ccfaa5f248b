/*
 * An ImageView that adds its own image loading, sizing and drawing on top of the platform view.
 * Each image change runs a registered listener through TaskRunner. A click can swap in an
 * alternate drawable and animate the view's width; the static group map lets that click restore
 * the other views that share the same group key. Layout height can be sized from a size embedded
 * in an image path, from a file's bounds or from the first bitmap set, and the results go in a
 * caller-owned cache. A non-default scale type keeps bitmaps in a separate field and draws them in
 * onDraw, and the styler object adds backgrounds, borders and measurement overrides.
 */
package com.selneria.yuikemall.control;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.selneria.BitmapDecoder;
import com.selneria.TaskRunner;
import com.selneria.yuikelib.R;
import com.selneria.yuikemall.appx.ImageViewCallback;
import com.selneria.yuikemall.util.FileUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings("deprecation")
public class YkImageView extends ImageView implements View.OnClickListener, Refreshable {
	
	/**
	 * Gets the image-ready callback after every bitmap, drawable or resource change; the runnable
	 * checks it for null again because it can be cleared before TaskRunner runs the task.
	 */
	ImageViewCallback drawableListener = null;
	public boolean drawBorderTag = false;
	
	public YkImageView(Context context) {
		super(context);
	}
	public Rect getOuterRect(View view) {
		return YkLayoutAttrs.rectRelativeTo(this, view);
	}
	
	public YkImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Field initializers run only after the super constructor returns, so overridden setters
		// called from the platform constructor see a null styler and skip the styler's work.
		if(styler == null) {
			styler = new YkLayoutAttrs(context, attrs, this, getDrawable());
		}
		readAttributes(context, attrs);
	}
	public YkImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if(styler == null) {
			styler = new YkLayoutAttrs(context, attrs, this, getDrawable());
		}
		readAttributes(context, attrs);
		
	}
	
	public void setImageViewDrawableChanged(ImageViewCallback listener) {
		drawableListener = listener;
	}
	
	/**
	 * Goes through super so the recycling and filtering in the overridden setImageBitmap are not
	 * run again for a bitmap that has already passed through them.
	 */
	private void applyBitmap(Bitmap bitmap) {
		super.setImageBitmap(bitmap);
		if(drawableListener != null) {
			TaskRunner.execute(new Runnable() {
				@Override
				public void run() {
					if(drawableListener != null) {
						drawableListener.onImageViewReady(YkImageView.this);
					}
				}
			});
		}
	}
	private void applyDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		if(drawableListener != null) {
			TaskRunner.execute(new Runnable() {
				@Override
				public void run() {
					if(drawableListener != null) {
						drawableListener.onImageViewReady(YkImageView.this);
					}
				}
			});
		}
	}
	private void applyResource(int resId) {
		super.setImageResource(resId);
		if(drawableListener != null) {
			TaskRunner.execute(new Runnable() {
				@Override
				public void run() {
					if(drawableListener != null) {
						drawableListener.onImageViewReady(YkImageView.this);
					}
				}
			});
		}
	}
	
	/**
	 * Routing through applyDrawable means drawables set by restoreDrawable, onClick or the
	 * platform also notify the listener.
	 */
	@Override
	public void setImageDrawable(Drawable target) {
		applyDrawable(target);
		
	}
	/**
	 * Each float edge is rounded to the nearest pixel, e.g. 2.5f becomes 3 and 2.4f becomes 2.
	 */
	public void setPadding(float left, float top, float right, float bottom) {
		super.setPadding(Math.round(left), Math.round(top), Math.round(right), Math.round(bottom));
	}
	private View.OnClickListener userClickListener = null;
	private boolean showingAlt = false;
	/**
	 * The view registers itself as the real listener so onClick can take the first tap when an
	 * alternate drawable is set; passing null also makes the view non-clickable.
	 */
	@Override
	public void setOnClickListener(OnClickListener l) {
		this.userClickListener = l;
		if(l != null) {
			super.setOnClickListener(this);
			setClickable(true);
		} else {
			super.setOnClickListener(null);
			setClickable(false);
		}
	}
	@Override
	public void onClick(View v) {
		// An altResId of -1 means no alternate image was given in XML, so every click goes
		// straight to the user listener.
		if(altResId == -1) {
			if(this.userClickListener != null) userClickListener.onClick(v);
		} else {
			// The first click only swaps in the alternate image, and the user listener runs on
			// later clicks while it is shown; notifyGroup runs first so the other views in the
			// group go back to their normal image.
			if(showingAlt == false) {
				showingAlt = true;
				notifyGroup();
				// Captured here when no drawable was present when the attributes were read.
				if(normalDrawable == null) normalDrawable = super.getDrawable();
				setImageDrawable(altDrawable);
				// Ratio of the alternate width to the normal width, e.g. 120 / 80 = 1.5; it is 1
				// when there is no normal drawable.
				float r = normalDrawable == null ? 1f : (float)altDrawable.getIntrinsicWidth() / (float)normalDrawable.getIntrinsicWidth();
				
				animateScale(r);
			} else {
				if(this.userClickListener != null) userClickListener.onClick(v);
			}
		}
	}
	
	/**
	 * Width at the first animation; kept so restoring with r = 1 returns to the original width
	 * instead of compounding earlier ratios.
	 */
	private int baseWidth = -1;
	/**
	 * Re-lays out the view at baseWidth * r, keeping the right edge fixed, then animates x scale
	 * from the old width over the new one back to 1, pivoting on the right edge. Example: base 80
	 * and r 1.5 give 120, so the animation starts at 80/120 ≈ 0.67 and the view widens to the left
	 * over 200 ms after a 30 ms delay.
	 */
	private void animateScale(float r) {
		if(-1 == baseWidth) baseWidth = getWidth();
		float wx = baseWidth * r;
		float wy = getWidth();
		measure(Math.round(wx) | MeasureSpec.EXACTLY, getHeight() | MeasureSpec.EXACTLY);
			
		getLayoutParams().width = Math.round(wx);
		layout(getRight() - Math.round(wx), getTop(), getRight(), getBottom());
		
		// Once layout has run, getWidth() is the new width, so the absolute pivot sits on the
		// right edge; fill-after keeps the final frame.
		ScaleAnimation animation=new ScaleAnimation(wy/wx, 1, 1, 1, getWidth(), getHeight()/2);  
		AnimationSet SS = new AnimationSet(true);
		SS.setInterpolator(new LinearInterpolator());
		SS.setDuration(200);
		SS.setStartOffset(30);
		SS.setFillEnabled(true);
		SS.setFillAfter(true);
		SS.addAnimation(animation);
		// Cancels any running scale so a quick second toggle starts from a clean state.
		clearAnimation();
		startAnimation(SS);
	}
	
	/**
	 * Has an effect only while the alternate image is shown; notifyGroup calls it on the other
	 * views in the group.
	 */
	public void restoreDrawable() {
		if(showingAlt) {
			showingAlt = false;
			setImageDrawable(normalDrawable);
			animateScale(1f);
		}
	}
	/**
	 * -1 keeps the normal ImageView path; any other value stores bitmaps in scaledBitmap and draws
	 * them in onDraw.
	 */
	private int scaleType = -1;
	public void setYkScaleType(int target) {
		this.scaleType = target;
	}
	
	private boolean drawBorder = false;
	
	public void setDrawImageviewBorder(boolean target) {
		if(target != drawBorder) {
			drawBorder = target;
			postInvalidate();
		}
	}
	/**
	 * Set by every setImageBitmap call, even one whose bitmap is filtered out or null, and never
	 * cleared.
	 */
	private boolean hasBitmap = false;
	public boolean hasBitmap() {
		return hasBitmap;
	}
	
	/**
	 * In scaled mode the drawable set through super is ignored; each call wraps scaledBitmap in a
	 * new BitmapDrawable, or returns null if there is none.
	 */
	@Override
	public Drawable getDrawable() {
		if(scaleType == -1) {
			return super.getDrawable();
		} else {
			if(scaledBitmap != null) {
				return new BitmapDrawable(getResources(), scaledBitmap);
			}
		}
		return null;
	}
	
	private static Pattern sizePattern = null;
	/**
	 * Example: "x/yuikeimg_640w_480h.jpg" matches "yuikeimg_640w_480h", which becomes "640w_480"
	 * and splits into 640 and 480. A zero dimension gives null, and digit runs too long for an int
	 * make parseInt throw.
	 */
	public static ImageSize parseImageSize(String imageUri) {
		ImageSize target = null;
		if(!TextUtils.isEmpty(imageUri)) {
			if(null == sizePattern)
				sizePattern = Pattern.compile("yuikeimg_(\\d+)w_(\\d+)h");

			Matcher match = sizePattern.matcher(imageUri);
			if (match.find()) {
				String info = imageUri.substring(match.start(),match.end()).replace("yuikeimg_", "").replace("h", "");
				String[] sizeStrs = info.split("w_");
				int width = Integer.parseInt(sizeStrs[0]);
				int hegiht = Integer.parseInt(sizeStrs[1]);
				if(width > 0 && hegiht > 0) {
					target = new ImageSize(width, hegiht);
				}
			} else {
				// no size in the name: read the bounds of a local file
				if(FileUtil.isFileExists(imageUri)) {
					// Decodes only the header, so width and height are read without loading the
					// pixels.
					BitmapFactory.Options opt = new BitmapFactory.Options();
					opt.inJustDecodeBounds = true;
					BitmapDecoder.decodeBounds(imageUri, opt);
					if(opt.outWidth > 0 && opt.outHeight > 0) {
						target = new ImageSize(opt.outWidth, opt.outHeight);
					}
				}
			}
		}
		return target;
	}
	
	private HashMap<String, ImageSize> sizeCache = null;
	private String cacheKey = null;
	
	/**
	 * Stores the cache and key for applySize and marks the view as awaiting a size. The cache is
	 * checked first and the path is parsed second. It returns true only when the size was applied
	 * at once because the layout params already had positive dimensions; otherwise the size is
	 * applied in a posted task. A non-null path needs a non-null cache.
	 */
	public boolean loadSized(String imageUri, boolean waiting, HashMap<String, ImageSize> cache) {
		boolean target = false;
		this.sizeCache = cache;
		this.cacheKey = imageUri;
		this.awaitingSize = true;
		if(imageUri != null) {
			
			ImageSize s;
			
			
			boolean cached = false;
			s = cache.get(imageUri);
			if(s == null) {
				s = parseImageSize(imageUri);
				// No size was found, so awaitingSize stays true and the next setImageBitmap sizes
				// the view from the bitmap's dimensions.
				if(s == null) return target;
			} else {
				cached = true;
			}
			
			awaitingSize = false;
			// The view must already have layout params here.
			ViewGroup.LayoutParams paramz = getLayoutParams();
			if(paramz.width > 0 && paramz.height > 0) {
				applySize(s.width, s.height, cached);
				target = true;
			} else {
				final ImageSize fs = s;
				final boolean fcached = cached;
				post(new Runnable() {
					public void run() {
						applySize(fs.width, fs.height, fcached);
					}
				});
			}
		}
		return target;
	}
	
	/**
	 * Caches sizes that did not come from the cache, then sets the height to keep the image's
	 * aspect ratio at the current width, e.g. width 600 and a 800x600 image give 450. A 200x150
	 * image falls under 300 and a 1000x200 image passes 4:1, so both give 1, as does a
	 * non-positive param width such as MATCH_PARENT.
	 */
	private void applySize(int width, int height, boolean cached) {
		if(cacheKey != null && cached == false) {
			sizeCache.put(cacheKey, new ImageSize(width, height));
		}
		ViewGroup.LayoutParams paramz = getLayoutParams();
		int originWidth = paramz.width;
		int originHeight = paramz.height;
		
		int target = 1;
		
		paramz.height = target;
		
		// small or very elongated images collapse to a height of 1
		if(width > 0 && height > 0 && paramz.width > 0 && paramz.height > 0) {
			paramz.height = Math.round(1.0f * paramz.width * height / width);
			if(paramz.height <= 0) paramz.height = target;
			if(width < 300 || height < 300) paramz.height = target;
			if(height > width * 4 || width > height * 4) paramz.height = target;
		}
		
		// A new layout is requested only when a dimension actually changed.
		if(originWidth != paramz.width || originHeight != paramz.height) {
			requestLayout();
		}
	}
	
	private boolean awaitingSize = false;
	/**
	 * The filter may replace the bitmap; when it accepts the result, nothing is shown. Once a
	 * bitmap is set, the view owns it: the previous one is recycled when a different one replaces
	 * it, and a recycled bitmap is treated as null.
	 */
	@Override
	public void setImageBitmap(Bitmap bm) {
		hasBitmap = true;
		
		Bitmap fix = bm;
		if(bitmapCallback != null) {
			fix = bitmapCallback.process(bm);
			if(bitmapCallback.accepts(fix)) {
				return;
			}
		}
		
		// Sizes from the bitmap only after loadSized found no size ahead of time.
		if(this.awaitingSize && fix != null && !fix.isRecycled()) {
			applySize(fix.getWidth(), fix.getHeight(), false);
		}
		if(fix != null && fix.isRecycled()) fix = null;
		if(scaleType == -1) {
			// Recycling is skipped when the same bitmap is set again, so the view never recycles
			// the bitmap it is about to show.
			if(this.bitmap != null && !this.bitmap.isRecycled() && fix != bitmap) {
				this.bitmap.recycle();
			}
			this.bitmap = fix;
			applyBitmap(fix);
		} else {
			if(scaledBitmap != null && !scaledBitmap.isRecycled() && fix != scaledBitmap) {
				scaledBitmap.recycle();
			}
			scaledBitmap = fix;
			postInvalidate();
		}
	}
	private Bitmap scaledBitmap = null;
	private final Rect srcRect = new Rect();
	private final Rect dstRect = new Rect();

	private BitmapFilter bitmapCallback = null;
	
	public void setBitmapCallback(BitmapFilter callback) {
		bitmapCallback = callback;
	}
	
	private boolean autoScaleDisabled = false;
	private int altResId = -1;
	private Drawable normalDrawable = null;
	private Drawable altDrawable = null;
	private String groupKey = null;
	private YkLayoutAttrs styler = null;
	/**
	 * Reads the YkImageView styleable indices 0 to 5 in order: border, alternate resource, group
	 * key, auto-scale disabled, image resource and scale type. Each default is the field's current
	 * value.
	 */
	private void readAttributes(Context context, AttributeSet attrs) {
		TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.YkImageView);  
		this.drawBorder = arr.getBoolean(0, drawBorder);
		this.altResId = arr.getResourceId(1, altResId);
		this.groupKey = arr.getString(2);
		this.autoScaleDisabled = arr.getBoolean(3, autoScaleDisabled);
		final int imageResId = arr.getResourceId(4, -1);
		this.scaleType = arr.getInteger(5, scaleType);
		arr.recycle();
		
        // With an alternate given, both images are loaded now so the first click can swap at once.
        if(altResId != -1) {
        	this.normalDrawable = getDrawable();
        	this.altDrawable = context.getResources().getDrawable(altResId);
        }
        
        // Posted so the resource is applied after construction finishes; any exception it throws
        // is swallowed.
        if(imageResId != -1) {
			post(new Runnable() {
				public void run() {
					try {
						setImageResource(imageResId);
					} catch (Exception e) {
					}
				}
			});
        }
	}
	private Bitmap bitmap = null;
	/**
	 * Restores every other view registered under this view's group key while holding the map's
	 * lock.
	 */
	protected void notifyGroup() {
		if(null != groupKey) {
			synchronized (viewsByKey) {
				HashSet<YkImageView> imageViews = viewsByKey.get(groupKey);
				if(null != imageViews) {
					Iterator<YkImageView> me = imageViews.iterator();
					while(me.hasNext()) {
						YkImageView iv = me.next();
						if(iv != this) {
							iv.restoreDrawable();
						}
					}
				}
			}
		}
	}
	/**
	 * Registers the view under its group key while it is attached, creating the set for the first
	 * member.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if(null != this.groupKey) {
			synchronized (viewsByKey) {
				if(!viewsByKey.containsKey(groupKey)) {
					viewsByKey.put(groupKey, new HashSet<YkImageView>());
				}
				viewsByKey.get(groupKey).add(this);
			}
		}
	}
	@Override
	protected void onDetachedFromWindow() {
		// Expects the set created at attach time, and removes the key once its last view leaves.
		if(null != this.groupKey) {
			synchronized (viewsByKey) {
				viewsByKey.get(groupKey).remove(this);
				if(viewsByKey.get(groupKey).size() <= 0) {
					viewsByKey.remove(groupKey);
				}
			}
		}
		super.onDetachedFromWindow();
	}

	/**
	 * Shared by all instances and touched only inside synchronized blocks on itself.
	 */
	private static final HashMap<String, HashSet<YkImageView>> viewsByKey = new HashMap<String, HashSet<YkImageView>>();
	
	/**
	 * Makes the view visible, and for a positive id with auto-scale on, passes the new drawable to
	 * the styler.
	 */
	@Override
	public void setImageResource(int resId) {
		applyResource(resId);
		setVisibility(View.VISIBLE);
		if(styler != null) {
			if(resId > 0 && !autoScaleDisabled)
				styler.applyDrawableRatio(getDrawable());
		}
	}
	
	/**
	 * The setting string goes to the styler before the layout params are reapplied, so the
	 * styler's layout changes reach them.
	 */
	public void setImageResource(int resId, String setting) {
		applyResource(resId);
		setVisibility(View.VISIBLE);
		if(styler != null) {
			styler.applyBackgroundSpec(setting, getDrawable());
			this.setLayoutParams(getLayoutParams());
			if(resId > 0 && !autoScaleDisabled)
				styler.applyDrawableRatio(getDrawable());
		}
	}
	
	/**
	 * The styler adjusts the params before super stores them.
	 */
	@Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
    	if(styler != null) {
    		styler.applyLayoutAttrs(params, this);
    	}
    	super.setLayoutParams(params);
    	if(getBackground() == null || autoScaleDisabled) return;
    }

	public void setStyleTarget(int target) {
		styler.setPressedDrawable(this, target);
	}
	public void setOnDrawBeforeSuper(boolean target) {
		if(styler != null) styler.setEnabled(target);
	}
	
	/**
	 * Drawing order: styler backgrounds go under the image when the styler is enabled and over it
	 * otherwise, then the scaled bitmap, then tip borders, and the plain border is drawn last.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		
		if(styler != null && styler.isEnabled()) {
			styler.drawBackgrounds(canvas, getWidth(), getHeight());
		}
		
		super.onDraw(canvas);
		
    	if(styler != null && !styler.isEnabled()) {
		    styler.drawBackgrounds(canvas, getWidth(), getHeight());
		}
		
		
		// draw scaled bitmap;
		if(scaledBitmap != null) {
			// Fills the view by cropping from the bitmap's top-left corner to the view's aspect
			// ratio, then insets the target by padding.
			if(scaleType == 10) {
				dstRect.set(0, 0, getWidth(), getHeight());
				
    			// Example: a 100x200 view with a 400x400 bitmap gives 200*400 > 100*400, so right
    			// = 100*400/200 = 200 and the source is 200x400; a 200x100 view instead gives a
    			// 400x200 source.
    			if(getHeight() * scaledBitmap.getWidth() > getWidth() * scaledBitmap.getHeight()) {
    				int right = Math.round((float)(1f * getWidth() * scaledBitmap.getHeight() / getHeight()));
    				srcRect.set(0, 0, right, scaledBitmap.getHeight());
    			} else {
					int bottom = Math.round((float)(1f * getHeight() * scaledBitmap.getWidth() / getWidth()));
					srcRect.set(0, 0, scaledBitmap.getWidth(), bottom);
    			}
    			
    			dstRect.left += getPaddingLeft();
    			dstRect.right -= getPaddingRight();
    			dstRect.top += getPaddingTop();
    			dstRect.bottom -= getPaddingBottom();
    			
				if(styler != null) styler.drawBitmapWithBorder(canvas, scaledBitmap, srcRect, dstRect);
				else canvas.drawBitmap(scaledBitmap, srcRect, dstRect, null);
			}
			
			// Scales the bitmap to the view height, keeping its aspect ratio and anchoring it to
			// the left.
			if(scaleType == 13) {
				srcRect.set(0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight());
				dstRect.set(0, 0, (int)(scaledBitmap.getWidth() * getHeight() / scaledBitmap.getHeight()), getHeight());

				// Too wide: the target is clipped to the view and the source crops to match, e.g.
				// a 400x200 bitmap in a 150x100 view takes source width 150*200/100 = 300.
				if(dstRect.width() > getWidth()) {
					dstRect.right = getWidth();
					srcRect.right = (int)(dstRect.width() * scaledBitmap.getHeight() / dstRect.height());
				}
				dstRect.left += getPaddingLeft();
    			dstRect.right-= getPaddingRight();
    			dstRect.top   += getPaddingTop();
    			dstRect.bottom-= getPaddingBottom();
    			
    			if(styler != null) styler.drawBitmapWithBorder(canvas, scaledBitmap, srcRect, dstRect);
    			else canvas.drawBitmap(scaledBitmap, srcRect, dstRect, null);
			}
			
			if (scaleType == 11) {
				
			}
			
			if(scaleType == 12) {
				
			}
		}
		
		if(styler != null) styler.drawTipBorders(canvas, getWidth(), getHeight());
		
		drawBorder(canvas);
	}
	public void setBorderTag(boolean left, boolean top, boolean right, boolean bottom) {
		if(styler != null) styler.setFlags(this, left, top, right, bottom);
	}
	public void setBorderFlags(boolean left, boolean top, boolean right, boolean bottom) {
		if(styler != null) styler.addFlags(this, left, top, right, bottom);
	}
	public void setBorderFlagsAlt(boolean left, boolean top, boolean right, boolean bottom) {
		if(styler != null) styler.removeFlags(this, left, top, right, bottom);
	}
	private Paint borderPaint = null;
	/**
	 * The paint is built once on first use, then a 1-pixel stroke is drawn around the full bounds.
	 */
	private void drawBorder(Canvas canvas) {
		if(drawBorder) {
			if(borderPaint == null) {
				borderPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
				borderPaint.setColor(0xFFAAAAAA);
				borderPaint.setStyle(Paint.Style.STROKE);;
				borderPaint.setStrokeWidth(1);
				borderPaint.setAntiAlias(true);
			}
			canvas.drawRect(new Rect(0,0,getWidth(), getHeight()), borderPaint);
		}
	}
	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		// Invalidates only when the styler reports that the state change affects it.
		if(styler != null) {
			if(styler.setDrawableState(getDrawableState())) {
				this.postInvalidate();
			}
		}
	}
	/**
	 * Requires a styler, which only the constructors that take attributes create; the same holds
	 * for setStyleTarget.
	 */
	public void setBackgroundFromStyle(int i) {
		setBackgroundColor(styler.pickRandomColor(getContext(), i));
	}
	
	private int lastResId = -1;
	/**
	 * Skips the reload when the id equals the last one passed to this method.
	 */
	public void setImageResourceSameCheck(int resId) {
		if(resId != lastResId) {
			lastResId = resId;
			setImageResource(resId);
		}
	}
	/**
	 * Clearing the stored specs makes the next onMeasure do a full measurement.
	 */
	@Override
	public void refresh() {
		if(lastWidthSpec != Integer.MIN_VALUE) {
			lastWidthSpec = Integer.MIN_VALUE;
			lastHeightSpec = Integer.MIN_VALUE;
		}
	}
	private int lastWidthSpec = Integer.MIN_VALUE;
	private int lastHeightSpec = Integer.MIN_VALUE;
	private long lastDrawableHash = Integer.MIN_VALUE;
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// reuse the last measurement while specs and drawable are unchanged
		if(styler != null && !styler.antialias) {
			long drawableHash = getDrawable() == null ? 0 : getDrawable().hashCode();
			if(lastDrawableHash == drawableHash &&
					lastWidthSpec == widthMeasureSpec &&
					lastHeightSpec == heightMeasureSpec) {
				setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
				return;
			} else {
				lastWidthSpec = widthMeasureSpec;
				lastHeightSpec = heightMeasureSpec;
				lastDrawableHash = drawableHash;
			}
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if(styler != null) {
			float width;
			float height;
			
			width = getMeasuredWidth();
			height = getMeasuredHeight();
			
			if(styler.maxSize != null) {
				double maxSize = styler.maxSize;
				double ratio = 1.0 * getMeasuredHeight() / maxSize;
				
				int vw = (int)Math.round(ratio);
				int vh = getMeasuredHeight();

				setMeasuredDimension(vw, vh);
			}
			
			// Sets height to width times minSize, e.g. 300 * 0.5 = 150.
			if(styler.minSize != null) {
				int vw = getMeasuredWidth();
				int vh = (int)Math.round(getMeasuredWidth() * styler.minSize.doubleValue());
				setMeasuredDimension(vw, vh);
			}
			
			// The sibling views are looked up in the parent, which must be a ViewGroup that
			// contains them, and their current measured sizes are copied. Later overrides see the
			// results of earlier ones.
			if(styler.secondResId > 0) {
				View second = ((ViewGroup)getParent()).findViewById(styler.secondResId);
				setMeasuredDimension(second.getMeasuredWidth(), getMeasuredHeight());
			}
			
			if(styler.backgroundResId > 0) {
				View second = ((ViewGroup)getParent()).findViewById(styler.backgroundResId);
				setMeasuredDimension(getMeasuredWidth(), second.getMeasuredHeight());
			}
			
			if(styler.fourthResId > 0) {
				View second = ((ViewGroup)getParent()).findViewById(styler.fourthResId);
				setMeasuredDimension(Math.max(second.getMeasuredWidth(), getMeasuredWidth()), getMeasuredHeight());
			}
			
			if(styler.thirdResId > 0) {
				View second = ((ViewGroup)getParent()).findViewById(styler.thirdResId);
				setMeasuredDimension(getMeasuredWidth(), Math.max(second.getMeasuredHeight(), getMeasuredHeight()));
			}
			
			// A final minimum width applied after all other overrides.
			if(styler.measuredWidth > 0 && getMeasuredWidth() < styler.measuredWidth) setMeasuredDimension(styler.measuredWidth, getMeasuredHeight());
		}
	}

}
