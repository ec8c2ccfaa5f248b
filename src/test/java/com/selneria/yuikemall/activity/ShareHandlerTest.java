/*
 * Walks a product's share panel end to end: a logged-in member with the config loaded opens a
 * product from the home screen, then taps share targets in the panel dialog. Two icons are
 * expected to hand off to WXEntryActivity, whose creation raises the success toast; a third starts
 * MyShareActivity carrying an H5ShareInfo. shareButton and panel find the share control by tag and
 * click inside the latest dialog, so each share needs the detail screen to have rendered its rows
 * first.
 */
package com.selneria.yuikemall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selneria.yuikemall.Member;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.TestServer;
import com.selneria.yuikemall.appx.MyHotlistActivity;
import com.selneria.yuikemall.appx.fragment.EmptyStateHolder;
import com.selneria.yuikemall.appx.fragment.ProductDetailActivity;
import com.selneria.yuikemall.appx.link.DeepLinkRouter;
import com.selneria.yuikemall.model.H5ShareInfo;
import com.selneria.yuikemall.model.ProductItem;
import com.selneria.yuikemall.util.Navigator;

import cn.norvavio.gouwu.wxapi.WXEntryActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareHandlerTest {

	@BeforeClass
	public static void start() {
		// Starts the shared test server once for the class, before any screen makes requests.
		TestServer.get();
	}

	/**
	 * Scans the detail screen's rows for the view Member.tagged finds under the given key and
	 * value; returns null until that row exists, which is what the wait after opening the detail
	 * polls on.
	 */
	private static View shareButton(Activity detail) {
		for (View row : Member.rows(detail.getWindow().getDecorView())) {
			// The first call only tests whether the tagged view is present; the second returns the
			// same view.
			if (Member.tagged(row, 2131296471, 27) != null) return Member.tagged(row, 2131296471, 27);
		}
		return null;
	}

	private static void panel(Activity detail, int icon) {
		// Requires shareButton to have found the view, or this throws NullPointerException; the
		// click opens the panel as the latest dialog.
		shareButton(detail).performClick();
		// The icon id picks the share target inside that dialog.
		ShadowDialog.getLatestDialog().findViewById(icon).performClick();
	}

	/** A product's share panel: WeChat friend and timeline answer through WXEntryActivity with a toast; Weibo opens the share composer. */
	@Test
	@Config(application = Member.WeChatPhone.class)
	public void shareProductToWeChatAndWeibo() throws Exception {
		Member.login();
		// The reload runs on its own thread and is joined, so the config stores are complete
		// before any activity reads them.
		Thread start = new Thread(() -> DeepLinkRouter.reload(null)); // the main screen loads the config stores (client/detail's share texts)
		start.start();
		start.join();
		Activity home = Robolectric.buildActivity(MyHotlistActivity.class).setup().get();
		ProductItem p = new ProductItem();
		p.setId(101);
		// Packs product id 101 under the key ProductDetailActivity reads, and starts it from home.
		Navigator.open(home, ProductDetailActivity.class, "DATATRANS_PRODUCT_PACK_KEY", EmptyStateHolder.create(p));
		// The detail activity is built from the intent home just started, so it sees the packed
		// product.
		Activity detail = Robolectric.buildActivity(ProductDetailActivity.class, shadowOf(home).getNextStartedActivity()).setup().visible().get();
		// Both conditions are needed: the detail request has reached the server and the share row
		// has been drawn.
		TestServer.waitFor(() -> TestServer.get().lastRequest("product/detail") != null && shareButton(detail) != null);

		for (int icon : new int[] {R.id.actionIcon1, R.id.ratingStar3}) {
			panel(detail, icon);
			// The hand-off is started on the application context, so it is looked for on the
			// application's shadow, and asynchronously, hence the wait.
			TestServer.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
			Intent wechat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			assertEquals(WXEntryActivity.class.getName(), wechat.getComponent().getClassName());
			// create() alone is enough for WXEntryActivity to handle the answer and show its
			// toast.
			Robolectric.buildActivity(WXEntryActivity.class, wechat).create();
			assertEquals(detail.getString(R.string.errcode_success), ShadowToast.getTextOfLatestToast());
			// Clears toasts so the next icon's assertion cannot pass on this iteration's toast.
			ShadowToast.reset();
		}

		panel(detail, R.id.ratingStar2);
		// Unlike the previous icons, this start is read straight from the detail's shadow with no
		// wait.
		Intent weibo = shadowOf(detail).getNextStartedActivity();
		H5ShareInfo shared = (H5ShareInfo) weibo.getSerializableExtra("");
		assertEquals("我在优选小铺发现了好物", shared.getTitle());
		assertEquals("精选好物，快来看看", shared.getDesc());
		// Built from the same intent, so it gets the same H5ShareInfo extra; not finishing means
		// it accepted the extra.
		MyShareActivity composer = Robolectric.buildActivity(MyShareActivity.class, weibo).setup().get();
		assertFalse(composer.isFinishing());
		assertEquals("分享到新浪微博", composer.shareViews.headerTitle.getText().toString());
	}
}
