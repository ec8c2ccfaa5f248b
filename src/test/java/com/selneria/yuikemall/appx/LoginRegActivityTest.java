/*
 * Covers the screen that registers, resets or changes a password. fromLogin reaches it through the
 * login screen's links, using the helpers in LoginReqActivityTest, and the settings'
 * change-password entry reaches it too. inputs lists the edit fields in depth-first view order,
 * and each test fills them by index, because the meaning of indices 1 and 2 depends on the mode.
 * sendCode types the phone and taps tag 4, and each test then waits until the server has issued a
 * code for that phone before using it.
 */
package com.selneria.yuikemall.appx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selneria.yuikemall.R;
import com.selneria.yuikemall.TestServer;
import com.selneria.yuikemall.auth.AccountManager;
import com.selneria.yuikemall.engine.BaseApi;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import mallserver.MallServer;

@RunWith(RobolectricTestRunner.class)
public class LoginRegActivityTest {
	/**
	 * One server shared by every test in the class, so phones must differ between tests.
	 */
	static MallServer server;

	@BeforeClass
	public static void start() {
		server = TestServer.get();
	}

	/** The screen the login screen's link (tag 5 register, 12 forgot password) opens. */
	static LoginRegActivity fromLogin(int tag) {
		LoginReqActivity login = LoginReqActivityTest.open();
		LoginReqActivityTest.tap(login, tag);
		Intent next = shadowOf(login).getNextStartedActivity();
		return Robolectric.buildActivity(LoginRegActivity.class, next).setup().get();
	}

	/**
	 * Field order is the depth-first view order under the content view; index 0 is the phone in
	 * the SMS flows.
	 */
	static List<EditText> inputs(LoginRegActivity a) {
		List<View> views = new ArrayList<>();
		LoginReqActivityTest.collect(a.findViewById(android.R.id.content), views);
		List<EditText> inputs = new ArrayList<>();
		for (View v : views) if (v instanceof EditText) inputs.add((EditText) v);
		return inputs;
	}

	/**
	 * The views are collected before the tap so the returned view is the one that was clicked;
	 * returns null if no view carries tag 4.
	 */
	static TextView sendCode(LoginRegActivity a, String phone) {
		inputs(a).get(0).setText(phone);
		List<View> views = new ArrayList<>();
		LoginReqActivityTest.collect(a.findViewById(android.R.id.content), views);
		LoginReqActivityTest.tap(a, 4);
		// Uses the same tag key as tap, so the returned view is exactly the one that was tapped.
		for (View v : views) if (Integer.valueOf(4).equals(v.getTag(R.id.imageload_tag_id))) return (TextView) v;
		return null;
	}

	/** Register: phone, SMS code (the button counts down), password, code; then the new account is logged in. */
	@Test
	public void registerWithSmsCode() {
		LoginRegActivity a = fromLogin(5);
		TextView button = sendCode(a, "13600001111");
		// Right after the tap the button is disabled and shows a countdown ending in 秒.
		assertFalse(button.isEnabled());
		assertTrue(button.getText().toString().endsWith("秒"));
		// The code is issued asynchronously, so it is read only once the server holds it.
		TestServer.waitFor(() -> server.smsCode("13600001111") != null);
		inputs(a).get(1).setText("secret1");
		inputs(a).get(2).setText(server.smsCode("13600001111"));
		LoginReqActivityTest.tap(a, 6);
		TestServer.waitFor(a::isFinishing);
		// The request carries BaseApi.scrambleString of the password, not the typed text.
		assertEquals(BaseApi.scrambleString("secret1"), server.lastRequest("user/register").param("pwd"));
		assertTrue(AccountManager.isLoggedIn());
		assertEquals("13600001111", AccountManager.getCurrentAccount().getPhone());
	}

	@Test
	public void wrongCodeShowsMessage() {
		LoginRegActivity a = fromLogin(5);
		sendCode(a, "13600002222");
		TestServer.waitFor(() -> server.smsCode("13600002222") != null);
		inputs(a).get(1).setText("secret1");
		// Any value other than the issued code; the expected toast is the wrong-code message.
		inputs(a).get(2).setText("0000");
		LoginReqActivityTest.tap(a, 6);
		TestServer.waitFor(() -> "短信验证码不正确".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void resetPasswordBySmsCode() {
		// The account must exist before a reset for it can succeed.
		server.addUser("13600003333", BaseApi.scrambleString("secret1"), "忘记密码");
		LoginRegActivity a = fromLogin(12);
		sendCode(a, "13600003333");
		TestServer.waitFor(() -> server.smsCode("13600003333") != null);
		inputs(a).get(1).setText(server.smsCode("13600003333"));
		inputs(a).get(2).setText("secret2");
		LoginReqActivityTest.tap(a, 6);
		TestServer.waitFor(a::isFinishing);
		// The SMS reset sends type "code", while changePassword below sends "old_pwd" to the same
		// endpoint; both expect ret 0.
		assertEquals("code", server.lastRequest("user/edit_pwd").param("type"));
		assertEquals(0, server.lastRequest("user/edit_pwd").ret);
		// A login with the new password that finishes the login screen shows the reset took
		// effect.
		TestServer.waitFor(LoginReqActivityTest.login("13600003333", "secret2")::isFinishing);
	}

	/** Change password: the settings' entry opens the screen for the logged-in phone. */
	@Test
	public void changePassword() throws Exception {
		// loggedIn registers with secret1, so that is the old password typed into field 1.
		SettingActivityTest.loggedIn();
		SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
		SettingActivityTest.rows(s).get("修改密码").performClick();
		LoginRegActivity a = Robolectric.buildActivity(LoginRegActivity.class, shadowOf(s).getNextStartedActivity()).setup().get();
		inputs(a).get(1).setText("secret1");
		inputs(a).get(2).setText("secret3");
		LoginReqActivityTest.tap(a, 6);
		TestServer.waitFor(a::isFinishing);
		assertEquals("old_pwd", server.lastRequest("user/edit_pwd").param("type"));
		assertEquals(0, server.lastRequest("user/edit_pwd").ret);
	}
}
