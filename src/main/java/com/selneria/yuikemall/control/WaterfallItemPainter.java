/*
 * Draws one waterfall cell: a frame cut from a background bitmap, the item's bitmap cropped to
 * fill the image area, and a corner label. Below or over it comes either a footer line of text or
 * a rounded badge. drawItem derives the image rectangle from the item bounds minus margins and,
 * with showFooter, minus the footer height. Footer height and text size are static, computed once
 * and shared by all instances.
 */
package com.selneria.yuikemall.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.selneria.AppCore;
import com.selneria.BitmapDecoder;
import com.selneria.yuikelib.R;
import com.selneria.yuikemall.cache.RefBitmap;

import java.io.IOException;
import java.io.InputStream;

public class WaterfallItemPainter extends WaterfallRenderer {
    /**
     * Integer division of the screen dpi, used as spacing from the right and bottom edges.
     */
    private static final int gap = AppCore.dpi() / 72;

    protected boolean showFooter;
    protected Paint textPaint;
    protected Bitmap imageBackground;
    protected Bitmap priceLine;

    private static int textSize = 0;
    private static int footerHeight = 0;

    public static int getFooterHeight(Context context) {
        initFooterHeight(context);
        return footerHeight;
    }

    /**
     * The body runs only while footerHeight is not positive, so the first call fixes both values;
     * e.g. smallTextSize 24 at density 2 gives round(24 + 20) = 44.
     */
    private static void initFooterHeight(Context context) {
        if (footerHeight <= 0) {
            textSize = smallTextSize;
            footerHeight = Math.round(smallTextSize + 10.0f * AppCore.density());
        }
    }

    public WaterfallItemPainter(Context context, boolean showFooter, int verticalMargin, int horizontalMargin) {
        super(context, verticalMargin, horizontalMargin);
        this.showFooter = showFooter;

        initFooterHeight(context);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setFilterBitmap(true);
        textPaint.setTextSize(textSize);

        // If decoding throws IOException the fields stay null, and a null imageBackground makes
        // drawFrame draw nothing.
        try {
            InputStream is = context.getResources().openRawResource(R.drawable.selneria_waterfall_imagebg);
            imageBackground = BitmapDecoder.decode(is);
            is.close();

            is = context.getResources().openRawResource(R.drawable.selneria_waterfall_priceline);
            priceLine = BitmapDecoder.decode(is);
            is.close();
        } catch (IOException e) {
        }
    }

    protected void drawFrame(Canvas canvas, WaterfallItem item, Paint paint) {
        if (imageBackground != null) {
            // The area is the item bounds inset by the margins; e.g. x 0, y 0, width 200, height
            // 300 with margins 4 gives 4, 4, 196, 296.
            int left = item.x + horizontalMargin;
            int top = item.y + verticalMargin;
            int right = item.x + item.width - horizontalMargin;
            int bottom = item.y + item.height - verticalMargin;

            float squeezeLeft = density * 1.0f; //左
            float squeezetop = density * 1.0f; //上
            float squeezeright = density * 1.0f; //右
            float squeezebottom = density * 2.0f; //下

            // Strips 2 source pixels wide at each edge of the background bitmap form the border;
            // the bottom strip is twice that height.
            final int BOUNDS_SIZE = 2;

            Rect subSrcRect1 = new Rect(0, 0, BOUNDS_SIZE, imageBackground.getHeight());
            Rect subSrcRect2 = new Rect(imageBackground.getWidth() - BOUNDS_SIZE, 0, imageBackground.getWidth(), imageBackground.getHeight());
            Rect subSrcRect3 = new Rect(BOUNDS_SIZE, 0, imageBackground.getWidth() - BOUNDS_SIZE, BOUNDS_SIZE);
            Rect subSrcRect4 = new Rect(BOUNDS_SIZE, imageBackground.getHeight() - BOUNDS_SIZE * 2, imageBackground.getWidth() - BOUNDS_SIZE, imageBackground.getHeight());

            // The side bars run from above the top bar to below the bottom bar, covering the
            // corners, while the top and bottom bars span only the inner width.
            RectF subDstRect1 = new RectF(left - squeezeLeft, top - squeezetop, left, bottom + squeezebottom);
            RectF subDstRect2 = new RectF(right, top - squeezetop, right + squeezeright, bottom + squeezebottom);
            RectF subDstRect3 = new RectF(left, top - squeezetop, right, top);
            RectF subDstRect4 = new RectF(left, bottom, right, bottom + squeezebottom);

            RectF subDstRect5 = new RectF(left, top, right, bottom);

            paint.setColor(0xFFE8E5E4);
            // Side strips go through drawThreeSlice so their end caps keep proportion, while the
            // top and bottom strips are simply stretched.
            drawThreeSlice(canvas, imageBackground, subSrcRect1, subDstRect1, paint);
            drawThreeSlice(canvas, imageBackground, subSrcRect2, subDstRect2, paint);
            drawBitmapRegion(canvas, imageBackground, subSrcRect3, subDstRect3, paint);
            drawBitmapRegion(canvas, imageBackground, subSrcRect4, subDstRect4, paint);

            // The inner area is filled white after the border, so the image area starts blank.
            paint.setColor(Color.WHITE);
            canvas.drawRect(subDstRect5, paint);
        }
    }

