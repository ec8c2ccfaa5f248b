/*
 * Hosts the main tabs through FragmentTabManager, shows a dot on the mine tab when the account has
 * unread messages, and opens links handed over by pushes and shortcuts. onCreate registers the
 * tabs, selects the one named by "tab" or home, handles the link extras and starts background
 * reloads of the start-up config. onNewIntent repeats the tab and link handling for a running
 * instance. Each resume with a valid non-guest session requests realtime account info: execute
 * loads and stores it, and onSuccess only ever shows the badge. Event 10042 can also switch tabs.
 */
package com.selneria.yuikemall.appx;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.selneria.TaskRunner;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.UserApi;
import com.selneria.yuikemall.activity.ShareHelper;
import com.selneria.yuikemall.appx.fragment.ActivitylistPagerFragment;
import com.selneria.yuikemall.appx.fragment.AppContext;
import com.selneria.yuikemall.appx.fragment.DiscoveryFragmentk;
import com.selneria.yuikemall.appx.fragment.FragmentTabManager;
import com.selneria.yuikemall.appx.fragment.MyBoutiqueFragment;
import com.selneria.yuikemall.appx.fragment.MyCartFragment;
import com.selneria.yuikemall.appx.fragment.MyCategoryFragment;
import com.selneria.yuikemall.appx.fragment.MyHomeFragment;
import com.selneria.yuikemall.appx.fragment.NewBrandlistFragment;
import com.selneria.yuikemall.appx.fragment.NineTagLoader;
import com.selneria.yuikemall.appx.fragment.NinenineTabFragment;
import com.selneria.yuikemall.appx.fragment.TagConfigCache;
import com.selneria.yuikemall.appx.fragment.YkMinePageFragment;
import com.selneria.yuikemall.appx.link.DeepLinkRouter;
import com.selneria.yuikemall.auth.AccountManager;
import com.selneria.yuikemall.engine.DataLoader;
import com.selneria.yuikemall.engine.LoadRequest;
import com.selneria.yuikemall.engine.SelneriaException;
import com.selneria.yuikemall.model.LaunchImageManager;
import com.selneria.yuikemall.model.MessageRealtime;

import java.util.concurrent.locks.ReentrantLock;

/**
 * 主界面：底部标签切换各个频道页面。
 * On start it loads the client config and the other start-up lists in the background. The extra
 * "tab" selects a tab; "data_type" "action" with "data_raw" opens that beautymall:// link.
 */
public class YuikemallActivity extends BaseFragmentActivity implements RequestCallback<MessageRealtime> {

	/**
	 * This is the only request, so execute and onSuccess ignore action.
	 */
	private static final PageKey realtimeRequest = new PageKey(1, 1);

