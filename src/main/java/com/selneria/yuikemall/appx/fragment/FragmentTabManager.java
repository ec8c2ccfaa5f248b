/*
 * Runs a tab bar on a TabHost in which each tab shows a support-library fragment inside one shared
 * container. addTab inflates the indicator, registers the spec and records a TabInfo, first
 * removing any fragment already registered under that tag. showTab hides the current fragment and
 * shows the chosen one, or creates it on first use, in one transaction, then records it as
 * current. It also reports the tab to AppCore, page tracking and event 10040. TabHost changes
 * arrive through onTabChanged, which schedules showTab, while selectTab calls showTab directly
 * with force.
 */
package com.selneria.yuikemall.appx.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.selneria.AppCore;
import com.selneria.ErrorLog;
import com.selneria.TaskRunner;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.StatsReporter;
import com.selneria.yuikemall.YuikemallApplication;
import com.selneria.yuikemall.appx.Refreshable;
import com.selneria.yuikemall.appx.YuikemallActivity;
import com.selneria.yuikemall.util.DebugFlags;

import java.util.HashMap;

public class FragmentTabManager implements TabHost.OnTabChangeListener, Refreshable {

	public static final boolean debugEnabled = DebugFlags.isDebugMode();
	
	/**
	 * The indicator is inflated against tabWidget without attaching; clickListener is installed on
	 * it only when non-null.
	 */
	public FrameLayout addTab(final String tag, String label, int iconResId, Class<? extends Fragment> fragClass, Bundle fragArgs, android.view.View.OnClickListener clickListener) {
		final FrameLayout root = (FrameLayout)inflater.inflate(R.layout.ykp_main_tab, tabWidget, false);
		
		final ImageView icon = (ImageView)root.findViewById(R.id.icon);
		icon.setImageResource(iconResId);
		final TextView text = (TextView)root.findViewById(R.id.text);
		text.setText(label);
		
		if(clickListener != null) {
			root.setOnClickListener(clickListener);
		}
		
		final TabHost.TabSpec spec = tabHost.newTabSpec(tag);
		spec.setContent(new TabContentProvider(this.activity));
		spec.setIndicator(root);
		tabHost.addTab(spec);

		TabInfo info = new TabInfo(tag, fragClass, fragArgs);
		
		// Check to see if we already have a fragment for this tab, probably
		// from a previously saved state.  If so, deactivate it, because our
		// initial state is that a tab isn't shown.
		
		final FragmentManager fm = activity.getSupportFragmentManager();
		
		// A fragment found under this tag is detached and removed, and executePendingTransactions
		// applies that at once. As a result, showTab later instantiates a fresh fragment with the
		// current args.
		info.fragment = (BaseFragment)fm.findFragmentByTag(tag);
		if (info.fragment != null && !info.fragment.isDetached()) {
			FragmentTransaction ft = fm.beginTransaction(); // 创建
			ft.detach(info.fragment);
			
			ft.remove(info.fragment);
			info.fragment = null;
			
			ft.commit();
			
			fm.executePendingTransactions();
		}
		
		tabs.put(tag, info);
		
		return root;
	}
	
	/**
	 * With listenTabChanges active, setCurrentTabByTag also schedules a showTab without force. By
	 * the time it runs, currentTab already matches, so that second call does nothing.
	 */
	public void selectTab(String tabTag) {
	    if(!TextUtils.isEmpty(pageName)) {
	    }
	    tabHost.setCurrentTabByTag(tabTag); // 会引发ontabchanged
	    showTab(tabTag, true);
	}
	public void selectTabAndShow(String tabTag) {
	    tabHost.setCurrentTabByTag(tabTag);
	    showTab(tabTag, true);
	}
	
	public void listenTabChanges() {
		tabHost.setOnTabChangedListener(this);
	}
	
