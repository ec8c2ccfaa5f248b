/*
 * Describes one cell of a waterfall layout: its data or key, computed position and size, spacing
 * flags and an optional attached RefBitmap. layout() gets the column width from ViewTracker, takes
 * a span from ColumnHeights, sizes the cell and commits its height back through applySpan.
 * Attaching and recycling the bitmap are synchronized on the item, and each retain is paired with
 * one release. Equality compares hash codes, which mix the key, the data hash and the geometry.
 */
package com.selneria.yuikemall.control;

import android.graphics.Rect;

import com.selneria.AppCore;
import com.selneria.yuikemall.cache.RefBitmap;

public final class WaterfallItem {
	public final int column;
	public final Object cellData;
	public final ItemControl keyProvider;
		
	public int x;
	public int y;
	public int width;
	public int height;
	public int measuredHeight;
	int column2;
	int[] columnOffsets = null;
	
	WaterfallRenderer gridInfo = null;
	ViewTracker metrics = null;
	ColumnHeights layoutHelper = null;
	
	public final String cellTag;
	public final String cellUrl;
	public final String extraInfo = "";
	
	int spanStart = 0;
	int spanEnd = 0;
	int laneCount = 0;
	public Object tag;
	
	private RefBitmap bitmapHolder = null;
	
	Waterfallv2.WtfFrameLayout frameLayout = null;
	
	/**
	 * Releases the held bitmap and forgets it; a second call finds null and does nothing.
	 */
	public void recycle() {
		synchronized (this) {
			if (this.bitmapHolder != null) {
				this.bitmapHolder.release("WaterfallCellInfo_recycle");
			}
			this.bitmapHolder = null;
		}
	}
	
	/**
	 * Any current bitmap is released before the new one is retained, so the item holds at most one
	 * reference; null just detaches. recycle takes the same monitor again, which Java allows.
	 */
	public void attachBitmap(RefBitmap rb) {
		synchronized (this) {
			recycle();
			if (rb != null) {
				this.bitmapHolder = rb;
				this.bitmapHolder.retain("WaterfallCellInfo_recycle");
			}
		}
	}
	
	public RefBitmap getBitmapHolder() {
		return this.bitmapHolder;
	}
	
	////////////////////////////
    public Boolean visible = null;
    public Boolean prefetched = null;
    public final Rect rect = new Rect();
    public final Rect rectInner = new Rect();
    public final Rect rectOuter = new Rect();
    public Boolean reusable = null;
    public String label = null;
    
	boolean padLeft = true;
    boolean padRight = true;
    boolean marginLeft = true;
    boolean marginRight = true;
    boolean padTop = true;
    boolean padBottom = true;
    
    public WaterfallItem setPaddingAndMargin(boolean padLeft, boolean marginLeft, boolean padRight, boolean marginRight) {
    	this.padLeft = padLeft;
    	this.padRight = padRight;
    	this.marginLeft = marginLeft;
    	this.marginRight = marginRight;
    	return this;
	}
    
    /**
     * Turns off every spacing flag, so layout measures the full span width plus both offsets and
     * adds no vertical margin.
     */
    public WaterfallItem disableSpacing() {
    	this.padTop = false;
    	this.padBottom = false;
		return setPaddingAndMargin(false, false, false, false);
	}
    
    public WaterfallItem setMarginRight(boolean marginRight) {
    	this.marginRight = marginRight;
		return this;
	}
    
    public WaterfallItem setVerticalPadding(boolean top, boolean bottom) {
    	this.padTop = top;
    	this.padBottom = bottom;
    	return this;
	}
    
    ////////////////////////////////////////////////////
    public WaterfallItem setVisible(boolean visible) {
		this.visible = visible;
		return this;
	}
    
    @Override
    public int hashCode() {
		// The key is truncated to int and XORed with the data hash, then x, y, width and height
		// are folded in by ×49; overflow wraps. Example: key 0, no data, x1 y2 w3 h4 gives 122602.
		// The value changes whenever layout moves or resizes the cell.
		int kv = 0;
		if (this.keyProvider != null) {
			kv = (int)this.keyProvider.key();
		}
		if (this.cellData != null) {
			kv = kv ^ this.cellData.hashCode();
		}
		kv = kv * 49 + this.x;
		kv = kv * 49 + this.y;
		kv = kv * 49 + this.width;
		kv = kv * 49 + this.height;
		return kv;
	}
    
    @Override
    public boolean equals(Object o) {
    	// instanceof already rejects null; other kinds of object fall back to Object identity.
    	if (o != null && o instanceof WaterfallItem) {
    		return hashCode() == ((WaterfallItem)o).hashCode();
    	}
    	return super.equals(o);
    }
    
    @Override
    public String toString() {
    	// Prints the same key-and-data mix as hashCode, followed by the geometry.
    	int kv = 0;
		if (this.keyProvider != null) {
			kv = (int)this.keyProvider.key();
		}
		if (this.cellData != null) {
			kv = kv ^ this.cellData.hashCode();
		}
    	return String.format("cellinfo[%d][x%d,y%d,w%d,h%d]",
    			kv,
    			this.x, this.y, this.width, this.height);
	}

	/**
	 * A key-based cell: column 0 and no cellData.
	 */
	public WaterfallItem(ItemControl keyProvider, String cellTag, String cellUrl) {
		this.cellTag = cellTag;
		this.cellUrl = cellUrl;
		this.keyProvider = keyProvider;
		this.column = 0;
		this.cellData = null;
	}
	
    /**
     * A data-based cell for the given column, with an empty tag and no key, so its hash rests on
     * cellData and geometry.
     */
    public WaterfallItem(int column /*column no*/, Object cellData) {
		this.column = column;
		this.cellData = cellData;
		this.cellTag = "";
		this.cellUrl = null;
		this.keyProvider = null;
	}

	public void layout(Waterfallv2 wfc, ColumnHeights lpw, ViewTracker vpw, int lanes) {
		int available = vpw.getColumnWidth(lanes, this.column, this);
		
		// findSpan must run before applySpan, and applySpan receives the final height including
		// margins.
		ColumnSpan span = lpw.findSpan(available);
		this.x = span.x;
		this.y = span.y;
		this.width = span.width;
		
		// Starts at the span width, adds startOffset or endOffset when padTop or padBottom is off,
		// and subtracts horizontalMargin for each of padLeft and padRight that is on. Example:
		// width 300 with every flag on and horizontalMargin 10 gives 280.
		int measuredWidth = this.width + ((this.padTop) ? 0 : lpw.startOffset) + ((this.padBottom) ? 0 : lpw.endOffset)
				- ((this.padLeft) ? vpw.horizontalMargin : 0) - ((this.padRight) ? vpw.horizontalMargin : 0);
		this.measuredHeight = measuredWidth;
		
		// Height comes from ViewTracker for that width, then verticalMargin is added once for each
		// of marginLeft and marginRight that is on.
		this.height = vpw.getItemHeight(AppCore.appContext.getResources(), measuredWidth, this.column, this);
		this.height += ((this.marginLeft) ? vpw.verticalMargin : 0);
		this.height += ((this.marginRight) ? vpw.verticalMargin : 0);
		
		lpw.applySpan(span, this.height);
		this.layoutHelper = lpw;

		// The cached rectangles are reset because the geometry has just changed.
		this.rect.setEmpty();
		this.rectInner.setEmpty();
		this.rectOuter.setEmpty();
		
		// Takes ColumnHeights.getMinHeight() after this cell's height has been applied.
		this.laneCount = lpw.getMinHeight();
	}
}
