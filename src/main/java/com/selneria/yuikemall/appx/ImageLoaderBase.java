/*
 * Helper base for screens that loads images into ImageViews, runs paged network tasks and provides
 * the options menu and loading popup. An image load goes from display to loadInto, through
 * DeferredLoad when the view has no width yet. loadInto tags the view and queues a TagCheckedLoad
 * wrapped in a KeyedLoad, so only the newest tagged request for a view loads. pause, resume and
 * releaseAll walk the shared imageCache under its lock to drop or replay images, and the paused
 * flag blocks new loads. Page requests go through startTask, which keeps one NetworkTask chain per
 * page index; cancelTasks cancels every chain.
 */
package com.selneria.yuikemall.appx;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.selneria.AppCore;
import com.selneria.Holder;
import com.selneria.TaskRunner;
import com.selneria.yuikelib.R;
import com.selneria.yuikemall.DebugFlags;
import com.selneria.yuikemall.control.LoadingCancelListener;
import com.selneria.yuikemall.control.ViewBase;
import com.selneria.yuikemall.control.YkLoadingPopupW;
import com.selneria.yuikemall.engine.LoadRequest;
import com.selneria.yuikemall.cache.ImageScale;
import com.selneria.yuikemall.cache.BusinessType;
import com.selneria.yuikemall.cache.PageContext;
import com.selneria.yuikemall.cache.TaskExecutor;
import com.selneria.yuikemall.util.DateUtil;
import com.selneria.yuikemall.util.FileUtil;
import com.selneria.yuikemall.util.Navigator;
import com.selneria.yuikemall.util.UpgradeManager;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.ReentrantLock;

public abstract class ImageLoaderBase {
	/**
	 * These ids double as the order argument in addMenuItems, so items sort by id: update, help
	 * center, feedback, view tree, delete self, then about. About therefore shows last, even
	 * though it is added before the debug items.
	 */
	protected static final int MENU_VIEWTREE = 8211;
	protected static final int MENU_DELETESELF = 8212;
	protected static final int MENU_SOFTABOUT = 8213;
	protected static final int MENU_HELPCENTER = 8194;
	protected static final int MENU_UPDATE = 8193;
	protected static final int MENU_FEEDBACK = 8210;
	/**
	 * Static, so the view-tree toggle is shared by every loader and activity. Each MENU_VIEWTREE
	 * selection flips it.
	 */
	private static boolean viewTreeMode = false;

	/**
	 * Hash codes of loaders that are neither paused nor released. The constructor and resume add
	 * them; pause and releaseAll remove them.
	 */
	private static final HashSet<Integer> activeIds = new HashSet<Integer>();
	/**
	 * Shared by all loaders, so each loadInto call gets a number that no earlier request on any
	 * view has had.
	 */
	private static AtomicLong tagCounter = new AtomicLong(0l);

	public ImageLoaderBase(LoaderHost imageCallback, Context context){
		activeIds.add(hashCode());
		this.loaderHolder = null;
		this.loadingPopup = null;
		new NetworkTask(0, null, null, null, null);
	}
	
	private boolean menuEnabled = true;
	public void setMenuEnabled(boolean enabled){
		this.menuEnabled = enabled;
	}
	/**
	 * Returns false and adds nothing while the menu is disabled. The view-tree and delete-self
	 * items appear only when DebugFlags.isDevelopKey() is true.
	 */
	public boolean addMenuItems(Menu menu){
		if(menuEnabled){
			menu.add(0, MENU_UPDATE, MENU_UPDATE, R.string.menu_check_update);
			menu.add(0, MENU_HELPCENTER, MENU_HELPCENTER, R.string.menu_help_center);
			menu.add(0, MENU_FEEDBACK, MENU_FEEDBACK, R.string.menu_umeng_feedback);
			menu.add(0, MENU_SOFTABOUT, MENU_SOFTABOUT, R.string.menu_soft_about);
			if(DebugFlags.isDevelopKey()){
				menu.add(0, MENU_VIEWTREE, MENU_VIEWTREE, R.string.menu_color_view_tree);
				menu.add(0, MENU_DELETESELF, MENU_DELETESELF, R.string.menu_delete_self);
			}
			return true;
		}
		return false;
	}
	
