/*
 * Draws waterfall cells on a canvas, picking the drawing by matching the item's column against
 * CellType ordinals. Title cells draw their string payload in grey, aligned left. Date cells draw
 * a stretched background bitmap, two stacked lines of centred white text and a corner badge. The
 * text sizes are copied from the base renderer's normal and small sizes, and CellMeasurer reads
 * titleTextSize, dateTextSize and weekTextSize to size the same cells.
 */
package com.selneria.yuikemall.appx.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.selneria.yuikemall.control.WaterfallItem;
import com.selneria.yuikemall.control.WaterfallRenderer;

public class CellRenderer extends WaterfallRenderer {
	
	/**
	 * These bitmaps are loaded once per renderer instance, as field initializers, and reused on
	 * every draw.
	 */
	private final Bitmap productBitmap = loadBitmap(2130838875);
	private final Bitmap dateBackground = loadBitmap(2130838877);
	private final Bitmap dateBadge = loadBitmap(2130838882);
	private final Bitmap productBadge = loadBitmap(2130838881);
	private final Bitmap lineBitmap = loadBitmap(2130838876);
	private final Bitmap moreBitmap = loadBitmap(2130838503);
	
	/**
	 * Text gets its own paint, so its colour, alignment and size changes leave the base paint used
	 * for bitmaps as it is.
	 */
	private Paint paint2 = null;
	
	/**
	 * Subclass field initializers run after the superclass constructor finishes, so these copy
	 * sizes the base renderer has already set.
	 */
	public final int dateTextSize = normalTextSize;
	public final int weekTextSize = smallTextSize;
	public final int smallPadding = normalTextSize;
	public final int mediumPadding = normalTextSize;
	public final int largePadding = normalTextSize;
	public final int margin = smallTextSize;
	
	public final int titleTextSize = normalTextSize;
	
	public CellRenderer(Context context, int verticalMargin, int horizontalMargin) {
		super(context, verticalMargin, horizontalMargin);
		paint2 = this.createPaint();
	}
	

	@Override
	public void drawItem(Canvas canvas, WaterfallItem item, boolean isSelected) {
		// The drawing area is the item's frame, inset by the horizontal margin on the left and
		// right and by the vertical margin on the top and bottom.
		Rect rect = new Rect(
				item.x + horizontalMargin,
				item.y + verticalMargin,
				item.x + item.width - horizontalMargin,
				item.y + item.height - verticalMargin);
		
		// item.column holds the cell's CellType ordinal here.
		if(item.column == CellType.CELL_PRODUCT.ordinal()) {
		} else if(item.column == CellType.CELL_TITLE.ordinal()) {
			paint2.setColor(0xff888888);
			paint2.setTextAlign(Paint.Align.LEFT);
			paint2.setTextSize(titleTextSize);
			// The baseline is the inset top plus 4 dp plus the title size, which puts the bottom
			// of the text one text height below that offset.
			float x0 = rect.top + Math.round(density * 4);
			float total = titleTextSize;
			float x = total + x0;
			String payload = (String)item.cellData;
			if(payload != null)
				canvas.drawText(payload, rect.left + horizontalMargin, x, paint2);
		} else if(item.column == CellType.CELL_LINE.ordinal()) {
		} else if(item.column == CellType.CELL_DATE.ordinal()) {
			drawBitmap(canvas, rect.left, rect.top, rect.width(), rect.height(), dateBackground, paint);
			paint2.setColor(0xffFFFFFF);
			paint2.setTextAlign(Paint.Align.CENTER);
			paint2.setTextSize(dateTextSize);
			Rect textRect = new Rect(rect);
			// Each line's box is as tall as its text size, and its bottom is used as the drawText
			// baseline. The first line starts 4 dp below the inset top.
			textRect.top += Math.round(density * 4);
			textRect.bottom = textRect.top + dateTextSize;
			canvas.drawText("", textRect.centerX(), textRect.bottom, paint2);
			paint2.setTextSize(weekTextSize);
			// The second line starts 5 dp below the first line's baseline.
			textRect.top = textRect.bottom + Math.round(5 * density);
			textRect.bottom = textRect.top + weekTextSize;
			canvas.drawText(""+item.cellData, textRect.centerX(), textRect.bottom, paint2);
			
			// badge in the top-right corner, scaled to 1.5x of its half-density size
			Rect sourceRect = new Rect(0, 0, dateBadge.getWidth(), dateBadge.getHeight());
			// Size is the bitmap size × density / 2 × 1.5, so a 40 px bitmap at density 2.0
			// becomes 60. It is anchored to the item's top-right corner.
			RectF targetRect = new RectF(
					item.x + item.width - dateBadge.getWidth() * density / 2 * 1.5f,
					item.y,
					item.x + item.width,
					item.y + dateBadge.getHeight() * density / 2 * 1.5f);
			// Shifts the badge right by one horizontal margin and up by one vertical margin, so
			// part of it lies outside the item's frame.
			targetRect.offset(horizontalMargin, -verticalMargin);
			canvas.drawBitmap(dateBadge, sourceRect, targetRect, paint);
		}
	}

}