	private FragmentTabManager tabManager = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yuikemall_main);

		TabHost tabHost = (TabHost) findViewById(android.R.id.tabhost);
		tabHost.setup();
		TabWidget tabWidget = (TabWidget) findViewById(android.R.id.tabs);

		tabManager = new FragmentTabManager(this, tabHost, tabWidget, R.id.realtabcontent, "main");
		// Tabs are added in display order, keyed by the names that the "tab" extra and selectTab
		// use.
		tabManager.addTab("home", "首页", R.drawable.selneria_maintab_home, MyHomeFragment.class, null, null);
		tabManager.addTab("ninenine", "9块9", R.drawable.selneria_maintab_9kuai9, NinenineTabFragment.class, null, null);
		tabManager.addTab("boutique", "精选", R.drawable.selneria_maintab_jingxuan, MyBoutiqueFragment.class, null, null);
		tabManager.addTab("activity", "活动", R.drawable.selneria_maintab_activity, ActivitylistPagerFragment.class, null, null);
		tabManager.addTab("brand", "品牌", R.drawable.selneria_maintab_brandx, NewBrandlistFragment.class, null, null);
		tabManager.addTab("discover", "发现", R.drawable.selneria_maintab_iconfound, DiscoveryFragmentk.class, null, null);
		tabManager.addTab("category", "分类", R.drawable.ic_tab_category, MyCategoryFragment.class, null, null);
		tabManager.addTab("cart", "购物车", R.drawable.selneria_maintab_cart, MyCartFragment.class, null, null);
		// addTab returns the tab's FrameLayout, which holds the badge added below.
		FrameLayout mineTab = tabManager.addTab("mine", "我的", R.drawable.ic_tab_mine, YkMinePageFragment.class, null, null);

		// 未读消息的角标
		ImageView badge = new ImageView(this);
		badge.setImageResource(R.drawable.ic_version_dot);
		// Hidden until onSuccess finds unread messages.
		badge.setVisibility(android.view.View.GONE);
		mineTab.addView(badge, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
		tabManager.setBadgeView(badge);

		tabManager.listenTabChanges();
		String tab = getIntent().getStringExtra("tab");
		// Only a missing extra falls back to home; any other name goes to selectTab as is.
		tabManager.selectTab(tab != null ? tab : "home");

		handleLinkData(getIntent());

		// 启动时加载客户端配置和各频道的分类列表
		TaskRunner.submit(new Runnable() {
			@Override
			public void run() {
				DeepLinkRouter.reload(null);
				AppContext.reload();
				TagConfigCache.reload();
				NineTagLoader.loadTabs(false);
				LaunchImageManager.prefetchLaunchImages();
			}
		});
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// onNewIntent does not call setIntent, so getIntent() still returns the launching intent.
		// A new intent without "tab" keeps the current tab.
		String tab = intent.getStringExtra("tab");
		if (tab != null) {
			tabManager.selectTab(tab);
		}
		handleLinkData(intent);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so returning to the screen can show the badge. Guests and expired
		// sessions skip the request.
		if (AccountManager.isSessionValid() && !AccountManager.isCurrentGuest()) {
			loadAsync(realtimeRequest, this, LoadRequest.forceNetwork());
		}
	}

	@Override
	public void onMessage(Message msg) {
		super.onMessage(msg);
		// beautymall://switch?tab=... hands the switch to the main screen
		if (msg.what == 10042 && ((Bundle) msg.obj).getString("tab") != null) {
			tabManager.selectTab(((Bundle) msg.obj).getString("tab"));
		}
	}

	/**
	 * Opens the link of a push or shortcut once; the extras are removed afterwards.
	 */
	private void handleLinkData(Intent intent) {
		String dataType = intent.getStringExtra("data_type");
		String dataRaw = intent.getStringExtra("data_raw");
		if ("action".equals(dataType) && dataRaw != null) {
			// Only the "action" type is opened; other types are dropped.
			DeepLinkRouter.openUri(this, dataRaw, this, ShareHelper.nextId());
		}
		// The extras are removed whether or not a link was opened.
		intent.removeExtra("data_type");
		intent.removeExtra("data_raw");
	}

	@Override
	public MessageRealtime execute(int action, Object param, ReentrantLock netLock, LoadRequest netContext) throws SelneriaException {
		// The account info is stored before the result reaches onSuccess.
		MessageRealtime realtime = DataLoader.load(UserApi.getRealtimeUrl(AccountManager.getCurrentUserId()), netLock, netContext, MessageRealtime.class);
		AccountManager.setAccountInfo(realtime);
		return realtime;
	}

	@Override
	public void onSuccess(int action, MessageRealtime result, Object param, LoadRequest netContext) {
		// This class only calls showBadge, so the dot is not hidden here when the count falls to
		// zero.
		if (result != null && result.getUnreadMessagesCount() > 0) {
			tabManager.showBadge();
		}
	}

	/**
	 * Realtime failures are silent.
	 */
	@Override
	public void onError(int action, SelneriaException exception, Object param, LoadRequest netContext) {
	}
}
