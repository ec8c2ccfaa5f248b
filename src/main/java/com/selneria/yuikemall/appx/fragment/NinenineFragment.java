/*
 * Builds a scrolling, multi-section home page in which each section is a run of cells in one
 * shared waterfall, keyed by its position in the section list. The section list comes from
 * applyPageData or, when none was given, from a bundled JSON asset. applyPageData gives each
 * section two distinct page keys. onStart, onHiddenChanged, setSortType and scroll events then
 * start asynchronous loads for those keys. execute runs each load by matching the key back to its
 * section and fetching or building that section's data. onSuccess turns the result into waterfall
 * cells for that section's wall, and onError decides whether to retry. The per-section cursor in
 * sortOrder and the loading, loadFailed and suspended flags are shared between these callbacks.
 */
package com.selneria.yuikemall.appx.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPagerPopulate;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.AppCore;
import com.selneria.TaskRunner;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.HomeUrls;
import com.selneria.yuikemall.SortOrder;
import com.selneria.yuikemall.UserParams;
import com.selneria.yuikemall.appx.PageKey;
import com.selneria.yuikemall.appx.RequestCallback;
import com.selneria.yuikemall.auth.AccountManager;
import com.selneria.yuikemall.control.EvenColumnHeights;
import com.selneria.yuikemall.control.WaterfallItem;
import com.selneria.yuikemall.control.WaterfallScrollObserver;
import com.selneria.yuikemall.control.WaterfallScrollView;
import com.selneria.yuikemall.control.Waterfallv2;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.engine.DataLoader;
import com.selneria.yuikemall.engine.LoadRequest;
import com.selneria.yuikemall.engine.PlainHttpLoader;
import com.selneria.yuikemall.engine.ResultCode;
import com.selneria.yuikemall.engine.SelneriaException;
import com.selneria.yuikemall.model.Ad;
import com.selneria.yuikemall.model.ActivityInfo;
import com.selneria.yuikemall.model.ActivityList;
import com.selneria.yuikemall.model.AdWrap;
import com.selneria.yuikemall.model.Brand;
import com.selneria.yuikemall.model.BrandGroup;
import com.selneria.yuikemall.model.BrandGroupWrap;
import com.selneria.yuikemall.model.Category;
import com.selneria.yuikemall.model.CategoryWrap;
import com.selneria.yuikemall.model.DiscTagPropItem;
import com.selneria.yuikemall.model.Modebox;
import com.selneria.yuikemall.model.NineTagProp;
import com.selneria.yuikemall.model.OrderItem;
import com.selneria.yuikemall.model.SectionProductList;
import com.selneria.yuikemall.model.Shortcut;
import com.selneria.yuikemall.model.YkBase;
import com.selneria.yuikemall.util.DateUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the pager populate hook, as the load callback (execute fetches, onSuccess and onError
 * receive the result) and as the scroll observer that drives refresh and load-more.
 */
public class NinenineFragment extends BaseWaterfallFragment implements ViewPagerPopulate, RequestCallback<Object>, WaterfallScrollObserver {

    /**
     * Holds the merged page configuration; callers get a separate merged object from copyPageData
     * rather than this field.
     */
    final private NineTagProp pageData = new NineTagProp();
    /**
     * Sections in display order; a section's index here is the wall index passed to
     * setWallItemsWithScale. Stays null until applyPageData or a successful loadMainConfig.
     */
    ArrayList<DiscTagPropItem> dataList;

    /**
     * Created in buildView, so the lifecycle methods check it for null before use.
     */
    private HomeCellAdapter adapter = null;
    /**
     * Only ever OR-ed to true in applyPageData; when it stays false, buildView turns off
     * pull-to-load-more.
     */
    private boolean hasCustomSection = false;
    /**
     * May be null, for example when the page data comes from loadMainConfig.
     */
    private FragmentCallback listener = null;
    /**
     * Its code is appended to every request URL in execute.
     */
    private SortOrder sortType = SortOrder.getDefault();

