/*
 * Records which bitmap each ImageView last showed, holding both the view and the bitmap only
 * through weak references and keying them by the view's toString. Three collections share that
 * key: bitmaps and mappings hold the references, and keys lists the live entries. Every public
 * method takes the same lock and hands off to a private twin, so the three collections change
 * together. Callers store an entry with cacheBitmap, take it back out with getBitmap, and call
 * collectRecycleableImageView from time to time to drop entries whose view has been collected.
 */
package com.selneria.yuikemall.appx;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.lang.ref.WeakReference;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class BitmapCache {
	public BitmapCache() {
		
	}
	
	private final HashMap<String, WeakReference<Bitmap>> bitmaps = new HashMap<String, WeakReference<Bitmap>>();
	private final HashMap<String, WeakReference<ImageView>> mappings = new HashMap<String, WeakReference<ImageView>>();
	/**
	 * Every key here also has an entry in both maps. Only _internalCacheBitmap adds keys, and each
	 * removal or clear touches all three collections, so the lookups in the sweep never return
	 * null.
	 */
	private final HashSet<String> keys = new HashSet<String>();
	private final Object lock = new Object();
	
	private void _clear() {
		bitmaps.clear();
		mappings.clear();
		keys.clear();
	}
	/**
	 * Returns a view and bitmap-reference pair for each view that is still alive. It also drops
	 * each entry whose view was collected, recycling that entry's bitmap if it is still reachable.
	 * The returned pairs hold their views strongly, so the views stay alive while the caller holds
	 * the set.
	 */
	private Set<Map.Entry<ImageView, WeakReference<Bitmap>>> _internalCollectRecycleableImageView() {
		Set<Map.Entry<ImageView, WeakReference<Bitmap>>> imageViews = new HashSet<Map.Entry<ImageView, WeakReference<Bitmap>>>();;
		ArrayList<String> cleares = new ArrayList<String>();
		
		for (String key:keys) {
			WeakReference<ImageView> ref_view = mappings.get(key);
			WeakReference<Bitmap> ref_bitmap = bitmaps.get(key);
			if (ref_view.get() != null) {
				//将界面对象或者Bitmap对象缓存起来
				imageViews.add(new SimpleEntry<ImageView, WeakReference<Bitmap>>(ref_view.get(), ref_bitmap));
			} else{
				//keys 集合在这个循环中不可以修改，先记录待清除的键
				cleares.add(key);
				
				//尝试释放内存的占用，避免同步情况下GC不可以进行时处理不及时
				Bitmap b = ref_bitmap.get();
				if (b != null && !b.isRecycled()) {
					b.recycle();
				}
			}
		}
		
		// Each key is removed from all three collections so the shared-key rule keeps holding.
		for (String key:cleares) {
			mappings.remove(key);
			keys.remove(key);
			bitmaps.remove(key);
		}
		
		return imageViews;
	}
	/**
	 * Removes the view's entry and returns its bitmap reference. It returns null for a null view
	 * or one never cached, so a second call for the same view also returns null.
	 */
	private WeakReference<Bitmap> _internalGetBitmap(ImageView imageView) {
		if (imageView == null) return null;
		String key = imageView.toString();
		mappings.remove(key);
		keys.remove(key);
		return bitmaps.remove(key);
	}
	private void _internalCacheBitmap(ImageView imageView, WeakReference<Bitmap> bitmap_ref) {
		if (imageView == null) return;
		// Caching the same view again overwrites its earlier reference instead of adding a second
		// entry.
		String key = imageView.toString();
		mappings.put(key, new WeakReference<ImageView>(imageView));
		bitmaps.put(key, bitmap_ref);
		keys.add(key);
	}
	
	public void clear() {
		synchronized (lock) {
			_clear();
		}
	}
	public Set<Map.Entry<ImageView, WeakReference<Bitmap>>> collectRecycleableImageView() {
		synchronized (lock) {
			return _internalCollectRecycleableImageView();
		}
	}
	public WeakReference<Bitmap> getBitmap(ImageView imageView) {
		synchronized (lock) {
			return _internalGetBitmap(imageView);
		}
	}
	public void cacheBitmap(ImageView imageView, WeakReference<Bitmap> bitmap_ref) {
		synchronized (lock) {
			_internalCacheBitmap(imageView, bitmap_ref);
		}
	}
}
