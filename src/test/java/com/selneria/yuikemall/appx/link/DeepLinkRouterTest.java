package com.selneria.yuikemall.appx.link;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.TabHost;

import com.selneria.yuikemall.Member;
import com.selneria.yuikemall.TestServer;
import com.selneria.yuikemall.activity.MySignActivity;
import com.selneria.yuikemall.activity.ShakeActivity;
import com.selneria.yuikemall.appx.LoginReqActivity;
import com.selneria.yuikemall.appx.VideoActivity;
import com.selneria.yuikemall.appx.WebViewActivity;
import com.selneria.yuikemall.appx.WebViewH5Activity;
import com.selneria.yuikemall.appx.YuikemallActivity;
import com.selneria.yuikemall.appx.fragment.ActivityDetailActivity;
import com.selneria.yuikemall.appx.fragment.ActivitylistActivity;
import com.selneria.yuikemall.appx.fragment.BrandDetailActivity;
import com.selneria.yuikemall.appx.fragment.EmptyStateHolder;
import com.selneria.yuikemall.appx.fragment.ProductDetailActivity;
import com.selneria.yuikemall.appx.fragment.Productlist2Activity;
import com.selneria.yuikemall.appx.fragment.ProductlistActivity;
import com.selneria.yuikemall.appx.fragment.TheylikeActivity;
import com.selneria.yuikemall.appx.fragment.YkUserPageActivity;
import com.selneria.yuikemall.model.ActivityCategory;
import com.selneria.yuikemall.model.ActivityInfo;
import com.selneria.yuikemall.model.Brand;
import com.selneria.yuikemall.model.Category;
import com.selneria.yuikemall.model.UserInfo;
import com.selneria.yuikemall.util.Navigator;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import mallserver.MallServer;