    /**
     * Set when onViewpagerPopulate starts a load and cleared only in onVisibilityChanged, so
     * repeated populate calls do not start duplicate loads.
     */
    private boolean loading = false;
    /**
     * Set by onError so that the next onViewpagerPopulate retries even while loading is still
     * true.
     */
    private boolean loadFailed = false;
    /**
     * Makes onStart trigger the first load only once per built view; buildView resets it.
     */
    private boolean started = false;
    /**
     * While true, onSuccess and onError ignore results, so late responses cannot fill a wall that
     * was cleared.
     */
    private boolean suspended = false;

    public NinenineFragment() {}


    public void scrollToTop() {
        // The scroll check is restarted after the jump so that scroll-dependent state catches up
        // with the new position.
        scrollView.scrollTo(0, 0);
        scrollView.startScrollCheck();

    }


    public NineTagProp copyPageData() {
        // Merges into a fresh object so that later changes by the caller do not go through this
        // fragment's own field.
        NineTagProp v = new NineTagProp();
        v.mergeFrom(pageData);
        return v;
    }


    /**
     * Must run before buildView and before any load, because every load callback looks up sections
     * through the keys assigned here.
     */
    final public void applyPageData(NineTagProp v, FragmentCallback listener) {
        this.listener = listener;
        pageData.mergeFrom(v);
        dataList = pageData.getContentItems();
        if (dataList == null)
            dataList = new ArrayList<DiscTagPropItem>();
        // idx counts keys across all sections and tempIdx counts sections. With three sections the
        // first arguments are 1/2, 3/4 and 5/6 and the second arguments are 1, 2 and 3, so no two
        // keys share a pageIndex.
        int idx = 0;
        int tempIdx = 0;

        // every section gets one key for refreshing and one for loading more
        for (DiscTagPropItem item : dataList) {
            // Resets the paging cursor so the next request for this section starts from the first
            // page.
            item.sortOrder = 0;
            ++idx;
            ++tempIdx;
            item.refreshKey = new PageKey(idx, tempIdx);
            ++idx;
            item.moreKey = new PageKey(idx, tempIdx);
            // Only sections marked selected here request more data in onScrollEnd.
            item.selected = YkBase.isProductListKey(item.getContentType());
            // Accumulates across calls and is never cleared.
            hasCustomSection |= item.selected;
        }
    }

    @Override
    public View buildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass creates the view and sets up scrollView and waterfall, which the
        // following steps configure.
        View v = super.buildView(inflater, container, savedInstanceState);
        scrollView.setBackgroundResource(R.color.blackrgb252525);

        // A null dataList means no configuration has been loaded yet, so both flags become true
        // and the middle spacing falls back to zero.
        boolean hasTopBanner = dataList == null || (dataList.size() > 0 && dataList.get(0).getContentType().equals("banner_list"));
        boolean hasActivityList = dataList == null || ((dataList.size() > 0 && dataList.get(0).getContentType().equals("activity_list")));

        adapter = new HomeCellAdapter(getSafeActivity(), this);
        this.waterfall.setAdapter(adapter);
        // Integer division: a 1080-pixel screen gives 540 / 25 = 21, so space/2 is 10.
        int space = AppCore.getScreenWidth() / 2 / 25;
        int middleSpace;
        // The middle spacing is zero when the first section is an activity list or a banner, or
        // when the sections are not yet known; otherwise it is space/2 (10 px on a 1080-pixel
        // screen).
        if (hasActivityList) {
            middleSpace = 0;
        } else if (hasTopBanner) {
            middleSpace = 0;
        } else {
            middleSpace = space / 2;
        }
        waterfall.setWaterfallv2SectionInfo(new EvenColumnHeights(AppCore.getScreenWidth(), 4
            , space/2, space/2, middleSpace, space/2));
        // One renderer serves both as the fragment's renderer and as the basis for the cell
        // measurer, so drawing and measuring use the same cell padding.
        CellRenderer cellSpacing = new CellRenderer(getSafeActivity(), space/2, space/2);
        this.viewTracker = new CellMeasurer(cellSpacing, adapter);
        this.renderer = cellSpacing;

