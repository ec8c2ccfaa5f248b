/*
 * A FragmentPagerAdapter that keeps weak references to the fragments it creates, keyed by page
 * index. It fans hidden, show/hide and current-page signals out to those still alive. getItem goes
 * through getOrCreateFragment, which always asks the abstract createFragment for a new fragment.
 * Along the way it moves a live predecessor into a recycled list and purges collected entries.
 * destroyItem both detaches and removes each fragment from its FragmentManager.
 */
package com.selneria.yuikemall.appx.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPagerPopulate;
import android.view.ViewGroup;

import com.selneria.ErrorLog;
import com.selneria.yuikemall.appx.Refreshable;
import com.selneria.yuikemall.util.DebugFlags;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public abstract class CachedFragmentPagerAdapter extends FragmentPagerAdapter implements Refreshable {
    
    /**
     * Read once from DebugFlags when the class loads.
     */
    public static final boolean DEBUG = DebugFlags.isDebugMode();
    
    public CachedFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }
    
    /**
     * Maps page index to a weak reference, so a cached fragment can still be collected. Every loop
     * below skips entries whose fragment is gone, and getOrCreateFragment purges them.
     */
    private final ConcurrentHashMap<Integer, WeakReference<BaseFragment>> fragmentCache = new ConcurrentHashMap<Integer, WeakReference<BaseFragment>>();
    /**
     * Holds fragments replaced in the cache while still alive. Dead references are pruned on each
     * getOrCreateFragment, and only the live count is used.
     */
    private final ArrayList<WeakReference<BaseFragment>> recycledFragments = new ArrayList<WeakReference<BaseFragment>>();
    
	public void dispatchHiddenChanged(boolean hidden) {
	    // Iterates a copy of the keys, so the set walked stays fixed while the map changes.
	    ArrayList<Integer> cacheKeys = new ArrayList<Integer>();
	    cacheKeys.addAll(fragmentCache.keySet());
	    
	    for (Integer key : cacheKeys) {
            WeakReference<BaseFragment> fragmentRef = fragmentCache.get(key);
            if(fragmentRef == null)continue;
            BaseFragment fragment = fragmentRef.get();
            if(fragment == null)continue;
            
            fragment.onHiddenChanged(hidden);
        }
    }
	
	/**
	 * Calls onVisibilityChanged(true) when the two positions differ and onVisibilityChanged(false)
	 * when they match, and only on BaseWaterfallFragment instances.
	 */
	private void notifyWaterfallVisibility(BaseFragment fragment, int oldCurrentPosition, int newCurrentPosition){
	    if(fragment == null)return;
	    if(oldCurrentPosition != newCurrentPosition)
	    if(fragment instanceof BaseWaterfallFragment) ((BaseWaterfallFragment)fragment).onVisibilityChanged(true);
	    if(oldCurrentPosition == newCurrentPosition)
	    if(fragment instanceof BaseWaterfallFragment) ((BaseWaterfallFragment)fragment).onVisibilityChanged(false);
	}
	
	/**
	 * Example: with pages 0, 1 and 2 cached and position 1 given, pages 0 and 2 get true and page
	 * 1 gets false.
	 */
	public void setCurrentPosition(int newCurrentPosition){
	    ArrayList<Integer> cacheKeys = new ArrayList<Integer>();
        cacheKeys.addAll(fragmentCache.keySet());
        
        for (Integer key : cacheKeys) {
            WeakReference<BaseFragment> fragmentRef = fragmentCache.get(key);
            if(fragmentRef == null)continue;
            BaseFragment fragment = fragmentRef.get();
            if(fragment == null)continue;
            
            notifyWaterfallVisibility(fragment, key, newCurrentPosition);
        }
	}
    
    /**
     * Calls onShow on every cached fragment still alive.
     */
    @Override
    public void resumeLoading() {
        ArrayList<Integer> cacheKeys = new ArrayList<Integer>();
        cacheKeys.addAll(fragmentCache.keySet());
        
        for (Integer key : cacheKeys) {
            WeakReference<BaseFragment> fragmentRef = fragmentCache.get(key);
        	if(fragmentRef == null)continue;
        	BaseFragment fragment = fragmentRef.get();
        	if(fragment == null)continue;
			
			fragment.onShow();
		}
    }

    /**
     * Calls onHide, using the same walk as resumeLoading.
     */
    @Override
    public void pauseLoading() {
        ArrayList<Integer> cacheKeys = new ArrayList<Integer>();
        cacheKeys.addAll(fragmentCache.keySet());
        
        for (Integer key : cacheKeys) {
        	WeakReference<BaseFragment> fragmentRef = fragmentCache.get(key);
        	if(fragmentRef == null)continue;
        	BaseFragment fragment = fragmentRef.get();
        	if(fragment == null)continue;
			
			fragment.onHide();
		}
    }
	
	/**
	 * Receives the page index, a text built from the dropped keys and the recycled count, and the
	 * live cache size plus one.
	 */
	public abstract BaseFragment createFragment(int index, String action, int pagesize);
    
    
    /**
     * Returns the live fragment cached for the index, or null when there is no entry or it was
     * collected.
     */
    public final BaseFragment getCachedFragment(int index) {
        WeakReference<BaseFragment> fragmentRef = fragmentCache.get(index);
        if(fragmentRef != null){
        	BaseFragment weak = fragmentRef.get();
            if (weak != null) return weak;
            else return null;
        }
        return null; // semantics: if not cache, return null, which is quite intuitive
    }
    
    /**
     * Same lookup as getCachedFragment: the live fragment or null.
     */
    public final BaseFragment peekFragment(int index) {
        WeakReference<BaseFragment> fragmentRef = fragmentCache.get(index);
        if(fragmentRef != null){
        	BaseFragment weak = fragmentRef.get();
            if (weak != null) return weak;
            else return null;
        }
        return null; // semantics: if not cache, return null, which is quite intuitive
    }
    
    /**
     * Always builds a new fragment for the index; a cached one is never handed back here.
     */
    public final BaseFragment getOrCreateFragment(int index){
        WeakReference<BaseFragment> fragmentRef = fragmentCache.get(index);
        if(fragmentRef != null){
        	BaseFragment weak = fragmentRef.get();
        	
        	if(weak != null){
        		// Positions 0 and -1 differ, so the replaced fragment is told
        		// onVisibilityChanged(true) before it leaves the cache.
        		notifyWaterfallVisibility(weak, 0, -1);
        		
        		recycledFragments.add(fragmentRef); //旧的存入回收站
        	}
        	
        	fragmentCache.remove(index);
        }
        
        // ski gathers each dead entry's key plus one, each preceded by a comma, as those entries
        // are removed.
        String ski = "";
        {
        	ArrayList<Integer> cacheKeys = new ArrayList<Integer>();
            cacheKeys.addAll(fragmentCache.keySet());
            
            for (Integer key : cacheKeys) {
                WeakReference<BaseFragment> fragmentRefSki = fragmentCache.get(key);
                if(fragmentRefSki == null){
                    ski = ski + "," + (key + 1);
	                fragmentCache.remove(key);
	                continue;
                }
                
                BaseFragment fragment = fragmentRefSki.get();
                if(fragment == null){
                	ski = ski + "," + (key + 1);
                	fragmentCache.remove(key);
                	continue;
                }
            }
        }
        
        {
        	ArrayList<WeakReference<BaseFragment>> recycledAvailables = new ArrayList<WeakReference<BaseFragment>>();
        	
        	for (WeakReference<BaseFragment> recycledItem : recycledFragments) {
        		BaseFragment itemFragment = null; 
        		if(recycledItem == null || (itemFragment = recycledItem.get()) == null) continue; //如果这个对象当了（在回收站的，从内存在消失了，那就略过）
        		
        		recycledAvailables.add(recycledItem);
			}
        	
        	// The list is rebuilt with only the references whose fragment is still alive.
        	recycledFragments.clear();
        	recycledFragments.addAll(recycledAvailables);
        }
        
        // Example: keys 0, 1 and 2 are cached, key 2 has been collected, and index 1 is requested
        // and alive. Key 1 moves to an empty recycled list and key 2 is purged, giving ski ",3".
        // The action is then ",3, zombie1" and pagesize is 2.
        BaseFragment f = createFragment(index, "" + ski + ", " + "zombie" + recycledFragments.size(), fragmentCache.size() + 1);
        com.selneria.ObjectTracker.track(f);
        // Only a weak reference is stored, so the cache by itself does not keep the fragment
        // alive.
        fragmentCache.put(index, new WeakReference<BaseFragment>(f));
        return f;
    }
    
    @Override
    public Fragment getItem(int i) {
        return getOrCreateFragment(i);
    }
    
    /**
     * The last object passed to setPrimaryItem, compared by identity.
     */
    private Object primaryItem = null;
    
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // the pager's populate hook, once for each page that comes to be shown
        if (object != primaryItem && object instanceof ViewPagerPopulate) ((ViewPagerPopulate) object).onViewpagerPopulate((ViewPager) container);
        primaryItem = object;
    }
    
    /**
     * The base class only detaches the fragment; this also removes it and runs the transaction at
     * once.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Exceptions of this type from the base call are swallowed, so the removal below still
        // runs.
        try {
            super.destroyItem(container, position, object);
        } catch (UnsupportedOperationException e) {
            // ignored
        }
        
        BaseFragment fragment = (BaseFragment)object;
        FragmentManager manager = fragment.getFragmentManager();
        if (fragment != null) {
            try {
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.detach(fragment);
                transaction.remove(fragment);
                transaction.commit();
                manager.executePendingTransactions();
            } catch (IllegalStateException e) {
                // commit throws this once the manager's state is saved, so the same detach and
                // remove is retried with commitAllowingStateLoss.
                ErrorLog.log("IllegalStateException", e);
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.detach(fragment);
                transaction.remove(fragment);
                transaction.commitAllowingStateLoss();
                manager.executePendingTransactions();
            }
        }
    }
    
    
}
