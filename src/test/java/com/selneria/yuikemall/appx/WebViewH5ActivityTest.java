/*
 * Drives the H5 screen through its WebViewk, starting from an invite deep link opened on the main
 * screen. The screen's first load goes through a loading page that carries the encoded link. The
 * test then feeds URLs to the view's client and to the view itself. It checks that app-scheme
 * links start native screens, web links load in place, client-info requests gain common
 * parameters, the script bridge answers, and back on the app's own pages becomes a script call.
 */
package com.selneria.yuikemall.appx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import com.selneria.yuikemall.R;
import com.selneria.yuikemall.TestServer;
import com.selneria.yuikemall.appx.fragment.BrandDetailActivity;
import com.selneria.yuikemall.appx.link.DeepLinkRouter;
import com.selneria.yuikemall.control.WebViewk;
import com.selneria.yuikemall.control.YkJavaScriptInterface;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import mallserver.MallServer;

/** The H5 screen loads its page; the page's links and script calls reach the app through WebViewk. */
@RunWith(RobolectricTestRunner.class)
public class WebViewH5ActivityTest {
	static MallServer server;

	@BeforeClass
	public static void start() {
		server = TestServer.get();
	}

	@Test
	public void pageLinksAndScriptBridgeReachTheApp() {
		YuikemallActivity main = Robolectric.buildActivity(YuikemallActivity.class).setup().get();
		DeepLinkRouter.openUri(main, "beautymall://invite?code=7", main, 0);
		// The router does not load a page itself; it starts WebViewH5Activity with an intent, and
		// the screen is built from that intent.
		Intent h5 = shadowOf(main).getNextStartedActivity();
		WebViewH5Activity page = Robolectric.buildActivity(WebViewH5Activity.class, h5).setup().get();
		WebViewk web = page.findViewById(R.id.web_view);
		ShadowWebView shadow = shadowOf(web);
		assertTrue(shadow.getLastLoadedUrl().startsWith(server.baseUrl() + "vmall/3g/vc3g/pageg/loading.php?loadbeautymall=beautymall%3A%2F%2Finvite"));

		// a beautymall:// link in the page opens the native screen
		shadow.getWebViewClient().shouldOverrideUrlLoading(web, "beautymall://brand?brand_id=2");
		// The client intercepts the app-scheme link and starts the brand screen instead of loading
		// it in the page.
		assertEquals(BrandDetailActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		// a web link loads in place
		String home = server.baseUrl() + "vmall/3g/vc3g/page/index.php";
		shadow.getWebViewClient().shouldOverrideUrlLoading(web, home);
		assertEquals(home, shadow.getLastLoadedUrl());
		// an app page that asks for the client info gets the common parameters too
		web.loadUrl("http://webapp.example/pageg/index.php?yuikeclientctrl=addclientinfo");
		// The addclientinfo control makes the view append common parameters with "&", among them
		// yk_cc and yk_cvc.
		assertTrue(shadow.getLastLoadedUrl(), shadow.getLastLoadedUrl().contains("&yk_cc=") && shadow.getLastLoadedUrl().contains("&yk_cvc="));

		// the page's script interface answers from the screen (no native data on this page)
		YkJavaScriptInterface bridge = (YkJavaScriptInterface) shadow.getJavascriptInterface("yuikenative");
		// This page carries no native data, so the query for "user" comes back null.
		assertNull(bridge.queryNativeData("user"));

		// on the app's own pages, back is handed to the page's script
		web.loadUrl("http://webapp.example/pageg/index.php?_nav=1");
		// With _nav=1 in the URL, the back key does not leave the page; it is turned into a
		// javascript: URL calling funcAppCallJS with $ykNavBack.
		web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(shadow.getLastLoadedUrl(), shadow.getLastLoadedUrl().startsWith("javascript:funcAppCallJS(") && shadow.getLastLoadedUrl().contains("$ykNavBack"));
	}
}