	public void setBadgeView(View badgeView) {
		this.badgeView = badgeView;
	}
	/**
	 * Requires setBadgeView and a shown tab first, since it reads badgeView and currentTab.tag.
	 * The badge stays hidden while "mine" is current.
	 */
	public void showBadge() {
		if (!"mine".equals(currentTab.tag)) {
			badgeView.setVisibility(View.VISIBLE);
		}
	}
	
	public FragmentTabManager(YuikemallActivity _activity, TabHost _tabHost, TabWidget _tabWidget, int _contentId, String _pageName) {
	    activity = _activity;
	    tabHost = _tabHost;
	    tabWidget = _tabWidget;
	    contentId = _contentId;
	    pageName = _pageName;
	    
	    inflater = LayoutInflater.from(this.activity);
	}
	
	@Override
	public void onTabChanged(final String tabId) {
		
		TaskRunner.schedule(new Runnable() {public void run() {
			try {
				showTab(tabId, false);
			}
			catch(IllegalStateException ise) {
				ErrorLog.log("IllegalStateException", ise);
			}
		}}, this.hashCode(), "onTabChanged");

	}
	
	@Override
	public void pauseLoading() {
		for(TabInfo v : tabs.values()) {
			if(v.fragment != null) {
				v.fragment.onHostPause();
			}
		}
	}
	
	@Override
	public void resumeLoading() {
		for(TabInfo v : tabs.values()) {
			if(v.fragment != null) {
				v.fragment.onHostResume();
			}
		}
	}
	
	/**
	 * Synchronized, so direct and scheduled calls on one manager run one at a time.
	 */
	final synchronized void showTab(String tabId, boolean forceUpdate) {
		
		if ("mine".equals(tabId) && badgeView != null) badgeView.setVisibility(View.GONE);
		
		// Tab bookkeeping and tracking happen only when a page name was given, and run on every
		// call, even when no switch follows.
		if(!TextUtils.isEmpty(pageName)) {
			AppCore.setCurrentTab(pageName, tabId);
			StatsReporter.trackPage(activity, tabId + (debugEnabled ? "" : ""));
		}
		
		final TabInfo info = tabs.get(tabId); // 选中的tab
	 
		// Switches only to a different tab unless forced. The event text is "old/new", with an
		// empty old part on the first switch: no current tab and tabId "home" give "/home".
		if (currentTab != info || forceUpdate) {
			
			YuikemallApplication.instance.postEvent(10040, (currentTab != null ? currentTab.tag : "") + "/" + tabId);
			
			final FragmentManager fm = activity.getSupportFragmentManager();
			final FragmentTransaction ft = fm.beginTransaction(); 
			
	        if (currentTab != null) {
	            if (currentTab.fragment != null) { // 当前的隐藏掉
	            	ft.hide(currentTab.fragment);
	            }
	        }
	        // An unknown tabId leaves info null: the current fragment is hidden, nothing is shown,
	        // and currentTab becomes null.
	        if (info != null) {
	            // Fragments are created on first show and afterwards only hidden and shown.
	            if (info.fragment == null) {
	                info.fragment = (BaseFragment)Fragment.instantiate(activity, info.fragmentClass.getName(), info.args);
	                ft.add(contentId, info.fragment, info.tag); // 添加上
	            } else {
	            	ft.show(info.fragment);
	            }
	         
	        }
	        // commitAllowingStateLoss avoids the exception commit throws after the activity has
	        // saved its state. executePendingTransactions applies the change before currentTab is
	        // updated.
	        ft.commitAllowingStateLoss(); // 提交
	        fm.executePendingTransactions();
	        currentTab = info; //当前的变成了现在的
	        
			return;
		}
		
	}
	
	
	/**
	 * Keyed by tab tag; filled only by addTab.
	 */
	private final HashMap<String, TabInfo> tabs = new HashMap<String, TabInfo>();
    private final LayoutInflater inflater;
    private final YuikemallActivity activity;
    private final TabHost tabHost;
    private final TabWidget tabWidget;
    private final int contentId;
    private final String pageName;
    /**
     * Null until the first showTab.
     */
    private TabInfo currentTab = null;
    private View badgeView = null;
    
}
