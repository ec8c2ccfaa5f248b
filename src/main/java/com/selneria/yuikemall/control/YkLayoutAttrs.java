/*
 * Reads the custom layout attributes of one view into expression strings, drawables, bitmaps and
 * edge flags, then later turns those expressions into sizes, margins, padding, visibility, tags
 * and resources on the view and paints sliced bitmap backgrounds and thin edge lines. The
 * constructor walks the styled attributes through readAttribute, and applyLayoutAttrs evaluates
 * the stored expressions through evaluate. evaluate replaces tokens shaped like R.type.name and
 * upper-case names with numbers, expands dip, resolves max[..][..] and min[..][..] groups, and
 * hands the rest to ExprParser. Results are cached by expression text per instance, while alias
 * definitions and token-free expressions are held in static maps shared by every instance. The
 * draw methods only read what the constructor or the setters stored earlier, so they must run
 * after them.
 */
package com.selneria.yuikemall.control;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.AppCore;
import com.selneria.BitmapDecoder;
import com.selneria.widget.ResourceResolver;
import com.selneria.yuikelib.R;

import java.math.BigDecimal;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Per-view holder of parsed layout expressions and background state. Fields are filled once while
 * the attributes are read, then read by applyLayoutAttrs and the draw methods, and several setters
 * may replace them afterwards.
 */
class YkLayoutAttrs extends ViewBase
{
    //customlayout param
    private String heightExpr = null;
    /**
     * The size, min/max, margin and padding strings are expression texts that resolveAliases has
     * already expanded. They stay unevaluated until applyLayoutAttrs. The image, text, visibility
     * and tag expressions are stored as read, without alias expansion.
     */
    private String widthExpr = null;
    /**
     * Ratio text "W:H" of two integers, read with Integer.parseInt in applyBackgroundSpec. For
     * example "16:9" gives ratioWidth 16 and ratioHeight 9, and text with spaces throws
     * NumberFormatException.
     */
    private String aspectRatio = null;
    /**
     * When set, applyBackgroundSpec uses this as the height expression and derives the width
     * expression from it; widthBase works the same way in the other direction.
     */
    private String heightBase = null;
    private String widthBase = null;
    private String minHeightExpr = null;
    private String minWidthExpr = null;
    private String maxHeightExpr = null;
    private String maxWidthExpr = null;
    private String imageResExpr = null;
    private String textResExpr = null;
    private String visibilityExpr = null;
    private String tagExpr = null;
    private String marginTopExpr = null;
    private String marginBottomExpr = null;
    private String marginLeftExpr = null;
    private String marginRightExpr = null;
    private String paddingTopExpr = null;
    private String paddingLeftExpr = null;
    private String paddingBottomExpr = null;
    private String paddingRightExpr = null;

    //background
    private Drawable backgroundDrawable = null;
    /**
     * Passed to drawNinePatch as its reference, top_left and bottom_right rectangles. All three
     * are created together, so they are either all null or all set.
     */
    private Rect srcRect = null;
    private Rect midRect = null;
    private Rect dstRect = null;
    
    //pressed
    private Drawable pressedDrawable = null;
    private Drawable disabledDrawable = null;
    /**
     * Set from whichever of the background, pressed or disabled drawables was assigned last, so it
     * only tells whether that most recent drawable is a DrawableContainer.
     */
    private boolean hasStateList = false;
    /**
     * Plain flag kept for callers; this class never pushes it to the view.
     */
    private boolean enabled = false;
    
    //tip
    private TipStyle tipStyle = null;
    /**
     * Edge mask with left=1, right=2, top=4, bottom=8. drawTipBorders draws an edge only when its
     * bit is set both here and in tipStyle.flags.
     */
    private int tipFlags = 0;
    
    //tiled
    private Bitmap tiledBitmap = null;
    /**
     * Relative widths of the left, middle and right slices of tiledBitmap, read from a "l:c:r"
     * text. For example 1:2:1 gives the middle slice half of the bitmap width.
     */
    private int splitLeft = 0;
    private int splitMiddle = 0;
    private int splitRight = 0;
    /**
     * Owned by this object: setCachedBitmap recycles the previous bitmap when it is replaced.
     */
    private Bitmap cachedBitmap = null;
    /**
     * getResourceId with default -1 stores -1 when the attribute is present but holds no resource,
     * while an absent attribute leaves 0.
     */
    public int backgroundResId = 0;
    public int secondResId = 0;
    /**
     * Evaluated once while attributes are read, unlike the other expressions; null when the
     * attribute is absent.
     */
    public Double minSize = null;
    public Double maxSize = null;
    
    public int thirdResId = 0;
    public int fourthResId = 0;
    
    public boolean antialias = true;
    
    public boolean tagged = false;

    private Paint paint = null;
    
    /**
     * Shared by every instance and used only by pickRandomColor.
     */
    private static final Random random = new Random();
    // Developer switch: outline every bitmap drawn, read once per process.
    private static final boolean debugBorders = com.selneria.yuikemall.DebugFlags.isBitmapDrawBorder();
    /**
     * Matches either a dotted reference such as "R.dimen.gap" or a run of capitals and underscores
     * such as "SCRWIDTH". Lower-case words like "dip", "max" and "min" never match, so they
     * survive token substitution.
     */
    private static final Pattern tokenPattern;

    /**
     * Static alias table shared by all views. Each view that carries an alias attribute adds to
     * it, and a later definition of the same name replaces the earlier one.
     */
    private static final ConcurrentHashMap<String, String> aliasMap = new ConcurrentHashMap<String, String>();
    private static final ConcurrentHashMap<String, Long> longCache = new ConcurrentHashMap<String, Long>();
    /**
     * Keyed by the expression text after token substitution and before dip expansion. Its values
     * hold only numbers, so one entry serves every instance.
     */
    private static final ValueCache<String, Double> constantCache = new ValueCache<String, Double>();

    /**
     * Keyed by the raw expression text. A token such as SCRWIDTH is therefore resolved once per
     * instance, and its number is reused on later calls with the same text.
     */
    private final ValueCache<String, Double> expressionCache = new ValueCache<String, Double>();

    static
    {
        // The first alternative is tried first, so "R.id.X" is taken whole rather than as the
        // single capital "R".
        tokenPattern = Pattern.compile("R\\.[a-z]+\\.[a-zA-Z0-9_]+|[A-Z][A-Z_]*");
    }

    /**
     * Stays -1 until applyLayoutAttrs raises it to a positive width or minimum width. Math.max
     * means it only grows across calls; measuredHeight follows the same rule.
     */
    public int measuredWidth = -1;
    public int measuredHeight = -1;

    /**
     * Adds each ancestor's left/top to the view's bounds, stopping below base, so base's own
     * offset is not included. For example, a view at (10,5) inside a parent at (20,30) directly
     * under base gives (30,35,...), with right and bottom shifted by the same amount.
     */
    public static Rect rectRelativeTo(View view, View base)
    {
        Rect relativeRect = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        while (view.getParent() != null && view.getParent() != base)
        {
            View parent = (View)view.getParent();
            relativeRect.left += parent.getLeft();
            relativeRect.top += parent.getTop();
            relativeRect.right += parent.getLeft();
            relativeRect.bottom += parent.getTop();
            view = parent;
        }
        return relativeRect;
    }

    // "name=value;...;expr": replaces each {name} in expr with (value)
    private static String resolveAliases(String attr)
    {
        if(attr == null) return attr;
        String a_remainExpr = attr;
        String a_currentExpr = null;
        String alias = null;
        String value = null;

        while (true)
        {
            // The limit of 2 keeps every later ';' inside the remainder for the next pass; the
            // loop ends once no ';' is left.
            String[] split = a_remainExpr.split(";", 2);
            if (split.length <= 1)
            {
                break;
            }
            a_currentExpr = split[0];
            a_remainExpr = split[1];
            String[] keyValue = a_currentExpr.split("=");
            alias = keyValue[0];
            value = keyValue[1];
            // Only "{name}" in braces is replaced, and the value is wrapped in parentheses so
            // operator precedence inside it is kept.
            a_remainExpr = a_remainExpr.replace("{" + alias + "}", "(" + value + ")");
        }

        return a_remainExpr;
    }


