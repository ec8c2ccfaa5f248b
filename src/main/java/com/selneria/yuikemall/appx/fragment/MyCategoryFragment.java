/*
 * Shows a two-pane category browser: a tab list of top-level categories beside a list of the
 * chosen category's contents. onStart starts one forced network load; execute routes it to
 * requestCategories, and onSuccess hands the result to onCategoriesLoaded, which picks the
 * starting tab, fills both adapters and reveals the lists. Later reloads come only from
 * onViewpagerPopulate, also reached when the fragment is unhidden, once an hour has passed or an
 * error has set refreshPending. Tab picks arrive through onItemAction and swap the contents list.
 */
package com.selneria.yuikemall.appx.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPagerPopulate;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.TaskRunner;
import com.selneria.yuikemall.CategoryViews;
import com.selneria.yuikemall.ShopApi;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.activity.MySearchActivity;
import com.selneria.yuikemall.appx.PageKey;
import com.selneria.yuikemall.appx.RequestCallback;
import com.selneria.yuikemall.auth.AccountManager;
import com.selneria.yuikemall.control.YkTextView;
import com.selneria.yuikemall.engine.DataLoader;
import com.selneria.yuikemall.engine.LoadRequest;
import com.selneria.yuikemall.engine.ResultCode;
import com.selneria.yuikemall.engine.SelneriaException;
import com.selneria.yuikemall.model.CateConfigWrap;
import com.selneria.yuikemall.model.GCateConfig;
import com.selneria.yuikemall.util.Navigator;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class MyCategoryFragment extends BaseFragment implements ViewPagerPopulate, RequestCallback, ItemActionListener {
	
	static final PageKey categoryRequest = new PageKey(2, 2);
	
	private MyCategoryAdapter categoryAdapter = null;
	private CategoryTabAdapter tabAdapter = null;
	/**
	 * Set by onError or by the one-hour check and cleared by onViewpagerPopulate as soon as it
	 * schedules a reload.
	 */
	private boolean refreshPending = false;
	/**
	 * Starts at construction time, so the hourly reload cannot fire until an hour after the
	 * fragment is created; reset on every onCategoriesLoaded call.
	 */
	private long lastLoadTime = System.currentTimeMillis();
	
	@Override
	public Object execute(int taskCode, Object state, ReentrantLock interruptLock, LoadRequest req) throws SelneriaException {
		return requestCategories(taskCode, state, interruptLock, req);
	}
	
	@Override
	public void onSuccess(int taskCode, Object data, Object state, LoadRequest req) {
		onCategoriesLoaded(taskCode, (CateConfigWrap) data, state, req);
	}
	
	/**
	 * Only the category key produces a request; any other task code yields null.
	 */
	public CateConfigWrap requestCategories(int taskCode, Object state, ReentrantLock interruptLock, LoadRequest req) throws SelneriaException {
		if (taskCode == categoryRequest.id) {
			return DataLoader.loadRequired(ShopApi.getCategoryAllUrl(), interruptLock, req, CateConfigWrap.class);
		}
		
		return null;
	}
	
	/**
	 * The starting tab is the adapter's current index, replaced by the first config whose flag is
	 * true, then clamped into range. With 5 configs, none flagged and a previous index of 7, the
	 * clamp gives 4. With an empty list the two clamps leave -1 and the contents list is not
	 * filled.
	 */
	public void onCategoriesLoaded(int taskCode, CateConfigWrap data, Object state, LoadRequest req) {
		if (taskCode == categoryRequest.id) {
			ArrayList<GCateConfig> configList = data.getCategoryList();
			int selectedIndex = tabAdapter.getSelectedIndex();
			for (int i=0; i<configList.size(); ++i) {
				GCateConfig cateConfig = configList.get(i);
				// getSelected is a nullable Boolean, so the null check keeps the unboxing from
				// throwing.
				if (cateConfig.getSelected() != null && cateConfig.getSelected() ) {
					selectedIndex = i; //初始选中标记为选中的分类
					break;
				}
			}
			if (selectedIndex <= 0) selectedIndex = 0;
			if (selectedIndex >= configList.size()) selectedIndex = configList.size() - 1;
			tabAdapter.setSelectedIndex(selectedIndex);
			
			final int selected = selectedIndex;
			// The scroll to the chosen tab is handed to setItems as a callback instead of being
			// run here, so the adapter decides when it runs relative to the new items.
			tabAdapter.setItems(configList, new Runnable() {@Override public void run() {
				views.tabList.setSelection(selected);
			}});
			if (configList.size() > 0) {
				categoryAdapter.setCategories(configList.get(selectedIndex), null);
			}
		}
		
		// Runs for any task code that reaches this method, so the hourly timer restarts even when
		// no list was filled.
		lastLoadTime = System.currentTimeMillis();
		
		// Both lists were made INVISIBLE in buildView; they are only shown once data has arrived.
		views.loadingMask.setVisibility(View.GONE);
		views.tabList.setVisibility(View.VISIBLE);
		views.categoryList.setVisibility(View.VISIBLE);
		
	}
	
	@Override
	public void onItemAction(int i, GCateConfig tag) {
		
		// Each tab pick replaces the contents and scrolls that list back to its first row.
		categoryAdapter.setCategories(tag, new Runnable() {@Override public void run() {
			views.categoryList.setSelection(0);
		}});
		
	}
	
	/**
	 * Bound in buildView; callbacks that touch it assume the view has been built.
	 */
	CategoryViews views = null;
	
	@Override
	public View buildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// 加载视图
		View layout = inflater.inflate(R.layout.mycategoryfragment, container, false);
		views = new CategoryViews();
		views.bindViews(layout);
		
		views.loadingMask.setState(2);
		
		if (AccountManager.getCurrentAccount() != null){
			YkTextView userName = (YkTextView)layout.findViewById(R.id.header_title);
			userName.setText(AccountManager.getCurrentAccount().getNickname());
		}
		
		View rightButton = layout.findViewById(R.id.header_icon_four);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Navigator.startActivity(getSafeActivity(), MySearchActivity.class);
			}
		});
		
		// The contents adapter and the tab adapter both receive this fragment; the tab adapter
		// also reports picks back through onItemAction.
		categoryAdapter = new MyCategoryAdapter(getSafeActivity(), this);
		views.categoryList.setAdapter(categoryAdapter);
		views.categoryList.setVisibility(View.INVISIBLE);
		
		tabAdapter = new CategoryTabAdapter(getSafeActivity(), this);
		tabAdapter.setListener(this);
		views.tabList.setAdapter(tabAdapter);
		views.tabList.setVisibility(View.INVISIBLE);
		
		// Clearing the flag with every rebuilt view makes the next onStart load the categories
		// again.
		dataRequested = false;
		
		return layout;
	}
	
	
	@Override
    public void onHiddenChanged(boolean hidden) {
    	super.onHiddenChanged(hidden);
    	if (!hidden) {
    		// The ViewPager argument is never read, so passing null is enough to run the staleness
    		// check.
    		onViewpagerPopulate(null);
    	}
    }
	
	@Override
	public void onViewpagerPopulate(ViewPager viewPager) {
		
		// 1000 * 60 * 60 = 3,600,000 ms, i.e. one hour since the last successful load.
		if (System.currentTimeMillis() - lastLoadTime >= 1000 * 60 * 60) { //一个小时才刷新一次呗
			refreshPending = true;
		}
		
		if (refreshPending) {
			refreshPending = false;
			
			// The reload is posted through TaskRunner, keyed by this fragment's hashCode and a
			// tag, instead of being started inline.
			TaskRunner.post(new Runnable() {@Override public void run() {
				loadAsync(categoryRequest, MyCategoryFragment.this, LoadRequest.forceNetwork().setLenient(true));
			}}, hashCode(), "viewpagerPopulate");
		}
	}
	
	private boolean dataRequested = false;
	
	@Override
	public void onStart() {
		super.onStart();
		
		// Ensures only one initial load per built view even though onStart runs on every return to
		// the screen.
		if (!dataRequested) {
			dataRequested = true;
			
			loadAsync(categoryRequest, this, LoadRequest.forceNetwork().setLenient(true));
		}
	}
	
	@Override
	public void onError(int taskCode, SelneriaException e, Object state, LoadRequest req) {
		if (e != null && e.getCode() == ResultCode.session_illegal.code) {
			AccountManager.onLoginSuccess(this);
		}
		
		// For this one code nothing else happens: the mask stays and no retry is scheduled.
		if (e != null && e.getCode() == -2147483643) { //该错误码不显示错误
			
		} else {
			if (e != null) e.showIfVisible(this);
			views.loadingMask.setVisibility(View.GONE);
			
			// The next populate or unhide will then reload regardless of the hourly timer.
			refreshPending = true; //错误的话，还是尝试refresh吧
		}
	}

}
