/*
 * Checks the analytics paths around a product page. Opening product 106 from a tracked list sends
 * a visit post and records a page resume and an event in MobclickAgent. Tapping buy uploads a
 * click report that carries the list's report labels. Calling AppCore.app.uploadEvent directly
 * uploads an object event. The test reads MobclickAgent.received and the server's request log to
 * check each path.
 */
package com.selneria.yuikemall.appx.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.selneria.AppCore;
import com.selneria.yuikemall.Member;
import com.selneria.yuikemall.TestServer;
import com.selneria.yuikemall.appx.MyHotlistActivity;
import com.selneria.yuikemall.model.ProductItem;
import com.selneria.yuikemall.model.YkReportFactory;
import com.selneria.yuikemall.util.Navigator;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import mallserver.MallServer;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
	static MallServer server;

	@BeforeClass
	public static void start() {
		server = TestServer.get();
	}

	/** Opening a (Taobao, coupon-free) product from a tracked list reports the visit and the page to analytics; buying sends the click report; an object event is uploaded. */
	@Test
	public void visitPageClickBuyAndEvent() throws Exception {
		Member.login();
		Activity list = Robolectric.buildActivity(MyHotlistActivity.class).setup().get();
		ProductItem p = new ProductItem();
		p.setId(106);
		// The type-0 report with labels 精选/新品 and id 106 goes with the product to the detail
		// screen; Navigator records the start on the list activity.
		Navigator.open(null, YkReportFactory.createReportOfType0("精选", "新品", 106), list, ProductDetailActivity.class,
				"DATATRANS_PRODUCT_PACK_KEY", EmptyStateHolder.create(p));
		Activity detail = Robolectric.buildActivity(ProductDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().visible().get();
		// Waits for the visit post, the buy control and the detail response together, so the
		// analytics checks run after the page is fully loaded.
		TestServer.waitFor(() -> server.lastRequest("visit/post") != null && buy(detail) != null && server.lastRequest("product/detail").response != null);
		assertEquals("product", server.lastRequest("visit/post").param("type"));
		assertEquals("106", server.lastRequest("visit/post").param("object_id"));
		// MobclickAgent.received holds the recorded calls as strings; the resume entry names the
		// detail activity's class.
		assertTrue(MobclickAgent.received.contains("resume " + ProductDetailActivity.class.getName()));
		assertTrue(MobclickAgent.received.stream().anyMatch(s -> s.startsWith("event") && s.contains("全局")));

		buy(detail).performClick();
		TestServer.waitFor(() -> server.lastRequest("upload/click_buy") != null);
		// The click report carries the list's report label 精选 along with the product id.
		assertTrue(server.lastRequest("upload/click_buy").body.contains("精选"));
		assertEquals("106", new JSONObject(server.lastRequest("upload/click_buy").body).getString("taobao_num_iid"));

		// The upload runs on its own thread, and join holds the test until it ends, so the request
		// log already has it.
		Thread upload = new Thread(() -> AppCore.app.uploadEvent(p, 0, "open", "beautymall://product"));
		upload.start();
		upload.join();
		assertEquals("open", new JSONObject(server.lastRequest("upload/event").body).getString("event_type"));
	}

	private static View buy(Activity detail) {
		// Returns the first view tagged 26 under the given key among the window's rows, or null
		// before the detail page has built it.
		for (View row : Member.rows(detail.getWindow().getDecorView())) if (Member.tagged(row, 2131296471, 26) != null) return Member.tagged(row, 2131296471, 26);
		return null;
	}
}
