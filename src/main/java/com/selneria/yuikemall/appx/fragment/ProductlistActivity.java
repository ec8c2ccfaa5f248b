/*
 * Shows a paged waterfall of products for a category id and keyword passed in the launching
 * intent, with sort tabs, pull-to-refresh and load-more. Each fetch goes through postRequest with
 * one of three page keys; execute hands the key's code to loadProducts, which builds the search
 * URL from the current sort mode and the nextPage cursor, and onSuccess passes the items to
 * onProductsLoaded to fill the wall. The nextPage cursor and the productAdapter scale are shared
 * between the loading and display steps, so an initial or refresh load must reset the cursor
 * before later load-more requests use it.
 */
package com.selneria.yuikemall.appx.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.selneria.yuikemall.ActionEvent;
import com.selneria.yuikemall.DebugFlags;
import com.selneria.yuikemall.StatsReporter;
import com.selneria.yuikemall.PageCategory;
import com.selneria.yuikemall.ProductlistHolder;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.SearchUrls;
import com.selneria.yuikemall.SortMode;
import com.selneria.yuikemall.StatTarget;
import com.selneria.yuikemall.UserParams;
import com.selneria.yuikemall.appx.PageKey;
import com.selneria.yuikemall.appx.RequestCallback;
import com.selneria.yuikemall.auth.AccountManager;
import com.selneria.yuikemall.control.WaterfallItem;
import com.selneria.yuikemall.control.WaterfallScrollView;
import com.selneria.yuikemall.control.Waterfallv2;
import com.selneria.yuikemall.engine.DataLoader;
import com.selneria.yuikemall.engine.LoadRequest;
import com.selneria.yuikemall.engine.ResultCode;
import com.selneria.yuikemall.engine.SelneriaException;
import com.selneria.yuikemall.model.DisplayScale;
import com.selneria.yuikemall.model.OrderItem;
import com.selneria.yuikemall.model.ProductItem;
import com.selneria.yuikemall.model.ProductLimitDiscount;
import com.selneria.yuikemall.model.ProductList2;
import com.selneria.yuikemall.util.Navigator;
import com.selneria.yuikemall.util.Toaster;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class ProductlistActivity extends BaseWaterfallkActivity 
											implements View.OnClickListener, RequestCallback
{

	/**
	 * Bound to the content view in onCreate; every handler reads its views through it, so it must
	 * be set before any request is posted.
	 */
	private ProductlistHolder pageViews = null;
	
	/**
	 * The pageIndex of each key is the owner code that execute, onSuccess and onError compare
	 * against; initial and refresh share the reset-to-first-page path, while load more continues
	 * from nextPage.
	 */
	private static final PageKey REFRESH_TYPE = new PageKey(1, 1);
	private static final PageKey INITIAL_TYPE = new PageKey(3, 1);
	private static final PageKey LOAD_MORE_TYPE = new PageKey(2, 1);
	
	/**
	 * Search inputs read once from the intent in onCreate and reused by every URL built here,
	 * including the one passed on item click.
	 */
	private long sourceId = 0;
	private String sourceKeyword = null;
	private long searchMethod = 0;
	private String activityTitle = null;
	private boolean isSearch=false;

	@Override
	protected int getLayoutId()
	{
		return R.layout.app_activity_productlist;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		pageViews = new ProductlistHolder();
		pageViews.bindViews(this.findViewById(android.R.id.content));
		
		// Absent long extras default to 0 and absent string extras stay null.
		sourceId = getIntent().getLongExtra("taobao_cid", 0);
		sourceKeyword = getIntent().getStringExtra("keyword");
		searchMethod = getIntent().getLongExtra("search_method", 0);
		activityTitle = getIntent().getStringExtra("activity_title");
		isSearch=getIntent().getBooleanExtra("isSearch", false);
		// An empty or missing title falls back to the keyword, so the header and the stats events
		// still get a label.
		if (TextUtils.isEmpty(activityTitle))
			activityTitle = sourceKeyword;
		// Only with the develop key set, toast the keyword, category id and search method to check
		// the query.
		if (DebugFlags.isDevelopKey())
			Toaster.makeToast(this, sourceKeyword + " / " + sourceId + " / " + searchMethod, Toast.LENGTH_SHORT).show();
		pageViews.backView.setImageResource(R.drawable.app_icon_back);
		pageViews.backView.setOnClickListener(finishClickListener);
		pageViews.titleView.setText(activityTitle);
		
		
		// Wires the three sort tabs to this activity's onClick and highlights the one for
		// SortMode.getCurrent() with the indicator.
		setSortClickListeners(pageViews.sortTabA, pageViews.sortTabB, pageViews.sortTabC, this);
		applySortState(SortMode.getCurrent(), pageViews.sortTabA, pageViews.sortTabB, pageViews.sortTabC, pageViews.sortIndicator);
		
		
		pageViews.waterfall.setViewGotop(pageViews.gotopView, R.drawable.app_icon_gotop);
		
		// Initial load: forces a network fetch and, through loadProducts, starts from cursor 0.
		postRequest(INITIAL_TYPE, this, LoadRequest.forceNetwork());
		
		// With the doreport extra, count a category click and begin a browse-time event keyed by
		// this.toString(); onDestroy ends it with the same title and key.
		if(getIntent().getBooleanExtra("doreport", false)){
			StatsReporter.onEvent(this, ActionEvent.CategoryClickCount, activityTitle);
			StatsReporter.onEventBegin(this, ActionEvent.CategoryBrowseTime, activityTitle, this.toString());
			// Adds a tracking target only when the caller did not already supply one.
			if(getIntent().getSerializableExtra("EventTrack")==null)
				getIntent().putExtra("EventTrack", new StatTarget(PageCategory.Category,activityTitle));
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Ends the browse-time event only when onCreate began it, checked by the same extra.
		if(getIntent().getBooleanExtra("doreport", false))
			StatsReporter.onEventEnd(this, ActionEvent.CategoryBrowseTime, activityTitle, this.toString());
	}
	
	@Override
	public void onClick(View v)
	{
		// Sort changes reload with INITIAL_TYPE, so the cursor resets to the first page under the
		// new order.
		if (v == pageViews.sortTabB || v == pageViews.sortTabA || v == pageViews.sortTabC)
		{
			onSortClicked(v, pageViews.sortTabA, pageViews.sortTabB, pageViews.sortTabC, pageViews.sortIndicator, INITIAL_TYPE, this);
		}
	}
	
	@Override
	public void onScrollStart(WaterfallScrollView view)
	{
		// Scrolling past the top reloads from the first page with a network fetch.
		postRequest(REFRESH_TYPE, this, LoadRequest.forceNetwork());
	}
	
	@Override
	public void onScrollEnd(WaterfallScrollView view)
	{
		// Scrolling past the end requests the next page from the stored cursor.
		postRequest(LOAD_MORE_TYPE, this, LoadRequest.forceNetwork());
	}

	/**
	 * Cursor for the next page: reset to 0 by initial or refresh loads, then replaced by the
	 * server's next cursor after each fetch; onProductsLoaded treats a negative value as no more
	 * pages.
	 */
	private long nextPage = 0;
	public ArrayList<WaterfallItem> loadProducts(int requestType, Object arg, ReentrantLock lock, LoadRequest request) throws SelneriaException
	{
		String url = null;
		// Both branches build the same URL; the only difference is that initial and refresh first
		// reset the cursor to 0, while load more sends the cursor left by the previous response.
		if (requestType == REFRESH_TYPE.pageIndex || requestType == INITIAL_TYPE.pageIndex)
		{
			nextPage = 0;
			url = SearchUrls.keywordProductSearchUrl(sourceId, sourceKeyword, sortMode, searchMethod, nextPage, UserParams.sectionCount,-1, -1);
		}
		else
		{
			url = SearchUrls.keywordProductSearchUrl(sourceId, sourceKeyword, sortMode, searchMethod, nextPage, UserParams.sectionCount,-1, -1);
		}
		
		// If load throws, the lines below do not run, so nextPage and the scale keep their old
		// values.
		ProductList2 list = DataLoader.load(url, lock, request, ProductList2.class);
		
		nextPage = list.getNextCursor();
		// Merges the response's display scale into the shared productAdapter, which
		// onProductsLoaded hands to the wall on first-page loads.
		productAdapter.mergeFrom(list.getDisplayScale());
		
		ArrayList<WaterfallItem> datas = new ArrayList<WaterfallItem>();
		if (list.getProducts() != null)
		{
			for (ProductItem item : list.getProducts())
			{
				item.initFields();
				// The default label is the key type and key value joined with no separator.
				String label = item.getKeyType() + item.getKeyValue();
				OrderItem order = new OrderItem(list.getActionType(), item);
				WaterfallItem waterfallItem = new WaterfallItem(order, label, null);
				datas.add(waterfallItem);
				//限时折扣期间显示节省比例
				if(item!=null){
					ProductLimitDiscount productLimitDis=item.getLimitDiscount();
					// Discount times are compared in seconds, so the current time is divided down
					// from milliseconds; both ends are inclusive, e.g. start 1000, end 2000: now
					// 2000 shows the saving rate, now 2001 keeps the default label.
					long currentTime=System.currentTimeMillis()/1000;
					if(productLimitDis!=null&&productLimitDis.getStartTime()<=currentTime&&currentTime<=productLimitDis.getEndTime())
						waterfallItem.label=productLimitDis.getEconomizeMoneyRate();
				}
			}
		}
		return datas;
	}
	
	private final DisplayScale productAdapter = new DisplayScale();
	
	public void onProductsLoaded(int ownerCode, ArrayList<WaterfallItem> result, Object arg, LoadRequest request)
	{
		// First-page results go to the wall with the merged scale and record the refresh time;
		// load-more results go through setWallItems at index 0.
		if (ownerCode == REFRESH_TYPE.pageIndex || ownerCode == INITIAL_TYPE.pageIndex)
		{
			setWallItemsWithScale(0, result, productAdapter);
			pageViews.waterfall.setRefreshTime(getPageName());
		}
		else
		{
			setWallItems(0, result);
		}
		//是否还有更多
		pageViews.waterfall.setPullLoadMoreEnable(nextPage >= 0, true, getWallCount());
		pageViews.waterfall.stopRefresh();
		pageViews.waterfall.stopLoadMore();
		
		// Search screens override the completed tip with an empty-search message.
		pageViews.waterfall.setCompletedTip(getString(R.string.loading_completed));
		if(isSearch)
			pageViews.waterfall.setCompletedTip("搜索结果为空~~");
		
		if (ownerCode == REFRESH_TYPE.pageIndex)
		{
		}
	}
	
	@Override
	public void onError(int ownerCode, SelneriaException exception, Object arg, LoadRequest request)
	{
		// A session_illegal code calls AccountManager.onLoginSuccess before the usual handling.
		if (exception != null && exception.getCode() == ResultCode.session_illegal.code)
		{
			AccountManager.onLoginSuccess(this);
		}
		
		// Every error except the one code compared here shows its toast (when there is an
		// exception), turns load more off and stops both spinners; for that code the wall is left
		// as it is.
		if (exception == null || exception.getCode() != -2147483643)
		{
			if (exception != null) exception.showToast(this);
			pageViews.waterfall.setPullLoadMoreEnable(false, false, getWallCount());
			pageViews.waterfall.stopRefresh();
			pageViews.waterfall.stopLoadMore();
		}
	}

	@Override
	public Object execute(int ownerCode, Object arg, ReentrantLock lock, LoadRequest request)
			throws SelneriaException
	{
		// Returns the item list that onSuccess casts back.
		return loadProducts(ownerCode, arg, lock, request);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(int ownerCode, Object result, Object arg, LoadRequest request)
	{
		 onProductsLoaded(ownerCode, (ArrayList<WaterfallItem>)result, arg, request);
	}

	@Override
	public void onItemClick(WaterfallItem item, Waterfallv2 adapter) {
		// Builds a search URL with a fixed cursor argument and packs it, the current wall
		// products, the clicked item's keyProvider and nextPage into a QueryPagedItemList for
		// ProductDetailActivity.
		String url = SearchUrls.keywordProductSearchUrl(sourceId, sourceKeyword, sortMode, searchMethod, 13825622953L, UserParams.sectionCount,-1, -1);
		Navigator.start(ProductlistActivity.this, ProductDetailActivity.class, new Object[] {"DATATRANS_PRODUCT_PACK_KEY", new QueryPagedItemList(getWallProducts(), item.keyProvider, nextPage, url)});
	}
	
	
}
