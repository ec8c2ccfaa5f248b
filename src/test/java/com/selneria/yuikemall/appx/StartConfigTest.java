/*
 * Checks that the main screen pulls configuration from the shared MallServer at start and that the
 * screens and helpers using it then show the server's values. Each test first edits the server's
 * seeded "config" object. It then builds activities with Robolectric and blocks on
 * TestServer.waitFor until the expected requests, parsed values or cached files appear. Only then
 * does it assert on dialogs, order fields or splash images. Both tests share one server handle,
 * fetched once for the class.
 */
package com.selneria.yuikemall.appx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import com.selneria.yuikemall.Member;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.TestServer;
import com.selneria.yuikemall.appx.link.DeepLinkRouter;
import com.selneria.yuikemall.model.LaunchImageManager;
import com.selneria.yuikemall.pay.OrderFieldText;
import com.selneria.yuikemall.util.Md5Util;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import mallserver.MallServer;

/** The main screen reloads the config stores at start; their users then see the server's values. */
@RunWith(RobolectricTestRunner.class)
public class StartConfigTest {
	/**
	 * Shared by both tests and set in start before any of them runs.
	 */
	static MallServer server;

	@BeforeClass
	public static void start() {
		server = TestServer.get();
	}

	@Test
	public void startLoadsConfigThatReachesItsUsers() throws Exception {
		// The returned config object is edited before any activity is built, so the update block
		// is already there when the start-up config request is answered.
		JSONObject config = server.seed("config");
		config.put("update", new JSONObject().put("serv_vercode", 999).put("serv_vername", "9.9.9").put("serv_size", 2048)
				.put("serv_urls", new JSONArray().put(server.baseUrl() + "app.apk")).put("serv_uplog", "修复若干问题"));
		Member.login();
		// Clearing the log after login means the lookups below match only requests made while the
		// main screen starts.
		server.clearRequests();
		YuikemallActivity main = Robolectric.buildActivity(YuikemallActivity.class).setup().get();
		// The seeded version name showing up in the session config proves that the config response
		// was fetched and parsed, not just requested.
		TestServer.waitFor(() -> "9.9.9".equals(DeepLinkRouter.getSessionConfig().getUpdate().getVername()));
		// Each of these three calls must have been made at least once during the start.
		for (String call : new String[] {"client/ad_list", "client/detail", "address/location_list"}) {
			TestServer.waitFor(() -> server.lastRequest(call) != null);
		}
		// The config call must also have been sent against the "gmall" base, not merely against
		// any base.
		TestServer.waitFor(() -> server.requests("client/config").stream().anyMatch(r -> r.base.equals("gmall")));

		// pay keys
		assertEquals(Md5Util.md5(config.getJSONObject("alipay").getString("partner")), OrderFieldText.getOrderField(1));

		// update info: a beautymall://update link checks it and offers the server's version
		DeepLinkRouter.openUri(main, "beautymall://update", main, 0);
		// The update link shows its offer in a dialog that may appear later, so the test waits
		// until one is showing before reading its message.
		TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		String offer = ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
		// The offer must carry both the seeded version name and the seeded update log.
		assertTrue(offer, offer.contains("9.9.9") && offer.contains("修复若干问题"));
		ShadowDialog.getLatestDialog().dismiss();

		// new-user gift: on, so a signed-in user who has not applied is offered it
		main.showNewbieDialog(false);
		TestServer.waitFor(() -> ShadowDialog.getLatestDialog().isShowing());
		// With the gift switched on, the dialog for a signed-in user who has not applied shows
		// this label on its note view.
		assertEquals("我要领取", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.note)).getText().toString());
	}

	/** A launch image in the config: the main screen fetches its (top-fitted) frame and draws it; the splash of the next start shows it. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void launchImageOfTheConfigShowsAtNextStart() throws Exception {
		// the image caches live on mounted external storage
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// One template whose only frame fills the parent and uses fitTop, and one content item
		// named "spring" that uses template 0 and a single image served by the test server.
		server.seed("config").put("launch", new JSONObject().put("templates", new JSONArray("[{\"frames\":[{\"layout_width\":\"MATCH_PARENT\",\"layout_height\":\"MATCH_PARENT\",\"scaleType\":\"fitTop\"}]}]"))
				.put("contents", new JSONArray().put(new JSONObject().put("unique_name", "spring").put("start_time", 0).put("end_time", 4102444800L)
						.put("use_template", 0).put("frame_images", new JSONArray().put(server.baseUrl() + "img/launch.png")))));
		SplashActivity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// No image has been cached yet on this first start, so the splash image view has no
		// drawable.
		assertEquals(null, ((ImageView) first.findViewById(R.id.splash_image)).getDrawable());
		// The main screen's start loads the config and fetches the frame image; the cache file for
		// "spring" is the sign that it has been stored.
		Robolectric.buildActivity(YuikemallActivity.class).setup();
		TestServer.waitFor(() -> new File(LaunchImageManager.getCachedImagePath("spring")).exists());

		SplashActivity next = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// The NATIVE graphics mode lets the cached file decode into a real BitmapDrawable on the
		// second splash.
		assertTrue(((ImageView) next.findViewById(R.id.splash_image)).getDrawable() instanceof BitmapDrawable);
	}
}
