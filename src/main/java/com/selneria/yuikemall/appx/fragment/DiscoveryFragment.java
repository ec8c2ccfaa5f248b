/*
 * Builds a discovery feed from a list of configured sections (banners, shortcuts, categories,
 * brands, module boxes, activities and products), each shown as its own wall inside one waterfall
 * view. applyConfig gives every section a refresh key and a load-more key. If no config was
 * applied, a bundled mainconfig.json asset is parsed on a TaskRunner task first. Loads are matched
 * back to their section by comparing the request key with each key's pageIndex. execute fetches or
 * builds a result for one section, onSuccess casts that result back and turns it into wall items
 * at the section's list position, and onError stops indicators or retries. The section list, each
 * section's sortOrder cursor and the loading/failed/reloading flags are shared by all of these
 * paths.
 */
package com.selneria.yuikemall.appx.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPagerPopulate;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.TaskRunner;
import com.selneria.AppCore;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.WaterfallListHolder;
import com.selneria.yuikemall.UserParams;
import com.selneria.yuikemall.HomeUrls;
import com.selneria.yuikemall.activity.MySearchActivity;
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
import com.selneria.yuikemall.model.ActivityInfo;
import com.selneria.yuikemall.model.ActivityList;
import com.selneria.yuikemall.model.Ad;
import com.selneria.yuikemall.model.AdWrap;
import com.selneria.yuikemall.model.Brand;
import com.selneria.yuikemall.model.BrandGroup;
import com.selneria.yuikemall.model.BrandGroupWrap;
import com.selneria.yuikemall.model.Category;
import com.selneria.yuikemall.model.CategoryWrap;
import com.selneria.yuikemall.model.DiscTagProp;
import com.selneria.yuikemall.model.DiscTagPropItem;
import com.selneria.yuikemall.model.Modebox;
import com.selneria.yuikemall.model.OrderItem;
import com.selneria.yuikemall.model.SectionProductList;
import com.selneria.yuikemall.model.Shortcut;
import com.selneria.yuikemall.model.YkBase;
import com.selneria.yuikemall.util.DateUtil;
import com.selneria.yuikemall.util.Navigator;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

public class DiscoveryFragment extends BaseWaterfallFragment implements ViewPagerPopulate, RequestCallback<Object>, WaterfallScrollObserver {

	/**
	 * Only ever merged into, never replaced, so a caller that wants to edit it must go through
	 * copyConfig.
	 */
	private final DiscTagProp config = new DiscTagProp();
	/**
	 * Stays null until applyConfig runs; a section's position in this list is also its wall index,
	 * found with indexOf.
	 */
	ArrayList<DiscTagPropItem> sections;
	private HomeFeedAdapter adapter = null;
	/**
	 * Set when any section is a product-list type; if it is false when the view is built,
	 * pull-to-load-more is turned off.
	 */
	private boolean hasMore = false;
	private FragmentCallback listener = null;
	protected WaterfallListHolder searchBar = null;
	/**
	 * Set when a load starts and cleared only by onVisibilityChanged, so together with failed it
	 * stops onViewpagerPopulate from starting duplicate loads.
	 */
	private boolean loading = false;
	private boolean failed = false;
	private boolean started = false;

	/**
	 * While true, onSuccess and onError drop their results, so stale responses cannot fill the
	 * walls that onVisibilityChanged just cleared.
	 */
	private boolean reloading = false;
	public void scrollToTop() {
		scrollView.scrollTo(0, 0);
		// Restarts scroll checking after the jump so the waterfall re-evaluates its position at
		// the top.
		scrollView.startScrollCheck();
	}
	
	public final DiscTagProp copyConfig() {
		DiscTagProp config = new DiscTagProp();
		// Merges into a fresh object, so the caller gets its own instance and the fragment's
		// config stays unchanged.
		config.mergeFrom(this.config);
		return config;
	}
	
