/*
 * Application subclass that passes endpoints and options to AppCore in its constructor. In
 * onCreate it sets display metrics, analytics and feedback debug flags, the WeChat API (if that
 * app is available), the task executor and the crash handler. Trade SDK setup, the link reset, the
 * pending bug-report upload, session loading and login-provider checks go into a Runnable given to
 * TaskRunner. The other methods are BaseApplication hooks that delegate to AccountManager,
 * DeepLinkRouter, Navigator and ShareHelper. The static instance is set in the constructor, so it
 * exists before onCreate runs.
 */
package com.selneria.yuikemall;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.norvavio.gouwu.BugReportService;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.callback.InitResultCallback;
import com.alibaba.sdk.android.trade.TradeConfigs;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.selneria.AppCore;
import com.selneria.Assert;
import com.selneria.ErrorLog;
import com.selneria.Holder;
import com.selneria.RuntimeOptions;
import com.selneria.TaskRunner;
import com.selneria.yuikemall.activity.ShareHelper;
import com.selneria.yuikemall.appx.AboutActivity;
import com.selneria.yuikemall.appx.ChannelConfig;
import com.selneria.yuikemall.appx.LoaderHost;
import com.selneria.yuikemall.appx.LoginReqActivity;
import com.selneria.yuikemall.appx.MyMessageActivity;
import com.selneria.yuikemall.appx.link.DeepLinkRouter;
import com.selneria.yuikemall.auth.AccountManager;
import com.selneria.yuikemall.auth.AuthProvider;
import com.selneria.yuikemall.cache.CacheManager;
import com.selneria.yuikemall.cache.TaskExecutor;
import com.selneria.yuikemall.engine.DataLoader;
import com.selneria.yuikemall.engine.LoadRequest;
import com.selneria.yuikemall.engine.LoadResult;
import com.selneria.yuikemall.engine.SelneriaException;
import com.selneria.yuikemall.model.BaseEntity;
import com.selneria.yuikemall.model.LcConfig;
import com.selneria.yuikemall.util.Navigator;
import com.selneria.yuikemall.util.Toaster;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class YuikemallApplication extends BaseApplication {

	public static YuikemallApplication instance;
	private final boolean debugMode = false;
	
	/**
	 * -1 means not yet used. The first call returns 20000 and later calls return 20001, 20002 and
	 * so on.
	 */
	private static int requestCodeCounter = -1;
	public static final int nextRequestCode() {
		if(requestCodeCounter == -1) {
			requestCodeCounter = 20000;
		}
		
		return requestCodeCounter++;
	}
	
	/**
	 * Returns null unless onCreate found WeChat available. registerWxApp likewise needs wxApi to
	 * have been created.
	 */
	public IWXAPI getWxApi() {
		return wxApi;
	}
	private IWXAPI wxApi;
	public void registerWxApp() {
		wxApi.registerApp(AppParameter.wechat_appid.getValue());
	}
	
	
	/**
	 * Runs before onCreate, so AppCore is configured before any later setup uses it.
	 */
	public YuikemallApplication(){
		instance = this;
		
		AppCore.init(debugMode, this, 
				"",
				new RuntimeOptions(true),
				"",
				"Android",
				"http://api.shop.example/vmall/api/1.0/",
				"http://api.shop.example/vmall/api/1.0/",
				"http://api.shop.example/vmall/api/1.0/",
				3,1);
	}
	
	@Override
	@TargetApi(9)
	public void onCreate() {
		
		// Display metrics are stored only when resources are available.
		if(getResources() != null){
			AppCore.setDisplayMetrics(getResources().getDisplayMetrics());
		}

		// 启用友盟统计
		MobclickAgent.setDebugMode(debugMode);
		
		//初始化友盟反馈api
		new FeedbackAgent(this).setDebug(debugMode);
		
		long timea,timeb;
		// timea to timeb spans super.onCreate, the WeChat setup, the executor start and
		// crash-handler installation. The difference is logged along with the device model.
		timea = System.currentTimeMillis();
		
		super.onCreate();
		
		Log.v("", "BuildConfig.DEBUG -- "+debugMode+" "+this.getMainLooper());
		
		if(Navigator.isWechatAvailable(this)){
			wxApi = WXAPIFactory.createWXAPI(this, AppParameter.wechat_appid.getValue(), true);
			wxApi.registerApp(AppParameter.wechat_appid.getValue());
			
		}
		
		
		// tpriority holds the previous priority. The calling thread then runs at maximum priority.
		int tpriority = Thread.currentThread().getPriority();
		Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
		
		
		TaskExecutor.INSTANCE.start();
		
		crashHandler = new CrashHandler(this);
		if(Thread.getDefaultUncaughtExceptionHandler() != crashHandler) {
			Thread.setDefaultUncaughtExceptionHandler(crashHandler);
		}
		
		timeb = System.currentTimeMillis();
		
		// Spaces become underscores so brand and model stay two space-separated tokens in the log
		// line. For example, "Some Brand" becomes "Some_Brand".
		String model = Build.BRAND.replaceAll(" ", "_") + " " + Build.MODEL.replaceAll(" ", "_");
		int apiver = Build.VERSION.SDK_INT;
		Log.v("", String.format("timea=%d timeb=%d timeb-timea=%d [%s %d]", timea,timeb,timeb-timea,model,apiver));
		
		TaskRunner.execute(new Runnable() {
			@Override
			public void run() {
				
				//设置 TAOBAOKE pid
				TradeConfigs.defaultTaokePid = DeepLinkRouter.getLinkConfig().getTaobao().getPid();
					
				//初始化 阿里巴巴
				AlibabaSDK.asyncInit(YuikemallApplication.this, new InitResultCallback() {
					@Override
					public void onSuccess() {
					}
					@Override
					public void onFailure(int code, String message) {
					}
				});
				
				DeepLinkRouter.resetAll();
				
				
				ArrayList<String> errbuf = ErrorLog.loadBugList();
				// The bug-report service starts only when the saved list is non-empty, and the
				// list is passed as the "buglist" extra.
				if(errbuf != null && errbuf.size() >0){
					Intent itit = new Intent(YuikemallApplication.this, BugReportService.class);
					itit.putExtra("buglist", errbuf);
					startService(itit);
				}
				
				// getMemoryClass gives the per-app heap limit in megabytes, which is sent as a
				// string value of the "MemoryClass" analytics event.
				int ac = ((ActivityManager)getSystemService(ACTIVITY_SERVICE)).getMemoryClass();
				MobclickAgent.onEvent(YuikemallApplication.this, "MemoryClass", ac+"");
				
				
				// The session is loaded before the QQ and Weibo providers are queried.
				AccountManager.loadSession();
				
				AuthProvider append_qq = AuthProvider.create(LoginType.YkQQSpace);
				append_qq.isAuthorized();
				//启用新浪微博
				AuthProvider append_sina = AuthProvider.create(LoginType.YkSinaWeibo);
				append_sina.isAuthorized();
				
				DebugFlags.isDevelopKey();
				String chn = Navigator.getChannel(YuikemallApplication.this);
				if(chn.equals("") || chn.equals("") || !chn.equals("")) {
				}
				
			}
		});
		
		// Runs last in onCreate, after the Runnable has been handed to TaskRunner.
		Assert.install(this);
	}
	
	/**
	 * Builds the query string "ttid=...&imei=...&imsi=...". ttid is the channel prefix, then the
	 * version name, "_" and the host's primary key. If the package lookup fails, versionName stays
	 * null and is joined as "null".
	 */
	@Override
	public String getTrackingParams(LoaderHost cx){
		
		TelephonyManager tm = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
		String imei = Navigator.getImei(getApplicationContext());
		String imsi = tm.getSubscriberId();
		
		PackageManager pm = this.getPackageManager();
		String versionName = null;
		try {
			versionName = pm.getPackageInfo(this.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		
		String ttid = ChannelConfig.ttidPrefix+versionName+"_"+cx.getPrimaryKey();
		
		return "ttid="+ttid+"&imei="+imei+"&imsi="+imsi;
	}

	@Override
	public LcConfig getSessionConfig() {
		// Both this and showMyMessages read the session config from DeepLinkRouter.
		return DeepLinkRouter.getSessionConfig();
	}

	@Override
	public String getApkDownloadUrl() {
		// Passes the fixed download address through AppCore.server and returns the result.
		return AppCore.server("http://203.0.113.66:8080/dev/bin/mall-release.apk");
	}
	
	/**
	 * Assigned in onCreate.
	 */
	public static CrashHandler crashHandler = null;
	@Override
	public void prepareCaches() {
		CacheManager.prepareAll();
	}
	
	@Override
	public long getCurrentUserId() {
		return AccountManager.getCurrentUserId();
	}
	
	@Override
	public long getCurrentLoginType() {
		return AccountManager.getCurrentLoginType();
	}
	
	@Override
	public String getCurrentAccessToken() {
		return AccountManager.getCurrentAccessToken();
	}
	
	@Override
	public long getDeviceIndex(long fairyshopId) {
		return AccountManager.getDeviceIndex(fairyshopId);
	}
	
	@Override
	public int nextShareId() {
		return ShareHelper.nextId();
	}

	@Override
	public void openUri(Activity activity, String redirectUrl, LoaderHost loaderHost, int requestCode) {
		// The activity is taken from loaderHost, not from the activity argument.
		DeepLinkRouter.openUri(loaderHost.getHostActivity(), redirectUrl, loaderHost, requestCode);
	}

	@Override
	public boolean handleLink(Activity caller, View pressed, String link, boolean requestFocus) {
		//处理深度链接
		return DeepLinkRouter.handleRegexLink(caller, pressed, link, requestFocus);
	}

	@Override
	public void showAbout(Activity context) {
		Navigator.startActivity(context, AboutActivity.class);
	}


	@Override
	public void uploadEvent(final BaseEntity entity, final int entityType, final String objectCode, String exattr) {
		
		// buildEventUploadUrl returns the URL and also fills holder, whose value is sent as the
		// post payload.
		Holder<String> holder = new Holder();
		String url = UploadApi.buildEventUploadUrl(entity, entityType, objectCode,holder,exattr);
		
		// A null or empty URL means no upload is made.
		if(!TextUtils.isEmpty(url)){
			LoadResult result = new LoadResult();
			// The request forces a network load. The result is not read afterwards, and a
			// SelneriaException ends the upload without being reported.
			LoadRequest request = LoadRequest.forceNetwork();
			ReentrantLock lock = new ReentrantLock(true);
			try {
				DataLoader.postInto(url, holder.value, lock, request,result);
			} catch (SelneriaException e) {
			}
		}
	}


	@Override
	public void showLogin(Activity activity) {
		// A user with a valid session who is not a guest gets a "not supported yet" toast.
		// Everyone else is sent to the login screen.
		if(AccountManager.isSessionValid() && !AccountManager.isCurrentGuest()){
			Toaster.makeToast(activity, "暂不支持此功能。", Toast.LENGTH_LONG).show();
		}
		else{
			Navigator.startActivity(activity, LoginReqActivity.class);
		}
	}

	@Override
	public void showMyMessages(Activity activity) {
		LcConfig lcConfig = DeepLinkRouter.getSessionConfig();
		// The title falls back to "--" when there is no session config. It is passed to
		// MyMessageActivity with the "message" argument.
		String title = "--";
		if(lcConfig != null) {
			title = lcConfig.getFaqDescription();
		}
		Navigator.startActivityWithArgs(activity, MyMessageActivity.class, new Object[]{"message", title});
	}
}
