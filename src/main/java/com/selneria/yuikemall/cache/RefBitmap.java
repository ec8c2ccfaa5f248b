/*
 * Counts references to a Bitmap: wrap() hands out a holder already retained once, retain and
 * release adjust the count, and the last release drops the Bitmap reference. Dropping does not
 * recycle it; recycle() is a separate call. Size queries return 0 once the bitmap is dropped or
 * recycled.
 */
package com.selneria.yuikemall.cache;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.selneria.Checks;
import com.selneria.yuikemall.util.SizeFormatUtil;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class RefBitmap {
	private static int createdCount = 0;
	private static int recycledCount = 0;
	private Bitmap bitmap = null;
	private final AtomicInteger refCount = new AtomicInteger(0);
	private final ArrayList<String> debugLog;
	private RefBitmap(Bitmap bitmap) {
		this.debugLog = null;
		this.bitmap = bitmap;
	}
	
	public static RefBitmap wrap(Bitmap bitmap, String identity) {
		if (bitmap != null && !bitmap.isRecycled()) {
			++createdCount;
			// The count starts at 1 for the caller; a null or recycled bitmap gives null.
			return new RefBitmap(bitmap).retain(identity + ".alloc");
		}
		else return null;
	}
	
	public void recycle() {
		SizeFormatUtil.recycleBitmap(bitmap);
	}
	
	public boolean isReleasable(boolean doretain_ifnotreleased, String identity) {
		boolean reusable = false;
		// True only at count zero; otherwise it can take a reference for the caller in the same
		// call.
		if (refCount.get() == 0) {
			reusable = true;
		} else {
			if (doretain_ifnotreleased) retain(identity + ".doretain_ifnotreleased");
		}
		return reusable;
	}
	
	public RefBitmap annotate(String identity) {
		return this;
	}
	
	public RefBitmap retain(String identity) {
		refCount.incrementAndGet();
		// debugLog is always null because the only constructor sets it so, and the identity
		// strings are never recorded.
		if (debugLog != null) debugLog.add(identity + ".retain"); 
		return this;
	}
	
	public void release(String identity) {
		if (debugLog != null) debugLog.add(identity + ".release");
		// Every release that reaches zero or below nulls the reference and bumps recycledCount.
		if (refCount.decrementAndGet() <= 0) { 
			if (bitmap != null) {
				bitmap = null;
			}
			++recycledCount;
		}
	}
	
	public Bitmap getBitmap() {
        Bitmap bitmap = this.bitmap;
        Checks.check(bitmap);
        return bitmap;
	}
	
	private Bitmap bitmapOrNull(String actionName) {
		return bitmap == null || bitmap.isRecycled() ? null : bitmap;
	}

	public int getWidth() {
		Bitmap b = bitmapOrNull("getWidth");
		return b == null ? 0 : b.getWidth();
	}
	
	public int getHeight() {
		Bitmap b = bitmapOrNull("getHeight");
		return b == null ? 0 : b.getHeight();
	}

	public void drawTo(Canvas canvas, Rect src, Rect dst, Paint paint) {
		canvas.drawBitmap(bitmapOrNull("drawBitmap"), src, dst, paint);
	}
	
	
}
