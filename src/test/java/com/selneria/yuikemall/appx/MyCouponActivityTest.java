/*
 * Robolectric test of the new-user gift reached from settings and of the coupon list it leads to.
 * Deep-link routes are loaded first, then the gift row's dialog is confirmed. This must start
 * WXEntryActivity, and creating that activity with the captured intent must lead to
 * coupon/new_user_apply and a follow-up dialog. Closing that dialog starts my coupons, which must
 * list the gift coupon, and its info button must open a help screen with the usage rule.
 */
package com.selneria.yuikemall.appx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.selneria.yuikemall.Member;
import com.selneria.yuikemall.TestServer;
import com.selneria.yuikemall.appx.link.DeepLinkRouter;

import cn.norvavio.gouwu.wxapi.WXEntryActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import mallserver.MallServer;

@RunWith(RobolectricTestRunner.class)
public class MyCouponActivityTest {
	static MallServer server;

	@BeforeClass
	public static void start() {
		server = TestServer.get();
	}

	/** Settings' new-user gift: sharing to the WeChat timeline claims the gift coupon, which my coupons then list. */
	@Test
	@Config(application = Member.WeChatPhone.class)
	public void newUserGiftBySharingThenCouponList() throws Exception {
		// reload runs on a thread of its own and is joined, so routes are loaded before login and
		// the settings screen, yet not on the test's main thread.
		Thread t = new Thread(() -> DeepLinkRouter.reload(null));
		t.start();
		t.join();
		Member.login();
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		TestServer.waitFor(() -> Member.rowTexts(settings.getWindow().getDecorView()).contains("新人有礼"));
		for (View row : Member.rows(settings.getWindow().getDecorView())) {
			if (Member.texts(row).contains("新人有礼")) Member.clickText(row, "新人有礼");
		}
		// The gift dialog appears after a load, so the test polls until a dialog exists and shows
		// the claim button.
		TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && Member.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("我要领取"));
		Member.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "我要领取");

		// peekNextStartedActivity is used for waiting because it leaves the intent in the queue
		// for the get call below.
		TestServer.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent wechat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(WXEntryActivity.class.getName(), wechat.getComponent().getClassName());
		// Only create() is run; that is enough for the entry activity to handle the captured
		// intent and go on to the claim.
		Robolectric.buildActivity(WXEntryActivity.class, wechat).create();
		// Both the claim request and the 我知道了 dialog are awaited, as the coupon list is started
		// only once that dialog is dismissed.
		TestServer.waitFor(() -> server.lastRequest("coupon/new_user_apply") != null && Member.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("我知道了"));
		Member.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "我知道了");

		// The coupon list is started by the settings activity, so its shadow holds the intent.
		Intent coupons = shadowOf(settings).getNextStartedActivity();
		MyCouponActivity list = Robolectric.buildActivity(MyCouponActivity.class, coupons).setup().get();
		// The claimed coupon's threshold text appearing means the coupon list has loaded from the
		// server.
		TestServer.waitFor(() -> Member.rowTexts(list.getWindow().getDecorView()).contains("满50.00元可用"));

		// the info button shows how coupons are used
		list.binding.priceBox.performClick();
		MyMessageActivity help = Robolectric.buildActivity(MyMessageActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
		assertTrue(Member.texts(help.getWindow().getDecorView()).contains("每单限用一张优惠券。"));
	}
}