	public final void applyConfig(DiscTagProp config, FragmentCallback listener) {
		this.listener = listener;
		// Merges rather than replaces, then rebuilds every section's keys from the merged item
		// list; a null item list becomes empty so later loops can run.
		this.config.mergeFrom(config);
        sections = this.config.getContentItems();
        if(sections == null) {
        	sections = new ArrayList<DiscTagPropItem>();
        }
        int index = 0;
        int indexid = 0;
        for(DiscTagPropItem item : sections) {
        	item.sortOrder = 0;
        	// indexid advances twice per section and index once, so three sections get PageKey
        	// arguments (1,1) and (2,1), then (3,2) and (4,2), then (5,3) and (6,3); every key
        	// gets a distinct first value.
        	item.refreshKey = new PageKey(++indexid, ++index);
        	item.moreKey = new PageKey(++indexid, index);
        	// Only selected sections (product lists) take part in load-more paging in onScrollEnd.
        	item.selected = YkBase.isProductListKey(item.getContentType());
        	// Uses |= so hasMore only turns on and is never reset by a later applyConfig.
        	hasMore |= item.selected;
		}
	}

	@Override
	public View buildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View mainView = super.buildView(inflater, container, savedInstanceState);
		searchBar = new WaterfallListHolder();
		searchBar.bindViews(mainView);

		scrollView.setBackgroundResource(R.drawable.entry_bg);
		
		
		boolean avatarBand = false;
		boolean activityBand = false;
		// A null section list is treated as starting with a band, so before a config is loaded the
		// top gap is removed.
		if(sections == null || (sections.size() > 0 && sections.get(0).getContentType().equals("banner_list"))) {
			//首个内容是滚动广告
			avatarBand = true;
		}
		if(sections == null || (sections.size() > 0 && sections.get(0).getContentType().equals("activity_list"))) {
			//首个内容是活动邀请
			activityBand = true;
		}
		
		adapter = new HomeFeedAdapter(getHostActivity(), this);
		waterfall.setAdapter(adapter);
		int halfspace = AppCore.screenWidth() / 50;
		// halfspace is one fiftieth of the screen width, e.g. 1080 px gives 21, so halfspace/2 is
		// 10; the fifth argument drops to 0 when the first section is a banner or activity band,
		// so that band sits flush with the top.
		waterfall.setWaterfallv2SectionInfo(new EvenColumnHeights(AppCore.screenWidth(), 4, halfspace/2, halfspace/2, !avatarBand && !activityBand ? halfspace/2 : 0, halfspace/2));

		CellRenderer cellRenderer = new CellRenderer(getHostActivity(), halfspace/2, halfspace/2);
		// The renderer is shared by the measurer and the fragment, so cell measuring and drawing
		// use the same spacing.
		viewTracker = new CellMeasurer(cellRenderer, adapter);
		this.renderer = cellRenderer;

		// Only the layout with a status area needs the scroll content pushed below the system bar.
		if(this.getLayoutId() == R.layout.main_tab_with_status) {
			scrollView.setTopInset(getResources().getDimensionPixelSize(R.dimen.system_bar_height));
		}
		
