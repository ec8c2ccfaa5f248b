/*
 * Lays out and draws a wrapping, row-by-row list of text tags, optionally preceded by a title
 * label and followed by an add icon, and reports taps on them to a listener. The setTags and
 * addTags methods fill the tags list and request a new layout. onMeasure then calls layoutItems,
 * which rebuilds items with absolute coordinates from the view's current width and takes the
 * height from the last row. onDraw paints from that same list, and onTouchEvent hit-tests it to
 * pick the tapped entry before dispatchClick posts the callback. items only reflects the tags
 * after a measure pass that saw a nonzero width.
 */
package com.selneria.yuikemall.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.selneria.AppCore;
import com.selneria.BitmapDecoder;
import com.selneria.yuikelib.R;

import java.util.ArrayList;

public class TaglistPanel extends YkView {

    /**
     * Largest finger travel in each axis between down and up for a touch to still count as a tap:
     * ten density units.
     */
    private static final float touchSlop = AppCore.getDensity() * 10f;

    protected float textSize = 20f;

    protected Paint textPaint = null;
    protected float verticalPadding = 0f;
    protected float horizontalPadding = 0f;
    protected float charWidth = 0f;
    protected float rowGap = 0f;

    protected Paint bitmapPaint = null;
    protected Bitmap tagBackground;
    protected Bitmap tagAddBitmap;
    protected String tagTitle;

    /**
     * Raw tag strings. items below holds the laid-out entries, including the lead label and the
     * adder, and is rebuilt on every measure.
     */
    protected final ArrayList<String> tags = new ArrayList<String>();

    protected final ArrayList<TagItem> items = new ArrayList<TagItem>();

    protected float contentHeight;
    protected int leadWidth;

    private boolean showLead = true;
    private boolean showAdder = true;

    public TaglistPanel(Context context, AttributeSet attrs){
        super(context, attrs);

        init(context);
    }

    protected void init(Context context){
        textSize = getResources().getDimensionPixelSize(R.dimen.selneria_small_textsize);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setFilterBitmap(true);
        textPaint.setTextSize(textSize);

        // Spacing comes from the bounds of one wide glyph, and the int divisions truncate. For
        // example, a 20 by 20 pixel glyph gives verticalPadding 6, horizontalPadding 13, charWidth
        // 20 and rowGap 10.
        Rect rect = new Rect();
        textPaint.getTextBounds("哈", 0, "哈".length(), rect);
        verticalPadding = rect.height() / 3;
        horizontalPadding = rect.width() * 2 / 3;
        charWidth = rect.width();
        rowGap = rect.height() / 2;

        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setDither(true);
        bitmapPaint.setFilterBitmap(true);
        tagBackground = BitmapDecoder.decodeResource(context.getResources(), R.drawable.selneria_page_tagbg);
        tagAddBitmap = BitmapDecoder.decodeResource(context.getResources(), R.drawable.selneria_page_tagadd);

        tagTitle = context.getString(R.string.tagpanel_tagtitle);

        // Fixed width given to the adder item in layoutItems: 24 density units in pixels.
        leadWidth = Math.round(24f * AppCore.getDensity());
    }

