/*
 * Shows the products of the Brand passed under "brand" as a waterfall wall that pages by cursor.
 * The products can be narrowed to one shop category chosen in a toggled list panel. onCreate may
 * fetch the brand detail first, then loads the categories and the first product page. selectedCid
 * decides which product URL execute builds, and applyFilter reloads from the first page after it
 * changes. execute returns the brand for DETAIL, the category list for CATEGORIES, and for paging
 * an array holding the wall items and the raw list.
 */
package com.selneria.yuikemall.appx.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.selneria.yuikemall.BrandUrls;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.SortMode;
import com.selneria.yuikemall.UserParams;
import com.selneria.yuikemall.appx.PageKey;
import com.selneria.yuikemall.appx.RequestCallback;
import com.selneria.yuikemall.control.WaterfallItem;
import com.selneria.yuikemall.control.WaterfallScrollView;
import com.selneria.yuikemall.control.Waterfallv2;
import com.selneria.yuikemall.control.YkTextView;
import com.selneria.yuikemall.engine.DataLoader;
import com.selneria.yuikemall.engine.LoadRequest;
import com.selneria.yuikemall.engine.SelneriaException;
import com.selneria.yuikemall.model.Brand;
import com.selneria.yuikemall.model.BrandCategory;
import com.selneria.yuikemall.model.OrderItem;
import com.selneria.yuikemall.model.ProductItem;
import com.selneria.yuikemall.model.ProductList2;
import com.selneria.yuikemall.util.DateUtil;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 品牌详情：品牌 "brand" 的宝贝瀑布流，可按店铺分类筛选（BrandDetailAdapter）。
 */
public class BrandDetailActivity extends BaseWaterfallActivity implements RequestCallback<Object>, View.OnClickListener {

	/**
	 * REFRESH and LOAD_MORE differ in the key's first argument; execute and onSuccess compare
	 * action with pageIndex.
	 */
	private static final PageKey REFRESH = new PageKey(1, 1);
	private static final PageKey LOAD_MORE = new PageKey(2, 1);
	private static final PageKey CATEGORIES = new PageKey(3, 3);
	private static final PageKey DETAIL = new PageKey(4, 4);

	/** 选中的店铺分类，null 为全部 */
	String selectedCid = null;

	private Brand brand = null;
	/**
	 * Cursor for the next page: reset to 0 by a refresh, replaced by each response, and a negative
	 * value turns load-more off.
	 */
	private long nextCursor = 0;
	private ListView categoryList = null;
	private BrandDetailAdapter categoryAdapter = null;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_brand_detail;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		brand = (Brand) getIntent().getSerializableExtra("brand");
		if (brand == null) {
			finish();
			return;
		}

		findViewById(R.id.brand_detail_back).setOnClickListener(finishClickListener);
		((YkTextView) findViewById(R.id.brand_detail_title)).setText(brand.getName());
		findViewById(R.id.brand_detail_filter).setOnClickListener(this);

		categoryList = (ListView) findViewById(R.id.brand_detail_category_list);
		categoryAdapter = new BrandDetailAdapter(this, this, this);
		categoryList.setAdapter(categoryAdapter);
		// The category panel starts hidden and opens only through the filter button.
		categoryList.setVisibility(View.GONE);

