/*
 * Drives the product detail screen under Robolectric against the shared test server. open() starts
 * the page the way list screens do, with a product carrying only its id, and waits until the
 * details and the liked-by list have loaded. row() then finds a bound row of the detail list by
 * its holder type. The tests cover the shown fields and the visit report, the share panel, the
 * QR-code gallery and its watermark URL, and the likers screen. They also cover adding a tag,
 * buying a Taobao item through the trade service, and getting a coupon for sharing, answered
 * through WXEntryActivity.
 */
package com.selneria.yuikemall.appx.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.selneria.yuikemall.GridItemHolder2;
import com.selneria.yuikemall.LimitDiscountHolder;
import com.selneria.yuikemall.Member;
import com.selneria.yuikemall.ProductBarHolder;
import com.selneria.yuikemall.ProductImagesHolder;
import com.selneria.yuikemall.ProductPriceHolder;
import com.selneria.yuikemall.PropHolder;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.SearchRowHolder;
import com.selneria.yuikemall.ServicesHolder;
import com.selneria.yuikemall.TestServer;
import com.selneria.yuikemall.activity.MyGalleryActivity;
import com.selneria.yuikemall.appx.WebViewActivity;
import com.selneria.yuikemall.appx.link.DeepLinkRouter;
import com.selneria.yuikemall.model.ProductItem;
import com.selneria.yuikemall.model.YkReportFactory;
import com.selneria.yuikemall.util.Navigator;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.norvavio.gouwu.wxapi.WXEntryActivity;
import com.alibaba.sdk.android.trade.TradeService;
import com.alibaba.sdk.android.trade.page.ItemDetailPage;
import mallserver.MallServer;

