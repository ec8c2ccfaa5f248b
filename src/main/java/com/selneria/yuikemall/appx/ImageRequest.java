/*
 * Carries one image load's parameters from loadInto to the loader callbacks, and on success
 * records the bitmap being shown in the shared BitmapCache.
 */
package com.selneria.yuikemall.appx;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.selneria.yuikemall.cache.BusinessType;
import com.selneria.yuikemall.cache.ImageScale;

import java.lang.ref.WeakReference;

class ImageRequest {
	public ImageRequest(BusinessType requestType, ImageView view, String url, String cacheKey, ImageScale flowControl, BitmapCache bitmapCache) {
		this.view = view;
		this.requestType = requestType;
		this.url = url;
		this.cacheKey = cacheKey;
		this.flowControl = flowControl;
		this.bitmapCache = bitmapCache;
	}
	
	public ImageView view;
	public BusinessType requestType;
	public String url;
	/**
	 * md5 of url + "#" + view hash; it serves as both the queue key and the cancel tag.
	 */
	public String cacheKey;
	public ImageScale flowControl;
	public final BitmapCache bitmapCache;
	
	/**
	 * getBitmap removes the view's previous entry before the new weak reference is stored, so the
	 * cache keeps at most one bitmap per view.
	 */
	public void storeBitmap(Bitmap bitmap) {
		//取出并移除旧的缓存引用
		WeakReference<Bitmap> r = bitmapCache.getBitmap(view);
		if (r != null) {
			Bitmap b = r.get();
			if (b != null) {
			}
		}
		
		r = new WeakReference<Bitmap>(bitmap);
		// This locks the cache object itself, a monitor separate from the cache's internal lock.
		synchronized (bitmapCache) {
			bitmapCache.cacheBitmap(view, r);
		}
	}
}