    @Override
    public void drawItem(Canvas canvas, WaterfallItem item, boolean isRequestForPlacement) {

        RefBitmap bitmap = item.getBitmapHolder();

        // The frame is drawn first so the image and footer paint over its white inner area.
        drawFrame(canvas, item, paint);

        int adjustedWidth_AddFrameSize = item.width - horizontalMargin * 2;
        int adjustedHeight_AddFrameSize = item.height - verticalMargin * 2;
        // Leaves footerHeight free at the bottom of the image area for the footer text.
        if (showFooter) {
            adjustedHeight_AddFrameSize -= footerHeight;
        }
        Rect rect = new Rect(item.x + horizontalMargin, item.y + verticalMargin, item.x + horizontalMargin + adjustedWidth_AddFrameSize, item.y + verticalMargin + adjustedHeight_AddFrameSize);

        // A missing bitmap, or one that reports itself releasable, is shown as a white rectangle.
        if (bitmap == null || bitmap.isReleasable(false, "false")) {
            paint.setColor(Color.WHITE);
            canvas.drawRect(rect, paint);
        } else {

            int bWidth = bitmap.getWidth();
            int bHeight = bitmap.getHeight();
            // Compares aspect ratios by cross-multiplying. A source wider than the target keeps
            // its height and narrows; otherwise it keeps its width and shortens. E.g. 400×300 into
            // 200×200 becomes 300×300.
            if (bWidth * adjustedHeight_AddFrameSize > adjustedWidth_AddFrameSize * bHeight) {
                //取一个水平边为基准 截取
                bWidth = Math.round(1.0f * bHeight * adjustedWidth_AddFrameSize / adjustedHeight_AddFrameSize);
            } else {
                //取一个纵向边为基准 截取
                bHeight = Math.round(1.0f * bWidth * adjustedHeight_AddFrameSize / adjustedWidth_AddFrameSize);
            }

            // A RuntimeException while drawing the image or label is swallowed and skips the rest
            // of this block, but the footer is still drawn.
            try {
                // The crop is anchored at the bitmap's top-left corner, so any excess on the right
                // or bottom is cut off.
                bitmap.drawTo(canvas, new Rect(0, 0, bWidth, bHeight), rect, paint);

                String label = item.label;
                int defaultCornerSize = YkTextView.getDefaultCornerSize();
                // The label sits in a square of the default corner size at the top-right of the
                // image area.
                Rect labelRect = new Rect(rect.right - defaultCornerSize, rect.top, rect.right, rect.top + defaultCornerSize);
                YkTextView.drawCornerTip(context, canvas, label, paint, labelRect, 2, tinyTextSize);

            } catch (RuntimeException e) {
                //DO NOTHING
            }
        }

        // With a footer, the bottom is extended again by footerHeight so drawFooter gets the
        // footer's own bottom edge.
        drawFooter(canvas, item, rect.left, rect.top, rect.right, showFooter ? rect.bottom + footerHeight : rect.bottom);
    }

