/*
 * Shows a brand home list built from two separate loads: a ranking list of BrandGroup2 and a
 * recommended list of BrandSection. execute picks the load by request type, and onSuccess stores
 * each result as a typed page and hands the pages to BrandListAdapter. onError marks the data for
 * reload. Loads start on the first start after the view is built, on pager population, on pull to
 * refresh, and when the fragment is shown with no data or with data over an hour old. Tapping a
 * brand opens BrandProductPagerFragment in an overlay, and show, hide and refresh calls are passed
 * on to it.
 */
package com.selneria.yuikemall.appx.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPagerPopulate;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.TaskRunner;
import com.selneria.yuikemall.BrandUrls;
import com.selneria.yuikemall.FramedListFooterHolder;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.activity.SearchActivity;
import com.selneria.yuikemall.appx.BatchFavoriteTask;
import com.selneria.yuikemall.appx.PageKey;
import com.selneria.yuikemall.appx.RequestCallback;
import com.selneria.yuikemall.auth.AccountManager;
import com.selneria.yuikemall.control.PullListener;
import com.selneria.yuikemall.control.YkTextView;
import com.selneria.yuikemall.engine.DataLoader;
import com.selneria.yuikemall.engine.LoadRequest;
import com.selneria.yuikemall.engine.ResultCode;
import com.selneria.yuikemall.engine.SelneriaException;
import com.selneria.yuikemall.model.Brand;
import com.selneria.yuikemall.model.BrandGroup2;
import com.selneria.yuikemall.model.BrandSection;
import com.selneria.yuikemall.util.Navigator;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

public final class NewBrandlistFragment extends BaseFragment implements ViewPagerPopulate, RequestCallback<Object>, Refreshable, ItemActionListener2 {
	static final PageKey brandListRequest = new PageKey(1, 1);
	static final PageKey brandGroupRequest = new PageKey(2, 2);

	private BrandListAdapter brandAdapter = null;
	private FramedListFooterHolder brandListLayout = null;
	
	/**
	 * These are the pages handed to the adapter: groupPage holds the recommended sections with
	 * type 2, and brandPage holds the ranking groups with type 1.
	 */
	private TypedList groupPage = null;
	private TypedList brandPage = null;
	
	/**
	 * populated is set by the first pager population. needsReload is set after an error or when
	 * the data is an hour old. onViewpagerPopulate clears both when it starts loading.
	 */
	private boolean populated = false;
	private boolean needsReload = false;
	/**
	 * Set when the fragment is constructed, and afterwards only on a successful ranking-list load.
	 */
	private long lastRefreshTime = System.currentTimeMillis();
	
	/**
	 * Reset in buildView, so the next onStart after the view is rebuilt loads both lists again.
	 */
	private boolean started = false;

	@Override
	public Object execute(final int reqestType, final Object extra, final ReentrantLock cancelLock, final LoadRequest loadRequest) throws SelneriaException {
		// The request type is matched against each PageKey's pageIndex; any other type returns
		// null.
		if(reqestType == brandListRequest.pageIndex) {
			return DataLoader.loadList(BrandUrls.rankingListUrl(), cancelLock, loadRequest, BrandGroup2.class);
		}
		if(reqestType == brandGroupRequest.pageIndex) {
			ArrayList<BrandSection> theList = DataLoader.loadList(BrandUrls.recommendListUrl(), cancelLock, loadRequest, BrandSection.class);
			// The brands of all non-null sections are flattened and submitted to BatchFavoriteTask
			// with the adapter before the list is returned, so brandAdapter must already exist
			// from buildView.
			ArrayList<Brand> tmpBrands = new ArrayList<Brand>();
			for (BrandSection brandSection : theList) {
				if(brandSection!=null && brandSection.getBrands()!=null)
					tmpBrands.addAll(brandSection.getBrands());
			}
			BatchFavoriteTask.submitBatch(this, brandAdapter, tmpBrands, true);
			return theList;
		}
		return null;
	}
	/**
	 * The group page comes first, then the brand page. A page that is missing or has null items is
	 * left out, so the adapter can get zero, one or two pages.
	 */
	private ArrayList<TypedList> getBrandPages(){
		ArrayList<TypedList> aList = new ArrayList<TypedList>();
		if (groupPage != null && groupPage.items != null) aList.add(groupPage);
		if (brandPage != null && brandPage.items != null) aList.add(brandPage);
		return aList;
	}
	@Override
	public void onSuccess(final int reqestType, final Object response, final Object extra, final LoadRequest loadRequest) {
		// Only the ranking-list result ends the refresh and load-more states and updates the
		// refresh time; the recommended result just replaces its own page.
		if(reqestType == brandGroupRequest.pageIndex) {
			ArrayList<BrandSection> list = (ArrayList<BrandSection>) response;
			groupPage = new TypedList<BrandSection>(list, 2);
			brandAdapter.setPages(getBrandPages(), (Runnable) null);
		} else {
			ArrayList<BrandGroup2> list = (ArrayList<BrandGroup2>) response;
			brandListLayout.list.stopRefresh();
			brandListLayout.list.stopLoadMore();
			brandListLayout.list.setPullLoadMoreEnable(false, false);
			brandPage = new TypedList<BrandGroup2>(list, 1);
			brandAdapter.setPages(getBrandPages(), (Runnable) null);
			brandListLayout.list.setRefreshTime(getPageName());
			lastRefreshTime = System.currentTimeMillis();
		}
	}
	@Override
	public void onViewpagerPopulate(ViewPager viewPager) {
		// Loads only on the first population or after needsReload was set. Both flags are cleared
		// before posting, so repeated populates do nothing until the next error or stale check.
		if(!populated || needsReload) {
			populated = true;
			needsReload = false;
			TaskRunner.post(new Runnable() {
				@Override
				public void run() {
					loadAsync(brandListRequest, NewBrandlistFragment.this, LoadRequest.forceNetwork());
					loadAsync(brandGroupRequest, NewBrandlistFragment.this, LoadRequest.forceNetwork());
				}
			}, hashCode(), "viewpagerPopulate");
		}
	}

