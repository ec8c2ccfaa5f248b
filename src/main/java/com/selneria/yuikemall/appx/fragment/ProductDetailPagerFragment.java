/*
 * Shows product detail pages in a swipeable pager, fed by a holder passed through Navigator under
 * "DATATRANS_PRODUCT_PACK_KEY". It closes the host activity when that holder is absent, or when
 * the first page is dragged past a dismiss threshold. Show, hide and hidden-state changes of the
 * fragment are forwarded to the adapter. The initial build and each page selection report product
 * click statistics based on the activity's "EventTrack" intent extra. The scroll callbacks share
 * userScrolled and dragStartItem to decide when a finished drag shows a toast.
 */
package com.selneria.yuikemall.appx.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v4.view.ViewPagerDragging;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.TaskRunner;
import com.selneria.Holder;
import com.selneria.yuikemall.ActionEvent;
import com.selneria.yuikemall.PageCategory;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.StatTarget;
import com.selneria.yuikemall.StatsReporter;
import com.selneria.yuikemall.cache.PageContext;
import com.selneria.yuikemall.control.MyViewPager;
import com.selneria.yuikemall.engine.LoadRequest;
import com.selneria.yuikemall.engine.SelneriaException;
import com.selneria.yuikemall.model.ProductItem;
import com.selneria.yuikemall.util.Navigator;
import com.selneria.yuikemall.util.Toaster;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 商品详情Pager适配
 */
public class ProductDetailPagerFragment extends BaseFragment implements
		OnPageChangeListener, ViewPagerDragging {
	
	protected MyViewPager viewPager = null;
	protected ProductDetailPagerAdapter pagerAdapter = null;
	
	@Override
	public View buildView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(2130903185, container, false);
		
		// The holder also supplies the start index used below; when it is missing, a placeholder
		// holder with an empty ProductItem is used so the pager can still be built.
		EmptyStateHolder emptyStateHolder = (EmptyStateHolder)Navigator.get("DATATRANS_PRODUCT_PACK_KEY");
		if(emptyStateHolder == null) {
			emptyStateHolder = new EmptyStateHolder(new ProductItem()){
				private static final long serialVersionUID = 8840013259640324036L;

				// Returning false reports no further pages, so the placeholder never loads more
				// products.
				@Override
				public boolean fetchPage(long offsetId, Holder<Long> resultCursor,
						ArrayList<ProductItem> tocollection,
						ReentrantLock abortLock, LoadRequest request)
						throws SelneriaException {
					return false;
				}
			};
			// 没有数据时延迟关闭页面
			TaskRunner.postDelayed(new Runnable(){@Override public void run() {
				Activity activity = getSafeActivity(); if(activity!=null&&!activity.isFinishing()) activity.finish();
			}}, 1000L);
		}
		
		viewPager = (MyViewPager)view.findViewById(R.id.viewpager);
		// The limit starts at 1 and is raised to 2 by onPageSelected after the first page change.
		viewPager.setOffscreenPageLimit(1);
		pagerAdapter = new ProductDetailPagerAdapter(this, getChildFragmentManager(), emptyStateHolder);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(emptyStateHolder.currentIndex);
		viewPager.setOnPageChangeListener(this);
		
		// setCurrentItem ran before the listener was attached, so the first product shown is
		// counted here rather than in onPageSelected.
		trackProductClick();
		
		return view;
	}
	
	@Override
	public void onShow() {
		super.onShow();
		pagerAdapter.resumeLoading();
	}

	@Override
	public void onHide() {
		super.onHide();
		pagerAdapter.pauseLoading();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		pagerAdapter.dispatchHiddenChanged(hidden);
	}
	
	public ProductDetailFragment getCurrentFragment() {
		int position = viewPager.getCurrentItem();
		// Returns whatever fragment the adapter has cached for the current position, cast to
		// ProductDetailFragment.
		return (ProductDetailFragment)pagerAdapter.getCachedFragment(position);
	}
	public ProductItem getCurrentProduct() {
		int position = viewPager.getCurrentItem();
		return pagerAdapter.getProduct(position);
	}

	@Override
	protected PageContext getDefaultSource() {
		return PageContext.detail;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Any nonzero offset clears userScrolled, so the idle state after real movement shows no
		// toast; only a drag that reports no offset keeps it true.
		if( positionOffset != 0f || positionOffsetPixels != 0) {
			userScrolled = false;
		}
	}
	@Override
	public void onPageSelected(int position) {
		// Only the first selection changes the limit; after that it already equals 2.
		if(viewPager.getOffscreenPageLimit() != 2) {
			viewPager.setOffscreenPageLimit(2);
		}
		
		trackProductClick();
	}
	
	private void trackProductClick() {
		// The global event is sent for every product counted; a category event follows only when
		// the intent carries a StatTarget.
		StatsReporter.onEvent(getSafeActivity(), ActionEvent.GlobalProductClickCount, "全局");
		
		if(getSafeActivity().getIntent().getSerializableExtra("EventTrack") != null) {
			StatTarget target = (StatTarget)getSafeActivity().getIntent().getSerializableExtra("EventTrack");
			// The category is one field, so at most one of these five checks reports, and any
			// other category sends nothing extra.
			if(target.category == PageCategory.Activity) {
				target.report(getSafeActivity(), ActionEvent.ActivityProductClickCount);
			}
			if(target.category == PageCategory.Brand) {
				target.report(getSafeActivity(), ActionEvent.BrandProductClickCount);
			}
			if(target.category == PageCategory.Category) {
				target.report(getSafeActivity(), ActionEvent.CategoryProductClickCount);
			}
			if(target.category == PageCategory.Boutique) {
				target.report(getSafeActivity(), ActionEvent.BoutiqueProductClickCount);
			}
			if(target.category == PageCategory.Mine) {
				target.report(getSafeActivity(), ActionEvent.MineBabyClickCount);
			}
		}
		
	}
	
	@Override
	public void onViewPagerDragging(int pagerIndex, float currentPixel,
			float releaseShouldDismissPixel) {
		// Finishes the activity only on the first page and only when currentPixel is below the
		// dismiss threshold.
		if(pagerIndex==0&&currentPixel<releaseShouldDismissPixel){
			if(!getSafeActivity().isFinishing()) getSafeActivity().finish();
		}
	}

	private boolean userScrolled = true;
	private int dragStartItem = 0;
	@Override
	public void onPageScrollStateChanged(int state) {
		// A new drag re-arms userScrolled and records the page the drag started on.
		if(state == ViewPager.SCROLL_STATE_DRAGGING) {
			userScrolled = true;
			dragStartItem = viewPager.getCurrentItem();
		}
		
		if( state == ViewPager.SCROLL_STATE_IDLE && userScrolled &&
				viewPager.getCurrentItem() == dragStartItem) { //用户有过onPageScrolled的拖拽行为，且结束以后索引没有改变、说明已经到底了
			// A pager with one page or fewer gets the first message, a drag starting on page 0 the
			// second, and any other page the third; e.g. with 5 pages and dragStartItem 4 the
			// third is shown.
			if(pagerAdapter.getCount()<=1) {
				if(!getSafeActivity().isFinishing()) Toaster.makeToastRes(getSafeActivity(), 2131296588, 0).show();
			} else if(dragStartItem == 0) {
				if(!getSafeActivity().isFinishing()) Toaster.makeToastRes(getSafeActivity(), 2131296589, 0).show();
			}
			else
			{
				if(!getSafeActivity().isFinishing()) Toaster.makeToastRes(getSafeActivity(), 2131296590, 0).show();
			}
		}
		
	}
}