    public void setTags(String tags){
        ArrayList<String> temp = new ArrayList<String>();
        // The literal string "null" counts as no tags, and empty split pieces are dropped, so
        // "a,,b" becomes a and b.
        if(tags != null && !tags.equals("null")){
            String[] items = tags.split(",");
            for(String item : items){
                if(!TextUtils.isEmpty(item))
                    temp.add(item);
            }
        }
        setTags(temp);
    }
    public void setTags(ArrayList<String> newTags){
        tags.clear();
        addTags(newTags);
    }
    public void setTags(String[] newTags){
        tags.clear();
        addTags(newTags);
    }
    public void addTags(String[] newTags){
        if(newTags != null){
            for(String t : newTags){
                if(!TextUtils.isEmpty(t))
                    tags.add(t);
            }
        }
        postInvalidate();
        requestLayout();
    }
    /**
     * Unlike the array overload, entries are added unfiltered, so empty strings reach the layout.
     */
    public void addTags(ArrayList<String> returnedTags){
        if(returnedTags != null)
            tags.addAll(returnedTags);
        postInvalidate();
        requestLayout();
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // On the first pass getWidth() is still 0, so layoutItems returns early and the height
        // keeps the previous contentHeight, 0 at start. The requestLayout from the tag setters
        // brings a later pass with a real width.
        layoutItems();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), Math.round(contentHeight));
    }

    /**
     * Only stored; takes effect on the next measure, since nothing is invalidated or re-laid out
     * here.
     */
    public void setShowLead(boolean showLead){
        this.showLead = showLead;
    }
    public void setShowAdder(boolean showAdder){
        this.showAdder = showAdder;
    }

    /**
     * Places items left to right and wraps when the next right edge would pass the view width.
     * offsetX and offsetY are left and top edges, while itemWidth and itemHeight are right and
     * bottom edges, not sizes. Items on a row copy the bottom of the row's first item.
     */
    private void layoutItems(){
        int maxWidth = getWidth();
        if(maxWidth == 0)
            return;

        items.clear();

        contentHeight = 0f;

        int start = 0;
        if(showLead)
            start = -1; //为第一个空着的位置腾空间，_TAG_1 _TAG_2
        // Index -1 is the lead label and index tags.size() is the adder, so without the adder the
        // loop ends at the last tag. j counts positions in items.
        int stop = showAdder ? tags.size() : tags.size() - 1;
        for(int j = 0, i = start; i <= stop; i++, j++){
            String title = "x";
            boolean lead = false;
            boolean highlighted = false;

            if(i < 0){
                title = tagTitle;
                lead = true;
            }else if(i >= tags.size()){
                highlighted = true;
            }else{
                title = tags.get(i);
            }

            Rect rect = new Rect();
            textPaint.getTextBounds(title, 0, title.length(), rect);

            TagItem item = new TagItem(this, title, rect.width(), rect.height());
            items.add(item);

            item.selected = lead;
            item.highlighted = highlighted;
            // The adder's text width is replaced by leadWidth, so it takes a fixed slot with no
            // padding.
            if(highlighted)
                item.hits = leadWidth;

            // The lead label starts at x 0 with its top at 1 and no horizontal padding.
            if(lead){
                item.offsetX = 0f;
                item.itemWidth = item.offsetX + item.hits;
                item.offsetY = 1f;
                item.itemHeight = item.offsetY + verticalPadding + item.rank + verticalPadding;
            }else{
                float desiredWidth;
                TagItem last;
                if(j >= 1){
                    last = items.get(j - 1);
                }else{
                    // With no predecessor, a phantom item ending charWidth left of 0 makes the
                    // first tag start at x 0 after the usual gap.
                    last = new TagItem(this, "", 0, rect.height());
                    last.offsetX = 0 - charWidth;
                    last.itemWidth = last.offsetX + last.hits;
                    last.offsetY = 1f;
                    last.itemHeight = last.offsetY + verticalPadding + last.rank + verticalPadding;
                }
                // Example: previous right edge 100, charWidth 20, horizontalPadding 13 and text
                // width 40 give 186. At a view width of 180 the tag wraps to x 0 with right edge
                // 66, and its top becomes the previous bottom plus rowGap.
                desiredWidth = last.itemWidth + charWidth + horizontalPadding + item.hits + horizontalPadding;
                if(highlighted)
                    desiredWidth = last.itemWidth + charWidth + item.hits;

                if(desiredWidth <= maxWidth){
                    item.offsetX = last.itemWidth + charWidth;
                    item.itemWidth = desiredWidth;
                    item.offsetY = last.offsetY;
                    item.itemHeight = last.itemHeight;
                }else{
                    item.offsetX = 0f;
                    item.itemWidth = item.offsetX + horizontalPadding + item.hits + horizontalPadding;
                    if(highlighted)
                        item.itemWidth = item.offsetX + item.hits;
                    item.offsetY = last.itemHeight + rowGap;
                    item.itemHeight = item.offsetY + verticalPadding + item.rank + verticalPadding;
                }
            }

            // A too-wide item is clamped to the view width. If its text still doesn't fit, the tag
            // is cut to four fifths of its length plus "..." until it fits or cutting stops
            // shortening it. A 16-character tag becomes 15 characters; at 15 the result is no
            // shorter, so the loop stops.
            if(item.itemWidth > maxWidth){
                item.itemWidth = maxWidth;
                if(item.itemWidth - item.offsetX < item.hits + horizontalPadding * 2)
                    while(item.itemWidth - item.offsetX < item.hits + horizontalPadding * 2){
                        String shorter = item.tag.substring(0, item.tag.length() * 4 / 5) + "...";
                        if(shorter.length() >= item.tag.length())
                            break;
                        item.tag = shorter;
                        textPaint.getTextBounds(item.tag, 0, item.tag.length(), rect);
                        item.hits = rect.width();
                        item.itemWidth = item.offsetX + horizontalPadding + item.hits + horizontalPadding;
                        if(item.itemWidth > maxWidth)
                            item.itemWidth = maxWidth;
                    }
            }

            // Overwritten for every item; the last item lies on the lowest row, so its bottom plus
            // 1 is the panel height.
            contentHeight = item.itemHeight + 1f;
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawItems(canvas);
    }
    private void drawItems(Canvas canvas){
        if(items == null || items.size() == 0)
            return;

        for(TagItem item : items){
            if(item.selected){
                textPaint.setColor(Color.DKGRAY);
                // The lead label is plain dark text with its baseline 3 pixels above the bottom
                // padding.
                canvas.drawText(item.tag, item.offsetX, item.itemHeight - verticalPadding - 3, textPaint);
            }else if(item.highlighted){
                Rect src = new Rect(0, 0, tagAddBitmap.getWidth(), tagAddBitmap.getHeight());
                RectF dst = new RectF(item.offsetX, item.offsetY, item.itemWidth, item.itemHeight);
                // The add bitmap keeps its aspect ratio at the item's height. For example, a 40 by
                // 40 bitmap in a 32-pixel-high slot gets a right edge 32 past its left.
                if(src.width() * dst.height() > dst.width() * src.height()){
                    dst.right = dst.left + src.width() * dst.height() / src.height();
                }else{
                    dst.right = dst.left + src.width() * dst.height() / src.height();
                }
                canvas.drawBitmap(tagAddBitmap, src, dst, bitmapPaint);
            }else{
                Rect src = new Rect(0, 0, tagBackground.getWidth(), tagBackground.getHeight());
                RectF dst = new RectF(item.offsetX, item.offsetY, item.itemWidth, item.itemHeight);
                drawBitmapRect(canvas, tagBackground, src, dst, bitmapPaint);
                textPaint.setColor(0xFF7F7F7F);
                // Tag text is inset by horizontalPadding inside its stretched background.
                canvas.drawText(item.tag, item.offsetX + horizontalPadding, item.itemHeight - verticalPadding - 3, textPaint);
            }
        }
    }


    private float downY;
    private float downX;
    TagItem pressedItem;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int act = ev.getAction() & MotionEvent.ACTION_MASK;
        float X = ev.getX();
        float Y = ev.getY();
        switch(act){
        case MotionEvent.ACTION_DOWN:
            downY = Y;
            downX = X;
            // Kept only until release; ACTION_UP looks the item up again at the release point.
            pressedItem = findItemAt(X, Y);
            break;
        case MotionEvent.ACTION_UP:
            float dy = Math.abs(downY - Y);
            float dx = Math.abs(downX - X);
            // Counts as a tap only if the finger moved less than touchSlop on both axes.
            if(dy < touchSlop && dx < touchSlop){
                pressedItem = findItemAt(X, Y);
                if(pressedItem != null){
                    invalidate();
                    dispatchClick();
                    break;
                }
            }
            invalidate();
            break;
        case MotionEvent.ACTION_CANCEL:
            invalidate();
            break;
        }
        // Returns true for every action, so this view receives the whole gesture.
        return true;
    }

    private TagItem findItemAt(float x, float y) {
        if(items != null){
            for(TagItem item : items){
                // The hit box is widened by half a charWidth and half a rowGap, so touches in the
                // gaps between tags still land on one. The first match in list order wins.
                if( x >= item.offsetX - charWidth / 2 && y >= item.offsetY - rowGap / 2
                        && x < item.itemWidth + charWidth / 2 && y < item.itemHeight + rowGap / 2){
                    return item;
                }
            }
        }
        return null;
    }

    protected TaglistPanelListener listener;
    public void setOnTaglistPanelListener(TaglistPanelListener listener){
        this.listener = listener;
    }
    private void dispatchClick() {
        // The lead label is never reported. The adder goes to onMoreTagsClick and every other item
        // to onTagClick, each after 100 ms.
        if(listener != null && pressedItem != null && !pressedItem.selected){
            if(pressedItem.highlighted){
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listener.onMoreTagsClick(TaglistPanel.this);
                    }
                }, 100);
            }else {
                // pressedItem.tag is the displayed text, so a shortened tag is reported with its
                // "..." ending, not as stored in tags.
                final String clickedTag = pressedItem.tag;
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The tag is read when this is posted, not when it runs 100 ms later.
                        listener.onTagClick(TaglistPanel.this, clickedTag);
                    }
                }, 100);
            }
        }
    }
}
