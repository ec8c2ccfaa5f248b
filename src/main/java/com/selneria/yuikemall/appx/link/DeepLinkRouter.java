package com.selneria.yuikemall.appx.link;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.selneria.AppCore;
import com.selneria.Systemx;
import com.selneria.yuikemall.OrderNavigator;
import com.selneria.yuikemall.PageUrlApi;
import com.selneria.yuikemall.YuikemallApplication;
import com.selneria.yuikemall.activity.MySignActivity;
import com.selneria.yuikemall.activity.ShakeActivity;
import com.selneria.yuikemall.activity.ShareHelper;
import com.selneria.yuikemall.appx.VideoActivity;
import com.selneria.yuikemall.appx.WebViewActivity;
import com.selneria.yuikemall.appx.WebViewH5Activity;
import com.selneria.yuikemall.appx.fragment.BrandDetailActivity;
import com.selneria.yuikemall.appx.fragment.ProductDetailActivity;
import com.selneria.yuikemall.appx.fragment.TheylikeActivity;
import com.selneria.yuikemall.model.ActivityCategory;
import com.selneria.yuikemall.model.ActivityInfo;
import com.selneria.yuikemall.model.Ad;
import com.selneria.yuikemall.model.AppConfig;
import com.selneria.yuikemall.model.BannerInfo;
import com.selneria.yuikemall.model.Brand;
import com.selneria.yuikemall.model.Category;
import com.selneria.yuikemall.model.Comment;
import com.selneria.yuikemall.model.LcConfig;
import com.selneria.yuikemall.model.LocationResponse;
import com.selneria.yuikemall.model.ProductItem;
import com.selneria.yuikemall.model.ShareInfo;
import com.selneria.yuikemall.model.UserConfig;
import com.selneria.yuikemall.model.UserInfo;
import com.selneria.yuikemall.util.Navigator;
import com.selneria.yuikemall.util.QueryParser;
import com.selneria.yuikemall.util.UpgradeManager;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeepLinkRouter {
	private static final Dispatcher dispatcher = new Dispatcher();
	private static final Settings settings = new Settings();
	private static final SessionStore sessionCache = new SessionStore();
	private static final UserStore userCache = new UserStore();
	private static final ConfigStore configCache = new ConfigStore();

	/**
	 * Refreshes all five stores one after another, so the getters below return the reloaded
	 * values.
	 */
	public static void reload(String url) {
		dispatcher.reload();
		settings.reload();
		sessionCache.reload();
		userCache.reload();
		configCache.reload();
	}

	public static AppConfig getLinkConfig() {
		return configCache.get();
	}

	public static LcConfig getSessionConfig() {
		return sessionCache.get();
	}

	/**
	 * The getter names do not follow the field names: this one reads settings, and getConfigData
	 * reads userCache.
	 */
	public static UserConfig getUserConfig() {
		return settings.get();
	}

	public static LocationResponse getConfigData() {
		return userCache.get();
	}

	public static String buildBrandUrl(long id) {
		return "beautymall://brand?brand_id=" + id;
	}

	/**
	 * True only when the ad's URL parses as a URI with a host and with a scheme that
	 * Systemx.contains finds in the one-element array; a null URL or a URISyntaxException gives
	 * false.
	 */
	public static boolean isAppLink(Ad ad) {
		boolean isApp = false;
		String url = ad.getUrl();
		if (url != null) {
			URI uri;
			try {
				String path = url;
				if (path.contains("?")) {
					path = path.substring(0, path.indexOf("?"));
				}
				// 查询参数之前的下划线换成连字符，主机名才能被解析
				uri = new URI(url.replace(path, path.replace("_", "-")));
			} catch (URISyntaxException e) {
				return isApp;
			}
			String scheme = uri.getScheme();
			String host = uri.getHost();
			if (scheme != null && host != null && Systemx.contains(scheme, new String[] {"beautymall"})) {
				isApp = true;
			}
		}
		return isApp;
	}

	/**
	 * Combines element hashes with the same 31-based formula as List.hashCode: null gives 0, an
	 * empty list gives 1, and ["a"] gives 31*1 + 97 = 128.
	 */
	private static int hashPatternList(ArrayList<String> value) {
		int h;
		if (value == null) {
			h = 0;
		} else {
			h = 1;
			for (int i = 0, size = value.size(); i < size; ++i) {
				h = 31*h + value.get(i).hashCode();
			}
		}
		return h;
	}

	/**
	 * Hash of the pattern list that patternCache was last compiled from; it starts at 0.
	 */
	private static int patternListHash = 0;
	/**
	 * Compiled regexes in config order, reused across calls until the configured list changes.
	 */
	private static final ArrayList<Pattern> patternCache = new ArrayList<Pattern>();

	/**
	 * Returns false without doing any work for an empty url or when tryContinue is false.
	 * Otherwise it opens the item for the first pattern that finds a match and returns true.
	 */
	public static boolean handleRegexLink(Activity context, View view, String url, boolean tryContinue) {
		if (TextUtils.isEmpty(url)) {return false;}
		if (tryContinue) {
			ArrayList<String> patternList = getLinkConfig().getTaobao().getIdRegexs();
			int patternListHash = hashPatternList(patternList);
			// Recompiles when the list content changes or the cache is empty, so an empty
			// configured list leaves the cache empty and is re-checked on every call.
			if (patternListHash != DeepLinkRouter.patternListHash || patternCache.size() <= 0) {
				DeepLinkRouter.patternListHash = patternListHash;
				patternCache.clear();
				for (String pattern : patternList) {
					patternCache.add(Pattern.compile(pattern));
				}
			}
			
			for (Pattern pattern : patternCache) {
				Matcher matcher = pattern.matcher(url);
				if (matcher.find()) {
					// Group 1 of the matching pattern is taken as the item id, so each configured
					// pattern needs at least one capturing group, or group(1) throws.
					String id = matcher.group(1);
					OrderNavigator.showItemDetail(context, view, id);
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Opens the screen for a deep link. Empty input, an unparsable URI or any exception while
	 * dispatching returns without navigating.
	 */
	public static void openUri(Activity activity, String url, com.selneria.yuikemall.appx.LoaderHost loaderHost, int loaderId) {
		if (TextUtils.isEmpty(url)) {return;}
		
		URI uri;
		try {
			String url1 = url;
			// Same normalisation as isAppLink, which is why dispatchHost compares hosts such as
			// local-shake with hyphens.
			if (url1.contains("?")) {
				url1 = url1.substring(0, url1.indexOf("?"));
			}
			// 查询参数之前的下划线换成连字符，主机名才能被解析
			String url2 = url.replace(url1, url1.replace("_", "-"));
			uri = new URI(url2);
		} catch (URISyntaxException e) {
			return;
		}
		
		// A link whose authority is not a valid host yields null here; the later host.equals call
		// then throws, and the catch below absorbs it.
		String host = uri.getHost();
		// The raw query goes to QueryParser, and the resulting Bundle is what every branch reads
		// its string values from.
		Bundle params = QueryParser.parseQuery(uri.getRawQuery());
		
		try {
			
			dispatchHost(activity, host, params, loaderHost, loaderId, url);

		} catch (Exception e) {
			// as long as it's not fatal error, ignore this
			return;
		}
	}

	/**
	 * Chooses a branch by exact host match, and unmatched hosts fall through to an H5 page built
	 * from the untouched url. Some branches start screens from loaderHost's activity and others
	 * from activity, so both arguments must be usable. Long.parseLong on a missing or non-numeric
	 * value throws, which ends the dispatch inside openUri.
	 */
	private static void dispatchHost(Activity activity, String host, Bundle params, com.selneria.yuikemall.appx.LoaderHost loaderHost, int loaderId, String url) throws Exception {
		if (host.equals("login")) {
			// 登陆页
			Navigator.start(loaderHost.getHostActivity(), com.selneria.yuikemall.appx.LoginReqActivity.class);
			
		} else if (host.equals("local-shake")) {
			// 摇一摇
			if (!com.selneria.yuikemall.auth.AccountManager.isLoggedIn()) {
				// The shake and sign screens need a logged-in account; otherwise the login screen
				// opens instead.
				Navigator.start(loaderHost.getHostActivity(), com.selneria.yuikemall.appx.LoginReqActivity.class);
			} else {
				Navigator.start(loaderHost.getHostActivity(), ShakeActivity.class);
			}
			
		} else if (host.equals("local-sign")) {
			// 我的签到
			if (!com.selneria.yuikemall.auth.AccountManager.isLoggedIn()) {
				Navigator.start(loaderHost.getHostActivity(), com.selneria.yuikemall.appx.LoginReqActivity.class);
			} else {
				Navigator.start(loaderHost.getHostActivity(), MySignActivity.class);
			}
			
		} else if (host.equals("brand-ranking-list")) {
			Navigator.start(loaderHost.getHostActivity(), com.selneria.yuikemall.appx.fragment.BrandRanklistActivity.class);
			
		} else if (host.equals("cart")) {
			// 购物车
			Class<?> newcls = com.selneria.yuikemall.appx.YuikemallActivity.class;
			Navigator.startWithExtras(loaderHost.getHostActivity(), newcls, new Object[] {"tab", "cart"
			});
			
		} else if (host.equals("cateogry")) {
			// 分类
			Class<?> newcls = com.selneria.yuikemall.appx.YuikemallActivity.class;
			Navigator.startWithExtras(loaderHost.getHostActivity(), newcls, new Object[] {
					"tab", "category"
			});

		} else if (host.equals("office-account")) {
			// 官方公众号
			String webUrl = PageUrlApi.getInviteShopCodeUrl();
			WebViewH5Activity.start(loaderHost.getHostActivity(), "", webUrl);

		} else if (host.equals("update")) {
			// 更新
			UpgradeManager.checkUpdate(loaderHost.getHostActivity(), true);

		} else if (host.equals("allbuy-list") || host.equals("ninenine-list")) {
			// 某频道下面的数据
			long mid = AppCore.defaultMid;
			// A missing or non-numeric mid keeps AppCore.defaultMid. parseInt also rejects values
			// beyond int range, so 3000000000 stays at the default.
			try {mid = Integer.parseInt(params.getString("mid"));} catch (Exception e) {}
			Category category = new Category();
			// The ninenine-list host sets the NineYuan flag, and both hosts open the same list
			// screen.
			category.setNineYuan(host.equals("ninenine-list"));
			category.setGsort(params.getString("sort"));
			category.setMid(mid);
			category.setType(params.getString("type"));
			category.setCids(params.getString("category_ids"));
			category.setTitle(params.getString("title"));
			if (host.equals("ninenine-list") && TextUtils.isEmpty(category.getTitle())) {
				category.setTitle("");
			}
			String channelId = params.getString("channel_id");
			try {
				// A missing or non-numeric channel_id leaves the category id unset instead of
				// aborting the branch.
				category.setId(Long.parseLong(channelId));
			} catch (Exception e) {
			}
			Navigator.startWithExtras(loaderHost.getHostActivity(), com.selneria.yuikemall.appx.fragment.Productlist2Activity.class, new Object[] {"category", category});
			
		} else if (host.equals("share")) {
			/** 
			 * 分享
			   参数：
			   shareto:微信好友=wxsession ，微信朋友圈=wxtimeline，sina微博=sinaweibo，qq空间=qqspace
			   （返回多个时用”,“分隔）
			   message:分享文案
			   imageurl_weibo:分享用的图片URL
			   imageurl_space:分享用的图片URL
			   title:分享标题
			   objecttype:分享业务对象类型
			   objectid:分享业务对象ID
			 */
			String shareto = params.getString("shareto");
			String message = params.getString("message");
			String imageurl_weibo = params.getString("imageurl_weibo");
			String imageurl_space = params.getString("imageurl_space");
			String title = params.getString("title");
			String content = params.getString("");
			String objecttype = params.getString("objecttype");
			String objectid = params.getString("objectid");
			
			// Every text field is required, and content may be empty only when both objecttype and
			// objectid are present.
			if (TextUtils.isEmpty(shareto) || TextUtils.isEmpty(message)
					|| TextUtils.isEmpty(imageurl_weibo) || TextUtils.isEmpty(imageurl_space)
					|| TextUtils.isEmpty(title)
					|| (TextUtils.isEmpty(content) && (TextUtils.isEmpty(objecttype) || TextUtils.isEmpty(objectid)))) {
				return;
			}
			
			String objectid_store = TextUtils.isEmpty(objectid) ? "0" : objectid;
			// Parsing throws for a non-numeric objectid, which stops the share before the session
			// check.
			Long.parseLong(objectid_store);
			// Sharing needs a valid session that is not a guest account.
			if (!com.selneria.yuikemall.auth.AccountManager.isSessionValid() || com.selneria.yuikemall.auth.AccountManager.isCurrentGuest()) {
				return;
			}
			
			String[] shareTypes = shareto.split(",");
			
			// Sina counts only if its api is authorized; the other targets are read from the
			// comma-split list as given.
			boolean hasSina = ShareHelper.weiboApi.isAuthorized() && Systemx.contains("sinaweibo", shareTypes);
			boolean hasWX = Systemx.contains("wxsession", shareTypes);
			boolean hasWXTimeline = Systemx.contains("wxtimeline", shareTypes);
			ShareInfo info = new ShareInfo();
			info.setTitle(title);
			info.setText(message);
			info.setLink(content);
			info.setPic(imageurl_weibo);

			// shareAll runs when either WeChat target is listed, or when Sina is the only target
			// that applies and it is authorized. shareto=qqspace, or sinaweibo without
			// authorization, shares nothing. shareAll always receives the full shareto string.
			if (!hasWX && !hasWXTimeline) {
				if (hasSina == false) {
					if (!Systemx.contains("sinaweibo", shareTypes) && Systemx.contains("qqspace", shareTypes)) {
						// 只有qq空间时不分享
					}
				} else {
					// 只有sina微博
					ShareHelper.shareAll(loaderHost, loaderId, shareto, content, message, title, imageurl_weibo, imageurl_space, info);
				}
			} else {
				ShareHelper.shareAll(loaderHost, loaderId, shareto, content, message, title, imageurl_weibo, imageurl_space, info);
			}
			
		} else if (host.equals("brand")) {
			// 品牌详情
			if (params.containsKey("brand_id")) {
				// brand_id must be numeric. loaded is set to true on the bare model before it is
				// passed to the detail screen.
				Long brand_id = Long.parseLong(params.getString("brand_id"));
				Brand brand = new Brand();
				brand.setId(brand_id);
				brand.loaded = true;
				Navigator.startWithExtras(activity, BrandDetailActivity.class, new Object[] {"brand", brand});
			}

		} else if (host.equals("switch")) {
			// 交给应用处理切换请求
			YuikemallApplication.instance.postEvent(10042, params);

		} else if (host.equals("activitylist")) {
			// 活动列表
			if (params.containsKey("category_title") && params.containsKey("activity_category_ids") && params.containsKey("activity_types")) {
				String title = params.getString("category_title");
				String activity_category_ids = params.getString("activity_category_ids");
				String activity_types = params.getString("activity_types");
				ActivityCategory category = new ActivityCategory();
				category.setCategoryTitle(title);
				category.setActivityCategoryIds(activity_category_ids);
				category.setActivityTypes(activity_types);
				Navigator.startWithExtras(activity, com.selneria.yuikemall.appx.fragment.ActivitylistActivity.class, new Object[] {"activitycate", category});
			}

		} else if (host.equals("product")) {
			// 单品详情
			if (params.containsKey("product_id")) {
				Long product_id = Long.parseLong(params.getString("product_id"));
				ProductItem product = new ProductItem();
				product.setId(product_id);
				product.loaded = true;
				// The product is wrapped by EmptyStateHolder.create under the
				// DATATRANS_PRODUCT_PACK_KEY extra, unlike brand and activity, which pass their
				// model directly.
				Navigator.startWithExtras(activity, ProductDetailActivity.class, new Object[] {"DATATRANS_PRODUCT_PACK_KEY", com.selneria.yuikemall.appx.fragment.EmptyStateHolder.create(product)});
			}

		} else if (host.equals("user-more")) {
			// All three keys are required, and object_id and totalcnt must parse as longs.
			if (params.containsKey("object_type") && params.containsKey("object_id") && params.containsKey("totalcnt")) {
				Class<?> newcls = TheylikeActivity.class;
				String object_type = params.getString("object_type");
				long object_id = Long.parseLong(params.getString("object_id"));
				long totalcnt = Long.parseLong(params.getString("totalcnt"));
				Navigator.startWithExtras(activity, newcls, new Object[] {"object_type", object_type, "object_id", object_id, "totalcnt", totalcnt
				});
			}
			
		} else if (host.equals("user")) {
			// 用户主页
			if (params.containsKey("yk_user_id")) {
				long yk_user_id = Long.parseLong(params.getString("yk_user_id"));
				UserInfo userInfo = new UserInfo();
				userInfo.setUserId(yk_user_id);
				Navigator.startWithExtras(activity, com.selneria.yuikemall.appx.fragment.YkUserPageActivity.class, new Object[] {"user", userInfo});
			}
			
		} else if (host.equals("activity")) {
			// 活动详情
			String activity_type_str = params.getString("activity_type");
			// A missing activity_type counts as 0. Types 0 and 1 open the native detail screen,
			// and any other type, such as 3, loads the original url as an H5 page.
			long activity_type = Long.parseLong(TextUtils.isEmpty(activity_type_str) ? "0" : activity_type_str);
			if (activity_type != 1 && activity_type != 0) {
				// web or h5
				String webUrl = PageUrlApi.getLoadBeautymallUrl(url);
				WebViewH5Activity.start(loaderHost.getHostActivity(), "", webUrl);
			} else {
				// Without activity_id, a native-type link does nothing.
				if (params.containsKey("activity_id")) {
					Long activity_id = Long.parseLong(params.getString("activity_id"));
					ActivityInfo activity_info = new ActivityInfo();
					activity_info.setId(activity_id);
					activity_info.loaded = true;
					Navigator.startWithExtras(activity, com.selneria.yuikemall.appx.fragment.ActivityDetailActivity.class, new Object[] {"activity", activity_info});
				}
			}

		} else if (host.equals("video")) {
			// 视频
			if (params.containsKey("video_uri")) {
				Navigator.startWithExtras(activity, VideoActivity.class, new Object[] {"video_uri", params.getString("video_uri")});
			}
			
		} else if (host.equals("category")) {
			// 分类商品列表
			if (params.containsKey("taobao_cid") && params.containsKey("keyword") && params.containsKey("method")) {
				Class<?> newcls = com.selneria.yuikemall.appx.fragment.ProductlistActivity.class;
				// taobao_cid and method are parsed as longs, and method is sent under the
				// search_method extra.
				long key = Long.parseLong(params.getString("taobao_cid"));
				String method = params.getString("method");
				Navigator.startWithExtras(activity, newcls, new Object[] {"taobao_cid", key, "keyword", params.getString("keyword"), "search_method", Long.parseLong(method)
				});
			}
			
		} else if (host.equals("web")) {
			// web
			if ("".equalsIgnoreCase(params.getString("type"))) {
				// This branch needs type to be present and empty; a missing type skips it because
				// equalsIgnoreCase(null) is false.
				String url_open = params.getString("url");
				String title_open = params.getString("title");
				OrderNavigator.openRefundOrWebPage(activity, activity.findViewById(android.R.id.content), url_open, title_open);
				
			} else if (!params.containsKey("url") || !params.containsKey("title")) {
				
			} else {
				String url_browser = params.getString("url");
				String title_browser = params.getString("title");
				// Prefixing "" turns a missing value into "null", so only a value equal to true,
				// after trimming and ignoring case, enables the buy flow.
				boolean istaobaobuy = ("" + params.getString("istaobaobuy")).toLowerCase().trim().equals("true");
				// The buy product exists only in the buy flow; otherwise WebViewActivity receives
				// null.
				ProductItem buyProduct = null;
				if (istaobaobuy) {
					buyProduct = new ProductItem();
					buyProduct.setTaobaoUrl(url_browser);
					buyProduct.setName(title_browser);
				}
				WebViewActivity.start(activity, title_browser, url_browser, istaobaobuy, buyProduct);
			}
			
		} else {
			// Fallback for any other host, using the original url rather than the normalised one.
			String webUrl = PageUrlApi.getLoadBeautymallUrl(url);
			WebViewH5Activity.start(loaderHost.getHostActivity(), "", webUrl);
		}
	}

	/**
	 * Flags keyed by string; a key that was never set reads as true.
	 */
	private static final HashMap<String,Boolean> flagValues = new HashMap<String,Boolean>();
	public static String buildActivityUrl(Comment comment) {
		// Only comments whose object type is 2 produce an activity link, which openUri routes to
		// the activity branch; every other comment, and null, gives null.
		if (comment != null && comment.getObjectType() == 2) {
			return "beautymall://activity?activity_id=" + comment.getObjectId();
		} else {
			return null;
		}
	}

	public static final boolean getFlag(String key) {
		// Concatenation maps a null key to "null", so null and "null" share one entry here and in
		// setFlag.
		key = "" + key;
		return !flagValues.containsKey(key) ? true : flagValues.get(key);
	}

	public static final void setFlag(String key, boolean value) {
		key = "" + key;
		flagValues.put(key, value);
	}

	public static BannerInfo findEntry(int code) {
		return dispatcher.get(code);
	}

	public static void resetAll() {
		getSessionConfig();
		findEntry(0);
		getUserConfig();
	}
}
