package com.selneria.yuikemall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selneria.yuikemall.Member;
import com.selneria.yuikemall.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignCoinTest {

	@BeforeClass
	public static void start() {
		TestServer.get();
	}

	/** The day's first sign-in earns coins, which the coin account then shows; a second one says already signed. */
	@Test
	public void signTwiceAndSeeCoins() throws Exception {
		Member.login();
		MySignActivity sign = Robolectric.buildActivity(MySignActivity.class).setup().get();
		TestServer.waitFor(() -> ShadowToast.shownToastCount() > 0);
		assertEquals("本次签到获得 5", ShadowToast.getTextOfLatestToast());
		assertTrue(Member.rowTexts(sign.getWindow().getDecorView()).contains("5 枚"));

		MyCoinActivity coin = Robolectric.buildActivity(MyCoinActivity.class).setup().get();
		TestServer.waitFor(() -> TestServer.get().lastRequest("ykcoin/detail") != null && Member.rowTexts(coin.getWindow().getDecorView()).contains("5 枚"));

		Robolectric.buildActivity(MySignActivity.class).setup();
		TestServer.waitFor(() -> ShadowToast.shownToastCount() > 1);
		assertEquals("今天已签到过了！", ShadowToast.getTextOfLatestToast());
	}
}
