/*
 * A TextView that hands background, border, pressed state and sizing rules to a YkLayoutAttrs
 * drawer, and adds optional text shrinking, full-width letter spreading, price strike lines, a
 * corner ribbon and shared notification counters. Attributes read after construction set the
 * fitting range and the price-line options; fitTextToWidth then reruns whenever the text or width
 * changes. onDraw layers drawer backgrounds, the text, drawer tips, price lines and the ribbon in
 * that order. A static registry of weak references lets setNotifyNumber and addNotifyNumber update
 * every view bound to a key, and it remembers each key's total for views bound later.
 */
package com.selneria.yuikemall.control;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selneria.AppCore;
import com.selneria.BitmapDecoder;
import com.selneria.TaskRunner;
import com.selneria.yuikelib.R;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public class YkTextView extends TextView implements Refreshable {

	private static int defaultCornerSize = -1;
	private static int defaultBorderColor = -1;
	
	/**
	 * Lazily caches 45 dp in pixels, rounded; at density 2 this is 90.
	 */
	public static int getDefaultCornerSize() {
		if (defaultCornerSize == -1) {
			defaultCornerSize = Math.round(45f * AppCore.getDensity());
		}
		return defaultCornerSize;
	}
	
	public YkTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// Field initializers have run by now, so this always builds the drawer. The context-only
		// constructor builds one without attributes and reads none, so text fitting stays off there.
		if (borderDrawer == null) {
			borderDrawer = new YkLayoutAttrs(context, attrs, this, this.getBackground());
		}
		
		readAttributes(context, attrs);
	}

	public YkTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		if (borderDrawer == null) {
			borderDrawer = new YkLayoutAttrs(context, attrs, this, this.getBackground());
		}
		
		readAttributes(context, attrs);
	}

	public YkTextView(Context context) {
		super(context);
		// views made in code (tab badges) set their background through the drawer too
		borderDrawer = new YkLayoutAttrs(context, null, this, this.getBackground());
	}
	
	private void readAttributes(Context context, AttributeSet attrs) {
		// Reads the YkTextView styleable by index: 4 is the strike-spread flag, 0 the price-line
		// bitmap resource, 1 the plain price-line flag, and 3 and 2 the maximum and minimum
		// fitting sizes, with -1 meaning unset.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.YkTextView);
		drawPriceStrike = a.getBoolean(4, false);
		int res_id = a.getResourceId(0, -1);
		if (res_id != -1) {
			setDrawPriceLine(BitmapDecoder.decodeResource(context.getResources(), res_id));
		}
		boolean drawPriceLine = a.getBoolean(1, false);
		if (drawPriceLine) {
			setDrawPriceLine(drawPriceLine);
		}
		
		maxTextSize = a.getDimensionPixelSize(3, -1);
		minTextSizeAttr = a.getDimensionPixelSize(2, -1);
		
		
		a.recycle();
	}
	
	
	/**
	 * 设置文字最大和最小字号
	 */
	private int maxTextSize = -1;
	private int minTextSizeAttr = -1;
	private boolean drawPriceStrike = false;
	
	/**
	 * 自适应时的起始字号
	 */
	private float currentTextSize;
	
	/**
	 * 控件内文本可以显示的最小值
	 */
	private float minTextSize;
	private Paint textPaint = null;
	/**
	 * Runs once, so currentTextSize keeps the size seen at the first fit and every later fit
	 * starts from it; a text size at or below the minimum starts from the maximum instead.
	 */
	private void initTextPaint() {
		if (textPaint != null) return;
		
		/**
		 * 设置抗锯齿
		 */
		textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
		currentTextSize = getTextSize();
		if (currentTextSize <= minTextSizeAttr) {
			currentTextSize = maxTextSize;
		}
		minTextSize = minTextSizeAttr;
	}
	
	/**
	 * 当宽度变化或直接设置文字，判断字号是否需要调整，对控件内文字进行自适应
	 * @param text
	 * @param viewWidth
	 */
	private void fitTextToWidth(String text, int viewWidth) {
		// Needs both sizes from attributes, a positive width and non-empty text; otherwise the
		// size is left as it is.
		if (maxTextSize == -1 || minTextSizeAttr == -1 || viewWidth <= 0 || TextUtils.isEmpty(text)) return;
		
		 if (textPaint == null) {
			 initTextPaint();
		 }
		 
		 int availableWidth = viewWidth - this.getPaddingLeft() - this.getPaddingRight();
		
		 // Steps down 1 px from the starting size until the text fits the padded width or the
		 // minimum is reached. Because each call starts again from currentTextSize, shorter text
		 // grows back; for example, start 30 and min 20, with text 120 px wide at size 30 in 100
		 // px, shrinks to about 25.
		 float trySize = currentTextSize;
		
		 textPaint.setTextSize(trySize);
		 while((trySize > minTextSize) && (textPaint.measureText(text) > availableWidth)) {
			 trySize -= 1;
			 
			 if (trySize <= minTextSize) {
				 trySize = minTextSize;
				 break;
			 }
			 textPaint.setTextSize(trySize);
		 }
		 
		 this.setTextSize(TypedValue.COMPLEX_UNIT_PX, trySize);
	}
	
	/**
	 * 当文字值变化时
	 */
	@Override
	protected void onTextChanged(CharSequence text, int start, int before,
			int after) {
		super.onTextChanged(text, start, before, after);
		
		fitTextToWidth(text.toString(), getWidth());
	}
	
	/**
	 * 控件宽度变化
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Only width changes trigger a refit, since the fit depends on width alone.
		if (w != oldw) {
			fitTextToWidth(getText().toString(), w);
		}
	}
	
	//----------
	private Bitmap priceLineBitmap = null;
	private Boolean drawPriceLine = null;
	public void setDrawPriceLine(boolean drawPriceLine) {
		this.drawPriceLine = drawPriceLine;
		this.postInvalidate();
	}
	
	/**
	 * priceBitmap keeps the last non-null bitmap so refreshPriceLine can restore it after
	 * setDrawPriceLine(null) has removed the drawn one.
	 */
	private Bitmap priceBitmap = null;
	private int priceLineHeight = 0;
	public void setDrawPriceLine(Bitmap bitmap) {
		if(bitmap != null)
		priceBitmap =bitmap;
		this.priceLineBitmap = bitmap;
		
		// The band height is measured once, from a sample price at the small text size, and reused
		// for every later bitmap.
		if (priceLineHeight <= 0 && this.priceLineBitmap != null) {
			Paint p = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
			p.setTextSize(this.getResources().getDimensionPixelSize(R.dimen.selneria_small_textsize));
			Rect r = new Rect();
			p.getTextBounds("¥10.0", 0, "¥10.0".length(), r);
			priceLineHeight = r.height(); 
		}
		
		this.postInvalidate();
	}
	
	public void refreshPriceLine(){
		setDrawPriceLine(priceBitmap);
	}
	
	private YkLayoutAttrs borderDrawer = null;
	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {
		// borderDrawer is assigned only after the superclass constructor returns, so overrides
		// reached from there see null.
		if (this.borderDrawer != null) {
			this.borderDrawer.applyLayoutAttrs(params, this);
		}
		super.setLayoutParams(params);
	}
	
	public void setPressedDrawable(int pressedResId) {
		borderDrawer.setPressedDrawable(this, pressedResId);
	}
	
	public void setBackgroundDrawable(int backgroundResId) {
		borderDrawer.setBackgroundDrawable(this, backgroundResId);
	}
	
	/**
	 * When enabled, the drawer paints backgrounds beneath the text; otherwise it paints them over
	 * the text, as onDraw shows.
	 */
	public void setOnDrawBeforeSuper(boolean enabled) {
		if (borderDrawer != null) {
			borderDrawer.setEnabled(enabled);
		}
	}

	private Paint strikePaint = null;
	private int strikeColor = 0;
	private String lastStrikeText = null;
	private float[] charWidths = null;
	private float textWidthSum = 0;
	
	/**
	 * 绘制背景边框、铺满宽度的文字、价格线和角标
	 * */
	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		// On the first draw with strike-spread on, the real text colour is kept for the custom
		// drawing and the normal text is made transparent, so super.onDraw lays it out but shows
		// nothing.
		if (drawPriceStrike && strikeColor == 0 && getTextColors() != null) {
			strikeColor = getTextColors().getDefaultColor();
			setTextColor(Color.TRANSPARENT);
		}
		
		if (borderDrawer != null && borderDrawer.isEnabled()) {
			borderDrawer.drawBackgrounds(canvas, this.getWidth(), this.getHeight());
		}
		
		super.onDraw(canvas);
		
		if (borderDrawer != null && !borderDrawer.isEnabled()) {
			borderDrawer.drawBackgrounds(canvas, this.getWidth(), this.getHeight());
		}
		
		//逐字绘制，字符均匀铺满整个宽度
		if(drawPriceStrike){
			// Built once, with the text size current at that first draw.
			if (strikePaint == null) {

				strikePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
				strikePaint.setColor(strikeColor);
				strikePaint.setTextSize(this.getPaint().getTextSize());
				strikePaint.setTextAlign(Paint.Align.LEFT);
				strikePaint.setAntiAlias(true);
			}
			/**
			 * 计算字符加宽
			 */
			String text = "" + this.getText();
			// Per-character widths and their sum are recomputed only when the text changes.
			if (lastStrikeText == null || !lastStrikeText.equals(text)) {
				lastStrikeText = text;
				charWidths = new float[lastStrikeText.length()];
				textWidthSum = 0;
				strikePaint.getTextWidths(lastStrikeText, charWidths);
				for (float w: charWidths) {
					textWidthSum += w;
				}
			}

			if (text != null) {
				// The gap splits the spare width among the n-1 spaces so the last character ends
				// at the right edge: width 100 with three 10 px characters gives gaps of 35 and x
				// positions 0, 45 and 90. A single character gets no gap and starts at 0.
				float datumWidth = 0;
				float textHeight = 0;

				/**
				 * 计算每个字符间隔
				 */
				float charWidth = text.length() > 1 ? (float) (getWidth() - textWidthSum) / (text.length() - 1) : 0;
				/**
				 * 脚线计算
				 */
				textHeight = getHeight();
				// Centres the text box vertically and then lifts it by a sixth of the text size;
				// e.g. height 40, size 24 gives a baseline of 40 − 8 − 4 = 28.
				textHeight -= (getHeight() - strikePaint.getTextSize()) / 2;
				textHeight -= strikePaint.getTextSize() / 6;
				
				datumWidth = 0;//x轴起始位置
				for (int i=0;i<text.length();i++) {
					float charX = charWidths[i];
					canvas.drawText(text.substring(i, i+1), datumWidth, textHeight, strikePaint);
					datumWidth += charX + charWidth;
				}
			}
			
		}
		

		if (borderDrawer != null) {
			borderDrawer.drawTipBorders(canvas, this.getWidth(), this.getHeight());
		}
		
		if (priceLineBitmap != null) {
			// Stretches the bitmap across the full width in a band of priceLineHeight centred
			// vertically; height 40 with a band of 12 gives rows 14 to 26.
			int padding = Math.round((getHeight() - priceLineHeight) / 2);
			borderDrawer.drawBitmapWithBorder(canvas, priceLineBitmap, new Rect(0, 0, priceLineBitmap.getWidth(), priceLineBitmap.getHeight()), new Rect(0, 0 + padding, this.getWidth(), this.getHeight() - padding)); 
		}

		if (drawPriceLine != null && drawPriceLine) {
			// The thickness is half a density unit rounded, at least 1 px: density 3 gives 2, and
			// density 0.75 rounds to 0 and becomes 1. The line runs three thicknesses past each
			// side in the default text colour.
			int lineHeight = Math.round(AppCore.getDensity() / 2f);
			if (lineHeight <= 0) {
				lineHeight = 1;
			}
			int padding = Math.round((getHeight() - lineHeight) / 2);
			if (getTextColors() != null) {
				borderDrawer.drawColorInRect(canvas, new Rect(-lineHeight * 3, 0 + padding, this.getWidth() + lineHeight * 3, Math.round(0 + padding + lineHeight)), getTextColors().getDefaultColor()); 
			}
		}
		
		//绘制角标
		Rect rect = new Rect(0, 0, this.getWidth(), this.getHeight());
		Paint paint = this.getPaint();
		// Position 1 draws the top-left ribbon using the view's own paint.
		YkTextView.drawCornerTip(this.getContext(), canvas, discountText, paint, rect, 1, paint.getTextSize());
	}
	
	
	
	/**
	 * The ribbon colour is the pink resource at alpha 230, looked up once and cached; -1 marks it
	 * as unset.
	 */
	public static void drawCornerTip(Context context, Canvas canvas, String discount, Paint paint, Rect rect, int position, float textSize) {
		//角标背景色
		if (defaultBorderColor == -1) {
			defaultBorderColor = AppCore.getColor(R.color.selneria_color_pink);
			defaultBorderColor = Color.argb(230, Color.red(defaultBorderColor), Color.green(defaultBorderColor), Color.blue(defaultBorderColor));
		}
		
		drawCornerTipWithColor(context, canvas, discount, paint, rect, position, textSize, defaultBorderColor);
	}
	
	/**
	 * Draws nothing unless discount is non-null and position is 1 (top-left triangle) or 2
	 * (top-right). The text follows the triangle's diagonal, centred along it and lifted into the
	 * triangle: a 30x40 rect has a 50 px diagonal, so 20 px wide text starts 15 px in, and with 10
	 * px bounds height it sits 3.75 px off the path. The paint is left with fill style, white
	 * colour, left alignment and the given size.
	 */
	public static void drawCornerTipWithColor(Context context, Canvas canvas, String discount, Paint paint, Rect rect, int position, float textSize, int defaultBorderColor) {
		if (discount != null) {
			if (position == 1 || position == 2) {
				Path path = new Path();
				if (position == 1) {
					path.moveTo(rect.left, rect.top);
					path.lineTo(rect.right, rect.top);
					path.lineTo(rect.left, rect.bottom);
				}
				if (position == 2) {
					path.moveTo(rect.left, rect.top);
					path.lineTo(rect.right, rect.top);
					path.lineTo(rect.right, rect.bottom);
				}
				path.close();
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(defaultBorderColor);
				canvas.drawPath(path, paint);
				
				Path nPath = new Path();
				if (position == 1) {
					nPath.moveTo(rect.left, rect.bottom);
					nPath.lineTo(rect.right, rect.top);
					nPath.lineTo(rect.left, rect.bottom);
				}
				if (position == 2) {
					nPath.moveTo(rect.left, rect.top);
					nPath.lineTo(rect.right, rect.bottom);
					nPath.lineTo(rect.left, rect.top);
				}
				
				paint.setColor(Color.WHITE);
				paint.setTextAlign(Paint.Align.LEFT);
				paint.setTextSize(textSize);
				Rect bounds = new Rect();
				paint.getTextBounds(discount, 0, discount.length(), bounds);
				float widthLength = (float) Math.sqrt(rect.width() * rect.width() + rect.height() * rect.height()); 
				canvas.drawTextOnPath(discount, nPath, (float) ((widthLength - bounds.width()) / 2f), -(float) ((widthLength / 2f  - bounds.height()) / 4f), paint);
			}
		}
	}

	private String discountText = null;

	public void setDiscountText(String text) {
		this.discountText = text;
		this.postInvalidate();
	}
	
	public void setBorderTag(boolean topBorder, boolean leftBorder,
			boolean rightBorder, boolean bottamBorder) {
		if (borderDrawer != null) {
			borderDrawer.setFlags(this, topBorder, leftBorder, rightBorder, bottamBorder);
		}
	}
	
	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		// Redraws only when the drawer reports that its state images changed.
		if (borderDrawer != null && borderDrawer.setDrawableState(getDrawableState())){
			this.postInvalidate();
		}
	}
	
	private static ConcurrentLinkedQueue<WeakReference<YkTextView>> notifyViews = null;
	private static ConcurrentHashMap<String, Long> notifyNumbers = null;
	
	/**
	 * Does nothing until some view has called setNotifyNumberKey, so numbers set before that are
	 * not remembered. Bound views show the value, through their format if they have one, and
	 * become invisible at 0 or below.
	 */
	public static final void setNotifyNumber(String key, long number) {
		if (notifyViews == null) {
			return;
		}
		
		if (key == null) {
			return;
		}
		
		for (WeakReference<YkTextView> v : notifyViews) {
			if (v == null) {
				continue;
			}
			YkTextView view = v.get();
			
			if (view == null) {
				continue;
			}
			
			if (!key.equals(view.notifyNumberKey)) {
				continue;
			}
			
			if (view.notifyNumberFormat != null) {
				view.setText(String.format(view.notifyNumberFormat, number));
			}
			else {
				view.setText("" + number);
			}
			
			view.setVisibility(number > 0 ? View.VISIBLE : View.INVISIBLE);
		}
		
		notifyNumbers.put(key, number);
	}
	
	public static final void addNotifyNumber(String key, long number) {
		if (notifyViews == null) {
			return;
		}
		
		if (key == null) {
			return;
		}
		
		for (WeakReference<YkTextView> v : notifyViews) {
			if (v == null) {
				continue;
			}
			YkTextView view = v.get();
			
			if (view == null) {
				continue;
			}
			
			if (!key.equals(view.notifyNumberKey)) {
				continue;
			}
			
			// Adds to the number the view currently shows, and text that doesn't parse as an int
			// counts as 0, so "3" plus 2 shows "5". The stored total is summed separately.
			int value = 0;
			try {
				value = Integer.parseInt(view.getText().toString());
			}
			catch (Exception ex) {}
			
			value += number;
			
			if (view.notifyNumberFormat != null) {
				view.setText(String.format(view.notifyNumberFormat, value));
			}
			else {
				view.setText("" + value);
			}
			
			view.setVisibility(value > 0 ? View.VISIBLE : View.INVISIBLE);
		}

		Long savedNumber = notifyNumbers.get(key);
		if (savedNumber == null) {
			notifyNumbers.put(key, number);
		}
		else {
			notifyNumbers.put(key, savedNumber + number);
		}
	}
	
	private String notifyNumberKey = null;
	private String notifyNumberFormat = null;
	
	/**
	 * The format is stored even when key is null.
	 */
	public final void setNotifyNumberKey(String key, String format) {
		this.notifyNumberFormat = format;
		setNotifyNumberKey(key);
	}
	
	public final void setNotifyNumberKey(String key) {
		if (notifyViews == null) {
			notifyViews = new ConcurrentLinkedQueue<WeakReference<YkTextView>>();
		}
		if (notifyNumbers == null) {
			notifyNumbers = new ConcurrentHashMap<String, Long>();
		}
		
		if (key == null) {
			return;
		}

		this.notifyNumberKey = key;
		
		// Rebuilds the registry without cleared references or this view's earlier entry, then
		// appends this view, so each view is registered once under its latest key.
		ConcurrentLinkedQueue<WeakReference<YkTextView>> newval = new ConcurrentLinkedQueue<WeakReference<YkTextView>>();
		for (WeakReference<YkTextView> r : notifyViews) {
			if (r == null || r.get() == null) {
				continue;
			}
			if (r.get() == this) {
				continue;
			}
			newval.add(r);
		}
		notifyViews = newval;
		
		notifyViews.add(new WeakReference<YkTextView>(this));
		
		if (notifyNumbers == null) {
			notifyNumbers = new ConcurrentHashMap<String, Long>();
		}
		
		// Shows the remembered total for the key; an unknown key leaves the view invisible until a
		// number arrives.
		Long savedNumber = notifyNumbers.get(key);
		if (savedNumber != null) {
			if (this.notifyNumberFormat != null) {
				setText(String.format(this.notifyNumberFormat, savedNumber.intValue()));
			}
			else {
				setText("" + savedNumber);
			}
			
			setVisibility(savedNumber > 0 ? View.VISIBLE : View.INVISIBLE);
		}
		else {
			setVisibility(View.INVISIBLE);
		}
	}
	
	private int lastWidthMeasureSpec = Integer.MIN_VALUE;
	private int lastHeightMeasureSpec = Integer.MIN_VALUE;
	private long lastTextHash = (long) Integer.MIN_VALUE;
	
	/**
	 * Clears the remembered measure specs so the next onMeasure does a full measure even when the
	 * text and specs are unchanged.
	 */
	@Override
	public void refresh() {
		if (lastWidthMeasureSpec != Integer.MIN_VALUE) {
			lastWidthMeasureSpec = Integer.MIN_VALUE;
			lastHeightMeasureSpec = Integer.MIN_VALUE;
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With the drawer's antialias flag off, a measure with the same text hash and specs reuses
		// the previous measured size without calling the superclass.
		if (borderDrawer != null && borderDrawer.antialias == false) {
			long hash = getText() == null ? 0 : getText().hashCode();
			if (lastTextHash != hash || lastWidthMeasureSpec != widthMeasureSpec || heightMeasureSpec != lastHeightMeasureSpec) {
				lastWidthMeasureSpec = widthMeasureSpec;
				lastHeightMeasureSpec = heightMeasureSpec;
				lastTextHash = hash;
			}
			else {
				setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
				return;
			}
		}
		
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (borderDrawer != null) {
			// The size rules run in this order, and each sees the result of the one before:
			// maxSize sets width to height/ratio, and minSize then sets height to width times its
			// factor, so height 60 with 1.5 and 0.5 gives 40 wide and 20 high.
			int measuredWidth = this.getMeasuredWidth();
			int measuredHeight = this.getMeasuredHeight();
			
			if (borderDrawer.maxSize != null) {
				double ratio = borderDrawer.maxSize;
				int width = (int) Math.round((1.0 * this.getMeasuredHeight()) / ratio);
				int height = this.getMeasuredHeight();
				setMeasuredDimension(width, height);
			}
			
			if (borderDrawer.minSize != null) {
				int width = this.getMeasuredWidth();
				int height = (int) Math.round(borderDrawer.minSize * this.getMeasuredWidth());
				setMeasuredDimension(width, height);
			}
			
			// The sibling rules need the parent to be a ViewGroup holding that id, and they use
			// the sibling's size from its own last measure.
			if (borderDrawer.secondResId > 0) {
				int width = ((ViewGroup) this.getParent()).findViewById(borderDrawer.secondResId).getMeasuredWidth();
				int height = this.getMeasuredHeight();
				setMeasuredDimension(width, height);
			}
			
			if (borderDrawer.backgroundResId > 0) {
				int width = this.getMeasuredWidth();
				View background = ((ViewGroup) this.getParent()).findViewById(borderDrawer.backgroundResId);
				int height = background.getMeasuredHeight();
				setMeasuredDimension(width, height);
			}
			
			if (borderDrawer.fourthResId > 0) {
				int width = Math.max(((ViewGroup) this.getParent()).findViewById(borderDrawer.fourthResId).getMeasuredWidth(), this.getMeasuredWidth());
				int height = this.getMeasuredHeight();
				setMeasuredDimension(width, height);
			}
			
			if (borderDrawer.thirdResId > 0) {
				int width = this.getMeasuredWidth();
				int height = Math.max(((ViewGroup) this.getParent()).findViewById(borderDrawer.thirdResId).getMeasuredHeight(), this.getMeasuredHeight());
				setMeasuredDimension(width, height);
			}
			
			// measuredWidth acts as a floor on width and is applied last.
			if (borderDrawer.measuredWidth > 0 && this.getMeasuredWidth() < borderDrawer.measuredWidth) {
				setMeasuredDimension(borderDrawer.measuredWidth, this.getMeasuredHeight());
			}
		}
	}

	/**
	 * Inserts its own line breaks once the runnable posted to TaskRunner runs, using the layout
	 * width (the measured width for MATCH_PARENT) less padding; if that is not positive, the text
	 * is set unchanged.
	 */
	public void setText_xp(final String text) {
		if (TextUtils.isEmpty(text)) {
			setText(text);
			return;
		}
		
		TaskRunner.post(new Runnable() {
			public void run() {
				int width = getLayoutParams().width;
				if (width == ViewGroup.LayoutParams.MATCH_PARENT) {
					width = getMeasuredWidth();
				}
				width -= getPaddingLeft() + getPaddingRight();
				if (width <= 0) {
					setText(text);
					return;
				}
				
				TextPaint tp = getPaint();
				StringBuilder sb = new StringBuilder();
				int start = 0;
				// start marks the first character of the current line; an explicit carriage return
				// or newline resets it.
				for (int x=0; x<text.length(); x++) {
					char c = text.charAt(x);
					if (c == '\r' || c == '\n') {
						sb.append(c);
						start = x+1;
					}
					else {
						float f = tp.measureText(text.substring(start, x+1));
						if (f > width) {
							// The listed full-width punctuation never starts a line: the break
							// goes before the previous character, which moves down with it. With
							// room for four characters, 甲乙丙丁， becomes 甲乙丙, a newline, then 丁，.
							if ((c == '，' || c == '。' || c == '；' || c == '？' || c == '！' || c == '：') && (x-1 >= 0)) {
								sb.insert(sb.length() - 1, '\n');
								sb.append(c);
								start = x - 1;
							}
							else {
								sb.append('\n');
								sb.append(c);
								start = x;
							}
						}
						else {
							sb.append(c);
						}
					}
				}
				
				setText(sb.toString());
				return;
			}
		});
	}
}