    protected void drawFooter(Canvas canvas, WaterfallItem item, int left, int top, int right, int bottom) {

        if (showFooter) {

            String t2 = " ";
            String t1;
            if (item != null && item.cellTag != null) {
                t1 = item.cellTag;
            } else {
                t1 = " ";
            }
            if (item != null && item.cellUrl != null) {
                t2 = item.cellUrl;
            }

            // reusable is decided once per item and stored on it, so a later cellUrl change does
            // not alter it.
            if (item.reusable == null) {
                item.reusable = t2 == null || !t2.matches("");
            }
            String dis2;
            // When reusable, t2 is replaced by a blank.
            if (item.reusable) {
                t2 = " ";
                dis2 = "";
            } else {
                dis2 = "";
            }

            // Text bounds are measured into the item's rect fields only while they are empty, so
            // each item is measured once and changed text is not remeasured.
            if (item.rect.isEmpty()) {
                textPaint.getTextBounds(t1, 0, t1.length(), item.rect);
            }
            if (item.rectInner.isEmpty()) {
                textPaint.getTextBounds(t2, 0, t2.length(), item.rectInner);
            }
            if (item.rectOuter.isEmpty()) {
                textPaint.getTextBounds(dis2, 0, dis2.length(), item.rectOuter);
            }

            // Texts are laid out right to left from right minus gap: t1 at t3X, dis2 2 dp to its
            // left at t2X, then t2 another gap further left at t1X.
            float t1X = right - gap - item.rect.width() - 2.0f * density - item.rectOuter.width() - gap - item.rectInner.width();
            float t2X = right - gap - item.rect.width() - density * 2.0f - item.rectOuter.width();
            float t3X = right - gap - item.rect.width();
            // Baseline sits halfway through the spare footer height; e.g. footerHeight 44 and text
            // height 20 put it 12 above the bottom.
            float priceY = bottom - (footerHeight - item.rect.height()) / 2;

            textPaint.setColor(0xFFF55A8E);
            canvas.drawText(t2, t1X, priceY, textPaint);

            textPaint.setColor(0xFFAAA9A6);
            canvas.drawText(dis2, t2X, priceY, textPaint);
            canvas.drawText(t1, t3X, priceY, textPaint);

            if (!item.reusable) {
                // price line over the tag text
                canvas.drawBitmap(priceLine, new Rect(0, 0, priceLine.getWidth(), priceLine.getHeight()), new RectF(t3X, priceY - item.rect.height(), t3X + item.rect.width(), priceY), textPaint);
            }

        } else {
            // Without a footer, t1 is shown in a translucent rounded badge at the bottom-right of
            // the image, inset by gap.
            if (item != null && item.cellTag != null) {
                String t1 = item.cellTag;
                if (item.rect.isEmpty()) {
                    textPaint.getTextBounds(t1, 0, t1.length(), item.rect);
                }

                // Badge height is about twice the text height, and the width adds about 1.25 text
                // heights of padding; e.g. text 20 high and 60 wide gives a 40 by 85 box.
                int viewHeight = item.rect.height() / 2 + item.rect.height() + item.rect.height() / 2;
                int viewWidth = item.rect.height() / 2 * 5 / 2 + item.rect.width();
                float valCorner = 3 * density;
                RectF box = new RectF();
                box.bottom = bottom - gap;
                box.right = right - gap;
                box.top = box.bottom - viewHeight;
                box.left = box.right - viewWidth;
                textPaint.setColor(Color.BLACK);
                // setAlpha follows setColor because setColor replaces the alpha; the box is black
                // at alpha 85 and the text white at 225.
                textPaint.setAlpha(100 - 15);
                canvas.drawRoundRect(box, valCorner, valCorner, textPaint);
                textPaint.setColor(Color.WHITE);
                textPaint.setAlpha(255 - 30);
                // Text is centered in the box, with the baseline half the spare height above the
                // box bottom.
                canvas.drawText(t1, box.left + (box.width() - item.rect.width()) / 2, box.bottom - (box.height() - item.rect.height()) / 2, textPaint);
            }
        }
    }
}
