/*
 * Draws a scrolling wall of product cells onto one canvas inside a WaterfallScrollView, and loads
 * each cell's image only when it comes near the viewport. The parent's scroll callbacks run
 * refresh. Refresh stamps the cells in screen-sized bands around the viewport with a new serial
 * and queues their images on an ImageLoader, then drops the images of cells the first pass did not
 * reach. When a load finishes, the DragGridHandler sends a message to handleMessage, which
 * invalidates just that cell if it is still on screen. onDraw paints the cells near the viewport,
 * and taps are mapped to cells through cellAt. setParent must come before any scrolling or
 * drawing, because the scroll position is always read from the parent.
 */
package com.selneria.yuikemall.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.selneria.AppCore;
import com.selneria.BitmapDecoder;
import com.selneria.CountdownListener;
import com.selneria.ExecutorKind;
import com.selneria.DragGridHandler;
import com.selneria.yuikelib.R;
import com.selneria.yuikemall.appx.Refreshable;
import com.selneria.yuikemall.cache.PageContext;
import com.selneria.yuikemall.cache.RefBitmap;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class Waterfall extends YkView implements CountdownListener, Refreshable, WaterfallTouchListener
{
    /**
     * Shared by all instances and set by the first constructor only. It is the height of the price
     * strip under each image in promo mode.
     */
    private static int promoBarHeight = 0;
    private static float smallTextSize = 0f;
    
    /**
     * Derived once from AppCore.unit() when the class loads; a unit of 720 gives 10 px for both
     * margin and padding.
     */
    private static final int margin;
    private static final int padding;
    /**
     * The move threshold is 3 dp and the tap threshold is 5 dp; at density 2 they are 6 px and 10
     * px.
     */
    private static final int moveThreshold;
    private static final int tapThreshold;
    private static final float density;
    
    /**
     * When set, the bottom promoBarHeight pixels of each cell hold the price strip instead of the
     * image.
     */
    private boolean promoMode = false;
    
    static{
        density = AppCore.density();
        
        margin = AppCore.unit() / 72;
        padding = margin;
        
        moveThreshold = Math.round(AppCore.density() * 3f);
        tapThreshold = Math.round(AppCore.density() * 5f);
    }
    
    private final Handler handler;
    
    private final ArrayList<CellInfo> cells;
    private ImageLoader<CellInfo> loader;
    /**
     * One counter for all instances. Each loading pass takes a fresh value, so a cell whose serial
     * equals it has already been visited in that pass.
     */
    private static int loadSerial = 1;
    
    private WaterfallScrollView parentScroll;
    private boolean paused;
    /**
     * Screen height, used both as the visible range and as the height of one loading band in
     * loadRange.
     */
    private final int viewportHeight;
    private final int unit;
    private int wallHeight;
    private CellInfo selectedCell;
    private boolean touchPressed;
    private float touchDownX;
    private float touchDownY;
    private WallItemClickListener itemClickListener;
    private final int[] columnPattern = new int[] {1,2,2,1,1,2};
    private final Paint cellPaint;
    private final Paint textPaint;
    /**
     * These stay null if decoding fails. drawCell skips the corners when imageBackground is null.
     */
    private Bitmap imageBackground;
    private Bitmap priceLine;
    
    public Waterfall(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Computed once as the small text size plus 10 dp; 24 px text at density 2 gives a 44 px
        // bar.
        if (promoBarHeight <= 0) {
            smallTextSize = context.getResources().getDimensionPixelSize(R.dimen.selneria_small_textsize);
            promoBarHeight = Math.round(smallTextSize + 10f * density);
        }
        
        this.cells = new ArrayList<CellInfo>();
        this.loader = null;
        
        this.paused = false;        
        this.viewportHeight = AppCore.screenHeight();
        this.unit = AppCore.unit();
        
        this.cellPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        cellPaint.setAntiAlias(true);
        cellPaint.setDither(true);
        cellPaint.setFilterBitmap(true);
        
        this.textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setFilterBitmap(true);
        textPaint.setTextSize(smallTextSize);
        
        // Posted to the view's queue, so focusability is set after the constructor returns.
        this.post(new Runnable(){
            @Override
            public void run() {
                Waterfall.this.setFocusable(true);
                Waterfall.this.setFocusableInTouchMode(true);
            }});
        
        // Load completions come back through this handler; handleMessage ignores messages from any
        // other handler.
        this.handler = new DragGridHandler(this);
        
        // An IOException from either resource ends this block and leaves the later bitmap unset.
        try{
            InputStream is = context.getResources().openRawResource(R.drawable.selneria_waterfall_imagebg);
            imageBackground = BitmapDecoder.decode(is);
            is.close();
            
            is = context.getResources().openRawResource(R.drawable.selneria_waterfall_priceline);
            priceLine = BitmapDecoder.decode(is);
            is.close();
        }catch (IOException e) {
        }
        
        // The view uses a transparent background with the drawing cache turned on.
        this.setBackgroundColor(0);
        this.setDrawingCacheBackgroundColor(0);
        this.setDrawingCacheEnabled(true);
        this.setWillNotCacheDrawing(false);
    }
    
    public void setPromoMode() {
        this.promoMode = true;
    }
    
    @Override
    public void handleMessage(DragGridHandler handler, Message msg) {
        if (handler != this.handler) return;
        
        CellInfo cellInfo = (CellInfo) msg.obj;
        msg.obj = null;
        
        // The parent's scroll offset is turned into this view's coordinates by subtracting
        // getTop(). With scrollY 1500 and getTop 300, scrollTop is 1200; with a 1920 px viewport,
        // a cell whose top is 3200 lies past 3120 and is not redrawn.
        int scrollTop = parentScroll.getScrollY();
        int top = cellInfo.top;
        int bottom = top + cellInfo.height;
        scrollTop -= getTop();
        if (top > scrollTop + viewportHeight || bottom < scrollTop) return;
        
        // Invalidates the cell's area plus 5 px on each side. postInvalidate may be called from a
        // non-UI thread.
        this.postInvalidate(cellInfo.left - 5, cellInfo.top - 5, cellInfo.left + cellInfo.width + 5, cellInfo.top + cellInfo.height + 5);
    }
    
    /**
     * Passes the four corner positions stored on the cell to drawTopCorner and drawBottomCorner in
     * a light grey, then fills the cell's bounds with white. Nothing is drawn when the background
     * bitmap failed to load.
     */
    public void drawCell(Canvas canvas, CellInfo cellInfo, Paint paint) {
        if (imageBackground != null) {
            paint.setColor(0xFFE8E5E4);
            drawTopCorner(canvas, imageBackground, cellInfo.topLeftX, cellInfo.topLeftY, paint);
            drawTopCorner(canvas, imageBackground, cellInfo.topRightX, cellInfo.topRightY, paint);
            drawBottomCorner(canvas, imageBackground, cellInfo.bottomLeftX, cellInfo.bottomLeftY, paint);
            drawBottomCorner(canvas, imageBackground, cellInfo.bottomRightX, cellInfo.bottomRightY, paint);
            paint.setColor(Color.WHITE);
            canvas.drawRect(cellInfo.bounds, paint);
        }
    }
    
    /**
     * Returns false when refresh throws, so callers treat the pass as incomplete.
     */
    private boolean tryRefresh(String method, boolean showingStart, boolean showingEnd) {
        boolean succ = false;
        try{
            succ = refresh(method, showingStart, showingEnd);
        }catch (Exception ex) {
        }
        return succ;
    }
    
    /**
     * Returns true while paused without loading anything. Otherwise it returns true only if every
     * cell reached by the first pass already holds a usable image. The loader is created on the
     * first call.
     */
    private boolean refresh(String method, boolean showingStart, boolean showingEnd) {
        if (paused || this.cells == null) return true;
        
        if (loader == null) loader = new ImageLoader<CellInfo>(handler, PageContext.waterfall, new ImageLoadCallback());
        boolean allActivated = true;
        
        // Every cell that loadRange visits in this pass is stamped with this serial.
        int serial = loadSerial++;
        loader.setStopped(false);
        
        // first pass: the visible screen and its direct neighbours
        if ((!showingStart && !showingEnd)) {
            loadRange(0, serial, false);
            loadRange(1, serial, false);
            loadRange(-1, serial, false);
        }
        else if (showingStart && !showingEnd) {
            loadRange(0, serial, false);
            loadRange(-1, serial, false);
        }
        else if (!showingStart && showingEnd) {
            loadRange(0, serial, false);
            loadRange(1, serial, false);
        }
        else {
            loadRange(0, serial, false);
        }
        
        // release images of cells that were not touched by the first pass
        for (int i = 0; i < cells.size(); i++) {
            
            // A cell outside the first pass loses its image and is stamped too. A stamped cell
            // with a missing or releasable image makes the result false.
            CellInfo row = this.cells.get(i);
            if (row.serial != serial) {
                row.setImage(null);
                row.serial = serial;
                continue;
            }
            RefBitmap bmp = row.getImage();
            
            if (bmp == null || bmp.isReleasable(false, "false")) {
                allActivated = false;
            }
        }
        
        // A new serial lets the second pass revisit cells the first pass already queued, this time
        // with light set. With neither edge showing it covers bands -2 to 4; with both edges
        // showing it loads nothing.
        serial = loadSerial++;
        
        // second pass: prefetch further screens
        if (!showingStart && !showingEnd) {
            loadRange(0, serial, true);
            loadRange(1, serial, true);
            loadRange(-1, serial, true);
            loadRange(2, serial, true);
            loadRange(-2, serial, true);
            loadRange(3, serial, true);
            loadRange(4, serial, true);
        }
        else if (showingStart && !showingEnd) {
            loadRange(0, serial, true);
            loadRange(-1, serial, true);
        }
        else if (!showingStart && showingEnd) {
            loadRange(0, serial, true);
            loadRange(1, serial, true);
        }
        
        return allActivated;
    }
    
    /**
     * Band k runs from scrollTop + k*viewportHeight to one viewportHeight further, in this view's
     * coordinates. With scrollY 2000, getTop 0 and a 1000 px viewport, band 1 covers 3000 to 4000.
     * skipCount lets a scan jump over several cells at once. The scan assumes cells are ordered by
     * top.
     */
    private void loadRange(int offset, int serial, boolean light) {
        int scrollTop = parentScroll.getScrollY();
        if (offset < 0) {
            // Negative bands are scanned from the last cell upward, so the loop stops once a cell
            // ends above the band.
            for (int i = this.cells.size() - 1; i >= 0;) {
                CellInfo row = this.cells.get(i);
                if (row.top + row.height < scrollTop + viewportHeight * offset - getTop()) break;
                if (row.top > scrollTop + viewportHeight + viewportHeight*offset - getTop()) {
                    // jump over cells lying below the range
                    i -= row.skipCount;
                    continue;
                }
                i--;
                
                // A cell already stamped in this pass is not queued twice. It is queued only when
                // it has no image or its image is releasable.
                if (row.serial != serial) {
                    row.serial = serial;
                    RefBitmap bmp = row.getImage();
                    if (bmp == null || bmp.isReleasable(false, "false")) loader.load(row, light, ExecutorKind.WaterfallThread);
                }
            }
        }
        else{
            // Zero and positive bands are scanned from the first cell downward, and the loop stops
            // at the first cell starting below the band.
            for (int i = 0; i < this.cells.size();) {
                CellInfo row = this.cells.get(i);
                if (row.top + row.height < scrollTop + viewportHeight * offset - getTop()) {
                    // jump over cells lying above the range
                    i += row.skipCount;
                    continue;
                }
                if (row.top > scrollTop + viewportHeight + viewportHeight*offset - getTop()) break;
                i++;
                
                if (row.serial != serial) {
                    row.serial = serial;
                    RefBitmap bmp = row.getImage();
                    if (bmp == null || bmp.isReleasable(false, "false")) loader.load(row, light, ExecutorKind.WaterfallThread);
                }
            }
        }
    }
    
    public int getWallSize() {
        return this.cells == null ? 0 : this.cells.size();
    }
    
    /**
     * The height only grows while wallHeight is non-zero. setCells resets it to 0 first. A last
     * cell with top 4000 and height 500, with 10 px padding, gives 4510.
     */
    private void updateWallHeight() {
        if (this.cells.size() > 0) {
            CellInfo row = this.cells.get(this.cells.size() - 1);
            if (row.top + row.height > wallHeight) {
                wallHeight = row.top + row.height + padding;
            }
        }
        else{
            wallHeight = 0;
        }
    }
    
    public ArrayList<ItemControl> getWallProductlist() {
        ArrayList<ItemControl> li = new ArrayList<ItemControl>();
        for (CellInfo row : cells) {
            li.add(row.product);
        }
        return li;
    }
    
    /**
     * If sets matches the first cells key by key, the extra trailing cells are removed and their
     * images dropped, and the method returns false. Otherwise, including when sets is null or
     * longer, every image is released, the list is emptied, the loader is stopped and the method
     * returns true.
     */
    public boolean setCells(ArrayList<CellInfo> sets) {
        boolean appendMode = false;
        boolean breakMode = false;
        int i;
        if (sets != null && this.cells != null && sets.size() <= this.cells.size()) {
            
            for (i = 0; i < sets.size() && i < this.cells.size(); i++) {
                CellInfo cellA = this.cells.get(i);
                CellInfo CellB = sets.get(i);
                if (!cellA.key.equals(CellB.key)) {
                    breakMode = true;
                    break;
                }
            }
            if (!breakMode) {
                touchDownY = 0.0f;
                wallHeight = 0;
                
                // Removes from the end so the indices still to be visited stay valid.
                for (i = this.cells.size() - 1; i >= sets.size(); i--) {
                    CellInfo cellA = this.cells.get(i);
                    if (cellA.getImage() != null) cellA.setImage(null);
                    this.cells.remove(i);
                    
                }
                
                updateWallHeight();
                requestLayout();
                postInvalidate();
                return appendMode;
            }
        }
        
        appendMode = true;
        touchDownY = 0.0f;
        wallHeight = 0;
        
        if (this.cells != null) {
            for (i = 0; i < this.cells.size(); i++) {
                CellInfo child = this.cells.get(i);
                if (child.getImage() != null) child.setImage(null);
            }
            this.cells.clear();
        }
        
        if (loader != null) loader.setStopped(true);
        
        updateWallHeight();
        requestLayout();
        postInvalidate();
        return appendMode;
    }
    
    /**
     * Draws every cell that overlaps the viewport widened by one AppCore.unit() above and below.
     * In promo mode the image area is shortened by promoBarHeight.
     */
    protected void drawVisibleCells(Canvas canvas) {
        if (this.cells == null) return;
        
        int scrollTop = parentScroll.getScrollY();
        for (int i = 0; i < this.cells.size();){
            CellInfo row = this.cells.get(i);
            if (row.top + row.height <= scrollTop - getTop() - AppCore.unit()) {
                i += row.skipCount;
                continue;
            }
            if (row.top >= scrollTop - getTop() + viewportHeight + AppCore.unit()) break;
            i++;
            
            RefBitmap bmp = row.getImage();
            
            drawCell(canvas, row, cellPaint);
            
            int width = row.width;
            int height = row.height;
            if (promoMode){
                height -= promoBarHeight;
            }
            
            Rect iconRect = new Rect(row.left, row.top, row.left + width, row.top + height);
            // A cell without a usable image gets a white box in place of its picture.
            if (bmp == null || bmp.isReleasable(false, "false")) {
                cellPaint.setColor(Color.WHITE);
                canvas.drawRect(iconRect, cellPaint);
            }
            else{
                int sourceWidth = bmp.getWidth();
                int sourceHeight = bmp.getHeight();
                
                // crop the source to the aspect ratio of the cell
                if (sourceWidth * height > width * sourceHeight) {
                    sourceWidth = Math.round((1f * sourceHeight) * width / (float)height);
                }
                else{
                    sourceHeight = Math.round((1f * sourceWidth) * height / (float)width);
                }
                
                // A RuntimeException while drawing the bitmap or tag skips only the rest of this
                // cell's image and tag.
                try{
                    bmp.drawTo(canvas, new Rect(0,0, sourceWidth, sourceHeight), iconRect, cellPaint);
                    
                    String tagText = row.tagText;
                    int tagSize = YkTextView.getDefaultCornerSize();
                    
                    Rect tipBounds = new Rect(iconRect.right - tagSize, iconRect.top, iconRect.right, iconRect.top + tagSize);
                    YkTextView.drawCornerTip(getContext(), canvas, tagText, cellPaint, tipBounds, 2, WaterfallRenderer.tinyTextSize);
                }
                catch(RuntimeException ex) {
                }
            }
            
            // In promo mode the info area reaches down again to include the price strip below the
            // image.
            if (promoMode) {
                drawCellInfo(canvas, row, iconRect.left, iconRect.top, iconRect.right, iconRect.bottom + promoBarHeight);
            }
            else{
                drawCellInfo(canvas, row, iconRect.left, iconRect.top, iconRect.right, iconRect.bottom);
            }
            
            if (touchPressed && selectedCell != null && selectedCell.equals(row)) {
            }
        }
    }
    
    /**
     * In promo mode it draws a right-aligned strip: original price, label, then price. Otherwise
     * it draws a translucent price badge in the bottom-right corner. Text bounds are measured once
     * and cached on the CellInfo, so later text changes are not measured again.
     */
    protected void drawCellInfo(Canvas canvas, CellInfo cellInfo, int left, int top, int right, int bottom) {
        if (promoMode) {
            
            String priceText = (cellInfo == null || cellInfo.priceText == null) ? " " : cellInfo.priceText;
            String priceOriginalText = (cellInfo == null || cellInfo.originalPrice == null) ? " " : cellInfo.originalPrice;
            // Cached on first draw. It is true when the original price has no digit from 1 to 9;
            // "0.00" counts as having no original price.
            if (cellInfo.noOriginal == null) {
                cellInfo.noOriginal = priceOriginalText == null || !priceOriginalText.matches(".*?[1-9].*");
            }
            
            String noOriginalText = null;
            if (cellInfo.noOriginal) {
                priceOriginalText = " ";
                noOriginalText = "价格:";
            }
            else{
                noOriginalText = "原价:";
            }
            
            if (cellInfo.priceBounds.isEmpty()) textPaint.getTextBounds(priceText, 0, priceText.length(), cellInfo.priceBounds);
            if (cellInfo.originalBounds.isEmpty()) textPaint.getTextBounds(priceOriginalText, 0, priceOriginalText.length(), cellInfo.originalBounds);
            if (cellInfo.labelBounds.isEmpty()) textPaint.getTextBounds(noOriginalText, 0, noOriginalText.length(), cellInfo.labelBounds);
            
            // The price sits flush right inside the margin, its label ends 2 dp left of it, and
            // the original price ends one margin left of the label.
            float l = right - margin - cellInfo.priceBounds.width() - 2f * density - cellInfo.labelBounds.width() - margin - cellInfo.originalBounds.width();
            // The baseline is placed so the price text's height is centred in the promo strip.
            float t = bottom - (promoBarHeight - cellInfo.priceBounds.height())/2;
            
            textPaint.setColor(0xFFF55A8E);
            canvas.drawText(priceOriginalText, l, t, textPaint);
            
            float l1 = right - margin - cellInfo.priceBounds.width() - 2f * density - cellInfo.labelBounds.width();
            textPaint.setColor(0xFFAAA9A6);
            canvas.drawText(noOriginalText, l1, t, textPaint);
            
            float l2 = right - margin - cellInfo.priceBounds.width();
            canvas.drawText(priceText, l2, t, textPaint);
            
            // When there is an original price, priceLine is stretched over the bounds of the price
            // text.
            if (!cellInfo.noOriginal) {
                canvas.drawBitmap(priceLine, new Rect(0, 0, priceLine.getWidth(), priceLine.getHeight()), new RectF(l2, t - cellInfo.priceBounds.height(), l2 + cellInfo.priceBounds.width(), t), textPaint);
            }
        }
        else{
            
            if (cellInfo != null && cellInfo.priceText != null) {
                String priceText = cellInfo.priceText;
                if (cellInfo.priceBounds.isEmpty()) textPaint.getTextBounds(priceText, 0, priceText.length(), cellInfo.priceBounds);
                
                // A 60x20 price gives tagHeight 10, a 40 px high badge and a 25+60 = 85 px wide
                // badge, with its text centred.
                int tagHeight = cellInfo.priceBounds.height() / 2;
                int h = cellInfo.priceBounds.height() + 2 * tagHeight;
                int w = tagHeight * 5 / 2 + cellInfo.priceBounds.width();
                
                float padding = 3f * density;
                
                RectF rect = new RectF();
                rect.bottom = bottom - margin;
                rect.right = right - margin;
                rect.top = rect.bottom - h;
                rect.left = rect.right - w;
                
                textPaint.setColor(Color.BLACK);
                textPaint.setAlpha(85);
                canvas.drawRoundRect(rect, padding, padding, textPaint);
                
                textPaint.setColor(Color.WHITE);
                textPaint.setAlpha(225);
                canvas.drawText(priceText, rect.left + (rect.width() - cellInfo.priceBounds.width())/2, rect.bottom - (rect.height() - cellInfo.priceBounds.height())/2, textPaint);
            }
        }
    }
    
    /**
     * x and y are in view coordinates. The method returns the first cell whose vertical span
     * contains y and whose horizontal span strictly contains x, or null. A point on a left or
     * right edge matches no cell.
     */
    public CellInfo cellAt(float x, float y) {
        if (this.cells == null) return null;
        
        CellInfo ret = null;
        for (int i = 0; i < this.cells.size();) {
            CellInfo row = this.cells.get(i);
            if (row.top + row.height < y) {
                i += row.skipCount;
                continue;
            }
            if (row.top > y) break;
            i++;
            
            if (row.left < x && row.left + row.width > x) {
                ret = row;
                break;
            }
        }
        
        return ret;
    }
    
    public int getWallHeight() {
        return wallHeight;
    }
    
    public void handleClick(float x, float y) {
        CellInfo row = this.cellAt(x, y);
        
        if (itemClickListener != null && row != null) itemClickListener.onItemClick(row, this);
    }
    
    @Override
    public void pauseLoading() {
        // Drops every cell image. refresh does nothing until resumeLoading clears the flag.
        if (!paused) {
            paused = true;
            if (this.cells != null) {
                for (int i = 0; i < this.cells.size(); i++) {
                    this.cells.get(i).setImage(null);
                }
            }
        }
    }

    @Override
    public void resumeLoading() {
        if (paused) {
            paused = false;
            // Restarts the parent's scroll check after the pause.
            if (parentScroll != null) parentScroll.startScrollCheck();
        }
    }
    
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the cells and stops the loader, then cancels any loads still pending.
        setCells(null);
        cancelLoading();
    }
    
    @Override
    protected void onDraw(Canvas canvas){
        System.currentTimeMillis();
        super.onDraw(canvas);
        // An exception while drawing the cells ends drawing for that frame without reaching the
        // caller.
        try {
            drawVisibleCells(canvas);
        } catch (Exception e) {
        }
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        
        // The height is always wallHeight, whatever the spec asks; the width is the size the
        // parent offers.
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = wallHeight;
        setMeasuredDimension(w, h);
    }
    
    @Override
    public boolean onScrollStop(WaterfallScrollView scrollContainer) {
        // Returns whether every cell near the screen already had a usable image.
        boolean succ = tryRefresh("onScrollStop", false, false);
        postInvalidate();
        return succ;
    }
    
    @Override
    public void onScrollFlying(WaterfallScrollView scrollContainer, boolean showingStart, boolean showingEnd) {
        tryRefresh("onScroolFlying", showingStart, showingEnd);
        postInvalidate();
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always returns true so the whole gesture keeps coming here. Moving past moveThreshold on
        // either axis clears the pressed state. On ACTION_UP only the vertical distance from the
        // down point is checked against tapThreshold before a click.
        final int action = event.getAction() & MotionEvent.ACTION_MASK;
        final float x = event.getX();
        final float y = event.getY();
        float delta = 0.0f;
        float delta2 = 0.0f;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                this.touchDownY = y;
                this.touchDownX = x;
                touchPressed = true;
                selectedCell = cellAt(x, y);
                break;
            case MotionEvent.ACTION_MOVE:{
                delta = Math.abs(y - this.touchDownY);
                delta2 = Math.abs(x - this.touchDownX);
                if (delta > moveThreshold || delta2 > moveThreshold) {
                    touchPressed = false;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
                delta = Math.abs(y - this.touchDownY);
                touchPressed = false;
                if (delta < tapThreshold) {
                    handleClick(x, y);
                }
                
                break;
            case MotionEvent.ACTION_CANCEL:
                touchPressed = false;
                break;
            
            default:
                break;
        }
        
        return true;
    }
    
    public void setOnWallItemClickListener(WallItemClickListener listener) {
        this.itemClickListener = listener;
    }
    
    /**
     * Registers this wall as the parent's stop listener; parent must not be null.
     */
    public void setParent(WaterfallScrollView parent) {
        this.parentScroll = parent;
        this.parentScroll.setOnWaterfallStopListener(this);
    }
    
    public void cancelLoading() {
        if (loader != null) loader.cancelPending(true);
    }
}
