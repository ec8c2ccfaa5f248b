/*
 * Checks that each settings entry does its job: opening the right screen, showing a toast or
 * dialog, flipping push, or logging out to a guest session. loggedIn registers a fresh phone, logs
 * it in through the login screen and loads the config; rows maps each list row's label to its
 * view, which opens clicks and then reads the started activity. texts gathers every TextView's
 * text for the checks on help content and the update dialog.
 */
package com.selneria.yuikemall.appx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selneria.yuikemall.AppSettings;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.SettingAdapter;
import com.selneria.yuikemall.SwitchItemHolder;
import com.selneria.yuikemall.TestServer;
import com.selneria.yuikemall.appx.link.DeepLinkRouter;
import com.selneria.yuikemall.auth.AccountManager;
import com.selneria.yuikemall.engine.BaseApi;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import mallserver.MallServer;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
	/**
	 * The server shared by every test here; checkUpdateOffersNewVersion changes its config and
	 * resets it after.
	 */
	static MallServer server;

	@BeforeClass
	public static void start() {
		server = TestServer.get();
	}

	/** A phone user logged in through the login screen, with the config loaded. */
	static void loggedIn() throws Exception {
		// Builds an 11-digit phone from the clock so tests sharing one server never register the
		// same number: 123456789012 ns / 1000 = 123456789, % 100000000 = 23456789, giving
		// 13723456789.
		String phone = "137" + String.format("%08d", System.nanoTime() / 1000 % 100000000);
		TestServer.get().addUser(phone, BaseApi.scrambleString("secret1"), "设置用户");
		LoginReqActivity login = LoginReqActivityTest.login(phone, "secret1");
		TestServer.waitFor(login::isFinishing);
		// The config is loaded on another thread and joined before any settings screen is built.
		Thread t = new Thread(() -> DeepLinkRouter.reload(null));
		t.start();
		t.join();
	}

	/** The text rows of the list by label. */
	static Map<String, View> rows(SettingActivity a) {
		ListView list = a.findViewById(R.id.listview);
		ListAdapter adapter = list.getAdapter();
		Map<String, View> rows = new LinkedHashMap<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			Object tag = adapter.getView(i, null, list).getTag();
			if (tag instanceof SettingAdapter) rows.put(((SettingAdapter) tag).label.getText().toString(), ((SettingAdapter) tag).root);
			if (tag instanceof SwitchItemHolder) rows.put("push", ((SwitchItemHolder) tag).toggle);
		}
		return rows;
	}

	/**
	 * Throws NullPointerException if the click started no activity.
	 */
	private static String opens(SettingActivity a, String label) {
		rows(a).get(label).performClick();
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void entriesDoTheirJobs() throws Exception {
		loggedIn();
		SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
		rows(a).get("关于").performClick();
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		assertTrue(about.findViewById(R.id.about_activity_version_update).hasOnClickListeners());
		// The about screen shows version text 1.0.
		assertEquals("1.0", ((TextView) about.findViewById(R.id.about_activity_version)).getText().toString());
		assertEquals(RecmdAppActivity.class.getName(), opens(a, "精品应用推荐"));
		assertEquals(QrCodeActivity.class.getName(), opens(a, "关注微信公众号"));
		assertEquals(LoginRegActivity.class.getName(), opens(a, "修改密码"));
		// Compared by class name as a string.
		assertEquals("com.umeng.fb.ConversationActivity", opens(a, "意见反馈"));
		rows(a).get("帮助中心").performClick();
		MyMessageActivity help = Robolectric.buildActivity(MyMessageActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		assertTrue(texts(help.getWindow().getDecorView()).contains("下单后48小时内发货。"));

		rows(a).get("清除缓存").performClick();
		// The clear-cache toast appears with no wait, at once after the click.
		assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
		rows(a).get("新人有礼").performClick();
		TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

		// Reads the push setting before the click so the toggle is checked as a flip, whatever its
		// starting value.
		boolean closed = AppSettings.isXgPushClosed();
		rows(a).get("push").performClick();
		assertEquals(!closed, AppSettings.isXgPushClosed());
	}

	@Test
	public void checkUpdateOffersNewVersion() throws Exception {
		// Seeds the config's update entry with version code 99 before login so the config load
		// picks it up; the finally block restores the default for later tests.
		server.seed("config").getJSONObject("update").put("serv_vercode", 99).put("serv_vername", "9.9.9")
				.put("serv_urls", new JSONArray().put(server.baseUrl() + "app.apk")).put("serv_uplog", "新版本");
		try {
			loggedIn();
			SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
			rows(a).get("检查更新").performClick();
			TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
			Dialog d = ShadowDialog.getLatestDialog();
			assertTrue(texts(d.getWindow().getDecorView()).contains("9.9.9"));
		} finally {
			server.reset();
		}
	}

	@Test
	public void logoutLeavesAGuestSession() throws Exception {
		loggedIn();
		SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
		rows(a).get("退出登录").performClick();
		// Logout leaves a guest session: the app requests one through oauth with login_type 3.
		TestServer.waitFor(AccountManager::isCurrentGuest);
		assertEquals("3", server.lastRequest("oauth").param("login_type"));
		assertFalse(AccountManager.isLoggedIn());
		// The list is rebuilt after logout, so the login entry appears only after a wait.
		TestServer.waitFor(() -> rows(a).containsKey("登录"));
		assertEquals(LoginReqActivity.class.getName(), opens(a, "登录"));
	}

	/**
	 * Depth-first, one line per TextView, with no visibility check, so hidden texts count too;
	 * callers use contains, which matches substrings.
	 */
	static String texts(View v) {
		StringBuilder sb = new StringBuilder();
		if (v instanceof TextView) sb.append(((TextView) v).getText()).append('\n');
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) sb.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
		}
		return sb.toString();
	}
}
