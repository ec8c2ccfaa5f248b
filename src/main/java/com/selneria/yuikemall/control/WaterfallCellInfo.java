package com.selneria.yuikemall.control;

import android.graphics.Rect;
import android.graphics.RectF;

import com.selneria.yuikemall.cache.RefBitmap;

public final class WaterfallCellInfo {
	public final Rect rect = new Rect();
	public final Rect rectPadded = new Rect();
	public final Rect rectVisible = new Rect();
	public String thumbUrl = "";
	public String imageUrl = "";
	public int column;
	public int row;
	public int width;
	public int height;
	public ItemControl keyProvider = null;
	public int left;
	public int top;
	public String title = null;
	public String subtitle = null;
	public Boolean selectedFlag = null;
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
			if (this.bitmapHolder != null) {
				this.bitmapHolder.release("WaterfallCellInfo_recycle");
			}
			this.bitmapHolder = null;
		}
	}
	
	public void attachBitmap(RefBitmap rb) {
		synchronized (this) {
			recycle();
			if (rb != null) {
				rb.recycle();
				this.bitmapHolder = rb;
				this.bitmapHolder.retain("WaterfallCellInfo_recycle");
			}
		}
	}
	
	public RefBitmap getBitmapHolder() {
		return this.bitmapHolder;
	}
}
