/*
 * Drives the login screen for phone and third-party sign-in. open() first builds SettingActivity
 * and waits until AccountManager holds a valid session, so login always starts over one; tap
 * clicks views by their imageload_tag_id tag, and collect lists the view tree that both this class
 * and LoginRegActivityTest search. Each flow waits for the login screen to finish, then checks the
 * request the server recorded and the AccountManager state.
 */
package com.selneria.yuikemall.appx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.selneria.yuikemall.Member;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.TestServer;
import com.selneria.yuikemall.appx.link.DeepLinkRouter;
import com.selneria.yuikemall.auth.AccountManager;
import com.selneria.yuikemall.engine.BaseApi;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cn.norvavio.gouwu.wxapi.WXEntryActivity;
import mallserver.MallServer;

@RunWith(RobolectricTestRunner.class)
public class LoginReqActivityTest {
	/**
	 * Shared by all tests here; each phone test seeds its own number.
	 */
	static MallServer server;

	@BeforeClass
	public static void start() {
		server = TestServer.get();
	}

	/** The login screen, opened over a session (a guest's at least, as the app makes one at its first screen). */
	static LoginReqActivity open() {
		// Only the side effect matters; the built settings screen is discarded.
		Robolectric.buildActivity(SettingActivity.class).setup();
		TestServer.waitFor(AccountManager::isSessionValid);
		return Robolectric.buildActivity(LoginReqActivity.class).setup().get();
	}

	/** Types phone and password into the login screen and taps 登录 (the row tagged 4). */
	static LoginReqActivity login(String phone, String pwd) {
		LoginReqActivity a = open();
		List<View> views = new ArrayList<>();
		collect(a.findViewById(android.R.id.content), views);
		List<EditText> inputs = new ArrayList<>();
		for (View v : views) if (v instanceof EditText) inputs.add((EditText) v);
		inputs.get(0).setText(phone);
		inputs.get(1).setText(pwd);
		tap(a, 4);
		return a;
	}

	/**
	 * Clicks every view whose tag equals the value, not just the first; views with no tag fail the
	 * equals check and are skipped.
	 */
	static void tap(android.app.Activity a, int tag) {
		List<View> views = new ArrayList<>();
		collect(a.findViewById(android.R.id.content), views);
		for (View v : views) if (Integer.valueOf(tag).equals(v.getTag(R.id.imageload_tag_id))) v.performClick();
	}

	/** Taps a third-party button (13 QQ, 14 Weibo, 15 WeChat); the provider approves, oauth.php gives the session. */
	private void thirdParty(int tag, long loginType) {
		LoginReqActivity a = open();
		tap(a, tag);
		TestServer.waitFor(a::isFinishing);
		assertEquals(String.valueOf(loginType), server.lastRequest("oauth").param("login_type"));
		assertEquals(loginType, AccountManager.getCurrentLoginType());
		assertTrue(AccountManager.isLoggedIn());
	}

	@Test
	public void qqLogin() {
		// Tag 13 must send login type 1.
		thirdParty(13, 1);
	}

	@Test
	public void weiboLogin() {
		// Tag 14 must send login type 0.
		thirdParty(14, 0);
	}

	/** WeChat answers the sign-in at WXEntryActivity; its code goes to WeChat's API (stand-in), then oauth.php. */
	@Test
	@Config(application = Member.WeChatPhone.class)
	public void weixinLogin() throws Exception {
		// Loads the config on another thread and joins it before the login screen opens.
		Thread t = new Thread(() -> DeepLinkRouter.reload(null));
		t.start();
		t.join();
		LoginReqActivity a = open();
		tap(a, 15);
		// The sign-in request is started on the application context, and its intent is fed back as
		// the answer.
		Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// create() is enough for WXEntryActivity to take the answer and carry on to oauth.
		Robolectric.buildActivity(WXEntryActivity.class, answer).create();
		TestServer.waitFor(a::isFinishing);
		assertEquals("8", server.lastRequest("oauth").param("login_type"));
		assertEquals(8, AccountManager.getCurrentLoginType());
	}

	/**
	 * Pre-order walk that adds the root itself, then each child subtree in index order.
	 */
	static void collect(View v, List<View> out) {
		out.add(v);
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
	}

	@Test
	public void phoneLoginKeepsSession() throws Exception {
		// addUser returns the new account's id, compared below with the logged-in id.
		long id = server.addUser("13500001111", BaseApi.scrambleString("secret1"), "小明");
		LoginReqActivity a = login("13500001111", "secret1");
		TestServer.waitFor(a::isFinishing);
		assertEquals("13500001111", server.lastRequest("user/login").param("phone"));
		assertTrue(AccountManager.isLoggedIn());
		assertEquals(id, AccountManager.getCurrentUserId());
		assertEquals("小明", AccountManager.getCurrentAccount().getNickname());
		// a restart forgets the session held in memory; the stored one is read back
		Field loaded = AccountManager.class.getDeclaredField("cacheLoaded");
		loaded.setAccessible(true);
		loaded.set(null, false);
		assertEquals(id, AccountManager.getCurrentUserId());
	}

	@Test
	public void wrongPasswordShowsMessage() {
		server.addUser("13500002222", BaseApi.scrambleString("secret1"), "小红");
		// The account exists but the password differs, so the server refuses and the app shows the
		// wrong-password toast.
		login("13500002222", "secret2");
		TestServer.waitFor(() -> "密码不正确".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void unregisteredPhoneShowsMessage() {
		// No account was added for this phone, so the unregistered-phone toast is expected.
		login("13500003333", "secret1");
		TestServer.waitFor(() -> "此手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
	}
}
