/*
 * Recommended-apps list screen. Data can be handed over through the static pendingData field;
 * otherwise it is fetched from the network when the screen is created. execute serves two request
 * kinds: the recommendation list, which feeds the adapter, and a per-app URL request keyed by a
 * string. openLink opens a recommended app through AppLauncher when app data is given, and
 * otherwise sends the link to a browser.
 */
package com.selneria.yuikemall.appx;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.selneria.AppCore;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.RecmdLayout;
import com.selneria.yuikemall.VisitAppApi;
import com.selneria.yuikemall.auth.AccountManager;
import com.selneria.yuikemall.engine.DataLoader;
import com.selneria.yuikemall.engine.LoadRequest;
import com.selneria.yuikemall.engine.LoadResult;
import com.selneria.yuikemall.engine.ResultCode;
import com.selneria.yuikemall.engine.SelneriaException;
import com.selneria.yuikemall.model.RecmdappPack;
import com.selneria.yuikemall.model.RecommendApp;
import com.selneria.yuikemall.util.AppLauncher;
import com.selneria.yuikemall.util.Toaster;

import java.util.concurrent.locks.ReentrantLock;

public class RecmdAppActivity extends BaseFragmentActivity  implements RequestCallback<Object> {

	/**
	 * This one-shot handoff is set before the screen starts, and onCreate reads it and clears it.
	 * The adapter shows these items without any request.
	 */
	public static RecmdappPack pendingData = null;
	
	// 用户数据请求
	private static final PageKey loadRequest = new PageKey(1, 1);
	// App链接请求
	static final PageKey urlRequest = new PageKey(2, 2, false);
	
	// 控件
	private RecmdLayout binding = null;
	
	private RecmdAppListAdapter adapter = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_feedback_comment);
		binding = new RecmdLayout();
		binding.bindViews(findViewById(android.R.id.content));
		
		binding.headerTitle.setText(R.string.more_interest);
		binding.headerBack.setImageResource(R.drawable.title_icon_back);
		binding.headerBack.setOnClickListener(finishClickListener);
		
		RecmdappPack data = pendingData;
		// It is cleared right away so a later launch does not reuse old data.
		pendingData = null;
		adapter = new RecmdAppListAdapter(this, data);
		binding.listView.setAdapter(adapter);
		// A network request is made only when no data was handed over.
		if(data == null) {
			startRequest(loadRequest, this, LoadRequest.forceNetwork());
		}
	}
	
	@Override
	public Object execute(int pageIndex, Object key, ReentrantLock mutex, LoadRequest request) throws SelneriaException {
		Object result = null;
		
		if(urlRequest.pageIndex == pageIndex) {
			// The key must be a String, and it is passed to the visit URL builder.
			String url = VisitAppApi.getVisitPostAppUrl((String) key);
			result = new LoadResult();
			// loadInto fills a fresh LoadResult, and the method returns at once so the list branch
			// below is skipped.
			DataLoader.loadInto(url, mutex, request, (LoadResult)result);
			return result;
		}
		if(loadRequest.pageIndex == pageIndex) {
			result = DataLoader.load(VisitAppApi.getAppRecommendUrl(), mutex, request, RecmdappPack.class);
		}
		return result;
	}

	@Override
	public void onSuccess(int pageIndex, Object result, Object key, LoadRequest args) {
		if(loadRequest.pageIndex == pageIndex) {
			adapter.setItem((RecmdappPack)result, null);
		}
	}

	@Override
	public void onError(int pageIndex, SelneriaException e, Object key, LoadRequest args) {
		// A session_illegal code triggers AccountManager.onLoginSuccess.
		if(e != null && e.getCode() == ResultCode.session_illegal.code) {
			AccountManager.onLoginSuccess(this);
		}
		// 特定错误码不弹出提示
		if((e != null && e.getCode() != -2147483643)) {
			e.showToast(this);
		}
	}

	/**
	 * 打开链接
	 * @param data
	 */
	public static void openLink(Context context, String deepLink, LoaderHost host, RecommendApp data) {
		
		// App data is used only at API level 9 or above; with no data, control falls through to
		// the browser path.
		if (Build.VERSION.SDK_INT >= 9) {
			if(data != null) {
				AppLauncher.open(host.getHostActivity(), data);
				return ;
			}
		}
		// 没有应用信息时用浏览器打开链接
		try {
			// An empty or null deepLink does nothing and shows no toast.
			if(TextUtils.isEmpty(deepLink) == false) {
				Intent localIntent = new Intent("android.intent.action.VIEW", Uri.parse(deepLink));
				localIntent.addCategory("android.intent.category.BROWSABLE");
				try {
					// It tries to pin the stock browser. getActivityInfo throws when that activity
					// does not exist, and the empty catch then leaves the intent implicit for any
					// browsable handler.
					ComponentName localComponentName = new ComponentName("com.android.browser", "com.android.browser.BrowserActivity");
					context.getPackageManager().getActivityInfo(localComponentName, PackageManager.GET_INTENT_FILTERS);
					localIntent.setComponent(localComponentName);
				}
				catch (Exception localException) {
				}
				// A failure to start any activity is caught by the outer catch and shown as an
				// invalid-link toast using the application context.
				context.startActivity(localIntent);
			}
		}
		catch (Exception e) {
			Toaster.makeToastRes(AppCore.appContext, R.string.feedback_comment_invalidlink, 0).show();
		}
	}
}