/** Every beautymall:// host a banner, push or page link can carry opens its screen with its parameters. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkRouterTest {
	static MallServer server;
	/**
	 * The activity that links are opened from; each test sets it first, since open uses it.
	 */
	private YuikemallActivity host;

	@BeforeClass
	public static void start() {
		server = TestServer.get();
	}

	private Intent open(String link, Class<?> screen) {
		DeepLinkRouter.openUri(host, link, host, 0);
		// Idling the main looper runs any work the router posted before the intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		// getNextStartedActivity removes the intent, so each open sees only its own. A link that
		// starts nothing leaves next null, and the getComponent call then throws.
		Intent next = shadowOf(host).getNextStartedActivity();
		assertEquals(link, screen.getName(), next.getComponent().getClassName());
		return next;
	}

	@Test
	public void eachHostOpensItsScreen() throws Exception {
		host = Robolectric.buildActivity(YuikemallActivity.class).setup().get();
		open("beautymall://login", LoginReqActivity.class);
		Member.login();
		open("beautymall://local-shake", ShakeActivity.class);
		open("beautymall://local-sign", MySignActivity.class);

		open("beautymall://product?product_id=1001", ProductDetailActivity.class);
		// The product link stores a pack in Navigator under the key the product page reads,
		// holding a product with the link's id.
		assertEquals(1001, ((EmptyStateHolder) Navigator.get("DATATRANS_PRODUCT_PACK_KEY")).itemAt(0).getId());
		assertEquals(2, ((Brand) open("beautymall://brand?brand_id=2", BrandDetailActivity.class).getSerializableExtra("brand")).getId());
		assertEquals(201, ((ActivityInfo) open("beautymall://activity?activity_id=201&activity_type=1", ActivityDetailActivity.class)
				.getSerializableExtra("activity")).getId());
		// The list intent carries an ActivityCategory whose types keep the comma list exactly as
		// given.
		Intent list = open("beautymall://activitylist?category_title=%E4%B8%8A%E6%96%B0&activity_category_ids=3&activity_types=1,2", ActivitylistActivity.class);
		assertEquals("1,2", ((ActivityCategory) list.getSerializableExtra("activitycate")).getActivityTypes());
		// Builds the list screen from the routed intent to check that the category id reaches the
		// activity/list request.
		View shown = Robolectric.buildActivity(ActivitylistActivity.class, list).setup().visible().get().getWindow().getDecorView();
		TestServer.waitFor(() -> !Member.find(shown, v -> v instanceof TextView && "面膜免费试用".equals(((TextView) v).getText().toString())).isEmpty());
		assertEquals("3", server.lastRequest("activity/list").param("activity_category_ids"));
		assertEquals(100001, ((UserInfo) open("beautymall://user?yk_user_id=100001", YkUserPageActivity.class).getSerializableExtra("user")).getUserId());
		assertEquals(1001, open("beautymall://user-more?object_type=product&object_id=1001&totalcnt=4", TheylikeActivity.class).getLongExtra("object_id", 0));
		// The title arrives percent-decoded in the Category, along with the channel id.
		Category channel = (Category) open("beautymall://allbuy-list?channel_id=7&title=%E5%A5%B3%E8%A3%85&sort=sales", Productlist2Activity.class)
				.getSerializableExtra("category");
		assertEquals("女装", channel.getTitle());
		assertEquals(7, channel.getId());
		assertTrue(((Category) open("beautymall://ninenine-list?category_ids=3", Productlist2Activity.class).getSerializableExtra("category")).getNineYuan());
		assertEquals(51, open("beautymall://category?taobao_cid=51&keyword=%E8%A3%99&method=1", ProductlistActivity.class).getLongExtra("taobao_cid", 0));
		// cart starts the main activity again with tab set to cart, while switch below changes the
		// tab in place.
		assertEquals("cart", open("beautymall://cart", YuikemallActivity.class).getStringExtra("tab"));
		// The url and video_uri values must arrive decoded.
		assertEquals("http://shop.example/a.html", open("beautymall://web?url=http%3A%2F%2Fshop.example%2Fa.html&title=A", WebViewActivity.class).getStringExtra("url"));
		assertEquals("http://v.example/1.mp4", open("beautymall://video?video_uri=http%3A%2F%2Fv.example%2F1.mp4", VideoActivity.class).getStringExtra("video_uri"));
		// Only part of each H5 URL is checked.
		assertTrue(open("beautymall://office-account", WebViewH5Activity.class).getStringExtra("url").contains("pageg/inviteshopcode.php"));
		assertTrue(open("beautymall://activity?activity_id=202&activity_type=2", WebViewH5Activity.class).getStringExtra("url").contains("loadbeautymall="));
		// An unknown host is not dropped: the whole link, encoded, is passed to the loading page.
		assertTrue(open("beautymall://no-such-host?x=1", WebViewH5Activity.class).getStringExtra("url")
				.contains("pageg/loading.php?loadbeautymall=beautymall%3A%2F%2Fno-such-host"));

		// switch starts no activity; the check reads the host's TabHost after the looper has run.
		DeepLinkRouter.openUri(host, "beautymall://switch?tab=cart", host, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("cart", ((TabHost) host.findViewById(android.R.id.tabhost)).getCurrentTabTag());

		DeepLinkRouter.openUri(host, "beautymall://update", host, 0);
		// update is checked only by a dialog that becomes visible.
		TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	@Config(application = Member.WeChatPhone.class)
	public void shareHostSharesToWeChatFriend() throws Exception {
		host = Robolectric.buildActivity(YuikemallActivity.class).setup().get();
		Member.login();
		// The image URLs point at the test server's base URL.
		DeepLinkRouter.openUri(host, "beautymall://share?shareto=wxsession&message=M&title=%E5%A5%BD%E7%89%A9&objecttype=1&objectid=1001&imageurl_weibo="
				+ server.baseUrl() + "img/s.png&imageurl_space=" + server.baseUrl() + "img/s.png", host, 0);
		// The share starts its activity later. The test polls peekNextStartedActivity, which
		// leaves the intent in place, and then takes it.
		TestServer.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
		Intent shared = shadowOf(host).getNextStartedActivity();
		assertEquals("cn.norvavio.gouwu.wxapi.WXEntryActivity", shared.getComponent().getClassName());
		// The transaction extra must end with the decoded title.
		assertTrue(shared.getStringExtra("_wxapi_baseresp_transaction").endsWith("好物"));
	}
}
