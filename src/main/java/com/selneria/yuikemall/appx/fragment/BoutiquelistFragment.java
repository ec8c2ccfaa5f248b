/*
 * Shows one tab of a product waterfall: it builds a page URL from its sortKey and cursor, turns
 * the returned products into WaterfallItem objects and hands them to the inherited wall and scroll
 * view. One of the two setup methods must run before buildView, because showOriginalPrice, set
 * there, decides which renderer and sizer buildView installs. onViewpagerPopulate starts the first
 * load, pull-to-refresh and reaching the end start a refresh or the next page, and the loader's
 * callbacks link loadItems to onItemsLoaded or onError. Browse-time statistics are begun and ended
 * on population, on tab messages and on visibility changes. The static counter and tab set are
 * shared by every instance.
 */
package com.selneria.yuikemall.appx.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPagerPopulate;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.Holder;
import com.selneria.TaskRunner;
import com.selneria.widget.ResourceHelper;
import com.selneria.yuikemall.ActionEvent;
import com.selneria.yuikemall.StatsReporter;
import com.selneria.yuikemall.PageCategory;
import com.selneria.yuikemall.PagerImageHolder;
import com.selneria.yuikemall.ProductQualityUrls;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.StatTarget;
import com.selneria.yuikemall.UserParams;
import com.selneria.yuikemall.appx.PageKey;
import com.selneria.yuikemall.appx.RequestCallback;
import com.selneria.yuikemall.appx.link.DeepLinkRouter;
import com.selneria.yuikemall.auth.AccountManager;
import com.selneria.yuikemall.control.FixedItemSizer;
import com.selneria.yuikemall.control.WaterfallItem;
import com.selneria.yuikemall.control.WaterfallItemPainter;
import com.selneria.yuikemall.control.WaterfallScrollView;
import com.selneria.yuikemall.control.Waterfallv2;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.engine.DataLoader;
import com.selneria.yuikemall.engine.LoadRequest;
import com.selneria.yuikemall.engine.ResultCode;
import com.selneria.yuikemall.engine.SelneriaException;
import com.selneria.yuikemall.model.BannerInfo;
import com.selneria.yuikemall.model.DisplayScale;
import com.selneria.yuikemall.model.OrderItem;
import com.selneria.yuikemall.model.ProductItem;
import com.selneria.yuikemall.model.ProductLimitDiscount;
import com.selneria.yuikemall.model.ProductList2;
import com.selneria.yuikemall.model.QualityCategory;
import com.selneria.yuikemall.model.YkReportFactory;
import com.selneria.yuikemall.util.Navigator;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.locks.ReentrantLock;

public class BoutiquelistFragment extends BaseWaterfallFragment implements ViewPagerPopulate, RequestCallback {
	
	/**
	 * Each key's pageIndex is the what code passed to the callbacks; LOAD_FIRST and REFRESH share
	 * the first-page path, and all other codes are treated as the next page.
	 */
	static final PageKey LOAD_FIRST = new PageKey(1, 1); 
	private static final PageKey REFRESH = new PageKey(3, 1);
	private static final PageKey LOAD_MORE = new PageKey(2, 1);	
	
	/**
	 * Shared by all instances; each begun browse session takes the next value as its
	 * browseSequence, so the matching end event reports the same id.
	 */
	static int browseSessionCount = 0;
	/**
	 * Holds the sortKeys already requested in this process, so only the first first-page load of a
	 * key asks productQualityUrl to refresh the cache.
	 */
	private static final HashSet<String> loadedTabs = new HashSet<String>();
	
	/**
	 * 每个精品tab展示的是否原价+普通item，还是分割item
	 */
	private boolean showOriginalPrice = false;
	
	/**
	 * 每个精品tab用sortKey来区分
	 */
	private String sortKey = "hot"; 
	
	private String filterLabel = ""; 
	
	String sourceTag = "";
	