	public boolean handleMenuItem(MenuItem item, Activity activity){
		boolean result = false;
		int id = item.getItemId();
		if(id==MENU_UPDATE){
			UpgradeManager.checkUpdate(activity, true);
			result = true;
		}else if(MENU_DELETESELF == id){
			FileUtil.uninstallPackage(AppCore.instance, AppCore.instance.getPackageName());
		}
		if(id==MENU_VIEWTREE){
			// when already active, start from the topmost single-child container
			ViewGroup root = (ViewGroup)activity.findViewById(android.R.id.content);
			// While the mode is already on, root climbs to the highest ViewGroup ancestor and then
			// descends through containers with exactly one child. While it is off, root stays the
			// content view. A parent that is not a ViewGroup makes the cast throw, which ends the
			// walk.
			while(root.getParent()!=null && viewTreeMode){
				try{
					root = (ViewGroup)root.getParent();
				}catch (Exception e){
					break;
				}
			}
			while(root.getChildCount()==1 && viewTreeMode){
				try{
					root = (ViewGroup)root.getChildAt(0);
				}catch (Exception e){
					break;
				}
			}
			result = true;
			// The flip comes after the walk, so the walk uses the state from before this
			// selection.
			viewTreeMode = !viewTreeMode;
			ViewBase.randomizeBackgrounds(root);
		}else if(MENU_SOFTABOUT == id){
			AppCore.instance.showAbout(activity);
			result = true;
		}else if(MENU_HELPCENTER == id){
			AppCore.instance.showMyMessages(activity);
			result = true;
		}else if(MENU_FEEDBACK == id){
			AppCore.instance.showFeedback(activity);
			result = true;
		}
		return result;
	}
	
	public String formatNow(Context context){
		return DateUtil.formatDateTime(System.currentTimeMillis());
	}
	
	public boolean startLoad(PageKey pageKey, RequestCallback requestCallback, Object obj, LoadRequest loadRequest){
		long t1 = System.currentTimeMillis();
		boolean result = startTask(pageKey, requestCallback, obj, loadRequest);
		long t2 = System.currentTimeMillis();
		return result;
	}

	/**
	 * Holds the latest NetworkTask per page index; older tasks for the same index stay reachable
	 * through each task's next link. Synchronizing on this map also guards locks.
	 */
	private final SparseArray<NetworkTask> tasks = new SparseArray<NetworkTask>();
	/**
	 * One fair lock per pageSize, created on first use and shared by every task started with that
	 * size.
	 */
	private final SparseArray<ReentrantLock> locks = new SparseArray<ReentrantLock>();
	/**
	 * One counter shared by every task this loader starts, through each task's counter field.
	 */
	private final Holder<AtomicInteger> flowControl = new Holder<AtomicInteger>(new AtomicInteger());

