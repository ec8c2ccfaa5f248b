/*
 * A WebView that adds object and client query parameters to page URLs, decides where each clicked
 * link goes, and runs a two-way JavaScript bridge. Every constructor merges the session config's
 * URL rules, creates the pending-callback map and calls init once. init installs pageClient,
 * chromeClient and the "SelneriaJSBridge" object. A caller's WebViewClient is only stored and fed
 * events by pageClient, so pageClient stays installed. callJs sends a numbered request to page
 * script, and the page's reply through funcJsCallApp finds the matching weak callback by that
 * number. On the app's own pages, back navigation follows the _nav query parameter and is handed
 * to page script.
 */
package com.selneria.yuikemall.control;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.selneria.AppCore;
import com.selneria.CountdownListener;
import com.selneria.DragGridHandler;
import com.selneria.Holder;
import com.selneria.TaskRunner;
import com.selneria.yuikelib.R;
import com.selneria.yuikemall.AppParameter;
import com.selneria.yuikemall.DebugFlags;
import com.selneria.yuikemall.appx.LoaderHost;
import com.selneria.yuikemall.cache.TaskExecutor;
import com.selneria.yuikemall.cache.TaskPriority;
import com.selneria.yuikemall.engine.BaseApi;
import com.selneria.yuikemall.model.BaseEntity;
import com.selneria.yuikemall.model.LcConfig;
import com.selneria.yuikemall.model.LcConfigGeneral;
import com.selneria.yuikemall.util.QueryParser;
import com.selneria.yuikemall.util.Toaster;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class WebViewk extends WebView implements CountdownListener{
	/**
	 * Set in init by casting the constructor's Context, so a WebViewk must be built with an
	 * Activity context. Titles, progress and video inflation all go through it.
	 */
	Activity activity;

	// 是否检查CPS联盟的连接
	boolean checkCpsDetect = true;
	/**
	 * The flag is passed to AppCore.app.handleLink for every link that is not a custom-scheme
	 * link.
	 */
	public void setCheckCpsDetect(boolean check){ this.checkCpsDetect = check; }

	/**
	 * Receives the function name, its arguments and the result from a page-script reply to callJs.
	 */
	public static interface SelneriaScriptInterface {
		public void jsCallback(String func, JSONObject args, JSONObject result);
	}
	/**
	 * Catch-all receiver: it gets every reply, including replies with no pending callback or one
	 * already collected.
	 */
	SelneriaScriptInterface scriptInterface;
	public void setSelneriaScriptInterface(SelneriaScriptInterface inf){ this.scriptInterface=inf; }

	/**
	 * Pages and URL rewriting call these methods without null checks. The implementation must be
	 * set before the first page starts, or before a URL asks for object info.
	 */
	public static interface WebViewkInterface{
		// 查询本地数据
		public String webk_queryNativeData(String datatokey);
		// 通知本地动作
		public void webk_notifyNativeAction(String pt, String dt);
		// 处理URL装载回调
		public void webk_ykLoadedUrlx(String url);
		public LoaderHost webk_BaseImplRefx();
		// 返回一个进度显示控件
		public View webk_ProgressView();
		// 返回实体ID
		public long webk_ObjectId();
		// 返回对象类型
		public String webk_ObjectType();
		// 返回对象信息
		public JSONObject webk_ObjectInfo(String[] includefiles);
	}
	/**
	 * Stays null until setWebViewkInterface. pageClient's onPageStarted and
	 * shouldOverrideUrlLoading dereference it.
	 */
	WebViewkInterface webViewkInterface = null;
	public void setWebViewkInterface(WebViewkInterface inf){
		this.webViewkInterface = inf;
		// Also exposes the interface to page script as "yuikenative". A WebView applies a new
		// JavaScript interface only from the next page load on.
		this.addJavascriptInterface(new YkJavaScriptInterface(inf), "yuikenative");
	}
	
	// 打开对象, 仅当canOpen返回true时执行
	public void openWithObject(BaseEntity object, final int objectType){
		final Holder<String> eventType = new Holder<String>();
		final Holder<String> urlTrigger = new Holder<String>();
		if(canOpen(eventType, urlTrigger)){
			// 打开对应的对象
			TaskExecutor.INSTANCE.execute(new Runnable(){
				@Override
				public void run() {
					AppCore.app.uploadEvent(object, objectType, eventType.value, urlTrigger.value);
				}
			}, TaskPriority.WaterfallLevel);
		}
	}
	private boolean canOpen(Holder<String> eventType, Holder<String> urlTrigger){
		return false;
	}
	
	/**
	 * A fresh id per instance. Each custom-scheme link replaces it with a new id, and
	 * lastActionUri records that link.
	 */
	int lastShareUniqueId = AppCore.app.nextShareId();
	String lastActionUri;
	public int getLastShareUniqueId(){ return lastShareUniqueId; }
	public String getLastActionUri(){ return lastActionUri; }
	
	/**
	 * Line breaks become spaces. Backslashes are escaped before single quotes, so the backslash
	 * added for a quote is not doubled. Null gives "". Example: "it's\nok" becomes "it\'s ok",
	 * ready for a single-quoted JS literal.
	 */
	public static String escapeJs(String t){
		if(TextUtils.isEmpty(t)) t = "";
		t = t.replace("\r", " ").replace("\n", " ").replace("  ", " ").trim();
		t = t.replace("\\", "\\\\").replace("'", "\\'");
		return t;
	}

	/**
	 * 根据yuikeclientctrl参数向Url添加对象信息和客户端参数
	 * @param url
	 * @return
	 */
	final String appendClientParams(String url){
		// Only URLs that carry yuikeclientctrl change. Its value is a comma list of controls such
		// as "addobjectid,addclientinfo". b1 is parsed once from the incoming URL, so a key
		// already in it is never added again.
		if(url != null && url.contains("yuikeclientctrl=")){
			Bundle b1 = QueryParser.parseUri(url);
			if(b1 != null && b1.containsKey("yuikeclientctrl")){
				String ctrls = b1.getString("yuikeclientctrl");
				if(ctrls != null){
					String[] ctrl_arr = ctrls.split(",");
					for(String ctrl : ctrl_arr){
						
						if(ctrl.startsWith("addobjectinfo")){
							if(!url.contains("?")) url += "?";
							if(!b1.containsKey("yk_object_type"))
								url += "&yk_object_type=" + webViewkInterface.webk_ObjectType();
							String[] keys = null;
							try{
								// The key list follows the control name and one separator
								// character, split on ":". "addobjectinfo_a:b" gives keys a and b.
								// A bare "addobjectinfo" makes substring throw, and the catch
								// skips the object info.
								String keysString = ctrl.substring("addobjectinfo".length()+1);
								keys = keysString.split(":");
								if(!b1.containsKey("yk_object_info") && keys != null && keys.length > 0)
									url += "&yk_object_info=" + urlEncode(webViewkInterface.webk_ObjectInfo(keys).toString());
							}catch(Exception e){
							}
						}
						
						if(ctrl.startsWith("addobjectid")){
							if(!url.contains("?")) url += "?";
							if(!b1.containsKey("yk_object_id")) url += "&yk_object_id=" + webViewkInterface.webk_ObjectId();
						}
						
						// 选择客户端添加的参数, 仅限自家页面
						if(ctrl.startsWith("addclientinfo") && isAppPageUrl(url)){
							if(!url.contains("?")) url += "?";
							if(!b1.containsKey("yk_pid")) url += "&yk_pid=" + AppCore.pid;
							if(!b1.containsKey("yk_appid")) url += "&yk_appid=" + AppCore.appId;
							if(!b1.containsKey("mid")) url += "&mid=" + AppCore.mid;
							if(!b1.containsKey("yk_user_id")) url += "&yk_user_id=" + AppCore.app.getCurrentUserId();
							if(!b1.containsKey("yk_user_type")) url += "&yk_user_type=" + AppCore.app.getCurrentLoginType();
							if(!b1.containsKey("yk_session")) url += "&yk_session=" + AppCore.app.getCurrentAccessToken();
							if(!b1.containsKey("yk_device_id")) url += "&yk_device_id=" + AppCore.app.getDeviceIndex(0L);
							// NOTE 添加通用参数
							url = BaseApi.addCommonParams(url);
						}
					}
					// Joins a just-added "?" to its first pair. "p?&yk_object_id=5" becomes
					// "p?yk_object_id=5".
					url = url.replace("?&", "?").replace("&&", "&");
				}
			}
		}
		return url;
	}

	// 返回键是否先在网页内后退
	boolean checkGoBack = true;
	public void setCheckGoBack(boolean old){ this.checkGoBack = old; }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bl = false;
		// Page history is used only when enabled and no fullscreen view is showing. canGoBack is
		// overridden below, so on the app's own pages _nav decides.
		if (keyCode == KeyEvent.KEYCODE_BACK && checkGoBack && this.customView == null && canGoBack()) {
			goBack();
			bl = true;
		}else{
			bl = super.onKeyDown(keyCode, event);
		}
		return bl;
	}
	
	/* 全屏自定义视图(如视频) */
	FrameLayout customViewContainer;
	/**
	 * Non-null while a fullscreen view such as video is showing. customViewContainer must be set
	 * before that happens, because onShowCustomView uses it directly.
	 */
	View customView;
	WebChromeClient.CustomViewCallback customViewCallback;

	public void setCustomViewContainer(FrameLayout f){ customViewContainer = f; }
	public boolean isCustomViewShowing(){ return customView != null; }
	/**
	 * Goes through the chrome client so the stored callback is told and the WebView's visibility
	 * comes back.
	 */
	public void hideCustomView(){ chromeClient.onHideCustomView(); }

	/* 来自配置的Url过滤规则 */
	LcConfigGeneral urlFilter = new LcConfigGeneral();
	
	/**
	 * Field initializers for the clients, bridge and handler have already run here, so init can
	 * install them. pendingCallbacks is final and must be assigned in every constructor.
	 */
	public WebViewk(Context context) {
		super(context);

		LcConfig config = AppCore.app.getSessionConfig();
		if(config != null){
			urlFilter.merge(config.getGeneral());
		}
	
		pendingCallbacks = new ConcurrentHashMap<Long, WeakReference<SelneriaScriptInterface>>();
		scriptInterface = null;
		userWebViewClient = null;
		this.init(context);
	}

	public WebViewk(Context context, AttributeSet attrs) {
		super(context, attrs);

		LcConfig config = AppCore.app.getSessionConfig();
		if(config != null){
			urlFilter.merge(config.getGeneral());
		}
	
		pendingCallbacks = new ConcurrentHashMap<Long, WeakReference<SelneriaScriptInterface>>();
		scriptInterface = null;
		userWebViewClient = null;
		this.init(context);
	}

	public WebViewk(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		LcConfig config = AppCore.app.getSessionConfig();
		if(config != null){
			urlFilter.merge(config.getGeneral());
		}
	
		pendingCallbacks = new ConcurrentHashMap<Long, WeakReference<SelneriaScriptInterface>>();
		scriptInterface = null;
		userWebViewClient = null;
		this.init(context);
	}
	
	/**
	 * Same setup as the other constructors, plus the private-browsing flag passed on to WebView.
	 */
	@TargetApi(11)
	public WebViewk(Context context, AttributeSet attrs, int defStyle, boolean privateBrowsing) {
		super(context, attrs, defStyle, privateBrowsing);

		LcConfig config = AppCore.app.getSessionConfig();
		if(config != null){
			urlFilter.merge(config.getGeneral());
		}
	
		pendingCallbacks = new ConcurrentHashMap<Long, WeakReference<SelneriaScriptInterface>>();
		scriptInterface = null;
		userWebViewClient = null;
		this.init(context);
	}

	// Url包含任一配置的淘宝模式时返回true, 否则返回传入的值
	public static boolean matchesTaobaoUrl(boolean appendtb, String matchUrl){
		String[] patterns = AppParameter.taobao_xxbuy_urlx_pattern.getValue().trim().split("\\|");
		for(String pattern : patterns){
			if(!TextUtils.isEmpty(pattern) && !TextUtils.isEmpty(matchUrl) && matchUrl.toLowerCase().contains(pattern.toLowerCase())){
				appendtb = true;
			}
		}
		return appendtb;
	}
	
	public static String appendTrackingParams(String url, boolean appendtb, LoaderHost host){
		if(appendtb){
			if(url.indexOf("?") < 0) url += "?";
			if(!url.endsWith("?")) url += "&";
			if(!url.contains("?ttid=") && !url.contains("&ttid="))
				url += AppCore.app.getTrackingParams(host);
			if(!url.contains("?sid=") && !url.contains("&sid="))
				url += "&sid=" + host.getSecondaryKey();
			if(!url.contains("?unid=") && !url.contains("&unid="))
				url += "&unid=" + host.getTertiaryKey();
			// Drops a separator that was left when nothing followed it.
			if(url.endsWith("?") || url.endsWith("&")) url = url.substring(0, url.length() - 1);
		}
		return url;
	}

	/**
	 * True for the app's custom scheme, for hosts equal to or under the app's web domain, for
	 * localhost, and for all-numeric hosts with one fixed LAN prefix. A URL without a host gives
	 * false.
	 */
	private static boolean isAppPageUrl(String url) {
		Uri uri = Uri.parse(url);
		String scheme = uri.getScheme();
		if(scheme != null && scheme.equalsIgnoreCase("beautymall")) return true;
		String host = uri.getHost();
		if(host == null) return false;
		host = host.toLowerCase();
		return host.equals("webapp.example") || host.endsWith(".webapp.example")
				|| host.equals("localhost")
				|| (host.startsWith("192.168.1") && host.matches("[0-9.]+"));
	}

	/**
	 * UTF-8 form encoding, so JSON braces and quotes survive as one query value. Null gives "".
	 */
	private static String urlEncode(String url) {
		try {
			return url == null ? "" : URLEncoder.encode(url, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return url.replaceAll("[&\\?=\\\\#]", "");
		}
	}

	// 自家页面通过_nav参数(1-9)表示可以在网页内后退
	public boolean hasAppNav(){
		String url = this.getUrl();
		try {
			String host = new URL(url).getHost().toLowerCase();
			if(host.endsWith("webapp.example") || host.contains("localhost") || host.contains("192.168.1")){
				String nav = QueryParser.parseUri(url).getString("_nav");
				if(nav != null && nav.length() > 0){
					return ("" + nav).matches("[1-9]");
				}
			}
		} catch (MalformedURLException e) {
		}
		return false;
	}

	@Override
	public boolean canGoBack(){
		String url = this.getUrl();
		try {
			String host = new URL(url).getHost().toLowerCase();
			if(host.endsWith("webapp.example") || host.contains("localhost") || host.contains("192.168.1")){
				String nav = QueryParser.parseUri(url).getString("_nav");
				if(nav != null && nav.length() > 0){
					return ("" + nav).matches("[1-9]");
				}
			}
		} catch (MalformedURLException e) {
		}
		return super.canGoBack();
	}

	// 自家页面的后退交给JS处理
	@Override
	public void goBack(){
		// On the app's hosts, WebView history is never used: page script's $ykNavBack runs with no
		// arguments and no callback.
		String url = this.getUrl();
		try {
			String host = new URL(url).getHost().toLowerCase();
			if(host.endsWith("webapp.example") || host.contains("localhost") || host.contains("192.168.1")){
				callJs("$ykNavBack", null, null);
				return;
			}
		} catch (MalformedURLException e) {
		}
		super.goBack();
	}
	
	@Override
	public void loadUrl(String url){
		// Every load goes through here, including callJs's javascript: URLs, which are left
		// unchanged unless they contain the control marker.
		url = appendClientParams(url);
		super.loadUrl(url);
	}

	public void loadUrlWithToast(String url){
		// Skips appendClientParams. The URL is shown in a toast only for the develop key.
		super.loadUrl(url);
		if(DebugFlags.isDevelopKey()) Toaster.makeToast(this.getContext(), url, Toast.LENGTH_SHORT).show();
	}

	@TargetApi(8)
	@Override
	public void loadUrl(String url, Map<String, String> extraHeaders){
		url = appendClientParams(url);
		super.loadUrl(url, extraHeaders);
	}
	
	/**
	 * The message code for hiding the progress view after a delay.
	 */
	private final int progressMessageId = 564;

	// 目前总是返回false
	final boolean handleResourceUrl(String url){
		if(TextUtils.isEmpty(url)){
		}
		return false;
	}
	/**
	 * Stored by setWebViewClient. pageClient forwards page and resource events to it and lets it
	 * claim a link first.
	 */
	WebViewClient userWebViewClient;
	
	final class MyChromeClient extends WebChromeClient {
		private Bitmap mDefaultVideoPoster;
		private View mVideoProgressView;
		final WebViewk owner;
		MyChromeClient(WebViewk o){ owner = o; }
		 
		@Override
		public Bitmap getDefaultVideoPoster() {
			// Decoded once and then reused.
			if (mDefaultVideoPoster == null) {
				mDefaultVideoPoster = BitmapFactory.decodeResource(owner.getResources(), R.drawable.selneria_video_poster);
			}
			return mDefaultVideoPoster;
		}

		@Override
		public View getVideoLoadingProgressView() {
			if (mVideoProgressView == null) {
				LayoutInflater inflater = LayoutInflater.from(owner.activity);
				mVideoProgressView = inflater.inflate(R.layout.selneria_video_loading, null);
			}
			return mVideoProgressView;
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			owner.activity.setTitle(title);
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// The window progress feature runs from 0 to 10000. A page progress of 50 gives 5000.
			owner.activity.getWindow().setFeatureInt(Window.FEATURE_PROGRESS, newProgress * 100);
		}
		
		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
			owner.setVisibility(View.GONE);
			// A second fullscreen view is refused at once through its own callback, and the first
			// stays shown.
			if (owner.customView != null) {
				callback.onCustomViewHidden();
				return;
			}

			owner.customViewContainer.addView(view);
			owner.customView = view;
			owner.customViewCallback = callback;
			owner.customViewContainer.setVisibility(View.VISIBLE);
		}

		@Override
		public void onHideCustomView() {
			// Does nothing if no view is showing. Otherwise it removes the view, hides the
			// container, tells WebView through the stored callback and shows the page again.
			if (owner.customView == null)
				return;
			owner.customView.setVisibility(View.GONE);
			owner.customViewContainer.removeView(owner.customView);
			owner.customView = null;
			owner.customViewContainer.setVisibility(View.GONE);
			owner.customViewCallback.onCustomViewHidden();
			owner.setVisibility(View.VISIBLE);
		}
		
		@Override
		public void onGeolocationPermissionsShowPrompt(String origin,
				GeolocationPermissions.Callback callback) {
			// 允许设置位置信息
			callback.invoke(origin, true, false);
			super.onGeolocationPermissionsShowPrompt(origin, callback);
		}
	}
	private final MyChromeClient chromeClient=new MyChromeClient(this);
	
	/**
	 * Uses this view as its CountdownListener, so sent messages come back to handleMessage below.
	 */
	final Handler handler = new DragGridHandler(this);
	@Override
	public void handleMessage(DragGridHandler handler, Message msg) {
		if(msg.what == progressMessageId){
			// Fires one second after a page finishes.
			webViewkInterface.webk_ProgressView().setVisibility(View.GONE);
		}
	}
	
	private final WebViewClient pageClient=new WebViewClient() {
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			if (userWebViewClient != null) userWebViewClient.onPageFinished(view, url);
			// onPageStarted removes this message, so a new load that starts within the second
			// keeps the indicator on.
			handler.sendEmptyMessageDelayed(progressMessageId, 1000);
		}

		@Override
		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
			if (userWebViewClient != null) userWebViewClient.onLoadResource(view, url);
			if(TextUtils.isEmpty(url)){
				super.onLoadResource(view, url);
			}
			else{
				String lowerUrl = url.toLowerCase();
				if(lowerUrl.startsWith("http://") || lowerUrl.startsWith("https://")){
					handleResourceUrl(url);
				} else{
					super.onLoadResource(view, url);
				}
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			if (userWebViewClient != null) userWebViewClient.onPageStarted(view, url, favicon);
			webViewkInterface.webk_ProgressView().setVisibility(View.VISIBLE);
			handler.removeMessages(progressMessageId);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// The caller's client is asked first. If it claims the URL, nothing else runs. The
			// method always returns true, so WebView never follows a link by itself.
			if (userWebViewClient == null || !userWebViewClient.shouldOverrideUrlLoading(view, url)) {
				// 添加客户端参数
				url = appendClientParams(url);
				LoaderHost host = webViewkInterface.webk_BaseImplRefx();
				
				// Custom-scheme links get a new share id and are opened by the app, not loaded.
				if(url != null && url.toLowerCase().startsWith("beautymall://")){
					lastShareUniqueId = AppCore.app.nextShareId();
					lastActionUri = url;
					AppCore.app.openUri(host.getHostActivity(), url, host, lastShareUniqueId);
					view.stopLoading();
				}
				else if(url != null && AppCore.app.handleLink(host.getHostActivity(), WebViewk.this, url, checkCpsDetect)){
					view.stopLoading();
				}else if(url != null && (url.toLowerCase().startsWith("http://") || url.toLowerCase().startsWith("https://"))){
					// Goes through this class's loadUrl. Keys already added above are found in the
					// query, so they are not added twice.
					view.loadUrl(url);
					webViewkInterface.webk_ykLoadedUrlx(url);
				}else if(url != null && url.startsWith("SelneriaJSBridge://funcJsCallApp")){
					// Bridge URLs are swallowed. Replies arrive through the JavaScript interface.
					return true;
				}else{
					// Other schemes matching the config regex go to an external activity. A
					// failure such as no handler is ignored, and loading stops either way.
					if(url != null && url.matches(urlFilter.getWebviewAvRegex())){
						try{
							Uri uri = Uri.parse(url);
							Intent it ;
							it = new Intent(Intent.ACTION_VIEW, uri);
							getContext().startActivity(it);
						}catch(Exception e){
						}
					}
					view.stopLoading();
				}
			}
			return true;
		}
	};
	
	@SuppressLint("SetJavaScriptEnabled")
	private void init(Context ctx){
		// Runs once per instance.
		if (!initialized) {
			initialized = true;
			activity = (Activity) ctx;
			this.setWebViewClient(pageClient);
			this.setWebChromeClient(chromeClient);
			addJavascriptInterface(jsBridge, "SelneriaJSBridge");
			WebSettings ws = getSettings();
			
			ws.setBuiltInZoomControls(true);
			ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
			ws.setUseWideViewPort(true);
			ws.setLoadWithOverviewMode(true);
			ws.setSavePassword(true);
			ws.setSaveFormData(true);
			ws.setJavaScriptEnabled(true);
			ws.setDomStorageEnabled(true);
			ws.setAppCacheEnabled(true);
			// App cache lives in the app's private "cache" directory with a 10 MB cap.
			ws.setAppCachePath(AppCore.app.getDir("cache", 0).getPath());
			ws.setCacheMode(WebSettings.LOAD_DEFAULT);
			ws.setAppCacheMaxSize(10*1024*1024L);
			ws.setAllowFileAccess(true);
			ws.setDatabaseEnabled(true);
			// Databases and geolocation data share the private "databases" directory.
			String dbDir = AppCore.app.getDir("databases", 0).getPath();
			ws.setDatabasePath(dbDir);
			ws.setGeolocationEnabled(true);
			ws.setGeolocationDatabasePath(dbDir);
			ws.setRenderPriority(WebSettings.RenderPriority.HIGH);

			// 设置js打开窗口
			ws.setJavaScriptCanOpenWindowsAutomatically(true);
			
			// 需要焦点
			this.post(new Runnable(){
				@Override
				public void run(){
					WebViewk.this.setFocusable(true);
					WebViewk.this.setFocusableInTouchMode(true);
					try {
						WebViewk.this.requestFocusFromTouch();
						WebViewk.this.requestFocus();
					} catch (Exception e) {
						focusFailed = true;
					}
					if (!focusFailed) {
						WebViewk.this.setOnTouchListener(new OnTouchListener() {
							@Override
							public boolean onTouch(View v, MotionEvent event) {
								if (focusFailed)
									return false;
								switch (event.getAction() & MotionEvent.ACTION_MASK) {
								case MotionEvent.ACTION_DOWN:
								case MotionEvent.ACTION_UP:
									try {
										if (!v.hasFocus()) {
											v.requestFocusFromTouch();
											v.requestFocus();
										}
									} catch (Exception e) {
										focusFailed = true;
										WebViewk.this.setOnTouchListener(null);
									}
									return false;
								}
								return false;
							}
						});
					}
				}
			});
		}
	}
	private boolean initialized = false;
	boolean focusFailed = false;
	
	/**
	 * Exposed to page script as "SelneriaJSBridge" in init.
	 */
	private final PrivateSelneriaScriptInterface jsBridge = new PrivateSelneriaScriptInterface(WebViewk.this);
	/**
	 * Maps a callJs id to its callback. Entries are weak, so a pending call does not keep its
	 * callback alive. An entry is removed when its reply arrives.
	 */
	final ConcurrentHashMap<Long, WeakReference<SelneriaScriptInterface>> pendingCallbacks;
	/**
	 * Counts up from 0 on every callJs call, with or without a callback, so each request has a
	 * distinct id.
	 */
	private final AtomicLong callbackIdCounter = new AtomicLong(0L);

	final class PrivateSelneriaScriptInterface{
		final WebViewk owner;
		PrivateSelneriaScriptInterface(WebViewk o){ owner = o; }

		@JavascriptInterface
		public void funcJsCallApp(final String cbResult){
			TaskRunner.post(new Runnable(){
				@Override
				public void run(){
					try{
						_funcJsCallApp(cbResult);
					}catch(JSONException e){
					}catch(Exception e){

					}
				}
			});

		}
		final void _funcJsCallApp(String cbResult) throws JSONException{
            // The reply must be JSON with idx, func, an argv object and a result object. A missing
            // key throws, and the reply is dropped.
            JSONObject jo = new JSONObject(cbResult);
			
            long idx = jo.getLong("idx");
            String func = jo.getString("func");
            JSONObject args = jo.getJSONObject("argv");
            JSONObject result = jo.getJSONObject("result");
    		// Removing the entry means a second reply with the same idx reaches only the catch-all
    		// scriptInterface.
    		WeakReference<SelneriaScriptInterface> weakInf = pendingCallbacks.remove(idx);
    		if(weakInf == null){
    			if(owner.scriptInterface != null) owner.scriptInterface.jsCallback(func, args, result);
    			return;
    		}
    		SelneriaScriptInterface inf = weakInf.get();
    		if(inf == null){
    			if(owner.scriptInterface != null) owner.scriptInterface.jsCallback(func, args, result);
    			return ;
    		}
			// The catch-all sees the reply before the per-call callback.
			if(owner.scriptInterface != null) owner.scriptInterface.jsCallback(func, args, result);
    		inf.jsCallback(func, args, result);
		}
	}

	/**
	 * Java->JS: funcAppCallJS(json), json包含idx/func/argv
	 * JS->Java: jsBridge.funcJsCallApp, 通过idx找回对应的回调并执行
	 */
	public void callJs(String func, JSONObject args, SelneriaScriptInterface c) {
		// If args is null, JSONObject.put drops "argv", so the page gets no argv key.
		long idx = callbackIdCounter.getAndIncrement();
		if(c != null) pendingCallbacks.put(idx, new WeakReference<WebViewk.SelneriaScriptInterface>(c));
		JSONObject jo = new JSONObject();
		try {
			jo.put("idx", idx);
			jo.put("func", func);
			jo.put("argv", args);
		} catch (JSONException e) {
		}
		// The JSON goes inside a double-quoted JS string. Backslashes are doubled before quotes
		// are escaped, so {"f":"a"} becomes {\"f\":\"a\"}.
		String u = "javascript:funcAppCallJS(\"" + jo.toString().replace("\\", "\\\\").replace("\"", "\\\"") + "\");";
		this.loadUrl(u);
	}
	
	@Override
	public void setWebViewClient(WebViewClient client){
		// Any other client, including null, is stored as userWebViewClient, and pageClient is
		// installed again. This keeps forwarding and link routing in place.
		if(client == pageClient)
			super.setWebViewClient(client);
		else{
			userWebViewClient = client;
			setWebViewClient(this.pageClient);
		}
	}

	@Override
	public WebViewClient getWebViewClient(){
		// Returns pageClient, not the caller's client.
		return pageClient;
	}
	
	@Override
	public void setWebChromeClient(WebChromeClient client){
		// Not guarded: a new client replaces chromeClient, so titles, progress and fullscreen
		// handling stop.
		super.setWebChromeClient(client);
	}	
}