@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest {
	static MallServer server;

	@BeforeClass
	public static void start() {
		server = TestServer.get();
	}

	/** The product page as list screens open it: a product with only its id. */
	static ProductDetailActivity open(long id) {
		Application app = RuntimeEnvironment.getApplication();
		ProductItem product = new ProductItem();
		product.setId(id);
		Navigator.open(app, ProductDetailActivity.class, "DATATRANS_PRODUCT_PACK_KEY", EmptyStateHolder.create(product));
		// The intent Navigator started is taken from the application's shadow and used to build
		// the activity, so the page gets the same extras a real start would give it.
		ProductDetailActivity page = Robolectric.buildActivity(ProductDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
		// Skus being set shows the detail response was applied; waiting for like/list as well lets
		// tests rely on the likers row.
		TestServer.waitFor(() -> page.getCurrentProduct().getSkus() != null && TestServer.get().lastRequest("like/list") != null);
		return page;
	}

	/** The holder of the first row of the product list that is bound by the given holder class. */
	@SuppressWarnings("unchecked")
	static <T> T row(ProductDetailActivity page, Class<T> holder) {
		ListView list = page.findViewById(R.id.listview);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// getView with a null convertView inflates a fresh row for every index, and the holder
			// is read from the row's tag, so only rows that store their holder as tag can be
			// found.
			Object tag = list.getAdapter().getView(i, null, list).getTag();
			if (holder.isInstance(tag)) return (T) tag;
		}
		// Null when no row uses that holder; the callers dereference the result, so a missing row
		// fails the test with a NullPointerException.
		return null;
	}

	@Test
	public void detailShowsProductAndOpensQrCodeAndLikers() throws Exception {
		Member.login();
		ProductDetailActivity page = open(101);
		assertEquals("法式碎花连衣裙", row(page, ProductPriceHolder.class).titleText.getText().toString());
		assertEquals("¥ 129.00", row(page, LimitDiscountHolder.class).priceText.getText().toString());
		assertEquals(2, row(page, ProductImagesHolder.class).pager.getAdapter().getCount());
		PropHolder sku = row(page, PropHolder.class);
		assertEquals("颜色 白色", sku.nameText.getText() + " " + sku.valueText.getText());
		assertEquals("7天无理由退换", row(page, ServicesHolder.class).label1.getText().toString());
		assertEquals("满100减20", row(page, ProductBarHolder.class).couponText.getText().toString());
		// The visit report is sent asynchronously, so the test waits for it before checking that
		// it names product 101.
		TestServer.waitFor(() -> server.lastRequest("visit/post") != null);
		assertEquals("101", server.lastRequest("visit/post").param("object_id"));

		row(page, ProductBarHolder.class).shareButton.performClick();
		assertNotNull("share panel", ShadowDialog.getLatestDialog());

		// This row starts the QR-code flow: the page asks the s endpoint for item 101 and then
		// opens the gallery, which is why the start is awaited.
		row(page, SearchRowHolder.class).rootLayout.performClick();
		TestServer.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
		Intent gallery = shadowOf(page).getNextStartedActivity();
		assertEquals(MyGalleryActivity.class.getName(), gallery.getComponent().getClassName());
		assertEquals("101", server.lastRequest("s").param("itemid"));
		assertTrue(gallery.getStringArrayListExtra("urls").get(0).contains("p101.jpg"));
		// The expected watermark is rebuilt from the s response. Its qrcodeuri is URL-safe Base64
		// encoded as UTF-8 bytes and must close the image URL after watermark/1/image/, followed
		// by dissolve 90 and SouthWest gravity.
		String qr = new JSONObject(server.lastRequest("s").response).getJSONObject("data").getString("qrcodeuri");
		String code = Base64.getUrlEncoder().encodeToString(qr.getBytes(StandardCharsets.UTF_8));
		assertTrue(gallery.getStringArrayListExtra("urls").get(0).endsWith("?watermark/1/image/" + code + "/dissolve/90/gravity/SouthWest"));

		row(page, GridItemHolder2.class).image8.performClick();
		// Unlike the gallery, the likers screen is taken right after the click with no wait, so
		// this start is expected to happen synchronously.
		Intent likers = shadowOf(page).getNextStartedActivity();
		assertEquals(TheylikeActivity.class.getName(), likers.getComponent().getClassName());
		assertEquals(101, likers.getLongExtra("object_id", 0));
	}

	@Test
	public void tagWallAddsTag() throws Exception {
		Member.login();
		ProductItem product = open(102).getCurrentProduct();
		// The tag wall is started by hand with the product loaded by open(102) as its extra,
		// rather than through a click on the detail page.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TagwallActivity.class).putExtra("product", product);
		TagwallActivity wall = Robolectric.buildActivity(TagwallActivity.class, intent).setup().get();
		TextView input = wall.findViewById(R.id.tag_input);
		input.setText("百搭");
		wall.findViewById(R.id.add_button).performClick();
		// A cleared input marks a finished add; the request and the success toast are checked only
		// after that.
		TestServer.waitFor(() -> input.getText().length() == 0);
		assertEquals("百搭", server.lastRequest("product/add_tag").param("tag"));
		assertEquals(wall.getString(R.string.str_prdtagaddsuc), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void taobaoItemBuyGoesToTradeService() throws Exception {
		Member.login();
		// DeepLinkRouter.reload runs on its own thread and is joined, so the config stores are
		// loaded before the page opens.
		Thread start = new Thread(() -> DeepLinkRouter.reload(null)); // the main screen loads the config stores
		start.start();
		start.join();
		Application app = RuntimeEnvironment.getApplication();
		ProductItem item = new ProductItem();
		item.setId(106);
		// This overload carries a report built for the 精选 source, and the click_buy upload below
		// must contain that source name.
		Navigator.open(null, YkReportFactory.createReportOfType0("精选", "product", 106), app, ProductDetailActivity.class,
				"DATATRANS_PRODUCT_PACK_KEY", EmptyStateHolder.create(item));
		ProductDetailActivity page = Robolectric.buildActivity(ProductDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
		TestServer.waitFor(() -> page.getCurrentProduct().getSkus() != null);
		row(page, ProductBarHolder.class).actionButton.performClick();
		TestServer.waitFor(() -> server.lastRequest("upload/click_buy") != null);
		assertTrue(server.lastRequest("upload/click_buy").body.contains("精选"));

		// The buy button opens a web page first; the trade service is reached only through that
		// page's web_buy button.
		Intent web = shadowOf(page).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		WebViewActivity browser = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
		browser.findViewById(R.id.web_buy).performClick();
		// TradeService.lastShown holds the page shown last; it must be an ItemDetailPage for item
		// 106.
		assertEquals("106", ((ItemDetailPage) TradeService.lastShown).itemId);
	}

	/** The coupon on the buy bar is given for sharing the product: WeChat answers through WXEntryActivity, then coupon/apply.php. */
	@Test
	@Config(application = Member.WeChatPhone.class)
	public void sharingGetsTheCoupon() throws Exception {
		Member.login();
		ProductDetailActivity page = open(101);
		row(page, ProductBarHolder.class).actionButton.performClick();
		// Clicks ratingStar3 in the dialog opened by the action button; the test expects that
		// click to start an activity on the application.
		ShadowDialog.getLatestDialog().findViewById(R.id.ratingStar3).performClick();
		Application app = RuntimeEnvironment.getApplication();
		TestServer.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		// Only create() is run on WXEntryActivity, built from the intent the share started; that
		// is enough for the coupon to be applied afterwards.
		Robolectric.buildActivity(WXEntryActivity.class, shadowOf(app).getNextStartedActivity()).create();
		// Waits until the page's product shows its first coupon as applied, i.e. the coupon/apply
		// answer has reached the page.
		TestServer.waitFor(() -> page.getCurrentProduct().getCoupons().get(0).getIsApplied());
		assertEquals("702", server.lastRequest("coupon/apply").param("coupon_type_id"));
	}
}