	/**
	 * Tab index of this fragment, compared with the provider's count to tell whether this tab is
	 * the selected one.
	 */
	private int position = -1;
	
	private Countable positionProvider = null;
	
	protected PagerImageHolder viewHolder = null;
	
	/**
	 * True between a begin and an end event, so a session is never begun or ended twice in a row.
	 */
	boolean browsing = false;
	
	/**
	 * 判断自己是否被viewpager填充了，初次创建为false，填充后为true
	 */
	private boolean populated = false;
	
	/**
	 * 下次请求的分页位置
	 */
	private long nextCursor = 0;
	
	/**
	 * 最新获得的商品比例示意文字
	 */
	private final DisplayScale displayScale = new DisplayScale();
	
	/**
	 * 浏览场次id
	 */
	int browseSequence = 0;
	
	/**
	 * Last visibility passed to onVisibilityChanged; while true, loaded results are dropped.
	 */
	private boolean hidden = false;
	
	/**
	 * Sums of item ids from the previous and the latest first-page load; for example ids 3 and 5
	 * give currentTotal 8, and a failed first-page load sets it to 0.
	 */
	private long lastTotal = 0;
	private long currentTotal = 0;
	
	/**
	 * 初始化执行的方法，主要生产加载的sortKey、过滤名称
	 */
	public BoutiquelistFragment setupWithType(BrandSortType sortType, int position, String tag, Countable positionProvider) {
		// Only the Cheap sort shows the original-price layout.
		this.showOriginalPrice = (sortType == BrandSortType.Cheap);
		this.sortKey = sortType.value;
		this.filterLabel = ResourceHelper.getString(sortType.titleResId);
		this.sourceTag = tag;
		this.position = position;
		this.positionProvider = positionProvider;
		return this;
	}

	public BoutiquelistFragment setupWithInfo(QualityCategory categoryInfo, int position, Countable positionProvider) {
		this.showOriginalPrice = "original_price_and_selling_price".equals(categoryInfo.getPriceDisplayMode());
		this.sortKey = categoryInfo.getType();
		this.filterLabel = categoryInfo.getHasNewTipText();
		this.sourceTag = categoryInfo.getCategoryTitle();
		this.position = position;
		this.positionProvider = positionProvider;
		
		return this;
	}
	
	/**
	 * The provider's count is read as the index of the tab now selected.
	 */
	private int resolvePosition() {
		return positionProvider.count();
	}
	
	@Override
	public View buildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.buildView(inflater, container, savedInstanceState);
			
		// 初始化图片区域框架
		viewHolder = new PagerImageHolder();
		viewHolder.bindViews(view);
		
		// Original-price mode swaps in a painter with footer height and a sizer with a fixed
		// column pattern, replacing what the superclass built.
		if(showOriginalPrice) {
			int itemFooterHeight = WaterfallItemPainter.getFooterHeight(getContext());
			renderer = new WaterfallItemPainter(getContext(), true, this.gap / 2, this.gap / 2);
			viewTracker = new FixedItemSizer(renderer, itemFooterHeight);
			viewTracker.setColumnSizes(new int[] { 2, 1, 1, 1, 1, 2, 2, 1, 1 });
		}
		
		scrollView.setViewGotop((YkImageView) view.findViewById(R.id.container_boutique_gotoTop), 2130838431);
		scrollView.setView_loading();
		
