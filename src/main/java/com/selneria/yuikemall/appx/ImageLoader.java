/*
 * Loads remote images into ImageViews through a disk cache and a load queue, and routes every view
 * update through a single posted runnable. loadInto cancels the view's previous request, shows a
 * placeholder and queues an ImageRequest. As the ImageSource for those requests, this class
 * supplies keyOf, read and download, and the download listener applies a result only while the
 * view's loading-URL tag still matches. Two view tags hold the state: the URL being loaded and the
 * URL on show, and clearIfMismatch reads both. applyBitmap and applyDrawable append to a shared
 * pending list under a lock.
 */
package com.selneria.yuikemall.appx;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import com.selneria.ExecutorKind;
import com.selneria.TaskRunner;
import com.selneria.yuikelib.R;
import com.selneria.yuikemall.cache.BusinessType;
import com.selneria.yuikemall.cache.FitWidthScale;
import com.selneria.yuikemall.cache.ImageScale;
import com.selneria.yuikemall.cache.LoadListener;
import com.selneria.yuikemall.cache.LoadResult;
import com.selneria.yuikemall.cache.PageContext;
import com.selneria.yuikemall.cache.Priority;
import com.selneria.yuikemall.cache.PoolType;
import com.selneria.yuikemall.cache.ResourceUrls;
import com.selneria.yuikemall.cache.TaskExecutor;
import com.selneria.yuikemall.control.ImageSource;
import com.selneria.yuikemall.util.Md5Util;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class ImageLoader implements ImageSource<ImageRequest> {
	public static void loadInto(BusinessType requestType, ImageView view, String url, ImageScale flowControl, int resid, Drawable drawable, boolean drawableCache, Resources resources, BitmapCache bitmapCache, com.selneria.yuikemall.control.ImageLoader<ImageRequest> loadQueue) {
		if (view == null) return;
		 
		// With no explicit scale, a laid-out view scales to its own width; an unmeasured view,
		// with width 0, leaves the scale null.
		if (flowControl == null && view.getWidth() > 0) {
			flowControl = new FitWidthScale(view.getWidth()); //缩放到指定宽度
		}
		
		final int hash = view.hashCode();
		final String oldUrl = (String)view.getTag(R.string.yk_imageview_loadingbak_urlkey);	//含义为旧有加载的地址

		// The old task's tag is rebuilt as md5 of oldUrl + "#" + view hash. This is the same
		// formula used for new requests, so the superseded load for this view can be cancelled.
		if (!TextUtils.isEmpty(oldUrl)) {
			final String oldMd5 = Md5Util.md5(oldUrl + "#" + hash);
			TaskExecutor.INSTANCE.cancelByTag(oldMd5);
		}
		
		// Storing the new URL here makes listeners of older requests on this view drop their
		// results, because they compare the result's URL against this tag.
		view.setTag(R.string.yk_imageview_loadingbak_urlkey, url);
		view.setTag(R.string.yk_imageview_imagebak_urlkey, null);
		
		// The literal string "null" is treated as a missing address, the same as an empty one.
		if (TextUtils.isEmpty(url) || url.equals("null")) {
			//地址无效时清除标记，显示预设置图片
			view.setTag(R.string.yk_imageview_loadingbak_urlkey, null);
			view.setTag(R.string.yk_imageview_imagebak_urlkey, null);
			// A resid of 0 means no resource is given, so the drawable argument is shown instead.
			applyDrawable(view, resid == 0 ? drawable : resources.getDrawable(resid));
			return;
		}
		
		final String cachePath = ResourceUrls.getCachePath(requestType, url, flowControl);
		if (TextUtils.isEmpty(cachePath) || !new File(cachePath).exists()) {
			//显示预设置图片
			applyDrawable(view, resid == 0 ? drawable : resources.getDrawable(resid));
		}else{
			// With a cached file present, drawableCache chooses between showing the placeholder
			// and leaving the view empty until the load finishes.
			if (drawableCache) {
				//显示预设置图片
				applyDrawable(view, resid == 0 ? drawable : resources.getDrawable(resid));
			} else{
				//显示空位，防止内存过度向前消费
				applyBitmap(view, (Bitmap)null);
			}
		}
		
		// This tag must match the formula used for cancellation above. The same URL in two views
		// then gives two distinct tasks.
		final String md5 = Md5Util.md5(url + "#" + hash);
		final ImageRequest request = new ImageRequest(requestType, view, url, md5, flowControl, bitmapCache);
		loadQueue.load(request,false,ExecutorKind.ThreadPoolFlowControl);
	}
	/**
	 * Fetches an image into the cache at LOW priority without binding it to a view. The view, if
	 * given, only supplies a width for the scale. The task tag is "PREDOWNLOAD#" + url, which is
	 * distinct from loadInto's md5 tags.
	 */
	public static void predownload(final PageContext pageContext, final BusinessType requestType, final ImageView view, final String url, ImageScale flowControl) {
		if (TextUtils.isEmpty(url) || url.equals("null")) {
			return;
		}
		
		if (view != null && flowControl == null && view.getWidth() > 0) {
			flowControl = new FitWidthScale(view.getWidth()); //缩放到指定宽度
		}
		
		final String preid = "PREDOWNLOAD#" + url;
		// flowControl was reassigned above, so it is copied to a final local for the anonymous
		// Runnable to capture.
		final ImageScale resolvedScale = flowControl;
		
		TaskExecutor.INSTANCE.enqueueRunnable(new Runnable() {
			@Override
			public void run() {
				ResourceUrls.downloadIfMissing(pageContext, requestType, url, preid, resolvedScale, null, new Priority(Priority.LOW.value), true);
			}
		}, pageContext, preid, Priority.LOW, PoolType.FlowControl);
	}
	/**
	 * The view is not touched here. The update is queued under the lock and applied when codeInUI
	 * runs through TaskRunner.post. Each call posts the runnable, but a single run drains the
	 * whole list, so later runs may find it empty.
	 */
	static public void applyDrawable(ImageView imageView, Drawable drawable) {
		lock.lock();
		try {
			pendings.add(new PendingImageUpdate(imageView, drawable ,null));
		} finally {
			lock.unlock();
		}
		
		TaskRunner.post(codeInUI);
	}
	static public void applyBitmap(ImageView imageView, Bitmap bitmap) {
		lock.lock();
		try {
			pendings.add(new PendingImageUpdate(imageView, bitmap ,null));
		} finally {
			lock.unlock();
		}
		
		TaskRunner.post(codeInUI);
	}
	/**
	 * A fair lock guarding pendings between the threads that queue updates and codeInUI.
	 */
	static final ReentrantLock lock = new ReentrantLock(true);
	static final ArrayList<PendingImageUpdate> pendings = new ArrayList<PendingImageUpdate>();
	/**
	 * Applies every queued update in order, then empties the list. The lock is held for the whole
	 * pass, so updates queued meanwhile wait for it and are applied by the run that their own post
	 * triggers.
	 */
	private static final Runnable codeInUI = new Runnable() {
		@Override
		public void run() {
			lock.lock();
			try {
				for (PendingImageUpdate pd: pendings) {
					if (pd.useBitmap) {
						pd.imageView.setImageBitmap(pd.bitmap);
					} else{
						pd.imageView.setImageDrawable(pd.drawable);
					}
					
					if (pd.animation != null) {
						pd.imageView.clearAnimation();
						pd.imageView.startAnimation(pd.animation);
					}
					
					pd.imageView.postInvalidate();
					pd.clear();
				}
				pendings.clear();
			} finally {
				lock.unlock();
			}
		}
	};
	
	/**
	 * Returns true without touching the view when url is either the URL being loaded or the URL on
	 * show. Otherwise it blanks the view and returns false, for example when a reused row is bound
	 * to a different URL.
	 */
	public static boolean clearIfMismatch(BusinessType requestType, ImageView view, String url) {
		if (view == null) return true;
		final int hash = view.hashCode();
		final String oldUrl = (String)view.getTag(R.string.yk_imageview_loadingbak_urlkey);
		if (!TextUtils.isEmpty(oldUrl) && oldUrl.equals(url)) {
			//如果请求的值是最后一次赋值，则不用清除
			return true;
		}
		final String imgUrl = (String)view.getTag(R.string.yk_imageview_imagebak_urlkey);
		if (!TextUtils.isEmpty(imgUrl) && imgUrl.equals(url)) {
			//如果请求的值是当前显示的图片，则不用清除
			return true;
		}
		
		
		view.setImageBitmap(null);
		return false;
	}
	/**
	 * The queue key is the md5 tag built in loadInto, unique per URL and view.
	 */
	@Override
	public String keyOf(ImageRequest source) {
		return source.cacheKey;
	}
	@Override
	public void read(ImageRequest source, PageContext pageContext, long cacheTimestamp) {
		ResourceUrls.downloadIfMissing(
				  pageContext
				, source.requestType
				, source.url
				, source.cacheKey
				, source.flowControl
				, null
				, new Priority(Priority.MEDIUM.value + cacheTimestamp), true);
	}
	@Override
	public void onTargetCleared(PageContext pageContext) {
		
	}
	/**
	 * Tries the cache first. When loadFromCache returns false, it falls back to downloadIfMissing
	 * with the same listener, passing false as the last flag where read passes true.
	 */
	@Override
	public void download(final ImageRequest source, final Handler handler, PageContext pageContext, long cacheTimestamp) {
		final ImageRequest request   = source;
		
		LoadListener listener = new LoadListener(){
			@Override
			public void onLoaded(final LoadResult result) {
				// A newer loadInto on this view has changed or cleared the tag, so this result is
				// stale and dropped.
				if (!result.url.equals(request.view.getTag(R.string.yk_imageview_loadingbak_urlkey))) {
					return;
				}
				
				// The bitmap is applied only when isReleasable returns false. It is released
				// again after the bitmap is queued.
				if (result.response != null && !result.response.isReleasable(true, "imageloader_downloadCompleated")) {
					final Bitmap bitmap = result.response.getBitmap();
					applyBitmap(request.view, bitmap);
					
					result.response.release("imageloader_downloadCompleated");
					// Records this bitmap against the view in the BitmapCache, replacing any
					// earlier entry.
					request.storeBitmap(bitmap);
					
					//清除加载标记，记录当前显示的图片
					request.view.setTag(R.string.yk_imageview_loadingbak_urlkey, null);
					request.view.setTag(R.string.yk_imageview_imagebak_urlkey, request.url);
				} else{
					//清除界面请求标记
					request.view.setTag(R.string.yk_imageview_loadingbak_urlkey, null);
					request.view.setTag(R.string.yk_imageview_imagebak_urlkey, null);
				}
			}
			
			@Override
			public void onError(final String url, final Exception ex) {
				// The same staleness check as onLoaded, so an error on a superseded request leaves
				// the current tags alone.
				if (!url.equals(request.view.getTag(R.string.yk_imageview_loadingbak_urlkey))) {
					return;
				}
				
				//清除界面请求标记
				request.view.setTag(R.string.yk_imageview_loadingbak_urlkey, null);
				request.view.setTag(R.string.yk_imageview_imagebak_urlkey, null);
			}
		};
		
		boolean completed = ResourceUrls.loadFromCache(
				  pageContext
				, request.requestType
				, request.url
				, request.cacheKey
				, request.flowControl
				, listener
				, new Priority(Priority.MEDIUM.value + cacheTimestamp));
		if (!completed) {
			ResourceUrls.downloadIfMissing(
					  pageContext
					, request.requestType
					, request.url
					, request.cacheKey
					, request.flowControl
					, listener
					, new Priority(Priority.MEDIUM.value + cacheTimestamp), false);
		}
	}
}