	@Override
	public void onError(final int reqestType, final SelneriaException error, final Object extra, final LoadRequest loadRequest) {
		if(error != null && error.getCode() == ResultCode.session_illegal.code) {
			AccountManager.onLoginSuccess(this);
		}
		if(error!= null && error.getCode() == -2147483643){
		}else{
			if(error != null) error.showIfVisible(this);
			
			brandListLayout.list.stopLoadMore();
			brandListLayout.list.stopRefresh();
			brandListLayout.list.setPullLoadMoreEnable(false, false);
			// The next pager population, or the next show with stale data, retries both loads.
			needsReload = true;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		if(!started) {
			started = true;
			loadAsync(brandListRequest, this, LoadRequest.forceNetwork());
			loadAsync(brandGroupRequest, this, LoadRequest.forceNetwork());
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// When shown with no adapter data, both lists reload at once. When shown with data, the
		// reload goes through onViewpagerPopulate, which reloads only if at least an hour has
		// passed, a reload is pending, or the pager never populated. For example, with
		// lastRefreshTime 0, a now of 3,600,000 ms reloads and a now of 3,599,999 does not.
		if(!hidden && brandAdapter.hasNoData()) {
			TaskRunner.post(new Runnable() {
				@Override
				public void run() {
					loadAsync(brandListRequest, NewBrandlistFragment.this, LoadRequest.forceNetwork());
					loadAsync(brandGroupRequest, NewBrandlistFragment.this, LoadRequest.forceNetwork());
				}
			}, hashCode(), "viewpagerPopulate");
		} else if(!hidden) {
			long now = System.currentTimeMillis();
			//3600*1000，超过1个小时，下次就自动刷新
			if(now-lastRefreshTime >= 3600 * 1000l) {
				needsReload = true;
			}
			onViewpagerPopulate(null);
		}
	}

	@Override
	public void onItemAction(Brand brand, Drawable drawable, int pageIndex) {
		// Requires a brand with products and a pageIndex below their count.
		if(brand != null && brand.getProducts()!=null && pageIndex < brand.getProducts().size()) {
			FragmentManager fm = getFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			BrandProductPagerFragment pf = (BrandProductPagerFragment) Fragment.instantiate(getSafeActivity(), BrandProductPagerFragment.class.getName(), null);
			pf.setListener(this);
			pf.bindBrand(brand, drawable, pageIndex);
			
			brandListLayout.overlay.setVisibility(View.VISIBLE);
			// The overlay view takes this fragment's hash code as its id, so the transaction can
			// add the product pager into it. executePendingTransactions attaches the pager
			// immediately.
			brandListLayout.overlay.setId(this.hashCode());
			ft.add(this.hashCode(), pf, BrandProductPagerFragment.FRAGMENT_TAG);
			ft.commit();
			fm.executePendingTransactions();
		}
	}
	
	@Override
	public void refresh() {
		FragmentManager fm = getFragmentManager();
		// Removes the product overlay fragment found by its tag, if there is one; the overlay
		// view's visibility is not changed here.
		Fragment frag = fm.findFragmentByTag(BrandProductPagerFragment.FRAGMENT_TAG);
		if(frag != null) {
			FragmentTransaction ft = fm.beginTransaction();
			ft.detach(frag);
			ft.remove(frag);
			ft.commit();
			fm.executePendingTransactions();
		}
	}

	@Override
	public void onShow() {
		super.onShow();
		
		//通知显示
		FragmentManager fm = getFragmentManager();
		// Passes showing on to the overlay product pager, if one is attached, so it follows this
		// fragment.
		Fragment frag = fm.findFragmentByTag(BrandProductPagerFragment.FRAGMENT_TAG);
		if(frag != null) {
			BrandProductPagerFragment bpf = (BrandProductPagerFragment) frag;
			bpf.onShow();
		}
	}

	@Override
	public void onHide() {
		super.onHide();
		
		//通知隐藏
		FragmentManager fm = getFragmentManager();
		Fragment frag = fm.findFragmentByTag(BrandProductPagerFragment.FRAGMENT_TAG);
		if(frag != null) {
			BrandProductPagerFragment bpf = (BrandProductPagerFragment) frag;
			bpf.onHide();
		}
	}
	
	/**
	 * Collects brands only from the recommended sections; the ranking groups are not included.
	 */
	private ArrayList<Brand> getAllBrands(){
		ArrayList<Brand> aList = new ArrayList<Brand>();
		if(groupPage != null){
			for (BrandSection brandSection : (ArrayList<BrandSection>)groupPage.items) {
				if(brandSection!=null && brandSection.getBrands()!=null)
					aList.addAll(brandSection.getBrands());
			}
		}
		return aList;
	}
	@Override
	public void onMessage(Message msg) {
		super.onMessage(msg);
		// For either of the first pair of message codes, the favourite states of all section
		// brands are resubmitted as a batch.
		if(msg.what == 10020 || msg.what == 10021) {
			BatchFavoriteTask.submitBatch(this, brandAdapter, getAllBrands(), false);
		}
		if(msg.what == 10030 || msg.what == 10031){
			// For the second pair, msg.obj must be a Brand. Each section brand with the same id
			// and a different favourite flag takes the new flag, and the adapter is notified.
			Brand brand2Fav = (Brand)msg.obj;
			for (Brand brand : getAllBrands()) {
				if(brand.getId() == brand2Fav.getId() && brand.favorite != brand2Fav.favorite ){
					brand.favorite = brand2Fav.favorite;
					brandAdapter.notifyItemsChanged();
				}
			}
		}
	}
	
	@Override
	public View buildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View ret = inflater.inflate(R.layout.fragment_activity_brandhome2, container, false);

		brandListLayout = new FramedListFooterHolder();
		brandListLayout.bindViews(ret);
		View footerRow = brandListLayout.footerRow;
		YkTextView rightTv = (YkTextView) footerRow.findViewById(R.id.yk_button1_text);
		rightTv.setText(R.string.app_name_rich);
		View btnSearch = footerRow.findViewById(R.id.search_button1);
		btnSearch.setVisibility(View.VISIBLE);
		btnSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Navigator.open(getSafeActivity(), SearchActivity.class, new Object[]{"searchType", "brand"});
			}
		});
		
		brandListLayout.headerTitle.setText("");
		brandListLayout.list.setViewGotop(brandListLayout.emptyIcon, R.drawable.btn_up);
		
		brandListLayout.list.setBackgroundResource(2131230725);
		brandListLayout.list.setPullLoadMoreEnable(false, false);
		brandListLayout.list.setPullRefreshEnable(true);
		// Pull to refresh reloads both lists with setMinDuration on the load request; load more
		// stays disabled.
		brandListLayout.list.setXListViewListener(new PullListener() {
			@Override
			public void onLoadStart() {
				loadAsync(brandListRequest, NewBrandlistFragment.this, LoadRequest.forceNetwork().setMinDuration());
				loadAsync(brandGroupRequest, NewBrandlistFragment.this, LoadRequest.forceNetwork().setMinDuration());
			}

			@Override
			public void onLoadEnd() {
			}
		});
		
		// The adapter is created here, so execute and onSuccess need this view built before they
		// run.
		brandAdapter = new BrandListAdapter(getSafeActivity(), this, this);
		brandListLayout.list.setAdapter(brandAdapter);
		brandListLayout.list.setView_loading();
		
		//下次onStart时重新加载
		started = false;

		return ret;
	}
}
