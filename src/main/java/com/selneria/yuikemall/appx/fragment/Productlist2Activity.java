/*
 * Shows a waterfall of products for one data source taken from the intent (category, keyword,
 * brand or activity), with four sort tabs. Sources with paging enabled also get an expandable
 * block of brand rows. execute loads either brand groups for the BRAND key or a product page,
 * resetting the cursor on REFRESH and INIT, and turns products into WaterfallItems. onSuccess puts
 * the expand toggle in wall slot 1, brand rows in slot 2 and products in slot 3. Changing the sort
 * order clears slot 3 and reloads; nextCursor, productCache and the brand cell lists are shared by
 * execute, onSuccess and onItemClick.
 */
package com.selneria.yuikemall.appx.fragment;

import android.os.Bundle;
import android.view.View;

import com.selneria.yuikemall.ProductListViews;
import com.selneria.yuikemall.SortOrder;
import com.selneria.yuikemall.appx.PageKey;
import com.selneria.yuikemall.appx.RequestCallback;
import com.selneria.yuikemall.auth.AccountManager;
import com.selneria.yuikemall.control.WaterfallItem;
import com.selneria.yuikemall.control.WaterfallScrollView;
import com.selneria.yuikemall.control.Waterfallv2;
import com.selneria.yuikemall.engine.DataLoader;
import com.selneria.yuikemall.engine.LoadRequest;
import com.selneria.yuikemall.engine.SelneriaException;
import com.selneria.yuikemall.model.ActivityInfo;
import com.selneria.yuikemall.model.BrandGroup;
import com.selneria.yuikemall.model.BrandGroupWrap;
import com.selneria.yuikemall.model.Brand;
import com.selneria.yuikemall.model.Category;
import com.selneria.yuikemall.model.DisplayScale;
import com.selneria.yuikemall.model.OrderItem;
import com.selneria.yuikemall.model.ProductLimitDiscount;
import com.selneria.yuikemall.model.SectionProductList;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class Productlist2Activity extends BaseWaterfallzActivity implements View.OnClickListener, RequestCallback<Object> {

	@Override
	protected int getLayoutId(){
		return 2130903293;
	}
	
	/**
	 * execute, onSuccess and onError tell request kinds apart by comparing pageIndex with these
	 * keys.
	 */
	private static final PageKey
	REFRESH = new PageKey(1, 1),
	INIT = new PageKey(3, 1),
	LOAD_MORE = new PageKey(2, 1),
	BRAND = new PageKey(4, 4);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		views = new ProductListViews();
		views.bind(findViewById(android.R.id.content));
		
		Category category = (Category)getIntent().getSerializableExtra("category");
		String search = getIntent().getStringExtra("keyword");
		Brand brand = (Brand)getIntent().getSerializableExtra("brand");
		ActivityInfo activity = (ActivityInfo)getIntent().getSerializableExtra("activity");
		// The category wins over the keyword, the keyword over the brand, and the brand over the
		// activity; with none of them, or an invalid category, the activity finishes.
		if(category != null) {
			dataSource = new ProductSortItem(category);
			if(!category.isValid()) {
				finish();
				return;
			}
		} else if(search != null) {
			dataSource = new TextListItem(search);
		} else if(brand != null) {
			dataSource = new ProductSortOption(brand);
		} else if(activity != null) {
			dataSource = new ActivitySortOption(activity);
		} else {
			finish();
			return;
		}
		// The filter starts from the data source's default order; setSortOrder replaces it later.
		filter = dataSource.defaultOrder();

		
		views.actionButton.setImageResource(2130838636);
		views.actionButton.setOnClickListener(finishClickListener);
		views.titleText.setText(dataSource.title);
		
		/*init filters*/
		setSortClickListeners(views.firstTab, views.secondTab, views.thirdTab, views.fourthTab, this);
		applySortState(getCurrentFilter(), views.firstTab, views.secondTab, views.thirdTab, views.fourthTab, views.tabIndicator);
		
		views.waterfallView.setViewGotop(views.gotopView, 2130838431);
		
		// INIT loads the first product page; the brand groups, when wanted, come from a separate
		// BRAND request.
		loadAsync(INIT, this, LoadRequest.forceNetwork());
		
		// Brand groups load only for editable data sources, here and in setSortOrder.
		if(dataSource.isPagingEnabled()) {
			loadAsync(BRAND, this, LoadRequest.forceNetwork());
		}
	}
	
	@Override
	public SortOrder getSortOrder() {
		return filter;
	}
	
	@Override
	public void setSortOrder(SortOrder order) {
		// An order equal to the current one is ignored, so picking the active sort again does not
		// reload.
		if(!filter.matches(order)) {
			filter = order;
			
			// Product slot 3 is emptied at once so results for the old order are not shown while
			// REFRESH loads.
			setWallItemsWithScale(3, new ArrayList<WaterfallItem>(), productCache); //清空数据
			loadAsync(REFRESH, this, LoadRequest.forceNetwork()); 
			
			if(dataSource.isPagingEnabled()) {
				loadAsync(BRAND, this, LoadRequest.forceNetwork());
			}
			
			views.waterfallView.setView_loading();
		}
	}
	
	private ProductListViews views = null;
		
	private SortableItem dataSource = null;
	/**
	 * Default value until onCreate sets it from dataSource.defaultOrder().
	 */
	private SortOrder filter = SortOrder.getDefault();
	public SortOrder getCurrentFilter() {
		return filter;
	}
	
	/**
	 * Cursor for the next product page; REFRESH and INIT reset it to 0, each page replaces it, and
	 * onSuccess treats a negative value as no more pages.
	 */
	private long nextCursor = 0;
	/**
	 * Display scale data merged from every product page and passed along whenever wall items are
	 * set with scale.
	 */
	private final DisplayScale productCache = new DisplayScale();

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onClick(View v) {
		if(v == views.firstTab || v == views.secondTab || v == views.thirdTab || v == views.fourthTab) {
			
			onSortClicked(v, views.firstTab, views.secondTab, views.thirdTab, views.fourthTab, views.tabIndicator);
		}
	}

	@Override
	public void onScrollStart(WaterfallScrollView scrollView) {
		loadAsync(REFRESH, this, LoadRequest.forceNetwork()); 
	}

	@Override
	public void onScrollEnd(WaterfallScrollView scrollView) {
		loadAsync(LOAD_MORE, this, LoadRequest.forceNetwork()); 
	}
	
	
	/*load in background*/
	@Override
	public Object execute(int pageIndex, Object extra, ReentrantLock abortLock, LoadRequest request) throws SelneriaException {
		if(pageIndex == BRAND.pageIndex) {
			// Brand groups come from the URL given by dataSource.getSubtitle() and do not touch
			// the product cursor.
			return (BrandGroupWrap)DataLoader.loadRequired(dataSource.getSubtitle(), abortLock, request, BrandGroupWrap.class);
		}
		if(pageIndex == REFRESH.pageIndex || pageIndex == INIT.pageIndex) {
			nextCursor = 0;
		}

		SectionProductList list = DataLoader.load(dataSource.getUrl(getCurrentFilter(), nextCursor), abortLock, request, SectionProductList.class);
		
		list.normalizeObjects();
		
		productCache.mergeFrom(list.getDisplayScale());
		nextCursor = list.getNextCursor();

		ArrayList<WaterfallItem> cells = new ArrayList<WaterfallItem>();
		
		// A page without objects yields an empty list, but the cursor and display scale above have
		// already been updated.
		if(list.getObjects() == null) return cells;
		for(OrderItem orderi : list.getObjects()) {
			String key = orderi.getName();
			// The item key is the icon string followed by the picture URL.
			key = orderi.getIcon() + orderi.getPicUrl();
			WaterfallItem wi = new WaterfallItem(orderi, key, null);
			cells.add(wi);
			
			//限时折扣
			if(orderi != null) {
				ProductLimitDiscount discount = orderi.getExtra();
				// Discount times are compared in seconds with both ends inclusive; e.g. with start
				// 100 and end 200 the label is set at second 200 but not at 201.
				long currentTime = System.currentTimeMillis() / 1000;
				if(discount != null && discount.getStartTime() <= currentTime && currentTime <= discount.getEndTime())
				{
					wi.label = discount.getEconomizeMoneyRate();
				}
			}
		}
		
		return cells;
	}

	
	/**
	 * Each BRAND response is merged in here, so the brand rows are rebuilt from everything merged
	 * so far.
	 */
	private final BrandGroupWrap brandList = new BrandGroupWrap();
	
	/**
	 * limitedCells holds at most four brand rows and allCells up to 1000; while showAll is true
	 * the toggle is shown and slot 2 holds the limited rows.
	 */
	private final ArrayList<WaterfallItem> limitedCells = new ArrayList<WaterfallItem>();
	private final ArrayList<WaterfallItem> allCells = new ArrayList<WaterfallItem>();
	private boolean showAll = true;
	/**
	 * Builds rows of four brands from every group whose id equals dataSource.getExtraValue(),
	 * adding only the first limited rows to result; e.g. 18 brands give rows of 4, 4, 4, 4 and 2,
	 * so a limit of 4 keeps four rows and 1000 keeps all five.
	 */
	private void collectBrandCells(int limited, ArrayList<WaterfallItem> result) {
		
		int lineSize = 4;
		
		int counter = 0;
		ArrayList<Brand> brandsStash = new ArrayList<Brand>();
		boolean marginTop = true;
		for(BrandGroup bgroup : this.brandList.getGroupList()) {
			if(bgroup.getId() == dataSource.getExtraValue()) {
				ArrayList<Brand> brands = bgroup.getItems();
				if(brands != null) {
					for(Brand brand : brands) {
						// A full row is flushed only when the next brand arrives, so the last row,
						// full or not, is handled after the loops; a partial row carries over into
						// the next matching group.
						if(brandsStash.size() == lineSize) {
							counter ++;
							
							//检查达到上限没？没有则加入
							if(counter <= limited) {
								WaterfallItem brandItems = new WaterfallItem(CellType.CELL_BRAND_GROUP.ordinal(), 
										copyTo(brandsStash, new Brand[brandsStash.size()]));
								// marginTop is true only for the first row built, and setVisible
								// receives the same flag.
								brandItems.setPaddingAndMargin(true, marginTop, true, false).setVisible(marginTop);
								result.add(brandItems);
							}
							
							brandsStash.clear();
							marginTop = false;
						}
						
						brandsStash.add(brand);
					}
				}
			}
		}
		if(brandsStash.size()>0) {
			// The leftover row counts toward the limit like any other; if no full row came before
			// it, it is the first row and keeps the top margin.
			counter ++;
			if(counter <= limited) {
				WaterfallItem brandItems = new WaterfallItem(CellType.CELL_BRAND_GROUP.ordinal(), 
						copyTo(brandsStash, new Brand[brandsStash.size()]));
				brandItems.setPaddingAndMargin(true, marginTop, true, false).setVisible(marginTop);
				result.add(brandItems);
			}
			brandsStash.clear();
		}
		
		//塞进去的最后一个，margin带上right的
		if(result.size() > 0) {
			// Only the last row added gets a right margin.
			result.get(result.size()-1).setMarginRight(true);
		}
	}
	
	@Override
	public void onSuccess(int pageIndex, Object data, Object extra, LoadRequest request) {
		boolean hasMore = false;
		
		if(pageIndex == BRAND.pageIndex) {
			this.brandList.mergeFrom((BrandGroupWrap)data);
			
			if(brandList.getGroupList() != null) {
				limitedCells.clear();
				allCells.clear();
				collectBrandCells(4, limitedCells);
				collectBrandCells(1000, allCells);
				
				// Equal sizes mean four rows or fewer, so nothing can expand and no toggle is
				// placed; otherwise the toggle goes into slot 1 and the limited rows into slot 2.
				if(limitedCells.size() == allCells.size()) { //定下来showAll
					showAll = false;
					setWallItemsWithScale(2, limitedCells, productCache);
				} else {
					showAll = true;
					ArrayList<WaterfallItem> tooadd = new ArrayList<WaterfallItem>();
					tooadd.add(new WaterfallItem(CellType.CELL_LMORE.ordinal(), showAll));
					setWallItemsWithScale(1, tooadd, productCache);
					setWallItemsWithScale(2, limitedCells, productCache);
				}
			}
		} else {
			if(pageIndex == REFRESH.pageIndex || pageIndex == INIT.pageIndex) {
				// Refresh and init replace slot 3 using the display scale; load-more pages go
				// through setWallItems instead.
				setWallItemsWithScale(3, (ArrayList<WaterfallItem>)data, productCache);
				
				views.waterfallView.setRefreshTime(getPageName());
			} else {
				setWallItems(3, (ArrayList<WaterfallItem>)data);
			}
			// A negative cursor from the last page disables load-more.
			hasMore = nextCursor >=0;
			
			views.waterfallView.setPullLoadMoreEnable(hasMore, true, getWallCount());
			views.waterfallView.stopRefresh();
			views.waterfallView.stopLoadMore();

			views.waterfallView.setCompletedTip(getString(2131296757));
			// For sources with the enabled flag set, the tip just set from a resource is replaced
			// by an empty-search message.
			if(dataSource.enabled) {
				views.waterfallView.setCompletedTip("搜索结果为空~~");
			}
			
			if(pageIndex == REFRESH.pageIndex) {
			}
		}
	}
	
	@Override
	public void onError(int pageIndex, SelneriaException ex, Object extra, LoadRequest request) {
		if(ex!=null&&ex.getCode() == com.selneria.yuikemall.engine.ResultCode.session_illegal.code) {
			AccountManager.onLoginSuccess (this);
		}
		// BRAND failures get no toast and leave the pull state alone, as do errors with code
		// -2147483643; a session_illegal code first calls AccountManager.onLoginSuccess.
		if((ex==null||ex.getCode()!=-2147483643) && pageIndex != BRAND.pageIndex) {
			if(ex != null) {
				ex.showToast(this);
			}
			if(pageIndex != BRAND.pageIndex) {
				views.waterfallView.setPullLoadMoreEnable(false, false, getWallCount());
				views.waterfallView.stopRefresh();
				views.waterfallView.stopLoadMore();
			}
		}
	}

	@Override
	public void onItemClick(WaterfallItem item, Waterfallv2 waterfall) {
		// Product cells carry their OrderItem as keyProvider, and navigate opens that product.
		if(item.column == CellType.CELL_PRODUCT.ordinal()) {
			OrderItem orderi = (OrderItem)item.keyProvider;
			orderi.navigate(this, waterfall);
		}
		if(item.column == CellType.CELL_LMORE.ordinal()) {
			// Each click flips showAll, rebuilds the toggle cell with the new flag and swaps slot
			// 2 between all rows and the limited rows.
			if(showAll) {
				showAll = false;
				ArrayList<WaterfallItem> tooadd = new ArrayList<WaterfallItem>();
				tooadd.add(new WaterfallItem(CellType.CELL_LMORE.ordinal(), showAll));
				setWallItemsWithScale(1, tooadd, productCache);
				setWallItemsWithScale(2, allCells, productCache);
			} else {
				
				showAll = true;
				ArrayList<WaterfallItem> tooadd = new ArrayList<WaterfallItem>();
				tooadd.add(new WaterfallItem(CellType.CELL_LMORE.ordinal(), showAll));
				setWallItemsWithScale(1, tooadd, productCache);
				setWallItemsWithScale(2, limitedCells, productCache);
			}
		}
	}
	
	
}
