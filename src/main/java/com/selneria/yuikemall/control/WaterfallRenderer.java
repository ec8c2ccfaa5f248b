/*
 * Base renderer for waterfall cells. It holds the context, one shared anti-aliased paint and the
 * vertical and horizontal margins, plus static helpers to load raw bitmap resources and draw
 * stretched bitmaps. Subclasses implement drawItem. Density and the text sizes are read from
 * AppCore when the class loads, so AppCore.context must be ready before first use.
 */
package com.selneria.yuikemall.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.selneria.AppCore;
import com.selneria.BitmapDecoder;
import com.selneria.yuikelib.R;

import java.io.IOException;
import java.io.InputStream;

public abstract class WaterfallRenderer {
	
	public final static float density = AppCore.density();
	
	protected final Context context;
	protected final Paint paint;
	
	protected int verticalMargin, horizontalMargin;
	
	public WaterfallRenderer(Context context, int verticalMargin, int horizontalMargin) {
		this.context = context;
		this.paint = WaterfallRenderer.createPaint();
		this.verticalMargin = verticalMargin;
		this.horizontalMargin = horizontalMargin;
	}
	
	protected static Paint createPaint() {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setFilterBitmap(true);
		return paint;
	}
	
	/**
	 * Returns null when reading the resource throws IOException.
	 */
	protected static Bitmap loadBitmap(int id) {
		Bitmap bitmap = null;
		try {
			InputStream is = AppCore.context.getResources().openRawResource(id);
			bitmap = BitmapDecoder.decode(is);
			is.close();
		} catch (IOException e) {
		}
		return bitmap;
	}
	
	/**
	 * Both helpers forward to YkLayoutAttrs.drawScaledNinePatch; drawBitmapInRect takes position
	 * and size from the rect.
	 */
	protected static void drawBitmap(Canvas canvas, int x, int y, int width, int height, Bitmap bitmap, Paint paint) {
		YkLayoutAttrs.drawScaledNinePatch(canvas, x, y, width, height, bitmap, paint);
	}
	
	protected static void drawBitmapInRect(Canvas canvas, Rect rect, Bitmap bitmap, Paint paint) {
		YkLayoutAttrs.drawScaledNinePatch(canvas, rect.left, rect.top, rect.width(), rect.height(), bitmap, paint);
	}
	
	/**
	 * Splits the source strip into top, middle and bottom bands, each cap sh pixels tall. The caps
	 * are scaled by the width ratio so they keep proportion, and the middle band stretches to fill
	 * the rest. E.g. a 2×10 source into a 3-pixel-wide target gives sh 4, caps drawn 6 pixels
	 * tall, and the 2-row middle stretched between them.
	 */
	protected static void drawThreeSlice(Canvas canvas, Bitmap bitmap, Rect srcRect, RectF dstRect, Paint paint) {
		//srcRect点代表的源bitmap区域 必定是边上的上中下3横条 而中横条最长 所以用来计算宽高比
		int sh = srcRect.height() / 2 - 1;
		Rect subSrcRect1 = new Rect(srcRect.left, srcRect.top, srcRect.right, srcRect.top + sh);
		Rect subSrcRect2 = new Rect(srcRect.left, srcRect.top + sh, srcRect.right, srcRect.bottom - sh);
		Rect subSrcRect3 = new Rect(srcRect.left, srcRect.bottom - sh, srcRect.right, srcRect.bottom);
		
		float dy = sh * 1.0f * dstRect.width() / srcRect.width();
		RectF subDstRect1 = new RectF(dstRect.left, dstRect.top, dstRect.right, dstRect.top + dy);
		RectF subDstRect2 = new RectF(dstRect.left, dstRect.top + dy, dstRect.right, dstRect.bottom - dy);
		RectF subDstRect3 = new RectF(dstRect.left, dstRect.bottom - dy, dstRect.right, dstRect.bottom);
		
		canvas.drawBitmap(bitmap, subSrcRect1, subDstRect1, paint);
		canvas.drawBitmap(bitmap, subSrcRect2, subDstRect2, paint);
		canvas.drawBitmap(bitmap, subSrcRect3, subDstRect3, paint);
	}
	
	protected static void drawBitmapRegion(Canvas canvas, Bitmap bitmap, Rect srcRect, RectF dstRect, Paint paint) {
		canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
	}
	
	/**
	 * Implementations draw one item within its bounds; WaterfallItemPainter ignores
	 * isRequestForPlacement.
	 */
	public abstract void drawItem(Canvas canvas, WaterfallItem item, boolean isRequestForPlacement);
	
	/**
	 * Pixel sizes resolved from dimension resources through AppCore.context when the class loads.
	 */
	public final static int tinyTextSize = AppCore.context.getResources().getDimensionPixelSize(R.dimen.selneria_tiny_textsize), 
			smallTextSize = AppCore.context.getResources().getDimensionPixelSize(R.dimen.selneria_small_textsize), 
			normalTextSize = AppCore.context.getResources().getDimensionPixelSize(R.dimen.selneria_normal_textsize), 
			bigTextSize2 = AppCore.context.getResources().getDimensionPixelSize(R.dimen.selneria_big_textsize), 
			largeTextSize = AppCore.context.getResources().getDimensionPixelSize(R.dimen.selneria_large_textsize), 
			vastTextSize = AppCore.context.getResources().getDimensionPixelSize(R.dimen.selneria_vast_textsize);
}
