/*
 * Layout, text and image state of one waterfall cell. The rectangles are final and reused, so
 * callers set their values in place. The cell holds at most one RefBitmap reference: setImage
 * takes it and recycle gives it back, both under the cell's lock.
 */
package com.selneria.yuikemall.control;

import android.graphics.Rect;
import android.graphics.RectF;

import com.selneria.yuikemall.cache.RefBitmap;

public final class CellInfo {
	public final Rect rect = new Rect();
	public final Rect rectPadded = new Rect();
	public final Rect rectVisible = new Rect();
	public String thumbUrl = "";
	public String imageUrl = "";
	public int column;
	public int row;
	public int width;
	public int height;
	public ItemControl product = null;
	public Object key = null;
	public int left;
	public int top;
	public String title = null;
	public String subtitle = null;
	public Boolean selectedFlag = null;
	public int serial;
	public int skipCount;
	public int topLeftX, topLeftY, topRightX, topRightY;
	public int bottomLeftX, bottomLeftY, bottomRightX, bottomRightY;
	public String priceText;
	public String originalPrice;
	public String tagText;
	public Boolean noOriginal = null;
	public final Rect priceBounds = new Rect();
	public final Rect originalBounds = new Rect();
	public final Rect labelBounds = new Rect();
	public final Rect bounds = new Rect();
	/**
	 * Owned reference: retained in setImage and released in recycle, with the same tag.
	 */
	private RefBitmap bitmapHolder = null;

	Rect paddingRect;
	Rect marginRect;
	Rect contentRect;
	Rect boundsRect;
	RectF scaledRect;
	RectF offsetRect;
	RectF clipRect;
	RectF pivotRect;
	RectF transformRect;
	
	public void recycle() {
		synchronized (this) {
			// Releasing and nulling happen together, so a second recycle does not release twice.
			if (this.bitmapHolder != null) {
				this.bitmapHolder.release("WaterfallCellInfo_recycle");
			}
			this.bitmapHolder = null;
		}
	}
	
	public void setImage(RefBitmap rb) {
		synchronized (this) {
			// Drops the old reference first so a replaced image is not kept; a null argument just
			// clears the cell.
			recycle();
			if (rb != null) {
				this.bitmapHolder = rb;
				this.bitmapHolder.retain("WaterfallCellInfo_recycle");
			}
		}
	}
	
	public RefBitmap getImage() {
		// Returns the held reference without retaining it.
		return this.bitmapHolder;
	}
}
