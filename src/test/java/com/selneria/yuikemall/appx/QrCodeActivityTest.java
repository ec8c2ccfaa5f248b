/*
 * Checks that the QR code screen requests this member's code, shows its seven-day expiry note, and
 * reacts to a long press on the image with a toast.
 */
package com.selneria.yuikemall.appx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selneria.yuikemall.Member;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QrCodeActivityTest {

	@BeforeClass
	public static void start() {
		TestServer.get();
	}

	/** The official account's QR code for this user shows with its expiry; a long press offers to save it. */
	@Test
	public void showsQrCodeAndSavesOnLongPress() throws Exception {
		long id = Member.login();
		QrCodeActivity a = Robolectric.buildActivity(QrCodeActivity.class).setup().get();
		TestServer.waitFor(() -> Member.texts(a.getWindow().getDecorView()).contains("二维码7天内有效"));
		// The request carries the id Member.login returned.
		assertEquals(String.valueOf(id), TestServer.get().lastRequest("wechat/wechat").param("yk_user_id"));
		a.findViewById(R.id.qr_image).performLongClick();
		// Only checks that a toast appeared, not its text.
		assertTrue(ShadowToast.shownToastCount() > 0);
	}
}