		if(searchBar != null) {
			searchBar.image1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Navigator.startActivity(getHostActivity(), MySearchActivity.class);
				}
			});
		}
		
		scrollView.setViewGotop((YkImageView)mainView.findViewById(R.id.imageview_gotop), R.drawable.ic_discovery_gotop);
		scrollView.setView_loading();
		// Without any product section there is no cursor to page with, so load-more is disabled
		// from the start.
		if(!hasMore) {
			scrollView.setPullLoadMoreEnable(false, true, getWallCount());
		}
		// Resetting started makes the next onStart call trigger the first load for this newly
		// built view.
		started = false;
		if(listener != null) {
			listener.onContentRefreshed();
		}
		return mainView;
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if(!hidden) {
			// Showing the fragment again asks for a load; the guard in onViewpagerPopulate decides
			// whether one actually starts.
			onViewpagerPopulate(null);
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		if(!started) {
			started = true;
			onViewpagerPopulate(null);
		}
	}
	
	/**
	 * Reads the whole asset as UTF-8 and trims it; on an I/O or encoding error it returns an empty
	 * string, and the stream is closed in every case.
	 */
	private String readAsset(String filename, boolean removeCommit) {
		InputStream is = null;
		try {
			is = AppCore.context.getAssets().open(filename);
			String string = new String(PlainHttpLoader.readStream(is), "UTF-8");
			if (string != null) {
				string = string.trim();
			}
			return string;
		} catch (UnsupportedEncodingException e) {
		} catch (IOException e) {
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException ex) {
				}
			}
		}
		return "";
	}

	private void loadMainConfig() {
		// The asset is consulted only when no config was applied from outside.
		if(sections == null) {
			String result = readAsset("mainconfig.json", false);
			DiscTagProp config = null;
			try {
				// If the text cannot be parsed, the method returns without calling applyConfig.
				config = YkBase.parseObject(new JSONObject(result), DiscTagProp.class, true, true);
			} catch (JSONException e) {
				return;
			}
			applyConfig(config, null);
		}
	}
	
	@Override
	public void onViewpagerPopulate(ViewPager container) {
		// A load starts only if none has started yet or the last one failed; failed is cleared
		// here so the next error can set it again.
		if(!loading || failed) {
			loading = true;
			failed = false;
			
			// Config parsing and the section requests run inside this task, tagged with the
			// fragment's hash code.
			TaskRunner.execute(new Runnable() {
				@Override
				public void run() {
					loadMainConfig();
					for(DiscTagPropItem item : sections) {
						// Every section is refreshed from the network with a lenient request, in
						// list order.
						loadPage(item.refreshKey, DiscoveryFragment.this, LoadRequest.forceNetwork().setLenient(true));
					}
				}
			}, hashCode(), "viewpagerPopulate");
		}
	}
	
	@Override
	public void onVisibilityChanged(boolean reuse) {
		// Acts only when the flag actually changes, so repeated calls with the same value do
		// nothing.
		if(reloading != reuse) {
			reloading = reuse;
			
			stopTracking();
			
			// Before paging restarts, the walls are reset with setWall(-1, null) and every cursor
			// goes back to 0; loading is cleared so a later populate call can start again.
			waterfall.setWall(-1, null);
			for(DiscTagPropItem item : sections) {
				item.sortOrder = 0;
			}
			loading = false;
			scrollView.startLoadMore();
		}
	}
	
	//暂停加载图片
	public void setPhotoReloadPaused(boolean pause) {
		if(waterfall != null) {
			waterfall.setReloadPhotoPause(pause);
		}
	}
	
	//第一个页面刷新
	@Override
	public void onScrollStart(WaterfallScrollView scrollView) {
		// Pull-to-refresh reloads every section with its refresh key, which execute always sends
		// with cursor 0.
		for(DiscTagPropItem item : sections) {
			loadPage(item.refreshKey, DiscoveryFragment.this, LoadRequest.forceNetwork().setLenient(true));
		}
	}

	//第二个页面加载
	@Override
	public void onScrollEnd(WaterfallScrollView scrollView) {
		// Only product sections page further, using the cursor stored from their last response.
		for(DiscTagPropItem item : sections) {
			if(item.selected) {
				loadPage(item.moreKey, DiscoveryFragment.this, LoadRequest.forceNetwork());
			}
		}
	}

	@Override
	public void onScrolled(WaterfallScrollView scrollView, int dy) {
		// With density 3, anything within 300 px of the top reports scroll up; further down, a
		// step of 30 px or more reports down and -30 px or less reports up, and smaller steps
		// report nothing.
		if(scrollView.getScrollY() <= AppCore.density() * 100) {
			if(listener != null)
				listener.onScrollUp();
		} else if(dy >= AppCore.density() * 10) {
			if(listener != null)
				listener.onScrollDown();
		} else if(dy <= AppCore.density() * -10) {
			if(listener != null)
				listener.onScrollUp();
		}
	}

	@Override
	public void onScrollIdle(WaterfallScrollView scrollView) {
		
	}

	private Shortcut createShortcut(String action, String image, String title) {
		Shortcut shortcut = new Shortcut();
		shortcut.setAction(action);
		shortcut.setImage(image);
		shortcut.setTitle(title);
		return shortcut;
	}
	
	/**
	 * Returns a different type per content type (ad list, shortcut list, category or brand
	 * wrapper, item list), and onSuccess casts it back, so the two switches must stay in step; if
	 * no key or type matches, the result is null.
	 */
	@Override
	public Object execute(int key, Object target, ReentrantLock reentrantLock, LoadRequest request) throws SelneriaException {
		final ArrayList<WaterfallItem> items = new ArrayList<WaterfallItem>();
		for(DiscTagPropItem item : sections) {
			if(item.refreshKey.pageIndex == key || item.moreKey.pageIndex == key) {
				String url = HomeUrls.buildRequestUrl(item);
				// The refresh key always starts at cursor 0, while the more key continues from the
				// stored cursor; both request UserParams.sectionCount items.
				if (key == item.refreshKey.pageIndex) {
					item.sortOrder = 0;  //仅主键，每次都取默认值0
					url += "&cursor=" + item.sortOrder + "&count=" + UserParams.sectionCount;
				} else {
					url += "&cursor=" + item.sortOrder + "&count=" + UserParams.sectionCount;
				}
				if(item.getContentType().equals("banner_list")) {
					// The gmall variant returns the ads inside a wrapper, so they are unwrapped
					// here to give onSuccess the same list shape as the other branch.
					if(item.getUrlType() != null && item.getUrlType().equalsIgnoreCase("gmall")) {
						AdWrap wrap = DataLoader.loadRequired(url, reentrantLock, request, AdWrap.class);
						return wrap != null ? wrap.getItems() : null;
					} else {
						return DataLoader.loadList(url, reentrantLock, request, Ad.class);
					}
				}
				else if(item.getContentType().equals("shortcut_list")) {
					// Shortcuts are built locally and no request is made, even though a URL was
					// built above.
					ArrayList<Shortcut> shortcuts = new ArrayList<Shortcut>();
					shortcuts.add(createShortcut("beautymall://brand-ranking-list", "http://www.localimage.com/?resid=2130837543", "品牌排行"));
					shortcuts.add(createShortcut("beautymall://local-shake", "http://www.localimage.com/?resid=2130837542", "摇一摇"));
					shortcuts.add(createShortcut("beautymall://local-sign", "http://www.localimage.com/?resid=2130837541", "签到"));
					shortcuts.add(createShortcut("beautymall://office-account", "http://www.localimage.com/?resid=2130837544", "公众号"));
					return shortcuts;
				}else if(item.getContentType().equals("category_list")) {
					return DataLoader.loadRequired(url, reentrantLock, request, CategoryWrap.class);
				}else if(item.getContentType().equals("brand_list")) {
					return DataLoader.loadRequired(url, reentrantLock, request, BrandGroupWrap.class);
				} else if(item.getContentType().equals("model_list")) {
					ArrayList<Modebox> models = DataLoader.loadListRequired(url, reentrantLock, request, Modebox.class);
					if(models != null && models.size() > 0) {
						for(Modebox model : models) {
							// Module content types 0 to 3 map to CELL_MODEBOX0 to CELL_MODEBOX3;
							// any other type keeps -1 and is skipped.
							int mode = -1;
							if(model.getContentType() == 0) {
								mode = CellType.CELL_MODEBOX0.ordinal();
							} else if(model.getContentType() == 1) {
								mode = CellType.CELL_MODEBOX1.ordinal();
							} else if(model.getContentType() == 2) {
								mode = CellType.CELL_MODEBOX2.ordinal();
							} else if(model.getContentType() == 3) {
								mode = CellType.CELL_MODEBOX3.ordinal();
							}
							if(mode != -1) {
								if(mode == CellType.CELL_MODEBOX4.ordinal()) {
									ArrayList modeboxitems = null;
									long count = (modeboxitems.size() - 0);
									long r = 0;
									if(count > 0) {
										r = (modeboxitems.size() - 0) % 2;
										r = 0 + r;
									}
									
									for(int i=0; i<modeboxitems.size(); i++) {
										int parity = i < r ? CellType.CELL_MODEBOX4ONE.ordinal() : CellType.CELL_MODEBOX4.ordinal();
										WaterfallItem waterfallItem = new WaterfallItem(parity, modeboxitems.get(i));
										waterfallItem.setPaddingAndMargin(true, true, true, true).setVerticalPadding(true, true);
										items.add(waterfallItem);
									}
								} else {
									WaterfallItem waterfallItem = new WaterfallItem(mode, model);
									// Single module cells get only the second and fourth padding
									// flags and no vertical padding.
									waterfallItem.setPaddingAndMargin(false, true, false, true).setVerticalPadding(false, false);
									items.add(waterfallItem);
								}
							}
						}
					}
					return items;
				} else if(item.getContentType().equals("activity_list")) {
					ActivityList result = DataLoader.load(url, reentrantLock, request, ActivityList.class);
					// The next cursor is stored before the null check, so onSuccess can decide
					// about load-more even when no activities came back.
					item.sortOrder = result.getNextCursor();
					if(result.getActivities() == null) return items;
					for(ActivityInfo activityInfo : result.getActivities()) {
						// Each activity is preceded by its own date cell; type 1 uses the single
						// layout, type 2 the image layout, and any other type the banner layout,
						// all without spacing.
						items.add(new WaterfallItem(CellType.ITEM_VIEW_TYPE_DATE.ordinal(), activityInfo.getDate()).disableSpacing());
						if(activityInfo.getType() == 1L) {
							items.add(new WaterfallItem(CellType.ITEM_VIEW_TYPE_ACTIVITY_single.ordinal(), activityInfo).disableSpacing());
						} else if(activityInfo.getType() == 2L) {
							items.add(new WaterfallItem(CellType.ITEM_VIEW_TYPE_ACTIVITY_images.ordinal(), activityInfo).disableSpacing());
						} else {
							items.add(new WaterfallItem(CellType.ITEM_VIEW_TYPE_ACTIVITY_banner.ordinal(), activityInfo).disableSpacing());
						}
					}
					return items;
				} else if(item.getContentType().equals("product_list") || item.getContentType().equals("productv_list")) {
					SectionProductList result = DataLoader.load(url, reentrantLock, request, SectionProductList.class);
					// The display scale and next cursor are taken from the response before the
					// cells are built; the scale is used later by setWallItemsWithScale.
					result.normalizeObjects();
					item.displayScale.mergeFrom(result.getDisplayScale());
					item.sortOrder = result.getNextCursor();
					if(result.getObjects() == null) return items;
					for(OrderItem orderItem : result.getObjects()) {
						orderItem.getName();
						// The cell id is the icon and picture URL joined together, so two products
						// with the same pair get the same id.
						String id = orderItem.getIcon() + orderItem.getPicUrl();
						WaterfallItem cell = new WaterfallItem(orderItem, id, null);
						items.add(cell);
						// Each product cell keeps a reference to its section.
						cell.tag = item;
					}
					return items;
				}
			}
		}
		
		return null;
	}

	@Override
	public void onSuccess(int key, Object result, Object target, LoadRequest request) {
		// Each branch below turns the result into cells and puts them into the wall at the
		// section's index.
		if(reloading) return;
		for(DiscTagPropItem item : sections) {
			if(item.refreshKey.pageIndex == key || item.moreKey.pageIndex == key) {
				if(item.getContentType().equals("shortcut_list")) {
					ArrayList<Shortcut> shortcuts = (ArrayList<Shortcut>) result;
					ArrayList<WaterfallItem> wl = new ArrayList<WaterfallItem>();
					for(Shortcut shortcut : shortcuts) {
						WaterfallItem cs = new WaterfallItem(CellType.CELL_SHORTCUT.ordinal(), shortcut);
						wl.add(cs.setPaddingAndMargin(false, false, false, true).setVerticalPadding(false, false));
					}
					setWallItemsWithScale(sections.indexOf(item), wl, item.displayScale);
				}
				if(item.getContentType().equals("banner_list")) {
					ArrayList<Ad> ads = (ArrayList<Ad>) result;
					ArrayList<WaterfallItem> wl = new ArrayList<WaterfallItem>();
					// The whole ad list goes into one banner cell rather than one cell per ad.
					WaterfallItem wi = new WaterfallItem(CellType.CELL_BANNER.ordinal(), ads);
					wl.add(wi.setPaddingAndMargin(false, false, false, true).setVerticalPadding(false, false));
					setWallItemsWithScale(sections.indexOf(item), wl, item.displayScale);
				}
				
				if(item.getContentType().equals("category_list")) {
					CategoryWrap wrap = (CategoryWrap) result;
					ArrayList<WaterfallItem> items = new ArrayList<WaterfallItem>();
					ArrayList<Category> list = new ArrayList<Category>();
					ArrayList<Category> cs = wrap.getCategoryList();
					if(cs != null) {
						for(Category c : cs) {
							// Categories are packed into rows of five: 12 categories give rows of
							// 5, 5 and 2, the last one added after the loop. Each category gets
							// applyRequest with its section before it is added.
							if(list.size() == 5) {
								items.add(new WaterfallItem(CellType.CELL_CATE_GROUP.ordinal(), copyTo(list, new Category[list.size()])));
								list.clear();
							}
							c.applyRequest(item);
							list.add(c);
						}
						if(list.size() > 0) {
							items.add(new WaterfallItem(CellType.CELL_CATE_GROUP.ordinal(), copyTo(list, new Category[list.size()])));
							list.clear();
						}
					}
					setWallItemsWithScale(sections.indexOf(item), items, item.displayScale);
				}
				
				
				if(item.getContentType().equals("brand_list")) {
					BrandGroupWrap wrap = (BrandGroupWrap) result;
					ArrayList<WaterfallItem> items = new ArrayList<WaterfallItem>();
					ArrayList<Brand> rkitems = new ArrayList<Brand>();
					// If there is no group list, the method returns without touching the wall.
					if(wrap.getGroupList() == null) return;
					boolean firstLine = true;
					int rows = 0;
					for(BrandGroup g : wrap.getGroupList()) {
						ArrayList<Brand> list = g.getItems();
						if(list != null) {
							for(Brand b : list) {
								// Brands from all groups are packed into rows of four, and a row
								// is added only while rows stays at 4 or below, so at most four
								// rows appear. With 18 brands, rows 1 to 4 are added when brands
								// 5, 9, 13 and 17 arrive, and the leftover 2 fail the rows + 1
								// check. Only the first row is created visible.
								if(rkitems.size() == 4) {
									
									if(++rows <= 4)
									items.add(new WaterfallItem(CellType.CELL_BRAND_GROUP.ordinal(), copyTo(rkitems, new Brand[rkitems.size()])).setPaddingAndMargin(true, firstLine, true, false).setVisible(firstLine));
									rkitems.clear();
									firstLine = false;
								}
								rkitems.add(b);
							}
						}
					}
					if(rkitems.size() > 0) {
						if(rows + 1 <= 4)
						items.add(new WaterfallItem(CellType.CELL_BRAND_GROUP.ordinal(), copyTo(rkitems, new Brand[rkitems.size()])).setPaddingAndMargin(true, firstLine, true, false).setVisible(firstLine));
						rkitems.clear();
					}
					setWallItemsWithScale(sections.indexOf(item), items, item.displayScale);
				}
				
				
				if(item.getContentType().equals("model_list")) {
					ArrayList<WaterfallItem> items = (ArrayList<WaterfallItem>) result;
					setWallItemsWithScale(sections.indexOf(item), items, item.displayScale);
				}
				
				if(item.getContentType().equals("activity_list")) {
					ArrayList<WaterfallItem> items = (ArrayList<WaterfallItem>) result;
					// A first page replaces the wall using the section's scale and records the
					// refresh time; later pages go through setWallItems without the scale.
					if(key == item.refreshKey.pageIndex) {
						setWallItemsWithScale(sections.indexOf(item), items, item.displayScale);
						scrollView.setRefreshTime(getPageName());
					} else {
						setWallItems(sections.indexOf(item), items);
					}
					// Load-more stays enabled while the stored cursor is zero or more; both
					// refresh and load-more indicators are stopped.
					scrollView.setPullLoadMoreEnable(item.sortOrder >= 0L, true, getWallCount());
					scrollView.stopRefresh();
					scrollView.stopLoadMore();
				}

				if(item.getContentType().equals("product_list") || item.getContentType().equals("productv_list")) {
					ArrayList<WaterfallItem> items = (ArrayList<WaterfallItem>) result;
					if(key == item.refreshKey.pageIndex) {
						if(items.size() > 0) {
							String afindDate = "";
							long servicetime = System.currentTimeMillis();
							afindDate = DateUtil.formatMonthDay(servicetime) + "  " + DateUtil.formatTime(servicetime);
							new WaterfallItem(CellType.CELL_XHEADER.ordinal(), null).setPaddingAndMargin(false, true, false, false).setVerticalPadding(false, false);
							// For product_list only, a non-empty first page gets a title line cell
							// inserted at position 0, above the products.
							if(!item.getContentType().equals("productv_list"))
							items.add(0, new WaterfallItem(CellType.CELL_TLINE.ordinal(), "精品推荐").setPaddingAndMargin(false, false, false, false).setVerticalPadding(false, false));
						}
						setWallItemsWithScale(sections.indexOf(item), items, item.displayScale);
						scrollView.setRefreshTime(getPageName());
					} else {
						setWallItems(sections.indexOf(item), items);
					}
					scrollView.setPullLoadMoreEnable(item.sortOrder >= 0L, true, getWallCount());
					scrollView.stopRefresh();
					scrollView.stopLoadMore();
				}
			}
		}
	}

	@Override
	public void onError(int key, SelneriaException exception, Object target, LoadRequest request) {
		// A session_illegal code is passed to AccountManager.onLoginSuccess with this fragment
		// before the normal error handling.
		if(exception != null && exception.getCode() == ResultCode.session_illegal.code) {
			AccountManager.onLoginSuccess(this);
		}
		// Errors carrying this one specific code skip all handling below, including the message
		// and the failed flag.
		if(exception == null || exception.getCode() != -2147483643) {
			if(exception != null) exception.showIfVisible(DiscoveryFragment.this);
			if(reloading) return;
			for(DiscTagPropItem item : sections) {
				if(item.refreshKey.pageIndex == key || item.moreKey.pageIndex == key) {
					// Marking failure lets the next onViewpagerPopulate call start a full load
					// again.
					failed = true;
					// Non-paged sections need no indicator changes; the return also ends the loop
					// at the first matching section.
					if(item.getContentType().equals("category_list") ||
							item.getContentType().equals("brand_list") ||
							item.getContentType().equals("banner_list") ||
							item.getContentType().equals("model_list") ||
							item.getContentType().equals("shortcut_list")) {
						return;
					}
					else if(item.getContentType().equals("activity_list")) {
						// A failed activity load turns off load-more and stops both indicators.
						scrollView.setPullLoadMoreEnable(false, false, getWallCount());
						scrollView.stopRefresh();
						scrollView.stopLoadMore();
						return;
					}
					else if(item.getContentType().equals("product_list") || item.getContentType().equals("productv_list")) {
						scrollView.setPullLoadMoreEnable(false, false, getWallCount());
						scrollView.stopRefresh();
						scrollView.stopLoadMore();
						// For product sections, a failed page whose target is null is requested
						// again with the same key and an extra argument of 1.
						if (key == item.moreKey.pageIndex && target == null) {
							loadPage(item.moreKey, DiscoveryFragment.this, LoadRequest.forceNetwork(), 1);
						}
						if (key == item.refreshKey.pageIndex && target == null) {
							loadPage(item.refreshKey, DiscoveryFragment.this, LoadRequest.forceNetwork(), 1);
						}
					}
				}
			}
		}
	}
	
	// 点击事件
	@Override
	public void onItemClick(WaterfallItem item, Waterfallv2 waterfall) {
		if(item.column == CellType.CELL_DATE.ordinal()) {
		} else if(item.column == CellType.CELL_TITLE.ordinal()) {
		} else if(item.column == CellType.CELL_LINE.ordinal()) {
		} else if(item.column != CellType.CELL_PRODUCT.ordinal()) {
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if(adapter != null) {
			// The adapter is null until buildView runs, so auto-scroll is paused and resumed only
			// once the view exists.
			adapter.pauseAutoScroll();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if(adapter != null) {
			adapter.startAutoScroll();
		}
	}
}
