/*
 * Draws a single CellInfo as its own view: a white card with grey edges, the cell's image cropped
 * into it, a price badge at the bottom right, then an optional background and overlay drawable.
 * setCellInfo swaps the data and redraws. The drawable bounds are worked out lazily in onDraw
 * whenever overlayBounds is empty, and setOverlay and onSizeChanged empty it to force that.
 */
package com.selneria.yuikemall.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.selneria.yuikelib.R;
import com.selneria.yuikemall.cache.RefBitmap;

public class WaterfallCell extends View {
    
    private final Drawable background;
    
    private CellInfo cellInfo = null;
    private final Paint paint;
    /**
     * An empty rect means the drawable bounds must be set again on the next draw.
     */
    private final Rect overlayBounds;
    private Drawable overlay;
    
    public WaterfallCell(Context context, AttributeSet attrs){
        super(context, attrs);
        
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setFilterBitmap(true);
        paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.selneria_normal_textsize));
        
        overlayBounds = new Rect();
        
        background = null;
        if (background != null) {
            background.setCallback(this);
        }
    }
    
    /**
     * A negative id removes the overlay; zero or a positive id is loaded as a drawable.
     */
    public void setOverlay(int overlayResId) {
        if (overlayResId >= 0)
        {
            overlay = getResources().getDrawable(overlayResId);
            overlayBounds.setEmpty();
        }
        else{
            overlay = null;
        }
    }
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        overlayBounds.setEmpty();
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Matching the drawables here lets their invalidations redraw this view.
        return super.verifyDrawable(who) ||
                who == background || 
                who == overlay;
    }
    
    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        
        // Keeps the background's state in step with the view's drawable state.
        if (background != null) {
            int[] myDrawableState = getDrawableState();
            background.setState(myDrawableState);
        }
    }
    
    public void setCellInfo(CellInfo cellInfo) {
        this.cellInfo = cellInfo;
        this.invalidate();
    }
    
    public CellInfo getInfo(){
        return this.cellInfo;
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        try{
            super.onDraw(canvas);
        }catch(RuntimeException ex) {
            
        }
        
        int width = getWidth();
        int height = getHeight();
        
        drawBackground(canvas, 0, 0, width, height);
        
        drawImage(canvas, width, height, 0, 0, width, height);
        
        drawTag(canvas, 0, 0, width, height);
        
        Rect bound = this.overlayBounds;
        
        if (bound.isEmpty()) {
            bound.set(0, 0, getWidth(), getHeight());
            if (background != null) {
                background.setBounds(bound);
            }
            
            if (overlay != null) {
                // The overlay is drawn at its own size from the top-left corner, not stretched to
                // the view.
                overlay.setBounds(0, 0, overlay.getIntrinsicWidth(), overlay.getIntrinsicHeight());
            }
        }
        if (background != null) {
            background.draw(canvas);
        }
        
        if (overlay != null) {
            overlay.draw(canvas);
        }
    }
    
    /**
     * Leaves a 1 px grey edge on the left and right and a 2 px grey edge at the bottom.
     */
    protected void drawBackground(Canvas canvas, int left, int top, int right, int bottom) {
        paint.setColor(Color.rgb(0xDF, 0xDF, 0xDF));
        canvas.drawRect(left, top, right, bottom, paint);
        
        paint.setColor(Color.WHITE);
        canvas.drawRect(left + 1, top, right - 1, bottom - 2, paint);
    }
    
    /**
     * Draws into the white area (1, 0) to (width-1, height-2) left by drawBackground. It returns
     * early when the bitmap is releasable under the "drawBitmap" tag. Otherwise it calls release
     * with that tag after drawing.
     */
    protected void drawImage(Canvas canvas, int fullWidth, int fullHeight, int left, int top, int right, int bottom) {
        CellInfo cellInfo = this.cellInfo;
        
        if (cellInfo == null) return;
        
        RefBitmap bmp = cellInfo.getImage();
        
        if (bmp == null || bmp.isReleasable(true, "drawBitmap")) return;
        
        left = 1;
        top = 0;
        right = fullWidth - 1;
        bottom = fullHeight - 2;
        
        int viewWidth = right - left;
        int viewHeight = bottom - top;
        
        int bitWidth = bmp.getWidth();
        int bitHeight = bmp.getHeight();
        
        int sourceLeft = 0;
        int sourceTop = 0;
        int sourceRight = bitWidth;
        int sourceBottom = bitHeight;
        
        // square view: center-crop a square out of the image
        if (viewWidth == viewHeight && bitWidth == bitHeight) {
        }
        else if (viewWidth == viewHeight) {
            // A 800x600 bitmap in a square view gives diff 100, so the source is x 100 to 700 and
            // y 0 to 600.
            if (bitWidth > bitHeight) {
                int diff = (bitWidth - bitHeight) / 2;
                sourceLeft += diff;
                sourceRight -= diff;
            }
            else{
                int diff = (bitHeight - bitWidth) / 2;
                sourceTop += diff;
                sourceBottom -= diff;
            }
        }
        else{
            // For a view that is not square, the source height is set to the bitmap width, capped
            // at the bitmap height. That takes a square from the top when the image is tall enough.
            sourceBottom = Math.min(bitWidth, bitHeight);
        }
        
        Rect sourceRect = new Rect(sourceLeft, sourceTop, sourceRight, sourceBottom);
        Rect destRect = new Rect(left, top, right, bottom);
        try{
            if (bmp != null && !bmp.isReleasable(false, "false")) bmp.drawTo(canvas, sourceRect, destRect, null);
        }
        catch(RuntimeException ex) {
            
        }
        
        // This runs after the try block, so it happens even when drawTo throws.
        bmp.release("drawBitmap");
    }
    
    /**
     * Uses fixed pixel sizes: 10 px from the bottom-right corner and a corner radius of 7. Text
     * measuring 60x20 gives tagHeight 10, height 40 and width 84, with the baseline 10 px above
     * the badge's bottom.
     */
    protected void drawTag(Canvas canvas, int left, int top, int right, int bottom) {
        CellInfo cellInfo = this.cellInfo;
        if (cellInfo != null && cellInfo.priceText != null) {
            String priceText = cellInfo.priceText;
            Rect textRect = new Rect();
            RectF rect = new RectF();
            paint.getTextBounds(priceText, 0, priceText.length(), textRect);
            
            int tagHeight = textRect.height() / 2;
            int h = textRect.height() + 2 * tagHeight;
            int w = textRect.width() + 2 * tagHeight + 4;
            
            rect.bottom = bottom - 10;
            rect.right = right - 10;
            rect.top = rect.bottom - h;
            rect.left = rect.right - w;
            
            int padding = 7;
            
            paint.setColor(Color.BLACK);
            paint.setAlpha(90);
            canvas.drawRoundRect(rect, padding, padding, paint);
            
            paint.setColor(Color.WHITE);
            paint.setAlpha(225);
            canvas.drawText(priceText, rect.left + tagHeight, rect.bottom - tagHeight, paint);
        }
        
        
    }
}