    /**
     * Only sets bits. The view is invalidated only when the mask actually changed and a tip style
     * exists, so repeating the same flags costs no redraw.
     */
    public void addFlags(View view, boolean l, boolean r, boolean t, boolean b)
    {
        int beforeFlags = tipFlags;
        if(l) {tipFlags |= 1;}
        if(r) {tipFlags |= 2;}
        if(t) {tipFlags |= 4;}
        if(b) {tipFlags |= 8;}
        if(beforeFlags!=tipFlags)
        {
            if(tipStyle!=null)
            {
                view.setWillNotDraw(false);
                view.postInvalidate();
            }
        }
    }

    /**
     * Clears the chosen edge bits, with the same rule that only a change plus an existing tip
     * style triggers a redraw.
     */
    public void removeFlags(View view, boolean l, boolean r, boolean t, boolean b)
    {
        int beforeFlags = tipFlags;
        if(l) tipFlags &= ~1;
        if(r) tipFlags &= ~2;
        if(t) tipFlags &= ~4;
        if(b) tipFlags &= ~8;
        if(beforeFlags!=tipFlags)
        {
            if(tipStyle!=null)
            {
                view.setWillNotDraw(false);
                view.postInvalidate();
            }
        }
    }

    /**
     * Each argument sets or clears its bit, so the low four bits end up exactly as given, while
     * any higher bits read from the attribute stay as they are.
     */
    public void setFlags(View view, boolean l, boolean r, boolean t, boolean b)
    {
        int beforeFlags = tipFlags;
        if(l) {tipFlags |= 1;}else {tipFlags &= ~1;}
        if(r) {tipFlags |= 2;}else {tipFlags &= ~2;}
        if(t) {tipFlags |= 4;}else {tipFlags &= ~4;}
        if(b) {tipFlags |= 8;}else {tipFlags &= ~8;}
        if(beforeFlags!=tipFlags)
        {
            if(tipStyle!=null)
            {
                view.setWillNotDraw(false);
                view.postInvalidate();
            }
        }
    }

    /**
     * Depth-first walk in reverse child order that skips GONE children. A view implementing
     * Refreshable is refreshed instead of descended into, so its own children are not visited
     * here.
     */
    public static void refreshTree(View view)
    {
        if(view instanceof Refreshable)
        {
            ((Refreshable)view).refresh();
        }
        else if(view instanceof ViewGroup)
        {
            ViewGroup vg = (ViewGroup)view;
            for(int index=vg.getChildCount()-1;index>=0;index--)
            {
                View child = vg.getChildAt(index);
                if(child.getVisibility()!=View.GONE)
                {
                    refreshTree(child);
                }

            }
        }
    }


    public void setEnabled(boolean value)
    {
        enabled = value;
    }
    public boolean isEnabled()
    {
        return enabled;
    }

    /**
     * Null stays null so an absent value is kept apart from zero. Other text goes through evaluate
     * with this instance's cache.
     */
    private Double toDoubleOrNull(String value)
    {
    	if(value == null) return null;
    	return Double.valueOf(evaluate(value, expressionCache));
    }
    
    /**
     * The previous bitmap is recycled unless it is the same object or already recycled, so callers
     * must stop drawing any bitmap they handed in earlier. Passing null releases the current one.
     */
    public void setCachedBitmap(Bitmap value)
    {
    	if(cachedBitmap!=null)
    	{
    		if(!cachedBitmap.isRecycled())
    		{
    			if(value!=cachedBitmap)
    			{
    				cachedBitmap.recycle();
    			}
    		}
    	}
    	cachedBitmap = value;
    }
    