		// 只带 id 的品牌（链接、桌面快捷方式）先取品牌详情
		if (TextUtils.isEmpty(brand.getName()) || brand.needReload || brand.incomplete) {
			// A brand with no name, or one flagged needReload or incomplete, is fetched first; the
			// title is filled in when the fetch returns.
			loadAsync(DETAIL, this, LoadRequest.forceNetwork());
		}
		// The categories and the first product page are requested whether or not the detail fetch
		// runs.
		loadAsync(CATEGORIES, this, LoadRequest.forceNetwork());
		loadAsync(REFRESH, this, LoadRequest.forceNetwork());
	}

	/**
	 * Closes the category panel and reloads the products for selectedCid. With keepPanel the
	 * panel stays open.
	 */
	void applyFilter(boolean keepPanel) {
		// With keepPanel true the panel stays open, so several categories can be tried in a row.
		if (!keepPanel) {
			categoryList.setVisibility(View.GONE);
		}
		categoryAdapter.refresh();
		// Shows the loading state because the wall is replaced only when the refresh returns.
		header.scrollView.setView_loading();
		// REFRESH resets nextCursor, so the filtered list starts from its first page.
		loadAsync(REFRESH, this, LoadRequest.forceNetwork());
	}

	/**
	 * The filter button is the only view using this listener, so every click toggles the panel.
	 */
	@Override
	public void onClick(View v) {
		// 显示或隐藏分类面板
		categoryList.setVisibility(categoryList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}

	/**
	 * DETAIL and CATEGORIES return early; every other action loads one product page.
	 */
	@Override
	public Object execute(int action, Object param, ReentrantLock lock, LoadRequest request) throws SelneriaException {
		if (action == DETAIL.pageIndex) {
			return DataLoader.load(BrandUrls.brandDetailUrl(brand.getId()), lock, request, Brand.class);
		}
		if (action == CATEGORIES.pageIndex) {
			return DataLoader.loadList(BrandUrls.sellerCategoryListUrl(brand.getId()), lock, request, BrandCategory.class);
		}
		if (action == REFRESH.pageIndex) {
			nextCursor = 0;
		}
		// 品牌类型不区分，传0
		String url = selectedCid == null
				? BrandUrls.brandProductUrl(brand.getId(), SortMode.getCurrent(), nextCursor, UserParams.sectionCount, -1, -1, 0)
				: BrandUrls.brandSellerCategoryProductUrl(brand.getId(), SortMode.getCurrent(), selectedCid, nextCursor, UserParams.sectionCount, -1, -1, 0);
		// With no category selected this is the all-products URL; otherwise the selected category
		// id is added.
		ProductList2 list = DataLoader.load(url, lock, request, ProductList2.class);
		// Stored before the items are built, so onSuccess can decide whether load-more stays on.
		nextCursor = list.getNextCursor();
		ArrayList<WaterfallItem> items = new ArrayList<WaterfallItem>();
		// A response without products gives an empty page.
		if (list.getProducts() != null) {
			for (ProductItem item : list.getProducts()) {
				items.add(new WaterfallItem(new OrderItem(list.getActionType(), item), item.getImageUrl(), null));
			}
		}
		return new Object[] {items, list};
	}

	/**
	 * The detail result is merged into the existing brand object, and the title is then read again
	 * from it.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(int action, Object result, Object param, LoadRequest request) {
		if (action == DETAIL.pageIndex) {
			brand.mergeFrom((Brand) result);
			((YkTextView) findViewById(R.id.brand_detail_title)).setText(brand.getName());
			return;
		}
		if (action == CATEGORIES.pageIndex) {
			// The category rows are replaced wholesale by the fetched list.
			categoryAdapter.setItems((ArrayList<BrandCategory>) result, null);
			return;
		}
		Object[] loaded = (Object[]) result;
		ArrayList<WaterfallItem> items = (ArrayList<WaterfallItem>) loaded[0];
		if (action == REFRESH.pageIndex) {
			// Only a refresh applies the display scale and updates the refresh time.
			setWallItemsWithScale(0, items, ((ProductList2) loaded[1]).getDisplayScale());
			header.scrollView.setRefreshTime(DateUtil.formatSmartTime(System.currentTimeMillis()));
		} else {
			setWallItems(0, items);
		}
		// Load-more stays on while the cursor is 0 or more, for example 20 keeps it on and -1
		// turns it off.
		header.scrollView.setPullLoadMoreEnable(nextCursor >= 0, true, getWallCount());
		header.scrollView.stopRefresh();
		header.scrollView.stopLoadMore();
	}

	@Override
	public void onError(int action, SelneriaException exception, Object param, LoadRequest request) {
		if (exception != null) {
			exception.showToast(this);
		}
		// Stopped on failure too, so the indicators do not keep spinning after an error.
		header.scrollView.stopRefresh();
		header.scrollView.stopLoadMore();
	}

	/**
	 * Pulling at the top reloads with the current category filter.
	 */
	@Override
	public void onScrollStart(WaterfallScrollView panel) {
		loadAsync(REFRESH, this, LoadRequest.forceNetwork());
	}

	/**
	 * Reaching the bottom loads the next page with the same filter.
	 */
	@Override
	public void onScrollEnd(WaterfallScrollView panel) {
		loadAsync(LOAD_MORE, this, LoadRequest.forceNetwork());
	}

	@Override
	public void onScrolled(WaterfallScrollView panel, int scrollDistance) {
	}

	@Override
	public void onScrollIdle(WaterfallScrollView panel) {
	}

	/**
	 * Only items that carry an OrderItem navigate when tapped.
	 */
	@Override
	public void onItemClick(WaterfallItem item, Waterfallv2 waterfall) {
		if (item.keyProvider instanceof OrderItem) {
			((OrderItem) item.keyProvider).navigate(this, waterfall);
		}
	}
}