        scrollView.setTopInset(getResources().getDimensionPixelSize(R.dimen.topbar_height_26px));
        scrollView.setViewGotop((YkImageView) v.findViewById(R.id.main_gotop), R.drawable.main_gotop);
        scrollView.setView_loading();
        // Without a product-list section nothing can page further, so pulling to load more is
        // turned off.
        if (!hasCustomSection) {
            scrollView.setPullLoadMoreEnable(false, true, getWallCount());
        }
        // Cleared so that the next onStart starts loading into this newly built view.
        started = false;
        if (listener != null)
            listener.onContentRefreshed();
        return v;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible calls onViewpagerPopulate again, which only starts a load if none is
        // running or the last one failed.
        if (!hidden)
            onViewpagerPopulate(null);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs the first populate once per built view; later starts rely on the other triggers.
        if (!started) {
            started = true;
            onViewpagerPopulate(null);
        }
    }

    /**
     * Reads the whole asset, decodes it as UTF-8 and trims it. An encoding or I/O failure yields
     * an empty string, and the stream is always closed with close errors ignored.
     */
    private String readAssetText(String path, boolean userCharset) {
        InputStream is = null;
        try {
            is = AppCore.appContext.getAssets().open(path);
            String v = new String(PlainHttpLoader.readStream(is), "UTF-8");
            if (v != null)
                v = v.trim();
            return v;
        } catch (UnsupportedEncodingException ex) {
            return "";
        } catch (IOException ex) {
            return "";
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ex) {
                }
            }
        }
    }
    final void loadMainConfig() {
        // Does nothing once sections exist, so setSortType and each populate can call it freely.
        if (dataList == null) {
            String jsonText = readAssetText("mainconfig.json", false);
            NineTagProp pageData;
            try {
                // Unparsable text, including the empty string returned on read failure, throws
                // here, and dataList is left as it was.
                JSONObject jobj = new JSONObject(jsonText);
                pageData = YkBase.parseObject(jobj, NineTagProp.class, true, true);
            } catch (JSONException ex) {
                return;
            }
            // Passing a null listener means buildView and onScrolled will not notify anyone.
            applyPageData(pageData, null);
        }
    }

    @Override
    public void onViewpagerPopulate(ViewPager pager) {
        // Starts a load when none is running or the previous one failed; both flags are updated
        // before the task is submitted, so a second call made meanwhile is ignored.
        if (!loading || loadFailed) {
            loading = true;
            loadFailed = false;
            TaskRunner.submit(new Runnable() {
                @Override
                public void run() {
                    // Makes sure the section list exists before the loop inside the submitted task
                    // uses it.
                    loadMainConfig();
                    for (DiscTagPropItem item : dataList) {
                        // Refresh keys reset each section's cursor in execute, so every section
                        // reloads its first page from the network.
                        loadAsync(item.refreshKey, NinenineFragment.this, LoadRequest.forceNetwork().setLenient(true));
                    }
                }
            }, hashCode(), "viewpagerPopulate");

        }
    }

    public SortOrder getSortType() { return sortType; }
    public void setSortType(SortOrder sortType) {
        // A sort value that matches the current one changes nothing and triggers no reload.
        if (!this.sortType.matches(sortType)) {
            this.sortType = sortType;

            loadMainConfig();
            for (DiscTagPropItem item : dataList) {
                // Empties each section's wall first, so items fetched under the old sort do not
                // stay mixed in while the new results load.
                setWallItemsWithScale(dataList.indexOf(item), new ArrayList<WaterfallItem>(), item.displayScale);
                loadAsync(item.refreshKey, this, LoadRequest.forceNetwork().setLenient(true));
            }

            scrollView.setView_loading();
        }
    }

    public SortOrder getCurrentSortType() { return sortType; }

    @Override
    public void onVisibilityChanged(boolean suspended) {
        // Acts only on a real change of state; repeated notifications with the same value are
        // ignored.
        if (this.suspended != suspended) {
            this.suspended = suspended;
            stopTracking();

            // Clears the walls and resets every cursor so that the next load starts from the first
            // page.
            waterfall.setWall(-1, null);
            for (DiscTagPropItem dataItem : dataList) {
                dataItem.sortOrder = 0;
            }
            // Clears the in-progress flag so that the next onViewpagerPopulate can start a new
            // load.
            loading = false;
            scrollView.startLoadMore();
        }
    }

    public void setReloadPhotoPaused(boolean paused) {
        if (waterfall != null)
            waterfall.setReloadPhotoPause(paused);
    }

    @Override
    public void onScrollStart(WaterfallScrollView v) {
        // Reaching the top starts a refresh for every section, using the same request settings as
        // the first load.
        for (DiscTagPropItem item : dataList) {
            loadAsync(item.refreshKey, this, LoadRequest.forceNetwork().setLenient(true));
        }
    }

    @Override
    public void onScrollEnd(WaterfallScrollView v) {
        // Only product-list sections page further; their moreKey makes execute keep the cursor
        // saved from the last response.
        for (DiscTagPropItem item : dataList) {
            if (item.selected)
                loadAsync(item.moreKey, this, LoadRequest.forceNetwork());
        }
    }

    @Override
    public void onScrollIdle(WaterfallScrollView v) {
    }

    private Shortcut createShortcut(String action, String image, String title) {
        Shortcut shortcut = new Shortcut();
        shortcut.setAction(action);
        shortcut.setImage(image);
        shortcut.setTitle(title);
        return shortcut;
    }
    /**
     * Runs for one load and handles only the first section whose refresh or more key matches
     * sectionType. It returns null when no section matches or the content type is not known. The
     * return type depends on the content type, and onSuccess casts it back to the same type.
     */
    @Override
    public Object execute(int sectionType, Object config, final ReentrantLock lock, final LoadRequest request) throws SelneriaException {
        for (DiscTagPropItem item : dataList) {
            if (item.refreshKey.pageIndex == sectionType || item.moreKey.pageIndex == sectionType) {
            } else {
                continue;
            }
            // Every request carries the current sort code, then the cursor and count. For example,
            // a product list whose last response gave nextCursor 20 asks for cursor=20 on
            // load-more, and for cursor=0 on refresh.
            String url = HomeUrls.buildRequestUrl(item) + "&sort=" + getCurrentSortType().code;
            if (sectionType == item.refreshKey.pageIndex) {
                item.sortOrder = 0;
                url += "&cursor=" + item.sortOrder + "&count=" + UserParams.sectionCount;
            } else {
                url += "&cursor=" + item.sortOrder + "&count=" + UserParams.sectionCount;
            }
            if (item.getContentType().equals("banner_list")) {
                AdWrap adWrap;
                // A "gmall" URL type, compared without regard to case, returns a wrapper whose
                // items are unwrapped here; other banner sources return a plain list of ads.
                if (item.getUrlType() != null && item.getUrlType().equalsIgnoreCase("gmall")) {
                    adWrap = DataLoader.loadRequired(url, lock, request, AdWrap.class);
                    return adWrap != null ? adWrap.getItems() : null;
                } else {
                    return DataLoader.loadList(url, lock, request, Ad.class);
                }
            } else if (item.getContentType().equals("shortcut_list")) {
                // Shortcuts are built locally with no network call; their images refer to local
                // drawable resource ids, and the built URL is not used.
                ArrayList<Shortcut> shortcutList = new ArrayList<Shortcut>();
                shortcutList.add(createShortcut("beautymall://brand-ranking-list", "http://www.localimage.com/?resid=" + R.drawable.icon_paihang, "品牌排行"));
                shortcutList.add(createShortcut("beautymall://local-shake", "http://www.localimage.com/?resid=" + R.drawable.icon_zhenyizhen, "摇一摇"));
                shortcutList.add(createShortcut("beautymall://local-sign", "http://www.localimage.com/?resid=" + R.drawable.icon_qiandao, "签到"));
                shortcutList.add(createShortcut("beautymall://office-account", "http://www.localimage.com/?resid=" + R.drawable.icon_gongzhonghao, "公众号"));
                return shortcutList;
            } else if (item.getContentType().equals("category_list")) {
                CategoryWrap categoryWrap = DataLoader.loadRequired(url, lock, request, CategoryWrap.class);
                return categoryWrap;
            } else if (item.getContentType().equals("brand_list")) {
                BrandGroupWrap brandGroupWrap = DataLoader.loadRequired(url, lock, request, BrandGroupWrap.class);
                return brandGroupWrap;
            } else if (item.getContentType().equals("model_list")) {
                // Modebox content types 0 to 3 map to their own cell types; any other value leaves
                // viewType at -1 and the modebox is skipped.
                ArrayList<WaterfallItem> cells = new ArrayList<WaterfallItem>();
                ArrayList<Modebox> modeboxList = DataLoader.loadListRequired(url, lock, request, Modebox.class);
                if (modeboxList != null && modeboxList.size() > 0) {
                    for (Modebox modeBox : modeboxList) {
                        int viewType = -1;
                        if (modeBox.getContentType() == 0) {
                            viewType = CellType.CELL_MODEBOX0.ordinal();
                        } else if (modeBox.getContentType() == 1) {
                            viewType = CellType.CELL_MODEBOX1.ordinal();
                        } else if (modeBox.getContentType() == 2) {
                            viewType = CellType.CELL_MODEBOX2.ordinal();
                        } else if (modeBox.getContentType() == 3) {
                            viewType = CellType.CELL_MODEBOX3.ordinal();
                        }

                        if (viewType != -1) {
                            if (viewType != CellType.CELL_MODEBOX4.ordinal()) {
                                WaterfallItem wi = new WaterfallItem(viewType, modeBox);
                                // Modebox cells get only the second and fourth padding/margin
                                // flags and no vertical padding.
                                wi.setPaddingAndMargin(false, true, false, true).setVerticalPadding(false, false);
                                cells.add(wi);
                            } else {
                                ArrayList<Object> productList = null;
                                long out = 0;
                                if (productList.size() - out > 0) {
                                    out += (productList.size() - out) % 2;
                                }
                                for (int i = 0; i < productList.size(); i++) {
                                    int viewTypeTemp = viewType;
                                    if (i < out) {
                                        viewTypeTemp = CellType.CELL_MODEBOX4ONE.ordinal();
                                    }
                                    WaterfallItem wi = new WaterfallItem(viewTypeTemp, productList.get(i));
                                    wi.setPaddingAndMargin(true, true, true, true).setVerticalPadding(true, true);
                                    cells.add(wi);
                                }
                            }
                        }
                    }
                    return cells;
                } else {
                    return cells;
                }
            } else if (item.getContentType().equals("activity_list")) {
                // Saves the server's next cursor so that a later load-more continues from it.
                ActivityList activityList = DataLoader.load(url, lock, request, ActivityList.class);
                item.sortOrder = activityList.getNextCursor();
                ArrayList<WaterfallItem> cells = new ArrayList<WaterfallItem>();
                if (activityList.getActivities() == null) return cells;
                // Each activity becomes a date cell followed by one content cell: type 1 is
                // single, type 2 is images, and every other type is a banner; spacing is disabled
                // on all of them.
                for (ActivityInfo info : activityList.getActivities()) {
                    cells.add(new WaterfallItem(CellType.ITEM_VIEW_TYPE_DATE.ordinal(), info.getDate()).disableSpacing());
                    if (info.getType() == 1) {
                        cells.add(new WaterfallItem(CellType.ITEM_VIEW_TYPE_ACTIVITY_single.ordinal(), info).disableSpacing());
                    } else if (info.getType() == 2) {
                        cells.add(new WaterfallItem(CellType.ITEM_VIEW_TYPE_ACTIVITY_images.ordinal(), info).disableSpacing());
                    } else {
                        cells.add(new WaterfallItem(CellType.ITEM_VIEW_TYPE_ACTIVITY_banner.ordinal(), info).disableSpacing());
                    }
                }
                return cells;
            } else if (item.getContentType().equals("product_list")) {
                // Normalizes the objects before they are read, and copies the server's display
                // scale into the section, where onSuccess passes it to the wall.
                SectionProductList sectionProductList = DataLoader.load(url, lock, request, SectionProductList.class);
                sectionProductList.normalizeObjects();
                item.displayScale.mergeFrom(sectionProductList.getDisplayScale());
                item.sortOrder = sectionProductList.getNextCursor();
                ArrayList<WaterfallItem> cells = new ArrayList<WaterfallItem>();
                if (sectionProductList.getObjects() == null) return cells;
                for (OrderItem i : sectionProductList.getObjects()) {
                    i.getName();

                    // The cell image URL is the icon value followed directly by the picture URL.
                    String iconUrl = i.getIcon() + i.getPicUrl();
                    WaterfallItem wi = new WaterfallItem(
                        i, iconUrl, null);
                    cells.add(wi);
                    // Tags the cell with its section so that code handling cells can tell which
                    // section a product belongs to.
                    wi.tag = item;
                }
                return cells;
            }
        }
        return null;
    }

    @Override
    public void onSuccess(int sectionType, Object content, Object tag, LoadRequest request) {
        if (suspended) return;
        for (DiscTagPropItem item : dataList) {
            if (item.refreshKey.pageIndex == sectionType || item.moreKey.pageIndex == sectionType) {
            } else {
                continue;
            }

            if (item.getContentType().equals("shortcut_list")) {
                ArrayList<Shortcut> shortcutList = (ArrayList<Shortcut>)content;
                ArrayList<WaterfallItem> cells = new ArrayList<WaterfallItem>();
                // Each shortcut becomes its own cell with only the bottom-side flag set and no
                // vertical padding.
                for (Shortcut shortcut : shortcutList) {
                    cells.add(new WaterfallItem(CellType.CELL_SHORTCUT.ordinal(), shortcut)
                        .setPaddingAndMargin(false, false, false, true).setVerticalPadding(false, false));
                }
                setWallItemsWithScale(dataList.indexOf(item), cells, item.displayScale);
            }
            if (item.getContentType().equals("banner_list")) {
                ArrayList<Ad> adList = (ArrayList<Ad>)content;
                ArrayList<WaterfallItem> cells = new ArrayList<WaterfallItem>();
                // The whole ad list goes into a single banner cell, which the adapter shows as one
                // carousel.
                cells.add(new WaterfallItem(CellType.CELL_BANNER.ordinal(), (ArrayList<Ad>)adList)
                    .setPaddingAndMargin(false, false, false, true).setVerticalPadding(false, false));
                setWallItemsWithScale(dataList.indexOf(item), cells, item.displayScale);
            }
            if (item.getContentType().equals("category_list")) {
                CategoryWrap categoryWrap = (CategoryWrap)content;
                ArrayList<WaterfallItem> cells = new ArrayList<WaterfallItem>();
                ArrayList<Category> cellsTemp = new ArrayList<Category>();
                ArrayList<Category> cateList = categoryWrap.getCategoryList();
                if (cateList != null) {
                    // categories are shown in groups of four
                    for (Category category : cateList) {
                        if (cellsTemp.size() == 4) {
                            cells.add(new WaterfallItem(CellType.CELL_CATE_GROUP.ordinal(),
                                    copyTo(cellsTemp, new Category[cellsTemp.size()]))
                            );
                            cellsTemp.clear();
                        }
                        cellsTemp.add(category);
                    }
                    if (cellsTemp.size() > 0) {
                        cells.add(new WaterfallItem(CellType.CELL_CATE_GROUP.ordinal(),
                                copyTo(cellsTemp, new Category[cellsTemp.size()]))
                        );
                        cellsTemp.clear();
                    }
                }
                setWallItemsWithScale(dataList.indexOf(item), cells, item.displayScale);
            }
            if (item.getContentType().equals("brand_list")) {
                BrandGroupWrap brandGroup = (BrandGroupWrap)content;
                // A null group list returns from onSuccess entirely, so the brand wall keeps its
                // previous cells.
                if (brandGroup.getGroupList() == null) return;
                ArrayList<WaterfallItem> cells = new ArrayList<WaterfallItem>();
                boolean visible = true;
                ArrayList<Brand> cellsTemp = new ArrayList<Brand>();
                int cellIndex = 0;
                // at most four groups of four brands are shown
                for (BrandGroup group : brandGroup.getGroupList()) {
                    ArrayList<Brand> brands = group.getItems();
                    if (brands != null) {
                        for (Brand brand : brands) {
                            if (cellsTemp.size()==4) {
                                cellIndex++;
                                if (cellIndex <= 4) {
                                    cells.add(new WaterfallItem(CellType.CELL_BRAND_GROUP.ordinal(),
                                        copyTo(cellsTemp, new Brand[cellsTemp.size()]))
                                            .setPaddingAndMargin(true, visible, true, false)
                                            .setVisible(visible));
                                }
                                cellsTemp.clear();
                                visible = false;
                            }
                            cellsTemp.add(brand);
                        }
                    }
                }
                if (cellsTemp.size() > 0) {
                    if (cellIndex + 1 <=4) {
                        cells.add(new WaterfallItem(CellType.CELL_BRAND_GROUP.ordinal(),
                                copyTo(cellsTemp, new Brand[cellsTemp.size()]))
                            .setPaddingAndMargin(true, visible, true, false).setVisible(visible));
                    }
                    cellsTemp.clear();

                }
                setWallItemsWithScale(dataList.indexOf(item), cells, item.displayScale);
            }
            if (item.getContentType().equals("model_list")) {
                // Model cells were fully built in execute and are used as they are.
                ArrayList<WaterfallItem> cells = (ArrayList<WaterfallItem>) content;

                setWallItemsWithScale(dataList.indexOf(item), cells, item.displayScale);
            }
            if (item.getContentType().equals("activity_list")) {
                ArrayList<WaterfallItem> cells = (ArrayList<WaterfallItem>) content;
                // A refresh replaces the wall with scaling and stamps the refresh time, while
                // load-more passes the cells to setWallItems instead.
                if (sectionType == item.refreshKey.pageIndex) {
                    setWallItemsWithScale(dataList.indexOf(item), cells, item.displayScale);
                    scrollView.setRefreshTime(getPageName());
                } else {
                    setWallItems(dataList.indexOf(item), cells);
                }
                // Load-more stays on only while the server cursor is zero or positive, so a
                // negative next cursor ends paging. The refresh and load-more indicators are
                // stopped in both cases.
                scrollView.setPullLoadMoreEnable(item.sortOrder >= 0, true, getWallCount());
                scrollView.stopRefresh();
                scrollView.stopLoadMore();
            }
            if (item.getContentType().equals("product_list")) {
                ArrayList<WaterfallItem> cells = (ArrayList<WaterfallItem>) content;
                if (sectionType == item.refreshKey.pageIndex) {
                    if (cells.size() > 0) {
                        long nowTime = System.currentTimeMillis();
                        String timeString = DateUtil.formatMonthDay(nowTime);
                        timeString += "  ";
                        timeString += DateUtil.getWeekdayName(nowTime);
                        WaterfallItem dateText = new WaterfallItem(CellType.CELL_XHEADER.ordinal(), null)
                                .setPaddingAndMargin(false, true, false, false).setVerticalPadding(false, false);
                    }
                    setWallItemsWithScale(dataList.indexOf(item), cells, item.displayScale);
                    scrollView.setRefreshTime(getPageName());
                } else {
                    setWallItems(dataList.indexOf(item), cells);
                }
                scrollView.setPullLoadMoreEnable(item.sortOrder >= 0, true, getWallCount());
                scrollView.stopRefresh();
                scrollView.stopLoadMore();
            }
        }
    }

    @Override
    public void onError(int sectionType, SelneriaException e, Object tag, LoadRequest request) {
        // An illegal-session result hands this fragment to AccountManager.onLoginSuccess before
        // the rest of the error handling.
        if (e != null && e.getCode() == ResultCode.session_illegal.code){
            AccountManager.onLoginSuccess(this);
        }
        if (e != null && e.getCode() == -2147483643) {
        } else {
            // The error is shown before the suspended check, so it can still be displayed while
            // results are being ignored.
            if (e != null) e.showIfVisible(this);
            if (suspended) return;
            for (DiscTagPropItem item : dataList) {
                if (item.refreshKey.pageIndex == sectionType || item.moreKey.pageIndex == sectionType) {
                } else {
                    continue;
                }
                // Any matched failure marks the load as failed, which lets the next
                // onViewpagerPopulate start again.
                loadFailed = true;
                // Header-type sections fail silently and keep whatever cells they already have.
                if (item.getContentType().equals("category_list") || item.getContentType().equals("brand_list")
                    || item.getContentType().equals("banner_list") || item.getContentType().equals("model_list") || item.getContentType().equals("shortcut_list")) {
                    return;
                } else if (item.getContentType().equals("activity_list")) {
                    // A failed activity load turns off load-more and stops both indicators, with
                    // no retry.
                    scrollView.setPullLoadMoreEnable(false, false, getWallCount());
                    scrollView.stopRefresh();
                    scrollView.stopLoadMore();
                    return;
                } else if (item.getContentType().equals("product_list")) {
                    scrollView.setPullLoadMoreEnable(false, false, getWallCount());
                    scrollView.stopRefresh();
                    scrollView.stopLoadMore();
                    // A product-list failure is retried only when tag is null; the retry call
                    // passes 1 as an extra argument.
                    if (sectionType == item.moreKey.pageIndex && (tag == null)) {
                        loadAsync(item.moreKey, this, LoadRequest.forceNetwork(), 1);
                    }
                    if (sectionType == item.refreshKey.pageIndex && (tag == null)) {
                        loadAsync(item.refreshKey, this, LoadRequest.forceNetwork(), 1);
                    }
                }
            }
        }
    }

    @Override
    public void onItemClick(WaterfallItem cell, Waterfallv2 waterfallView) {
        if (cell.column == CellType.CELL_DATE.ordinal()) {
        } else if (cell.column == CellType.CELL_TITLE.ordinal()) {
        } else if (cell.column == CellType.CELL_LINE.ordinal()) {
        } else if (cell.column == CellType.CELL_PRODUCT.ordinal()) {
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // The banner auto-scroll pauses while the fragment is paused and restarts in onResume; the
        // null check covers calls made before buildView.
        if (adapter != null)
            adapter.stopBannerScroll();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null)
            adapter.startBannerScroll();
    }

    @Override
    public void onScrolled(WaterfallScrollView sc, int scrollDy) {
        // Within 100 dp of the top, the listener always gets onScrollUp. Further down, only moves
        // of at least 10 dp count: at density 3, a dy of 30 px or more gives onScrollDown, -30 px
        // or less gives onScrollUp, and anything between gives neither.
        if (sc.getScrollY() <= 100 * AppCore.getDensity()) {
            if (listener != null)
                listener.onScrollUp();
        } else {
            if (scrollDy >= 10 * AppCore.getDensity()) {
                if (listener != null)
                    listener.onScrollDown();
            } else if (scrollDy <= -10 * AppCore.getDensity()) {
                if (listener != null)
                    listener.onScrollUp();
            }
        }
    }
}
