/*
 * Exercises the daily sign-in and the coin balance it feeds. A logged-in member opens
 * MySignActivity, whose asynchronous sign request shows a toast and puts a 5-coin row on screen;
 * the coin link opens MyCoinActivity, which must fetch and show the same count. A second sign
 * screen the same day must show the already-signed toast, and finally the main screen's mine tab
 * must show 5 in its coin row. Every check polls with TestServer.waitFor because the screens fill
 * from background requests.
 */
package com.selneria.yuikemall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.selneria.yuikemall.ImageTextHolder3;
import com.selneria.yuikemall.Member;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.TestServer;
import com.selneria.yuikemall.appx.YuikemallActivity;
import com.selneria.yuikemall.appx.fragment.ListItem;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignCoinTest {

	@BeforeClass
	public static void start() {
		TestServer.get();
	}

	/** The day's first sign-in earns coins, which the coin account then shows; a second one says already signed; the mine tab's coin row counts them. */
	@Test
	public void signTwiceAndSeeCoins() throws Exception {
		Member.login();
		MySignActivity sign = Robolectric.buildActivity(MySignActivity.class).setup().get();
		// The sign request is asynchronous; the first toast appears only after the server answers.
		TestServer.waitFor(() -> ShadowToast.shownToastCount() > 0);
		assertEquals("本次签到获得 5", ShadowToast.getTextOfLatestToast());
		// The earned coins also show as a row text on the sign screen itself.
		assertTrue(Member.rowTexts(sign.getWindow().getDecorView()).contains("5 枚"));

		sign.findViewById(R.id.wc_user_sign_mycoin).performClick();
		MyCoinActivity coin = Robolectric.buildActivity(MyCoinActivity.class, shadowOf(sign).getNextStartedActivity()).setup().get();
		// Waits for both the coin detail request and the row it produces, since the request alone
		// may arrive before the list redraws.
		TestServer.waitFor(() -> TestServer.get().lastRequest("ykcoin/detail") != null && Member.rowTexts(coin.getWindow().getDecorView()).contains("5 枚"));

		// A second sign screen the same day; waiting for more than one toast ensures the assertion
		// reads its new toast, not the first.
		Robolectric.buildActivity(MySignActivity.class).setup();
		TestServer.waitFor(() -> ShadowToast.shownToastCount() > 1);
		assertEquals("今天已签到过了！", ShadowToast.getTextOfLatestToast());

		// the mine tab's coin row reads them from the user detail
		Intent tab = new Intent(RuntimeEnvironment.getApplication(), YuikemallActivity.class).putExtra("tab", "mine");
		View mine = Robolectric.buildActivity(YuikemallActivity.class, tab).setup().visible().get().getWindow().getDecorView();
		// coinRow returns null until the row is drawn, so the equality check keeps polling until
		// then.
		TestServer.waitFor(() -> "5".equals(coinRow(mine)));
	}

	/** The text of the mine tab's coin row. */
	private static String coinRow(View root) {
		for (View r : Member.rows(root)) {
			// Assumes every ImageTextHolder3 root holds a ListItem under tag_objectData; a root
			// without one would throw here instead of being skipped.
			if (r.getTag() instanceof ImageTextHolder3 && ((ListItem) ((ImageTextHolder3) r.getTag()).root.getTag(R.id.tag_objectData)).span == R.drawable.ic_menu_usercenter_mybeans) {
				return ((ImageTextHolder3) r.getTag()).textC.getText().toString();
			}
		}
		return null;
	}
}