	private boolean startTask(PageKey pageKey, RequestCallback requestCallback, Object obj, LoadRequest loadRequest){
		boolean result = false;

		synchronized (tasks) {
			NetworkTask oldTask = tasks.get(pageKey.pageIndex);
			if(oldTask!=null){
				// When flag is true, the running task for this page is cancelled. When it is
				// false, that task is kept and chained behind the new one. Example: PageKey(3, 20,
				// false) twice leaves the second task's next pointing at the first; a later
				// PageKey(3, 20) cancels the second task and starts a chain of one.
				if(pageKey.flag){
					oldTask.cancel(true);
					oldTask = null;
				}
			}
			if(locks.get(pageKey.pageSize)==null){
				locks.put(pageKey.pageSize, new ReentrantLock(true));
			}
			NetworkTask newTask = new NetworkTask(pageKey.pageIndex, requestCallback, locks.get(pageKey.pageSize), loadRequest, obj);
			newTask.next = oldTask;
			newTask.counter = flowControl;
			tasks.put(pageKey.pageIndex,newTask);
			// Uses AsyncTask's shared thread pool rather than its serial executor, so tasks can
			// run in parallel.
			newTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,new Void[0]);
			result = true;
		}
		return result;
	}
	
	public void cancelTasks(String key)
	{
		synchronized (tasks) 
		{
			// Follows each next link so chained tasks are cancelled too. Both maps are then
			// emptied, so the next startTask creates fresh locks.
			for(int i=0;i<tasks.size();i++)
			{
				NetworkTask task = tasks.valueAt(i);
				while(task!=null)
				{
					task.cancel(true);
					task = task.next;
				}
			}
			tasks.clear();
			locks.clear();
		}
	}
	
	public void resetBrightness(Window window){
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		// -1 is WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE, which hands brightness back
		// to the system setting.
		layoutParams.screenBrightness = -1f;
		window.setAttributes(layoutParams);
	}

	private boolean paused = false;
	public void pause(PageContext request){
		// Repeated calls do nothing until resume clears paused.
		if(!paused){
			activeIds.remove(hashCode());
			paused = true;
			if(loaderHolder!=null) loaderHolder.setStopped(true);
			TaskExecutor.INSTANCE.cancelCategories(new PageContext[]{});
			// Locked on imageCache, as in resume and releaseAll, so these walks never run at the
			// same time. Each view loses its loading and image tags and its bitmap, and cached
			// bitmaps are recycled. The lastimage tag stays, so resume can replay the request.
			synchronized (imageCache) {
				for(Map.Entry<ImageView, WeakReference<Bitmap>> entry : imageCache.collectRecycleableImageView()){
					if(entry!=null){
						ImageView imageView = entry.getKey();
						if(imageView!=null){
							imageView.setTag(R.string.yk_imageview_loadingbak_urlkey, null);
							imageView.setTag(R.string.yk_imageview_imagebak_urlkey, null);
							imageView.setImageBitmap(null);
							ImageRequestTag old = (ImageRequestTag)imageView.getTag(R.string.yk_imageview_lastimage_urlbak);
							if(old!=null){
							}
						}
						WeakReference<Bitmap> wr = entry.getValue();
						if(wr!=null){
							final Bitmap bm = wr.get();
							if(bm!=null)
							{
								if(!bm.isRecycled()){
									bm.recycle();
								}
							}
						}
					}
				}
			}
		}
	}
	
	public void resume(){
		// Acts only after pause or releaseAll. paused is cleared before the walk, so the repeated
		// display call for each view with a stored ImageRequestTag actually reaches the loader.
		if(paused){
			activeIds.add(hashCode());
			paused  = false;
			if(loaderHolder!=null) loaderHolder.setStopped(false);
			synchronized (imageCache) {
				for(Map.Entry<ImageView, WeakReference<Bitmap>> entry : imageCache.collectRecycleableImageView()){
					if(entry!=null){
						ImageView imageView = entry.getKey();
						if(imageView!=null){
							ImageRequestTag old = (ImageRequestTag)imageView.getTag(R.string.yk_imageview_lastimage_urlbak);
							if(old!=null){
								display(old.request, old.type, imageView, old.key, old.callback, old.index, old.placeholder, old.isCircle);
							}
						}
					}
				}
			}
		}
	}
	
	public void releaseAll(PageContext request, String key){
		// Task cancellation goes through TaskRunner as a ClearRunnable.
		TaskRunner.execute(new ClearRunnable(this, key));
		// Unlike pause, this runs even when already paused. The lastimage tags and the cache are
		// cleared below, so a later resume finds nothing to replay.
		paused = true;
		activeIds.remove(hashCode());
		// shutdown here, where pause only calls setStopped(true).
		if(loaderHolder!=null) loaderHolder.shutdown();
		TaskExecutor.INSTANCE.cancelCategories(new PageContext[]{});
		synchronized (imageCache) {
			for(Map.Entry<ImageView, WeakReference<Bitmap>> entry : imageCache.collectRecycleableImageView()){
				if(entry!=null){
					ImageView imageView = entry.getKey();
					if(imageView!=null){
						ImageRequestTag old = (ImageRequestTag)imageView.getTag(R.string.yk_imageview_lastimage_urlbak);
						if(old!=null){
						}
						imageView.setTag(R.string.yk_imageview_loadingbak_urlkey, null);
						imageView.setTag(R.string.yk_imageview_imagebak_urlkey, null);
						imageView.setTag(R.string.yk_imageview_lastimage_urlbak, null);
						imageView.setImageBitmap(null);
					}
					WeakReference<Bitmap> wr = entry.getValue();
					if(wr!=null){
						final Bitmap bm = wr.get();
						if(bm!=null)
						{
							if(!bm.isRecycled()){
								bm.recycle();
							}
						}
					}
				}
			}
		}
		imageCache.clear();
	}

	/**
	 * collectRecycleableImageView yields ImageView to weak Bitmap entries. TagCheckedLoad passes
	 * this cache to ImageLoader.loadInto.
	 */
	final BitmapCache imageCache = new BitmapCache();
	
	/**
	 * The overloads fill missing arguments with a null callback, index 0, a null placeholder and
	 * isCircle false.
	 */
	public void display(PageContext request, BusinessType type, ImageView imageView, String key) {
		display(request, type, imageView, key, null, 0, null, false);
	}
	
	public void display(PageContext request, BusinessType type, ImageView imageView, String key, Drawable placeholder, boolean rounded) {
		display(request, type, imageView, key, null, 0, placeholder, rounded);
	}
	
	public void display(PageContext request, BusinessType type, ImageView imageView, String key, ImageScale con, int index, boolean rounded) {
		display(request, type, imageView, key, con, index, null, rounded);
	}

	protected void display(PageContext request, BusinessType type, ImageView imageView, String key, ImageScale callback, int index, Drawable placeholder, boolean isCircle){
		long t1 = System.currentTimeMillis();

		String acceptedKey = null;
		if(key==null || key.indexOf("")!=-1 || key.startsWith("")){
			acceptedKey = key;
		}
		
		// A view with zero width has not been laid out yet, so DeferredLoad retries through
		// TaskRunner.
		if(imageView.getWidth()>0){
			loadInto(request, type, imageView, acceptedKey, callback, index, placeholder, isCircle);
		}else{
			TaskRunner.post(new DeferredLoad(this, imageView, request, type, acceptedKey, callback, index, placeholder, isCircle));
		}
		
		long t2 = System.currentTimeMillis();
	}
	
	/**
	 * Clears the lastimage tag too, so resume will not redisplay this view. The bitmap is dropped
	 * but not recycled.
	 */
	public void clearImage(ImageView imageView){
		if(imageView!=null){
			imageView.setTag(R.string.yk_imageview_loadingbak_urlkey, null);
			imageView.setTag(R.string.yk_imageview_imagebak_urlkey, null);
			imageView.setTag(R.string.yk_imageview_lastimage_urlbak, null);
			imageView.setImageBitmap(null);
		}
	}
	
	/**
	 * Does nothing until the first loadInto has created loaderHolder.
	 */
	public void updateLoadingText(String text){
		if(loaderHolder!=null) loaderHolder.resetGeneration(text);
	}
	
	/**
	 * The first loadInto creates this with that call's request, so it stays null until then. Later
	 * calls only report the new request through onTargetChanged.
	 */
	com.selneria.yuikemall.control.ImageLoader<ImageRequest> loaderHolder = null;
	protected YkLoadingPopupW loadingPopup = null;
	
	final void loadInto(PageContext request, BusinessType type, ImageView imageView, String key, ImageScale callback, int index, Drawable placeholder, boolean isCircle){
		if(loaderHolder==null){
			loaderHolder = new com.selneria.yuikemall.control.ImageLoader<ImageRequest>(null, request, new ImageLoader());
		}else{
			loaderHolder.onTargetChanged(request);
		}
		if(imageView!=null){
			final Resources resources = AppCore.instance.getResources();
			// Stored even while paused, so resume can replay the newest request for the view.
			imageView.setTag(R.string.yk_imageview_lastimage_urlbak, new ImageRequestTag(request, type, key, callback, index, placeholder, isCircle));
			if(!paused){
				// Nothing is queued while paused or when clearIfMismatch returns true.
				if(!ImageLoader.clearIfMismatch(type, imageView, key)){
					long magicNumber = tagCounter.incrementAndGet();
					// the load only runs if this number is still the view's latest
					imageView.setTag(R.string.yk_imageview_lastimage_magicnumber, magicNumber);
					// Example: two quick loads on one view get 41 and 42. The tag ends at 42, so
					// the TagCheckedLoad holding 41 finds no match and skips its load.
					TagCheckedLoad command = new TagCheckedLoad(this, imageView, magicNumber, type, key, callback, index, placeholder, isCircle, resources);
					TaskRunner.execute(new KeyedLoad(this, key, imageView, command, request));
				}
			}
		}
	}
	
	public void dismissLoading(){
		// Clearing the field makes the next showLoading build a new popup.
		if(loadingPopup!=null){
			loadingPopup.dismissPopup();
			loadingPopup = null;
		}
	}
	
	public void showLoading(Activity activity){
		showLoading(activity, "", null);
	}
	
	public void showLoading(Activity activity, String message, DialogInterface.OnClickListener onClickListener){
		// A popup that is already showing is reused with the new text. Its cancel listener is
		// replaced, or removed when onClickListener is null.
		if(loadingPopup!=null && loadingPopup.isShowing()){
			loadingPopup.setMessage(message);
			if(onClickListener!=null){
				loadingPopup.setCancelListener(new PopupDismissListener(this, onClickListener));
			}else{
				loadingPopup.setCancelListener((LoadingCancelListener)null);
			}
		}else{
			// An activity hosted in a parent shows the popup on the parent's window. The popup is
			// cancelable only when a listener is given.
			Activity parent = activity.getParent();
			if(parent!=null) loadingPopup = new YkLoadingPopupW(parent, onClickListener!=null);
			else loadingPopup = new YkLoadingPopupW(activity, onClickListener!=null);
			if(onClickListener!=null){
				loadingPopup.setCancelListener(new PopupShowListener(this, onClickListener));
			}else{
				loadingPopup.setCancelListener((LoadingCancelListener)null);
			}
			try{
				loadingPopup.showWithText(message);
			}catch (WindowManager.BadTokenException e) {
				// the activity window is no longer valid
			}
		}
	}
	
	public String encodeBase62(Context context)
	{
		
		int w = AppCore.width;
		int h = AppCore.height;
		int cpu = 0;
		int arch = 0;
		int mem = 0;
		
		String wxh = Navigator.getDeviceSpec(context);
		try{
			cpu = Integer.parseInt(wxh.split("")[0]);
			arch = Integer.parseInt(wxh.split("")[1]);
			mem = Integer.parseInt(wxh.split("")[2]);
		}catch (Exception e) {}
		
		long l1 = AppCore.instance.getCurrentUserId();
		int v = 0;
		// With no signed-in user (id 0 or less), v becomes 1 and the device index is used in place
		// of the user id.
		if(l1<=0){
			v = 1;
			l1 = AppCore.instance.getDeviceIndex(0);
		}else{
			v = 0;
		}
		
		long l = l1;
		
		int[] base62value = new int[] {};
        long[] values = new long[] {w,h,cpu,arch,mem,v,l};
        
        int length = base62value.length;
        long top = 0;
        long total = 0;
        for (int i = length - 1; i >= 0; i--)
        {
            long bits = base62value[i];
            total = total + ((values[i]) << ((int) top));
            top += bits;
        }
        
        StringBuilder output = new StringBuilder();
        while (total != 0)
        {
            long last = total % 62;
            total = total / 62;
            if (last < 10)
            {
                char c = (char) (48 + last);
                output.insert(0, c);
            }
            else if (last < 36)
            {
                char c = (char) (97 + (last - 10));
                output.insert(0, c);
            }
            else
            {
                char c = (char) (65 + (last - 36));
                output.insert(0, c);
            }
        }

        return output.toString();
	}
	
	public String generateRandomId(){
		
		final String PREF_KEY = "";
				
		String result = AppCore.getPreference(PREF_KEY, null);
		// A stored non-empty value is returned as is, so the id is generated once and then reused.
		if(TextUtils.isEmpty(result)){
			// Each part falls in 0..99999. For example, 0.999996 * 100000 rounds to 100000, which
			// % 100000 maps to 0.
			long a = Math.round(Math.random()*100000)%100000;
			long b = Math.round(Math.random()*100000)%100000;
			long c = Math.round(Math.random()*100000)%100000;
			String key = String.format("", a,b,c);
			AppCore.putPreference(PREF_KEY, key);
			result = key;
		}

		return result;
	}
	
}
