/*
 * Base for the app's fragments: it routes onCreateView to the subclass's buildView, registers with
 * AppCore.dispatcher from onCreate to onDestroy so onMessage receives dispatched messages, and
 * hands page tracking, loading dialogs, image display and load tasks to one PageTracker. Every
 * async load goes through loadAsync, which submits a Runnable to TaskRunner that calls
 * tracker.startLoad. loadWithMessage shows a loading message and wraps the callback so that only
 * the most recent wrapped load dismisses it. Favorite actions start only with a valid non-guest
 * session; otherwise the login screen opens. onShow and onHide are passed down to child
 * BaseFragments.
 */
package com.selneria.yuikemall.appx.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selneria.AppCore;
import com.selneria.GcMonitor._Fragment;
import com.selneria.Holder;
import com.selneria.ObjectTracker;
import com.selneria.TaskRunner;
import com.selneria.yuikemall.LifecycleAware;
import com.selneria.yuikemall.appx.FavoriteTask;
import com.selneria.yuikemall.appx.FavoriteChecker;
import com.selneria.yuikemall.appx.ItemFetchCallback;
import com.selneria.yuikemall.appx.ItemThumbHolder;
import com.selneria.yuikemall.appx.LoaderHost;
import com.selneria.yuikemall.appx.LoginReqActivity;
import com.selneria.yuikemall.appx.PageKey;
import com.selneria.yuikemall.appx.PageTracker;
import com.selneria.yuikemall.appx.RequestCallback;
import com.selneria.yuikemall.appx.Refreshable;
import com.selneria.yuikemall.auth.AccountManager;
import com.selneria.yuikemall.cache.BusinessType;
import com.selneria.yuikemall.cache.PageContext;
import com.selneria.yuikemall.engine.LoadRequest;
import com.selneria.yuikemall.engine.SelneriaException;
import com.selneria.yuikemall.model.ActivityInfo;
import com.selneria.yuikemall.model.Album;
import com.selneria.yuikemall.model.Brand;
import com.selneria.yuikemall.model.ProductItem;
import com.selneria.yuikemall.model.UserInfo;
import com.selneria.yuikemall.util.DebugFlags;
import com.selneria.yuikemall.util.Navigator;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public abstract class BaseFragment extends _Fragment implements FavoriteChecker, Refreshable, LifecycleAware{
    /**
     * Read once when the class loads.
     */
    public static final boolean debugEnabled = DebugFlags.isDebugMode();
    
	private int loadCount = 0;
	/**
	 * Created with this fragment and used for loading dialogs, image display, load tasks and page
	 * visibility.
	 */
	protected final PageTracker tracker = new PageTracker(this);
	/**
	 * Set in each onStart; getSafeActivity falls back to it when getActivity() returns null, and
	 * the weak reference does not keep the activity alive.
	 */
	private WeakReference<FragmentActivity> activityRef = null;
	/**
	 * Identity of the newest wrapper made by loadWithMessage; each wrapper compares itself against
	 * it to decide whether to dismiss the loading message.
	 */
	RequestCallback currentCallback = null;
	
    @Override
    public Activity getHostActivity() {
        return getSafeActivity();
    }
	
	/**
	 * Final, so subclasses supply their view only through buildView.
	 */
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return buildView(inflater, container, savedInstanceState);
	}


	public abstract View buildView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState);
	
	/**
	 * The tracker is resumed before the children are notified; null entries and children that are
	 * not BaseFragments are skipped.
	 */
	@Override
	public void onShow() {
		tracker.resume();
		
		List<Fragment> fragments = this.getChildFragmentManager().getFragments();
		if(fragments != null){
			for(Fragment fragment : fragments){
				if(fragment != null && (fragment instanceof BaseFragment)){
					((BaseFragment)fragment).onShow();
				}
			}
		}
	}
	
	/**
	 * Mirrors onShow: the tracker is paused for this page before each child BaseFragment is
	 * hidden.
	 */
	@Override
	public void onHide() {
		tracker.pause( getPageContext() );
		
		List<Fragment> fragments = this.getChildFragmentManager().getFragments();
		if(fragments != null){
			for(Fragment fragment : fragments){
				if(fragment != null && (fragment instanceof BaseFragment)){
					((BaseFragment)fragment).onHide();
				}
			}
		}
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Only the switch to shown is reported to the tracker; hiding reports nothing here.
		if(!hidden)
		{
			tracker.onPageVisible(this.getClass().getName());
		}
	}
	
	@Override
	public void pauseLoading() {
		tracker.pause(getRequest());
	}

	@Override
	public void resumeLoading() {
		tracker.resume();
	}

	/**
	 * The host activity must implement LoaderHost, or this cast throws ClassCastException.
	 */
	@Override
	public void onHostPause() {
		((LoaderHost)this.getSafeActivity()).onHostPause();
	}

    public boolean canLoad(int pageIndex) {
        return ItemThumbHolder.isOrderKind(pageIndex);
    }

    public Object request(int pageIndex, String body, long itemId,
            ReentrantLock interrupter, LoadRequest loadRequest)
            throws SelneriaException {
        return ItemThumbHolder.queryOrder(pageIndex, body, itemId, interrupter, loadRequest);
    }

    /**
     * Prefers the live activity and uses the reference saved in onStart only when getActivity()
     * returns null; it can still return null if neither is available.
     */
    public FragmentActivity getSafeActivity() {
        FragmentActivity activity = super.getActivity();
        if(activity == null && this.activityRef != null){
            activity = this.activityRef.get();
        }
        return activity;
    }
    
	@Override
	public String getPageName(){
		return tracker.formatNow( getSafeActivity() );
	}
	
	/**
	 * Same as the four-argument load with a null body.
	 */
	public void load(final PageKey pageKey, final RequestCallback callback,
			LoadRequest loadRequest) {
		this.load(pageKey, callback, loadRequest, null);
	}
	
	public void load(final PageKey pageKey, final RequestCallback callback,
			LoadRequest loadRequest, Object body) {
		// Same as loadWithMessage with the default loading text.
		loadWithMessage(pageKey, callback, loadRequest, body, "加载中...");
	}

	/**
	 * Shows the message first, then starts the load through a wrapper; when the wrapper's result
	 * arrives it calls onHostResume, which here dismisses the loading dialog, only if it is still
	 * currentCallback. For example, if a second call replaces currentCallback before the first
	 * load finishes, the first result is still delivered to its callback but leaves the dialog to
	 * the second.
	 */
	public void loadWithMessage(final PageKey pageKey, final RequestCallback callback,
			LoadRequest loadRequest, Object body, String message) {
		this.showMessage(message, null);
		
		// The holder lets the anonymous wrapper compare itself with currentCallback, since it
		// cannot name itself; it is filled right after construction.
		final Holder<RequestCallback> holder = new Holder<RequestCallback>();
		RequestCallback mycallback = new RequestCallback(){

			@Override
			public Object execute(int pageIndex, Object body,
					ReentrantLock interrupter, LoadRequest loadRequest)
					throws SelneriaException {
				return callback.execute(pageIndex, body, interrupter, loadRequest);
			}

			@Override
			public void onSuccess(int pageIndex, Object data, Object body,
					LoadRequest loadRequest) {
				if(currentCallback == holder.value){
					((LoaderHost)BaseFragment.this).onHostResume();
				}
				callback.onSuccess(pageIndex, data, body, loadRequest);
			}

			@Override
			public void onError(int pageIndex, SelneriaException ex, Object body,
					LoadRequest loadRequest) {
				if(currentCallback == holder.value){
					((LoaderHost)BaseFragment.this).onHostResume();
				}
				callback.onError(pageIndex, ex, body, loadRequest);
			}
			
		};
		// holder.value must be set before the result can arrive, or the identity check would
		// compare against null.
		holder.value = mycallback;
		this.loadAsync(pageKey, mycallback, loadRequest, body);
		this.currentCallback = mycallback;
	}
	
	/**
	 * Returns at once; tracker.startLoad runs later on TaskRunner with a null body.
	 */
	@Override
	public void loadAsync(final PageKey type, final RequestCallback callback, final LoadRequest loadRequest) {
		Runnable runnable = new Runnable(){

			@Override
			public void run() {
				tracker.startLoad(type,callback,null,loadRequest);
			}
			
		};
		TaskRunner.submit(runnable);
	}
	/**
	 * Same as the three-argument form but passes body on to startLoad.
	 */
	@Override
	public void loadAsync(final PageKey type, final RequestCallback callback, final LoadRequest loadRequest, final Object body) {
		Runnable runnable = new Runnable(){

			@Override
			public void run() {
				tracker.startLoad(type,callback,body,loadRequest);
			}
			
		};
		TaskRunner.submit(runnable);
	}
	
	public void stopTracking(){
		// Cancels the tracker's tasks, tagging the request with this string.
		tracker.cancelTasks("BaseFragment.stop");
	}
	
	/**
	 * Primary and tertiary keys are computed the same way from the host activity.
	 */
	@Override
	public String getPrimaryKey() {
		return tracker.encodeBase62(getSafeActivity());
	}

	@Override
	public String getSecondaryKey() {
		return tracker.generateRandomId();
	}
	
	@Override
	public String getTertiaryKey() {
		return tracker.encodeBase62(getSafeActivity());
	}
	@Override
	public void recycleImage(ImageView image) {
		tracker.clearImage(image);
	}
	@Override
	public void loadImage(BusinessType businessType, ImageView candidate,
			String uri) {
		tracker.display( getPageContext(), businessType, candidate, uri );
	}
	public void loadImage(BusinessType businessType, ImageView candidate,
			String uri, Drawable defaultResourceDrawable, boolean setDefault) {
		tracker.display( getPageContext(), businessType, candidate, uri, defaultResourceDrawable, setDefault);
		
	}
	
	protected PageContext getDefaultSource(){
		return PageContext.business;
	}
	
	private PageContext pageContext = null;
	/**
	 * Built on first call and cached, so getDefaultSource is consulted only once; subclasses
	 * change the source by overriding getDefaultSource, since this method is final.
	 */
	@Override
	public final PageContext getRequest(){
		if(pageContext != null){return pageContext;}
		
		pageContext = new PageContext(this, this.getDefaultSource());
		return pageContext;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Refreshed on every start so the fallback always points at the current host activity.
		activityRef = new WeakReference<FragmentActivity>(getActivity());
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Registration lets onMessage receive dispatched messages; onDestroy undoes it.
		AppCore.dispatcher.register(this);
		
		ObjectTracker.track(this);
	}
	
    @Override
    public void onDestroy(){
        AppCore.dispatcher.unregister(this);
        super.onDestroy();
        
		// Tracker resources for this page are released after the fragment has been unregistered
		// and super.onDestroy has run.
		tracker.releaseAll(getPageContext(), "BaseFragment");
    }
    
	/**
	 * Ignores all messages by default; subclasses override it, and AlbumlistFragment calls this
	 * before its own handling.
	 */
	@Override
	public void onMessage(Message msg) {
	}

	@Override
	public void onHostResume() {
		tracker.dismissLoading();
	}

    @Override
    public void showMessage(String message, DialogInterface.OnClickListener clickListener) {
        tracker.showLoading(getSafeActivity(), message, clickListener);
    }

	/**
	 * Despite the variable name, the result is true only when the user has a valid non-guest
	 * session and the favorite task was started; otherwise the login screen opens and false is
	 * returned. The other requireLogin overloads follow the same rule.
	 */
	@Override
	public boolean requireLogin(UserInfo user) {
		boolean loginRequired = false;
    	if(AccountManager.isSessionValid() && !AccountManager.isCurrentGuest()){
    		FavoriteTask.favoriteSku(this, user);
    		loginRequired = true;
    	} else {
        	Navigator.startActivity(getSafeActivity(), LoginReqActivity.class);
    	}
		return loginRequired;
	}

	@Override
	public boolean requireLogin(Album album, BusinessType businessType) {
		boolean loginRequired = false;
    	if(AccountManager.isSessionValid() && !AccountManager.isCurrentGuest()){
    		FavoriteTask.favoriteAlbum(this, album, businessType);
    		loginRequired = true;
    	} else {
        	Navigator.startActivity(getSafeActivity(), LoginReqActivity.class);
    	}
		return loginRequired;
	}

	@Override
	public boolean requireLogin(ActivityInfo activityInfo,
			BusinessType businessType) {
		boolean loginRequired = false;
    	if(AccountManager.isSessionValid() && !AccountManager.isCurrentGuest()){
    		FavoriteTask.favoriteActivity(this, activityInfo, businessType);
    		loginRequired = true;
    	} else {
        	Navigator.startActivity(getSafeActivity(), LoginReqActivity.class);
    	}
		return loginRequired;
	}

	@Override
	public boolean requireLogin(ProductItem product, BusinessType businessType) {
		boolean loginRequired = false;
    	if(AccountManager.isSessionValid() && !AccountManager.isCurrentGuest()){
    		FavoriteTask.favoriteProduct(this, product, businessType);
    		loginRequired = true;
    	} else {
        	Navigator.startActivity(getSafeActivity(), LoginReqActivity.class);
    	}
		return loginRequired;
	}

	@Override
	public boolean requireLogin(Brand brand) {
		boolean loginRequired = false;
    	if(AccountManager.isSessionValid() && !AccountManager.isCurrentGuest()){
    		FavoriteTask.favoriteBrand(this, brand);
    		loginRequired = true;
    	} else {
        	Navigator.startActivity(getSafeActivity(), LoginReqActivity.class);
    	}
		return loginRequired;
	}

	/**
	 * Passes this fragment and the product to ItemFetchCallback.fetchProduct.
	 */
	public void fetchProduct( final ProductItem product){
		ItemFetchCallback.fetchProduct(this, product);
	}

}