    /**
     * Handles one styleable index. Every branch is an independent if, and some read neighbouring
     * indices (1, 2, 3, 7, 10) directly because those values belong to the same group. When
     * several indices write the same field, such as the all-margin, pair and single-margin ones,
     * whichever index the loop reaches later wins.
     */
    private void readAttribute(int index, final TypedArray a, Context context, AttributeSet attrs, final View view, final Drawable d)
    {
        // Default true when the attribute holds no boolean.
        if(18 == index) antialias = a.getBoolean(index, true);
        
        if(20 == index)
        {
            // Alias definitions, "NAME=value;NAME=value", with all whitespace stripped first. Only
            // names that fit tokenPattern, meaning capitals and underscores, can be looked up
            // later, and values are stored as raw text to be evaluated when the token is met.
            String temp = a.getString(index);
            if (temp != null)
            {
                temp = temp.replaceAll("\\s", "");
                String[] aliases = temp.split(";");
                for (String curAliases : aliases)
                {
                    String[] values = curAliases.split("=");
                    aliasMap.put(values[0], values[1]);
                }
            }
        }
        
        //自定义 高
        if(41 == index) heightExpr = resolveAliases(a.getString(index));
        
        //自定义 宽
        if(40 == index) widthExpr = resolveAliases(a.getString(index));
        
        //最低 高
        if(42 == index)
        {
            minHeightExpr = resolveAliases(a.getString(index));
        }
        
        //最低 宽
        if(43 == index) minWidthExpr = resolveAliases(a.getString(index));
        
        //最高 高
        if(44 == index)
        {
            maxHeightExpr = resolveAliases(a.getString(index));
        }
        
        //最高 宽
        if(45 == index) maxWidthExpr = resolveAliases(a.getString(index));
        
        //图片资源
        if(21 == index)
        {
            // Kept raw so a reference like R.drawable.x is resolved to an id only in
            // applyLayoutAttrs.
            imageResExpr = a.getString(index);
        }

        //文字资源
        if(22 == index)
        {
            textResExpr = a.getString(index);
        }

        // Expected to evaluate to one of the GONE, VISIBLE or INVISIBLE tokens; any other value is
        // ignored when applied.
        if(23 == index) visibilityExpr = a.getString(index);
        
        if(24 == index)
        {
            tagExpr = a.getString(index);
        }
        
        if(17 == index) enabled = a.getBoolean(index, enabled);
        
        if(11 == index) backgroundResId = a.getResourceId(index, -1);
        if(12 == index) secondResId = a.getResourceId(index, -1);
        if(15 == index) thirdResId = a.getResourceId(index, -1);
        if(16 == index) fourthResId = a.getResourceId(index, -1);
        // Evaluated immediately, so any token here must be resolvable while the attributes are
        // being read.
        if(13 == index) minSize = toDoubleOrNull(a.getString(index));
        if(14 == index) maxSize = toDoubleOrNull(a.getString(index));
        
        if(27 == index) marginTopExpr = resolveAliases(a.getString(index));
        if(28 == index) marginBottomExpr = resolveAliases(a.getString(index));
        if(29 == index) marginLeftExpr = resolveAliases(a.getString(index));
        if(30 == index) marginRightExpr = resolveAliases(a.getString(index));
        
        if(34 == index) paddingTopExpr = resolveAliases(a.getString(index));
        if(36 == index) paddingLeftExpr = resolveAliases(a.getString(index));
        if(37 == index) paddingRightExpr = resolveAliases(a.getString(index));
        if(35 == index) paddingBottomExpr = resolveAliases(a.getString(index));
        
        if(19 == index)
        {
            // A value that is not a resource gives -1, and nothing is scheduled.
            final int layoutId = a.getResourceId(index, -1);
            if(layoutId != -1)
            {
                view.setWillNotDraw(false); 
                // Posted so setBackgroundResource runs later from the view's message queue, after
                // construction has finished.
                view.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        view.setBackgroundResource(layoutId);
                    }
                });
            }
        }
        
        //宽,高
        if(39 == index)
        {
            // A "width,height" pair. sizeExpression[1] must exist, so the text needs at least one
            // comma, and any further comma would cut the height text short.
            String tempExpr = resolveAliases(a.getString(index));
            if (tempExpr != null)
            {
                String[] sizeExpression = tempExpr.split(",");
                widthExpr = sizeExpression[0];
                heightExpr = sizeExpression[1];
            }
        }
        
        if(47 == index) this.heightBase = resolveAliases(a.getString(index));
        if(46 == index) this.widthBase = resolveAliases(a.getString(index));
        // applyBackgroundSpec reads widthBase and heightBase, so it only derives the other
        // dimension when those indices were reached before this one. It also overwrites widthExpr
        // and heightExpr.
        if(48 == index)
        {
            this.aspectRatio = a.getString(index);
            applyBackgroundSpec(this.aspectRatio, d);
        }
        
        // Sets all four margins at once. A single-side or pair index reached later replaces the
        // sides it names.
        if(31 == index)
        {
            String value = resolveAliases(a.getString(index));
            marginBottomExpr = marginTopExpr = marginRightExpr = marginLeftExpr = value;
        }
        
        if(25 == index) marginLeftExpr = marginRightExpr = resolveAliases(a.getString(index));
        if(26 == index) marginTopExpr = marginBottomExpr = resolveAliases(a.getString(index));
        
        if(38 == index)
        {
            String value = resolveAliases(a.getString(index));
            paddingBottomExpr = paddingTopExpr = paddingRightExpr = paddingLeftExpr = value;
        }
        
        if(32 == index) paddingLeftExpr = paddingRightExpr = resolveAliases(a.getString(index));
        if(33 == index) paddingTopExpr = paddingBottomExpr = resolveAliases(a.getString(index));

        // Each of the letters l, r, t, b in the text allows that edge in the tip style. The live
        // mask comes from index 10 and defaults to 15, meaning all four edges.
        if(9 == index)
        {
            String tipStyleExpr = a.getString(index);
            if(!TextUtils.isEmpty(tipStyleExpr))
            {
                view.setWillNotDraw(false);
                tipFlags = a.getInteger(10, 15);
                int tipFlg = 0;
                for(int tfi=0; tfi<tipStyleExpr.length(); tfi++)
                {
                    char tipCh = tipStyleExpr.charAt(tfi);
                    if(tipCh == 'l') tipFlg |= 1;
                    if(tipCh == 'r') tipFlg |= 2;
                    if(tipCh == 't') tipFlg |= 4;
                    if(tipCh == 'b') tipFlg |= 8;
                }

                // The line colour comes from a fixed colour resource through AppCore.getColor.
                tipStyle = new TipStyle(AppCore.getColor(R.color.selneria_color_graytiptip), tipFlg);
            }
        }
        
        if(index == 0)
        {
            // The value is an expression, for example a drawable reference, evaluated to a
            // drawable id. An empty or missing value gives -1 and loads nothing.
            String backgroundExpr = a.getString(index);
            int backgroundLayoutId = -1;
            if(TextUtils.isEmpty(backgroundExpr))
            {
                backgroundLayoutId = -1;
            }
            else
            {
                backgroundLayoutId = evalToInt(backgroundExpr.trim(), expressionCache);
            }
            
            if(backgroundLayoutId != -1)
            {

                backgroundDrawable = context.getResources().getDrawable(backgroundLayoutId);
                
                srcRect = new Rect();
                midRect = new Rect();
                dstRect = new Rect();
                
                // Optional "w,h" reference size. When missing it defaults to the drawable's
                // intrinsic size, so a 40x20 image gives srcRect 40x20.
                String src = a.getString(1);
                
                if(src == null)
                {
                    srcRect.top = 0;
                    srcRect.left = 0;
                    srcRect.bottom = backgroundDrawable.getIntrinsicHeight();
                    srcRect.right = backgroundDrawable.getIntrinsicWidth();
                }
                else
                {
                    String[] srcSizes = src.split(",");

                    srcRect.top = 0;
                    srcRect.left = 0;
                    srcRect.bottom = evalToInt(srcSizes[1], expressionCache);
                    srcRect.right = evalToInt(srcSizes[0], expressionCache);
                }
                
                // Optional "w,h" for the bottom-right part. When absent dstRect stays an empty
                // rect, and drawNinePatch clamps its size up to one bitmap pixel.
                String dst = a.getString(3);
                
                if(dst != null)
                {
                    String[] dstSizes = dst.split(",");

                    dstRect.top = 0;
                    dstRect.left = 0;
                    dstRect.bottom = evalToInt(dstSizes[1], expressionCache);
                    dstRect.right = evalToInt(dstSizes[0], expressionCache);
                }
                
                // Optional "w,h" for the top-left part. When absent it is half the reference size,
                // so 40x20 gives 20x10.
                String mid = a.getString(2);
                
                if(mid == null)
                {
                    midRect.top = 0;
                    midRect.left = 0;
                    //中间切片，默认为 中间单元格点
                    midRect.bottom = srcRect.height()/2;
                    midRect.right = srcRect.width()/2;
                }
                else
                {
                    String[] midSizes = mid.split(",");

                    midRect.top = 0;
                    midRect.left = 0;
                    midRect.bottom = evalToInt(midSizes[1], expressionCache);
                    midRect.right = evalToInt(midSizes[0], expressionCache);
                }
                
                view.setWillNotDraw(false);
                hasStateList = backgroundDrawable instanceof DrawableContainer;
            }
        }
        
        // Same scheme as the background: an expression evaluated to a drawable id, and empty text
        // loads nothing.
        if(4 == index)
        {
            String pressedExpr = a.getString(index);
            int pressedLayoutId = -1;
            if(TextUtils.isEmpty(pressedExpr))
            {
                pressedLayoutId = -1;
            }
            else
            {
                pressedLayoutId = evalToInt(pressedExpr.trim(), expressionCache);
            }
            
            if(pressedLayoutId != -1)
            {
                pressedDrawable = context.getResources().getDrawable(pressedLayoutId);
                view.setWillNotDraw(false);   
                hasStateList = pressedDrawable instanceof DrawableContainer;
            }
        }
        
        // Same scheme as the pressed drawable, for the disabled drawable.
        if(5 == index)
        {
            String disabledExpr = a.getString(index);

            int disabledLayoutId = -1;
            if(TextUtils.isEmpty(disabledExpr))
            {
                disabledLayoutId = -1;
            }
            else
            {
                disabledLayoutId = evalToInt(disabledExpr.trim(), expressionCache);
            }
            
            if(disabledLayoutId != -1)
            {
                disabledDrawable = context.getResources().getDrawable(disabledLayoutId);
                view.setWillNotDraw(false);    
                hasStateList = disabledDrawable instanceof DrawableContainer;
            }
        }
        
        if(6 == index)
        {
            // When a bitmap is given, index 7 must hold three integers joined by ':'. A missing
            // value throws on split, and fewer parts throw on the array index.
            int bitmapResId = a.getResourceId(index, -1);
            if(bitmapResId != -1)
            {
                tiledBitmap = BitmapDecoder.decodeResource(context.getResources(), bitmapResId);
                String[] parts = a.getString(7).split(":");
                splitLeft = Integer.valueOf(parts[0]);
                splitMiddle = Integer.valueOf(parts[1]);
                splitRight = Integer.valueOf(parts[2]);
                view.setWillNotDraw(false);
            }
        }
        
        if(8 == index)
        {
            // Decoded straight into the field without going through setCachedBitmap, so nothing
            // earlier is recycled here.
            int bitmapResId = a.getResourceId(index, -1);
            if(bitmapResId != -1)
            {
                cachedBitmap = BitmapDecoder.decodeResource(context.getResources(), bitmapResId);
                view.setWillNotDraw(false);
            }
        }
    }

    /**
     * getIndexCount covers only the attributes actually present in the attribute set, so absent
     * ones keep the field defaults. The TypedArray is recycled after the loop, which is why every
     * value is copied out inside readAttribute.
     */
    public YkLayoutAttrs(Context context, AttributeSet attrs, final View view, final Drawable d)
    {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.YkLayout);
        final int n = a.getIndexCount();
        for (int i = 0; i < n; i++)
        {
             final int index = a.getIndex(i);
             readAttribute(index, a, context, attrs, view, d);
        }
        a.recycle();
    }

    /**
     * Picks one colour from an array resource at index random(0..999) modulo the length. For
     * example, length 7 and a draw of 523 give index 5. A missing colour returns -1, which as ARGB
     * is opaque white, and an empty array makes the modulo divide by zero.
     */
    public int pickRandomColor(Context context, int idRandomColors)
    {
        TypedArray colors = context.getResources().obtainTypedArray(idRandomColors);
        int fetchValue = colors.getColor(Math.abs(random.nextInt(1000)) % colors.length(), -1);
        colors.recycle();
        return fetchValue;
    }
    
    public void applyDrawableRatio(Drawable d)
    {
        if(aspectRatio == null || d == null)
        {
            return;
        }
        
        float h = d.getIntrinsicHeight();
        float w = d.getIntrinsicWidth();
        
        if(h > 0 && w > 0)
        {
            float ratioWidth = 0;
            float ratioHeight = 0;
            String[] ratio = aspectRatio.split(":", 2);
            ratioWidth = Integer.parseInt(ratio[0]);
            ratioHeight = Integer.parseInt(ratio[1]);
        }
    }
    
    /**
     * Rebuilds one dimension's expression from a base and a ratio. For example, widthBase
     * "SCRWIDTH" with "16:9" gives heightExpr "(SCRWIDTH)*9/16". Without a ratio the drawable's
     * intrinsic proportions are used, and with neither the derived expression becomes null. When
     * both bases are set the height block runs second, so the width is derived from heightBase.
     */
    public void applyBackgroundSpec(String value, Drawable d)
    {
        if(widthBase != null)
        {
            widthExpr = widthBase;
            
            if(value != null)
            {
                int ratioWidth = 0;
                int ratioHeight = 0;
                
                String[] ratio = value.split(":", 2);
                ratioWidth = Integer.parseInt(ratio[0]);
                ratioHeight = Integer.parseInt(ratio[1]);
                
                // Width times height/width ratio; the parentheses keep a compound base intact
                // before multiplying.
                heightExpr = "(" + widthBase + ")*" + ratioHeight + "/" + ratioWidth;
            }
            else if(d != null && d.getIntrinsicHeight() > 0 && d.getIntrinsicWidth() > 0)
            {
                heightExpr = "(" + widthBase + ")*" + d.getIntrinsicHeight() + "/" + d.getIntrinsicWidth();
            }
            else
            {
                heightExpr = null;
            }
        }
        
        if(heightBase != null)
        {
            heightExpr = heightBase;
            
            if(value != null)
            {
                int ratioWidth = 0;
                int ratioHeight = 0;
                
                String[] ratio = value.split(":", 2);
                ratioWidth = Integer.parseInt(ratio[0]);
                ratioHeight = Integer.parseInt(ratio[1]);
                
                widthExpr = "(" + heightBase + ")*" + ratioWidth + "/" + ratioHeight;
            }
            else if(d != null && d.getIntrinsicHeight() > 0 && d.getIntrinsicWidth() > 0)
            {
                widthExpr = "(" + heightBase + ")*" + d.getIntrinsicWidth() + "/" + d.getIntrinsicHeight();
            }
            else
            {
                widthExpr = null;
            }
        }
        
        // Stored even when null, so a later call without a ratio falls back to the drawable's
        // proportions.
        aspectRatio = value;
    }
    
    /**
     * Zero clears the pressed drawable. hasStateList is then recomputed from this drawable alone,
     * and the view is invalidated in both branches.
     */
    public void setPressedDrawable(final View view, int resId)
    {
        if(resId == 0)
        {
            pressedDrawable = null;
            hasStateList = false;
            view.setWillNotDraw(false);   
            view.postInvalidate();
        }
        else
        {
            pressedDrawable = view.getContext().getResources().getDrawable(resId);
            hasStateList = pressedDrawable instanceof DrawableContainer;
            view.setWillNotDraw(false);
            view.postInvalidate();
        }
    }
    
    /**
     * Existing src/mid/dst rectangles, for example from layout attributes, are kept. Only when
     * none exist are they derived from the new drawable's intrinsic size, with the top-left part
     * set to half of it.
     */
    public void setBackgroundDrawable(final View view, int resId)
    {
        if(resId == 0)
        {
            backgroundDrawable = null;
            hasStateList = false;
            view.setWillNotDraw(false);
            view.postInvalidate();
        }
        else
        {
            Drawable oldDrawable = backgroundDrawable;
            backgroundDrawable = view.getContext().getResources().getDrawable(resId);
            if(srcRect == null)
            {
                srcRect = new Rect(0, 0, backgroundDrawable.getIntrinsicWidth(), backgroundDrawable.getIntrinsicHeight());
                midRect = new Rect(0, 0, srcRect.width()/2, srcRect.height()/2);
                dstRect = new Rect();
            }
            hasStateList = backgroundDrawable instanceof DrawableContainer;
            view.setWillNotDraw(false);
            view.postInvalidate();
        }
    }
    
    /**
     * Only one drawable receives the state, checked in the order background, pressed, disabled.
     * The result is true only when hasStateList is set and one of them existed.
     */
    public boolean setDrawableState(int[] state)
    {
        boolean result = false;
        if(hasStateList)
        {
            if(backgroundDrawable != null)
            {
                backgroundDrawable.setState(state);
                result = true;
            }
            else if(pressedDrawable != null)
            {
                pressedDrawable.setState(state);
                result = true;
            }
            else if(disabledDrawable != null)
            {
                disabledDrawable.setState(state);
                result = true;
            }
        }
        return result;
    }
    
    /**
     * Finds the first child carrying the item-path tag and draws cachedBitmap once for it, from
     * the parent's top down to that item's bottom. The method returns after that child, so later
     * tagged children are never drawn.
     */
    public void drawItemBackgrounds(Canvas canvas, ViewGroup parent)
    {
        if(cachedBitmap != null)
        {
            for (int j = 0; j < parent.getChildCount(); j++)
            {
                View item = parent.getChildAt(j);
                if(item.getTag(R.string.yk_listview_itempath_tagkey) != null)
                {
                    Rect src = new Rect();
                    Rect dst = new Rect();
                    dst.left = 0;
                    dst.top = 0;
                    dst.right = item.getWidth();
                    dst.bottom = item.getBottom();
                    
                    // An item whose bottom is at or above zero gives an empty target, and the
                    // method returns without drawing.
                    if(dst.top >= dst.bottom) return;

                    // True only when the item's top is negative, meaning it starts above the
                    // parent's top edge; the target then begins at that top.
                    if(dst.height() < item.getHeight())
                    {
                        dst.top = item.getTop();
                    }
                    
                    int bitWidth = cachedBitmap.getWidth();
                    int bitHeight = cachedBitmap.getHeight();
                    
                    src.left = 0;
                    src.right = bitWidth;
                    
                    // Compares aspect ratios without division. A target wider than the bitmap
                    // crops a centred horizontal band: for a 400x200 target and a 100x100 bitmap,
                    // relaHeight = 200*100/400 = 50, so the source rows are 25..75.
                    if(dst.width() * bitHeight > dst.height() * bitWidth)
                    {
                        // The product and division are done in int before widening to float, so
                        // any fractional part is dropped.
                        float relaHeight = (dst.height() * bitWidth / dst.width());
                        src.top = Math.round((bitHeight - relaHeight)/2);
                        src.bottom = Math.round(src.top + relaHeight);
                    }
                    else
                    {
                        src.top = 0;
                        src.bottom = bitHeight;
                        
                        // A taller target keeps the whole bitmap scaled to the target width and
                        // bottom-aligned. For example a 100x400 target with a 100x100 bitmap gets
                        // a 100 px band from 300 to 400.
                        int dstHeight = Math.round(bitHeight * dst.width() / bitWidth); 
                        dst.top = dst.bottom - dstHeight;
                    }
                    
                    drawBitmapWithBorder(canvas, cachedBitmap, src, dst);

                    return;
                }
            }
        }
    }
    
    /**
     * Created once per instance and shared by every draw method. Its STROKE style makes every
     * drawRect through it draw a 1 px outline rather than a fill, and callers set the colour they
     * need before drawing.
     */
    private void ensurePaint()
    {
        if(paint == null)
        {
            paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG | Paint.ANTI_ALIAS_FLAG);

            paint.setColor(Color.LTGRAY);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(1);

            paint.setAntiAlias(true);
            paint.setDither(true);
            paint.setFilterBitmap(true);
        }
    }
    
    /**
     * With the debug switch on, the outline is drawn in blue and the shared paint stays blue
     * afterwards.
     */
    public void drawBitmapWithBorder(Canvas canvas, Bitmap bitmap, Rect src, Rect dst)
    {
        ensurePaint();
        
        canvas.drawBitmap(bitmap, src, dst, paint);

        if(debugBorders)
        {
            paint.setColor(Color.BLUE);                
            canvas.drawRect(dst, paint);
        }

    }
    
    public void drawColorInRectF(Canvas canvas, int color, RectF dstF)
    {
        ensurePaint();
        
        paint.setColor(color);
        
        canvas.drawRect(dstF, paint);
    }
    
    public void drawColorInRect(Canvas canvas, Rect dst, int color)
    {
        ensurePaint();
        
        paint.setColor(color);
        
        canvas.drawRect(dst, paint);
    }
    
    /**
     * Cuts the bitmap into left, centre and right columns in the proportion l:c:r. The caps are
     * scaled to the target height, and the centre is tiled across the space between them. right
     * and bottom act as width and height: the rectangles are built from zero and then shifted by
     * left/top. l+c+r must not be zero.
     */
    public static void drawHorizontalStretch(Canvas canvas, int left, int top, int right, int bottom,
            Bitmap bitmap, Paint paint, int l, int c, int r) 
    {
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
        int lcr = l + c + r;
        // For example bw=30 and 1:1:1 give columns 0..10, 10..20 and 20..30.
        Rect bitmapLeft = new Rect(0, 0, bw * l / lcr, bh);
        Rect bitmapCenter = new Rect(bitmapLeft.right, 0, bw - bw * r / lcr, bh);
        Rect bitmapRight = new Rect(bitmapCenter.right, 0, bw, bh);
        // Cap widths keep the bitmap's aspect at the target height, so a 10 px column of a 10 px
        // tall bitmap drawn 20 px tall becomes 20 px wide. With right=200 the middle area then
        // spans 20..180.
        Rect drawLeft = new Rect(0, 0, Math.round(1.0f * bitmapLeft.width() * bottom / bh), bottom);
        Rect drawRight = new Rect(drawLeft.right, 0, right - Math.round(1.0f * bitmapRight.width() * bottom / bh), bottom);
        Rect rightRight = new Rect(drawRight.right, 0, right, bottom);
        drawLeft.offset(left, top);
        drawRight.offset(left, top);
        rightRight.offset(left, top);
        int centerWidth = Math.round(1.0f * bitmapCenter.width() * bottom / bh);
        // At least one pixel, so every pass of the tiling loop moves forward.
        centerWidth = centerWidth >= 1 ? centerWidth : 1;
        canvas.drawBitmap(bitmap, bitmapLeft, drawLeft, paint);
        canvas.drawBitmap(bitmap, bitmapRight, rightRight, paint);

        if(debugBorders)
        {
            paint.setColor(Color.BLUE);
            canvas.drawRect(drawLeft, paint);
            canvas.drawRect(rightRight, paint);
        }

        // tile the center slice across the middle area
        while (drawRight.width() > 0)
        {
            if(drawRight.width() >= centerWidth)
            {
                // Whole tiles are drawn while the remaining width is at least one tile; the 160 px
                // middle area of the example takes eight 20 px tiles.
                canvas.drawBitmap(bitmap, bitmapCenter, new Rect(drawRight.left, drawRight.top, drawRight.left + centerWidth, drawRight.bottom), paint);
                drawRight.left += centerWidth;
                if(debugBorders)
                {
                    canvas.drawRect(new Rect(drawRight.left, drawRight.top, drawRight.left + centerWidth, drawRight.bottom), paint);
                }
            }
            else
            {                  
                // The last partial tile uses the same fraction of the centre slice as of a tile
                // width. For example 7 px left of a 20 px tile takes the first 7/20 of the slice.
                canvas.drawBitmap(bitmap, new Rect(bitmapCenter.left, bitmapCenter.top, bitmapCenter.left + bitmapCenter.width() * drawRight.width() / centerWidth, bitmapCenter.bottom), new Rect(drawRight.left,  drawRight.top, drawRight.right, drawRight.bottom), paint);
                drawRight.left += drawRight.right;
                
                if(debugBorders)
                {
                    canvas.drawRect(new Rect(drawRight.left, drawRight.top, drawRight.right, drawRight.bottom), paint);
                }
                
            }
        }
    }
    
    /**
     * Cuts the bitmap into top, centre and bottom bands, with each outer band bh/2-1 rows. The
     * outer bands are scaled to keep the aspect at the target width, and the centre band is
     * stretched to fill the rest. A null or recycled bitmap draws nothing.
     */
    public static void drawRowSlices(Canvas canvas, int left, int top, int right, int bottom,
            Bitmap bitmap, Paint paint) 
    {
        if(bitmap == null || bitmap.isRecycled()) return;
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
        // The centre band is therefore 2 rows for an even height and 3 for an odd one. For example
        // bh=20 gives bands 0..9, 9..11 and 11..20.
        int lrSep = bh / 2 - 1;
        
        Rect bitmapTop = new Rect(0, 0, bw, lrSep);
        Rect bitmapCenter = new Rect(0, lrSep, bw, bh - lrSep);
        Rect bitmapBottom = new Rect(0, bh - lrSep, bw, bh);

        // Outer band height on screen is lrSep scaled by the width ratio; a 10 px wide bitmap
        // drawn 100 px wide turns 9 rows into 90 px.
        int drawHeightTopBottom = Math.round(1.0f * lrSep * right / bw);
        Rect drawTop = new Rect(0, 0, right, drawHeightTopBottom);
        Rect drawCenter = new Rect(0, drawHeightTopBottom, right, bottom - drawHeightTopBottom);
        Rect drawBottom = new Rect(0, bottom - drawHeightTopBottom, right, bottom);
        drawTop.offset(left, top);
        drawCenter.offset(left, top);
        drawBottom.offset(left, top);
        
        canvas.drawBitmap(bitmap, bitmapTop, drawTop, paint);
        canvas.drawBitmap(bitmap, bitmapCenter, drawCenter, paint);
        canvas.drawBitmap(bitmap, bitmapBottom, drawBottom, paint);

        if(debugBorders)
        {
        paint.setColor(Color.BLUE);
        canvas.drawRect(drawTop, paint);
        canvas.drawRect(drawCenter, paint);
        canvas.drawRect(drawBottom, paint);
        }
    }
    
    /**
     * The column counterpart of drawRowSlices: the outer columns are bw/2-1 pixels wide and keep
     * their aspect at the target height, and the centre column is stretched across.
     */
    public static void drawColumnSlices(Canvas canvas, int left, int top, int right, int bottom,
            Bitmap bitmap, Paint paint) 
    {
        if(bitmap == null || bitmap.isRecycled()) return;
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
        int tbSep = bw / 2 - 1;
        
        Rect bitmapLeft = new Rect(0, 0, tbSep, bh);
        Rect bitmapCenter = new Rect(tbSep, 0, bw - tbSep, bh);
        Rect bitmapRight = new Rect(bw - tbSep, 0, bw, bh);

        int drawWidthLeftRight = Math.round(1.0f * tbSep * bottom / bh);
        Rect drawLeft = new Rect(0, 0, drawWidthLeftRight, bottom);
        Rect drawCenter = new Rect(drawWidthLeftRight, 0, right - drawWidthLeftRight, bottom);
        Rect drawRight = new Rect(right - drawWidthLeftRight, 0, right, bottom);
        drawLeft.offset(left, top);
        drawCenter.offset(left, top);
        drawRight.offset(left, top);
        
        canvas.drawBitmap(bitmap, bitmapLeft, drawLeft, paint);
        canvas.drawBitmap(bitmap, bitmapCenter, drawCenter, paint);
        canvas.drawBitmap(bitmap, bitmapRight, drawRight, paint);

        if(debugBorders)
        {
            paint.setColor(Color.BLUE);
            canvas.drawRect(drawLeft, paint);
            canvas.drawRect(drawRight, paint);
            canvas.drawRect(drawCenter, paint);
        }
    }
    
    public static void drawScaledNinePatch(Canvas canvas, int left, int top, int right, int bottom,
            Bitmap bitmap, Paint paint)
    {
        // The reference size is the bitmap size times density/2, with the top-left part half of
        // that and the bottom-right part 1x1. For example a 40x40 bitmap at density 2 gives a
        // 40x40 reference and a 20x20 corner.
        Rect reference = new Rect(0, 0, Math.round(bitmap.getWidth() * AppCore.getDensity() / 2), Math.round(bitmap.getHeight() * AppCore.getDensity() / 2));
        drawNinePatch(canvas, left, top, right, bottom, bitmap, paint,
                reference, new Rect(0, 0, reference.width() / 2, reference.height() / 2),
                new Rect(0, 0, 1, 1));
    }
    
    /**
     * Nine-slice drawing. top_left and bottom_right are given in reference units and converted to
     * bitmap pixels, and the top-left corner is drawn at top_left's size in canvas pixels. right
     * and bottom act as width and height before the final offset.
     */
    public static void drawNinePatch(Canvas canvas, int left, int top, int right, int bottom,
            Bitmap bitmap, Paint paint, Rect reference, Rect top_left, Rect bottom_right) 
    {
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
        // Scales the corner from reference units to bitmap pixels. Every size is clamped to at
        // least 1, which keeps the later divisions by bxl and byt away from zero. A zero-size
        // reference still divides by zero.
        int bxl = top_left.width() * bw / reference.width();
        int byt = top_left.height() * bh / reference.height();
        bxl = bxl >= 1 ? bxl : 1;
        byt = byt >= 1 ? byt : 1;
        int bxr = bottom_right.width() * bw / reference.width();
        int byb = bottom_right.height() * bh / reference.height();
        bxr = bxr >= 1 ? bxr : 1;
        byb = byb >= 1 ? byb : 1;
        // The right and bottom slices span intrleft and intrtop pixels from the far edges. For
        // example, a 40x20 bitmap with a 40x20 reference, top-left 20x10 and an empty bottom-right
        // gives bxl=20, byt=10 and intrleft=19, intrtop=9. That leaves a 1 px wide centre column.
        int intrleft = bw - bxl - bxr;
        int intrtop = bh - byt - byb;
        intrleft = intrleft >= 1 ? intrleft : 1;
        intrtop = intrtop >= 1 ? intrtop : 1;
        
        //9宫格半径
        Rect bitmapLeftTop = new Rect(0, 0, bxl, byt);
        Rect bitmapRightTop = new Rect(bw - intrleft, 0, bw, byt);
        Rect bitmapLeftBottom = new Rect(0, bh - intrtop, bxl, bh);
        Rect bitmapRightBottom = new Rect(bw - intrleft, bh - intrtop, bw, bh);
        
        Rect bitmapLeftCenter = new Rect(0, byt, bxl, bh - intrtop);
        Rect bitmapRightCenter = new Rect(bw - intrleft, byt, bw, bh - intrtop);
        
        Rect bitmapCenterTop = new Rect(bxl, 0, bw - intrleft, byt);
        Rect bitmapCenterBottom = new Rect(bxl, bh - intrtop, bw - intrleft, bh);
        Rect bitmapCenterCenter = new Rect(bxl, byt, bw - intrleft, bh - intrtop);
        
        int drawRadWidth = top_left.width();
        drawRadWidth = drawRadWidth >= 1 ? drawRadWidth : 1;
        
        int drawRadHeight = top_left.height();
        drawRadHeight = drawRadHeight >= 1 ? drawRadHeight : 1;
        
        // The far slices are scaled by the same factor as the top-left corner; in that example
        // 20*19/20 keeps them 19 px wide.
        int drawIntrWidth = drawRadWidth * intrleft / bxl;
        drawIntrWidth = drawIntrWidth >= 1 ? drawIntrWidth : 1;
        int drawIntrHeight = drawRadHeight * intrtop / byt;
        drawIntrHeight = drawIntrHeight >= 1 ? drawIntrHeight : 1;
        
        Rect drawLeftTop = new Rect(0, 0, drawRadWidth, drawRadHeight);
        Rect drawRightTop = new Rect(right - drawIntrWidth, 0, right, drawRadHeight);
        Rect drawLeftBottom = new Rect(0, bottom - drawIntrHeight, drawRadWidth, bottom);
        Rect drawRightBottom = new Rect(right - drawIntrWidth, bottom - drawIntrHeight, right, bottom);
        
        Rect drawLeftCenter = new Rect(0, drawRadHeight, drawRadWidth, bottom - drawIntrHeight);
        Rect drawRightCenter = new Rect(right - drawIntrWidth, drawRadHeight, right, bottom - drawIntrHeight);
        
        Rect drawCenterTop = new Rect(drawRadWidth, 0, right - drawIntrWidth, drawRadHeight);
        Rect drawCenterBottom = new Rect(drawRadWidth, bottom - drawIntrHeight, right - drawIntrWidth, bottom);
        Rect drawCenterCenter = new Rect(drawRadWidth, drawRadHeight, right - drawIntrWidth, bottom - drawIntrHeight);
        
        drawLeftTop.offset(left, top);
        drawRightTop.offset(left, top);
        drawLeftBottom.offset(left, top);
        drawRightBottom.offset(left, top);
        drawLeftCenter.offset(left, top);
        drawRightCenter.offset(left, top);
        drawCenterTop.offset(left, top);
        drawCenterBottom.offset(left, top);
        drawCenterCenter.offset(left, top);
        
        canvas.drawBitmap(bitmap, bitmapLeftTop, drawLeftTop, paint);
        canvas.drawBitmap(bitmap, bitmapRightTop, drawRightTop, paint);
        canvas.drawBitmap(bitmap, bitmapLeftBottom, drawLeftBottom, paint);
        canvas.drawBitmap(bitmap, bitmapRightBottom, drawRightBottom, paint);
        canvas.drawBitmap(bitmap, bitmapLeftCenter, drawLeftCenter, paint);
        canvas.drawBitmap(bitmap, bitmapRightCenter, drawRightCenter, paint);
        canvas.drawBitmap(bitmap, bitmapCenterTop, drawCenterTop, paint);
        canvas.drawBitmap(bitmap, bitmapCenterBottom, drawCenterBottom, paint);
        canvas.drawBitmap(bitmap, bitmapCenterCenter, drawCenterCenter, paint);

        if(debugBorders)
        {
            paint.setColor(Color.BLUE);
            canvas.drawRect(drawLeftTop, paint);
            canvas.drawRect(drawRightTop, paint);
            canvas.drawRect(drawLeftBottom, paint);
            canvas.drawRect(drawRightBottom, paint);
            canvas.drawRect(drawLeftCenter, paint);
            canvas.drawRect(drawRightCenter, paint);
            canvas.drawRect(drawCenterBottom, paint);
            canvas.drawRect(drawCenterTop, paint);
            canvas.drawRect(drawCenterCenter, paint);
        }
    }
    
    /**
     * Returns the bitmap behind a BitmapDrawable, or behind the currently selected child of a
     * DrawableContainer. Every other drawable type, and a null argument, gives null.
     */
    public static Bitmap extractBitmap(Drawable d)
    {
        Bitmap bitmap = null;
        if(d instanceof BitmapDrawable)
        {
            bitmap = ((BitmapDrawable)d).getBitmap();
        }
        else if(d instanceof DrawableContainer)
        {
            DrawableContainer dc = (DrawableContainer)d;
            Drawable childDrawable = dc.getCurrent();
            if(childDrawable instanceof BitmapDrawable)
            {
                bitmap = ((BitmapDrawable)childDrawable).getBitmap();
            }
        }
        
        return bitmap;
    }
    
    /**
     * Paints every layer that is set, in a fixed order: tiled strip, disabled as row slices,
     * pressed as column slices, background as nine slices. Later layers cover earlier ones, and
     * which state image shows depends only on what setDrawableState selected inside containers.
     */
    public void drawBackgrounds(Canvas canvas, final int width, final int height)
    {
        if(tiledBitmap != null)
        {
            ensurePaint();
            drawHorizontalStretch(canvas, 0, 0, width, height, tiledBitmap, paint, splitLeft, splitMiddle, splitRight);
        }
        
        if(disabledDrawable != null)
        {
            ensurePaint();
            drawRowSlices(canvas, 0, 0, width, height, extractBitmap(disabledDrawable), paint);
        }
        
        if(pressedDrawable != null)
        {
            ensurePaint();
            drawColumnSlices(canvas, 0, 0, width, height, extractBitmap(pressedDrawable), paint);
        }
        
        if(backgroundDrawable != null)
        {
            ensurePaint();
            // extractBitmap can return null here, and drawNinePatch has no null check, so a null
            // bitmap is not drawn.
            Bitmap backgroundBitmap = extractBitmap(backgroundDrawable);
            if(backgroundBitmap != null)
            {
                drawNinePatch(canvas, 0, 0, width, height, backgroundBitmap, paint, srcRect, midRect, dstRect);
            }
        }
    }
    
    /**
     * Each edge is drawn only when its bit is set in both the style's flags and tipFlags. Each
     * strip is density/2 px thick, so 1.5 px at density 3, and it is drawn as an outline because
     * the shared paint strokes.
     */
    public void drawTipBorders(Canvas canvas, final int width, final int height)
    {
        if(tipStyle != null)
        {
            TipStyle flagWrapper = tipStyle;
            if((flagWrapper.flags & 0x1 & tipFlags) != 0)
            {
                drawColorInRectF(canvas, flagWrapper.color, new RectF(0, 0, AppCore.getDensity()/2, height));
            }
            if((flagWrapper.flags & 0x4 & tipFlags) != 0)
            {
                drawColorInRectF(canvas, flagWrapper.color, new RectF(0, 0, width, AppCore.getDensity()/2));
            }
            if((flagWrapper.flags & 0x2 & tipFlags) != 0)
            {
                drawColorInRectF(canvas, flagWrapper.color, new RectF(width-AppCore.getDensity()/2, 0, width, height));
            }
            if((flagWrapper.flags & 0x8 & tipFlags) != 0)
            {
                drawColorInRectF(canvas, flagWrapper.color, new RectF(0, height-AppCore.getDensity()/2, width, height));
            }
        }
    }
    
    /**
     * Evaluates every stored expression and applies it to the view and to the given layout params.
     * The params are changed in place and returned. Margins apply only when the params are
     * MarginLayoutParams, and padding changes only the sides that have an expression. Positive
     * sizes raise measuredWidth and measuredHeight.
     */
    public ViewGroup.LayoutParams applyLayoutAttrs(ViewGroup.LayoutParams layoutParams, View vw)
    {
        ViewGroup.MarginLayoutParams clp = null;
        
        if(vw.getBackground() == null)
        {
        }
        
        if(clp instanceof ViewGroup.MarginLayoutParams)
        {
            clp = (ViewGroup.MarginLayoutParams)layoutParams;
        }
        else
        {
            // A params object of another type throws ClassCastException here, leaving clp null so
            // every margin step below is skipped.
            try
            {
                clp = (ViewGroup.MarginLayoutParams)layoutParams;
            }
            catch(ClassCastException cce)
            {
                clp = null;
            }
        }
        
        if(tagExpr != null)
        {
            int tagId = evalToInt(tagExpr, expressionCache);
            vw.setTag(R.string.yk_listview_itemkey_tagset, tagId);
        }
        
        if(visibilityExpr != null)
        {
            int visibility = evalToInt(visibilityExpr, expressionCache);
            // Only the three standard visibility values are applied; any other number leaves
            // visibility unchanged.
            if(visibility == View.GONE)
            {
                vw.setVisibility(View.GONE);
            }
            else if(visibility == View.VISIBLE)
            {
                vw.setVisibility(View.VISIBLE);
            }
            else if(visibility == View.INVISIBLE)
            {
                vw.setVisibility(View.INVISIBLE);
            }
        }
        
        if(imageResExpr != null && vw instanceof YkImageView)
        {
            int imageResId = evalToInt(imageResExpr, expressionCache);
            // A zero id leaves the current image alone, and the same rule holds for the text
            // below.
            if(imageResId != 0)
            {
                ((YkImageView)vw).setImageResource(imageResId);
            }
        }

        if(textResExpr != null && vw instanceof YkTextView)
        {
            int textResId = evalToInt(textResExpr, expressionCache);
            if(textResId != 0)
            {
                ((YkTextView)vw).setText(textResId);
            }
        }

        if(maxHeightExpr != null)
        {
            ((YkTextView)vw).setMaxHeight(evalToInt(maxHeightExpr, expressionCache));
        }

        if(maxWidthExpr != null)
        {
            ((YkTextView)vw).setMaxWidth(evalToInt(maxWidthExpr, expressionCache));
        }

        if(minHeightExpr != null)
        {
            // Applied to the view even when zero or negative, but only a positive value can raise
            // measuredHeight.
            int minHeight = evalToInt(minHeightExpr, expressionCache);
            vw.setMinimumHeight(minHeight);
            if(minHeight > 0)
            {
                measuredHeight = Math.max(minHeight, measuredHeight);
            }
        }

        if(minWidthExpr != null)
        {
            int minWidth = evalToInt(minWidthExpr, expressionCache);
            vw.setMinimumWidth(minWidth);
            if(minWidth > 0)
            {
                measuredWidth = Math.max(minWidth, measuredWidth);
            }
        }

        if(marginTopExpr != null && clp != null) clp.topMargin = evalToInt(marginTopExpr, expressionCache);
        if(marginBottomExpr != null && clp != null) clp.bottomMargin = evalToInt(marginBottomExpr, expressionCache);
        if(marginLeftExpr != null && clp != null) clp.leftMargin = evalToInt(marginLeftExpr, expressionCache);
        if(marginRightExpr != null && clp != null) clp.rightMargin = evalToInt(marginRightExpr, expressionCache);

        if(widthExpr != null)
        {
            // MATCH and WRAP evaluate to -1 and -2, the values of MATCH_PARENT and WRAP_CONTENT,
            // so they pass straight into the params while leaving the measured size untouched.
            layoutParams.width = evalToInt(widthExpr, expressionCache);
            if(layoutParams.width > 0)
            {
                measuredWidth = Math.max(layoutParams.width, measuredWidth);
            }
        }

        if(heightExpr != null)
        {
            layoutParams.height = evalToInt(heightExpr, expressionCache);
            if(layoutParams.height > 0)
            {
                measuredHeight = Math.max(layoutParams.height, measuredHeight);
            }
        }

        // Sides without an expression keep their current padding, so a single top expression
        // changes only the top.
        int oldPaddingLeft = vw.getPaddingLeft();
        int oldPaddingTop = vw.getPaddingTop();
        int oldPaddingRight = vw.getPaddingRight();
        int oldPaddingBottom = vw.getPaddingBottom();
        int newPaddingLeft = oldPaddingLeft;
        int newPaddingTop = oldPaddingTop;
        int newPaddingRight = oldPaddingRight;
        int newPaddingBottom = oldPaddingBottom;

        boolean useNewPadding = false;

        if(paddingTopExpr != null)
        {
            newPaddingTop = evalToInt(paddingTopExpr, expressionCache);
            useNewPadding = true;
        }

        if(paddingLeftExpr != null)
        {
            newPaddingLeft = evalToInt(paddingLeftExpr, expressionCache);
            useNewPadding = true;
        }

        if(paddingRightExpr != null)
        {
            newPaddingRight = evalToInt(paddingRightExpr, expressionCache);
            useNewPadding = true;
        }

        if(paddingBottomExpr != null)
        {
            newPaddingBottom = evalToInt(paddingBottomExpr, expressionCache);
            useNewPadding = true;
        }

        if(useNewPadding)
        {
            vw.setPadding(newPaddingLeft, newPaddingTop, newPaddingRight, newPaddingBottom);
        }
        
        return layoutParams;
    }

    
    public static int evalToInt(String expression, ValueCache<String, Double> cache)
    {
        // Math.round rounds halves upward before the int cast, so 2.5 gives 3 and -2.5 gives -2.
        return (int)Math.round(evaluate(expression, cache));
    }
    
    /**
     * Null gives 0. Otherwise a cache hit on the exact text returns at once, and a miss evaluates
     * and stores the result. Texts differing only in spacing are separate entries, and with a null
     * cache nothing is stored.
     */
    public static double evaluate(String expression, ValueCache<String, Double> cache)
    {
        double result;

        if(expression == null)
        {
            result = 0;
        }
        else
        {
            try
            {
                Double valueCandidate = null;
                if(cache != null)
                {
                    valueCandidate = cache.get(expression);
                    if(valueCandidate != null)
                    {
                        return (double)valueCandidate;
                    }
                }

                long uptime = System.currentTimeMillis();
                result = evalExpression(expression, cache);
                long elapsed = System.currentTimeMillis();

                if(cache != null)
                {
                    valueCandidate = (double)result;
                    cache.put(expression, valueCandidate);
                }
            }
            catch(RuntimeException e)
            {
                throw e;
            }
        }
        return result;
    }
    
    private static double evalExpression(String expression, ValueCache<String, Double> cache)
    {
        // Each pass takes the first token, replaces every occurrence of it with its number, and
        // rescans. For example, with a screen width of 1080 and density 3, "SCRWIDTH/2-8dip"
        // becomes "1080.0/2-8dip" and then "1080.0/2-8*3.0" before parsing.
        Matcher tokenMatcher = tokenPattern.matcher(expression);
        double result;
        while(tokenMatcher.find())
        {
            String token = expression.substring(tokenMatcher.start(), tokenMatcher.end());
            // When the whole text is a single token, its value is returned directly, skipping both
            // the constant cache and the parser.
            if(token.equalsIgnoreCase(expression))
            {
                return resolveToken(token, cache);
            }
            // String.replace swaps every occurrence of the token, and the matcher is rebuilt
            // because the expression text has changed. The replacement is a plain decimal such as
            // "8.0", which the pattern cannot match again, so the loop ends once no tokens remain.
            expression = expression.replace(token, BigDecimal.valueOf(resolveToken(token, cache)).toPlainString());
            tokenMatcher = tokenPattern.matcher(expression);
        }
        
        // The token-free text is looked up before dip expansion, so the stored number already
        // includes the density factor.
        Double constant = constantCache.get(expression);
        if(constant != null)
        {
            result = (double)constant;
        }
        else
        {
            String fixedExpr = expression;
            if(fixedExpr != null)
            {
                // "8dip" becomes "8*3.0" at density 3. The number must come before the suffix for
                // the product to read correctly.
                fixedExpr = fixedExpr.replace("dip", "*" + AppCore.getDensity());
            }

            //表达式中出现max/min，要剥离出来分别执行
            while(fixedExpr != null && (fixedExpr.contains("max[") || fixedExpr.contains("min[")))
            {
                int bracketCount = 0;
                int indexM2 = -1;
                int indexN2 = -1;
                int indexM = -1;
                int indexN = -1;

                // Records the first two '[' opened at depth 1 and the first two ']' that return to
                // depth 0. Brackets nested deeper are skipped here and handled when the inner part
                // is evaluated recursively.
                for(int index=0; index<fixedExpr.length() && (indexN2 == -1 || indexM2 == -1); index++)
                {
                    char ch = fixedExpr.charAt(index);
                    if(ch == '[' || ch == ']')
                    {
                        bracketCount += (ch == '[') ? 1 : -1;

                        if(bracketCount == 1 && ch == '[')
                        {
                            if(indexN == -1)
                            {
                                indexN = index;
                            }
                            else if(indexN2 == -1)
                            {
                                indexN2 = index;
                            }
                        }
                        if(bracketCount == 0)
                        {
                            if(indexM == -1)
                            {
                                indexM = index;
                            }
                            else if(indexM2 == -1)
                            {
                                indexM2 = index;
                            }
                        }
                    }
                }

                // For example "10+max[2*3][4]" gives the prefix "10+", parts "2*3" and "4" and an
                // empty remainder, and the rebuilt text is "10+6.0". Anything between the two
                // bracket groups is dropped.
                String fixedPart = fixedExpr.substring(0, indexN - 3);
                String mPart = fixedExpr.substring(indexN + 1, indexM);
                String nPart = fixedExpr.substring(indexN2 + 1, indexM2);
                String remainExpr = fixedExpr.substring(indexM2 + 1);

                // The second letter of the three-letter name tells the two apart: 'a' means max,
                // anything else min.
                boolean isMax = (fixedExpr.charAt(indexN - 2) == 'a');

                double mValue = evalExpression(mPart, cache);
                double nValue = evalExpression(nPart, cache);

                if(isMax)
                {
                    fixedExpr = fixedPart + Math.max(mValue, nValue) + remainExpr;
                }
                else
                {
                    fixedExpr = fixedPart + Math.min(mValue, nValue) + remainExpr;
                }
            }

            try
            {
                // Only a successful parse is cached, keyed by the token-free text.
                result = ExprParser.evaluate(fixedExpr.getBytes());
                constantCache.put(expression, result);
            }
            catch(RuntimeException e)
            {
                // Any parse failure is rethrown as a plain RuntimeException whose message ends
                // with "/" and the text that failed.
                throw new RuntimeException(e.getMessage() + "/"  + fixedExpr);
            }
        }
        
        return result;
    }
    
    private static double resolveToken(final String token, ValueCache<String, Double> cache)
    {
        // A token that matches none of the cases below returns -2, the same value as WRAP.
        double result = -2;
        if(token.startsWith("R."))
        {
            // Dotted tokens are resolved through ResourceResolver.resolveId against
            // AppCore.context.
            result = ResourceResolver.resolveId(AppCore.context, token);
        }
        else if(token.equalsIgnoreCase("GONE"))
        {
            result = View.GONE;
        }
        else if(token.equalsIgnoreCase("VISIBLE"))
        {
            result = View.VISIBLE;
        }
        else if(token.equalsIgnoreCase("INVISIBLE"))
        {
            result = View.INVISIBLE;
        }
        else if(token.equalsIgnoreCase("SCRWIDTH"))
        {
            result = AppCore.getScreenWidth();
        }
        else if(token.equalsIgnoreCase("SCRHEIGHT"))
        {
            result = AppCore.getScreenHeight();
        }
        else if(token.equalsIgnoreCase("MATCH"))
        {
            // MATCH and WRAP give -1 and -2, the values Android's layout params use for
            // MATCH_PARENT and WRAP_CONTENT.
            result = -1;
        }
        else if(token.equalsIgnoreCase("WRAP"))
        {
            result = -2;
        }
        else if(aliasMap.containsKey(token))
        {
            result = evaluate(aliasMap.get(token), cache);
        }
        return result;
    }
}