		return view;
	}

	@Override
	public void onViewpagerPopulate(ViewPager viewpager) {
		// The flag limits the first load to one per population; onVisibilityChanged clears it so
		// the next population reloads.
		if(!populated) {
			populated = true;
			
			// The first load and the browse-session start both run inside the posted task, so the
			// session starts only when the load is issued.
			TaskRunner.post(new Runnable() {
				public void run() {
					startLoad(LOAD_FIRST, BoutiquelistFragment.this, LoadRequest.forceNetwork());
			
					//第一次开始浏览
					if(!browsing) {
						browseSequence = ++ browseSessionCount;
						browsing = true;
						StatsReporter.onEventBegin(BoutiquelistFragment.this.getContext(), ActionEvent.BoutiqueBrowseTime, sourceTag, browseSequence + "");
					}
				}
			}, hashCode(), "viewpagerPopulate");
		}
	}
	
	@Override
	public void onMessage(Message message) {
		super.onMessage(message);
		
		switch(message.what) {
		//启动浏览时间计费
		case 10040:
			// The message text is expected as "from/to"; for "home/cart" fromTab is "home" and
			// toTab is "cart", and text without a slash makes the index 1 access throw.
			String info = message.obj.toString();
			String fromTab = info.split("/")[0];
			String toTab = info.split("/")[1];
			if(fromTab.equals(toTab))
				break;
			
			// Leaving the "cart" tab ends a running session; entering it starts one only when this
			// fragment is the selected tab, so hidden sibling tabs don't count time.
			if(browsing && fromTab.equals("cart")) {
				browsing = false;
				StatsReporter.onEventEnd(getContext(), ActionEvent.BoutiqueBrowseTime, sourceTag, browseSequence+ "");
			}
			if(!browsing && toTab.equals("cart")) {
				if(position == resolvePosition()) {
					browseSequence = ++ browseSessionCount;
					browsing = true;
					StatsReporter.onEventBegin(BoutiquelistFragment.this.getContext(), ActionEvent.BoutiqueBrowseTime, sourceTag, browseSequence + "");
				}
			}
			break;
		}
	}
	
	@Override
	public void onVisibilityChanged(boolean hidden) {
		// Acts only on a real change; both hiding and showing empty the wall, reset the cursor to
		// 0 and clear populated so the tab refills from page one.
		if(this.hidden != hidden) {
			this.hidden = hidden;
			stopTracking();
			
			//清空，以便重新填充
			waterfall.setWall(-1, null);
			this.nextCursor = 0;
			populated = false;
			
			scrollView.startLoadMore();
		
			//结束浏览
			if(browsing) {
				browsing = false;
				StatsReporter.onEventEnd(BoutiquelistFragment.this.getContext(), ActionEvent.BoutiqueBrowseTime, sourceTag, browseSequence+ "");
			}
			
		}
	}
	
	@Override
	public void onScrollStart(WaterfallScrollView view) {
		// Pull-to-refresh reloads the first page from the network.
		startLoad(REFRESH, this, LoadRequest.forceNetwork());
	}
	
	@Override
	public void onScrollEnd(WaterfallScrollView view) {
		// Reaching the end asks for the page at nextCursor.
		startLoad(LOAD_MORE, this, LoadRequest.forceNetwork());
	}

    @Override
    public Object execute(int what, Object anything, ReentrantLock runSingleLock, LoadRequest req) throws SelneriaException {
        // Runs inside the loader; the lock and request are passed on to DataLoader.load.
        return loadItems(what, anything, runSingleLock, req);
    }

    @Override
    public void onSuccess(int what, Object result, Object anything, LoadRequest req) {
        onItemsLoaded(what, (ArrayList<WaterfallItem>)result, anything, req);
    }

    public ArrayList<WaterfallItem> loadItems(int what, Object anything, ReentrantLock runSingleLock, LoadRequest req) throws SelneriaException {
        ProductList2 productlist = null;
        String url = null;

        // First-page loads reset the cursor to 0 before the URL is built; next-page loads use the
        // cursor the previous response stored.
        if(what == LOAD_FIRST.pageIndex || what == REFRESH.pageIndex) {//第一次载入
            this.nextCursor = 0;

            //判断是否要刷新缓存tab
            Holder<String> holder = new Holder<String>();
            // refreshCache is true only the first time this sortKey is seen; adding it afterwards
            // makes every later first-page load pass false.
            boolean refreshCache = loadedTabs.contains(sortKey) == false;
            url = ProductQualityUrls.productQualityUrl(sortKey, nextCursor, UserParams.sectionCount, refreshCache, holder);
            loadedTabs.add(sortKey);
        } else {
            url = ProductQualityUrls.productQualityUrl(sortKey, nextCursor, UserParams.sectionCount, false, null);
        }

        // Any non-null response moves the cursor and merges its display scale, even when its
        // product list is null.
        productlist = DataLoader.load(url, runSingleLock, req, ProductList2.class);
        if(productlist != null) {
            this.nextCursor = productlist.getNextCursor();
            final DisplayScale scale = productlist.getDisplayScale();
            displayScale.mergeFrom(scale);
        }

        final ArrayList<WaterfallItem> items = new ArrayList<WaterfallItem>();
        // A missing response or product list returns null; first-page loads still shift
        // currentTotal into lastTotal and zero it.
        if(productlist != null && productlist.getProducts() != null) {//刷新成功
            //第一次
            if(what == LOAD_FIRST.pageIndex || what == REFRESH.pageIndex) {
                lastTotal = currentTotal;
                currentTotal = 0;
                for(ProductItem item : productlist.getProducts())
                    currentTotal += item.getItemId();
            }

            // Each product becomes one item: original-price mode gives it the original-price image
            // first and the selling-price image second, otherwise the single image from base URL
            // plus path.
            for(ProductItem item : productlist.getProducts()) {
                item.initFields();
                String urlx = item.getImageBaseUrl() + item.getImagePath();
                OrderItem itemInfo = new OrderItem(productlist.getActionType(), item);
                WaterfallItem woitem;
                if(showOriginalPrice) {
                    String urlSellingPrice = item.getImageBaseUrl() + item.getSellingPriceImagePath();
                    String urlOriginalPrice = item.getImageBaseUrl() + item.getOriginalPriceImagePath();
                    woitem = new WaterfallItem(itemInfo, urlOriginalPrice, urlSellingPrice);
                    items.add(woitem);
                }
                else {
                    woitem = new WaterfallItem(itemInfo, urlx, null);
                    items.add(woitem);
                }

                //装入限时打折数据
                if(item != null) {
                    ProductLimitDiscount limitDiscount = item.getLimitDiscount();
                    // The discount label is set only while now, in seconds, lies in [start, end]
                    // inclusive; with start 100 and end 200, now 150 sets it and now 201 does not.
                    long now = System.currentTimeMillis() / 1000L;
                    if(limitDiscount != null && limitDiscount.getStartTime() <= now && now <= limitDiscount.getEndTime()) {
                        woitem.label = limitDiscount.getEconomizeMoneyRate();
                    }
                }
            }
        } else {
            //第一次
            if(what == LOAD_FIRST.pageIndex || what == REFRESH.pageIndex) {
                lastTotal = currentTotal;
                currentTotal = 0;
            }
            return null;
        }
        return items;
    }

    public void onItemsLoaded(int what, ArrayList<WaterfallItem> items, Object anything, LoadRequest req) {
        // Results arriving while hidden are dropped, so the wall stays as onVisibilityChanged left
        // it.
        if(hidden) {
            return ;
        }
        // First-page results go through setWallItemsWithScale with the merged displayScale and
        // update the refresh time; next-page results go through setWallItems.
        if(what == LOAD_FIRST.pageIndex || what == REFRESH.pageIndex) {
            setWallItemsWithScale(0, items, displayScale);
            scrollView.setRefreshTime(getPageName());
        } else {
            setWallItems(0, items);
        }

        // Load-more stays enabled while nextCursor is not negative, so a negative cursor from the
        // server ends paging.
        scrollView.setPullLoadMoreEnable(nextCursor >= 0, true, getWallCount());
        scrollView.stopRefresh();
        scrollView.stopLoadMore();
        scrollView.setCompletedTip(getString(2131296758));

        if(what == REFRESH.pageIndex) {
            if(currentTotal != 0 && currentTotal != lastTotal) {
            }
        }

        //如果需要，开启深度连接
        boolean showedSection = false;
        // The banner section appears only when the router flag for this class is set, the wall has
        // items and the entry at place 3 has items; in every other case it is hidden.
        if(DeepLinkRouter.getFlag(this.getClass().getName()) && getWallCount() > 0) {
            int place = 3;
            BannerInfo banner = DeepLinkRouter.findEntry(place);

            if(banner != null && banner.getItems() != null && banner.getItems().size() > 0) {//显示广告
                showSection(banner);
                showedSection = true;
            }
        }
        if(!showedSection) {
            hideSection();
        }
    }

    private void showSection(BannerInfo info) {
        // The container is made visible before info is checked, so an empty banner hides it again.
        if(viewHolder.container.getVisibility() != View.VISIBLE) {
            viewHolder.container.setVisibility(View.VISIBLE);
        }

        if(info == null || info.getItems() == null || info.getItems().size() <= 0) {//隐藏
            hideSection();
        } else {//显示
            // The adapter is cached as a tag on the pager, so later calls reuse it and only rebind
            // the banner.
            ImagePagerAdapter adapter = (ImagePagerAdapter)viewHolder.viewPager.getTag(2131296469);
            if(adapter == null) {
                adapter = new ImagePagerAdapter(info, this);
            }
            else {
                adapter.setBanner(info);
            }
            viewHolder.viewPager.setAdapter(adapter);
            viewHolder.viewPager.setTag(2131296469, adapter);

            viewHolder.viewPager.startAutoSwitch(info.getStayInterval());

            //删除广告
            viewHolder.image.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    DeepLinkRouter.setFlag(BoutiquelistFragment.this.getClass().getName(), false);
                    hideSection();
                    viewHolder.viewPager.stopAutoSwitch();
                }
            });
        }
    }

    final void hideSection() {
        if(viewHolder.container.getVisibility() != View.GONE) {
            viewHolder.container.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(int what, SelneriaException selneriaException, Object anything, LoadRequest req) {
        SelneriaException error = selneriaException;
        // A session-illegal code triggers AccountManager.onLoginSuccess with this fragment.
        if(error != null && error.getCode() == ResultCode.session_illegal.code) {
            AccountManager.onLoginSuccess(this);
        }

        // This code returns before the error is shown and before the refresh and load-more
        // indicators are stopped.
        if(error != null && error.getCode() == -2147483643) {
            return ;
        }

        if(error != null) error.showIfVisible(this);

        // Indicators are updated only when visible; load-more is disabled after any error until a
        // later success enables it again.
        if(!hidden) {
            scrollView.setPullLoadMoreEnable(false, false, getWallCount());//错误时，收起不显示
            scrollView.stopRefresh();
            scrollView.stopLoadMore();
        }
    }

	@Override
	public void onItemClick(WaterfallItem item, Waterfallv2 waterfallv2) {
		// The URL is built with a fixed cursor and handed to the detail screen with the wall's
		// product list, the clicked key and the current nextCursor.
		String url = ProductQualityUrls.productQualityUrl(sortKey, 13825622953L, UserParams.sectionCount, false, null);

		// The cast matches how loadItems builds every item, each carrying an OrderItem.
		final ProductItem productItem = ((OrderItem) item.keyProvider).getVmallProduct();
		Navigator.open(new StatTarget(PageCategory.Boutique, sourceTag), //
				YkReportFactory.createReportOfType0(sourceTag, productItem.getItemType(), productItem.getItemId()),
				getContext(), ProductDetailActivity.class, //
				"DATATRANS_PRODUCT_PACK_KEY", new QueryPagedItemList(
						this.getWallProductList(), item.keyProvider, this.nextCursor, url));
	}
}
