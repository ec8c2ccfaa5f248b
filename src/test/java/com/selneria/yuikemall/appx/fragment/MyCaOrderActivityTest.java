/*
 * Robolectric test of order preview and checkout. A cart purchase with a saved address and a
 * claimed coupon must show the expected total, shop, address and coupon rows. Choosing a coupon
 * must send order/init again with a non-zero default_promo_id, and submitting must start the
 * result screen with the server's trade id. A buy-now without an address must be refused with a
 * toast. The preview helper builds the preview screen from an intent and returns once its footer
 * total has text.
 */
package com.selneria.yuikemall.appx.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.selneria.yuikemall.CouponUrls;
import com.selneria.yuikemall.Member;
import com.selneria.yuikemall.OrderHeaderHolder;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.TestServer;
import com.selneria.yuikemall.WalletRowHolder;
import com.selneria.yuikemall.engine.DataLoader;
import com.selneria.yuikemall.engine.LoadRequest;
import com.selneria.yuikemall.model.PayPack;

import java.util.concurrent.locks.ReentrantLock;


import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import mallserver.MallServer;

@RunWith(RobolectricTestRunner.class)
public class MyCaOrderActivityTest {
	static MallServer server;

	@BeforeClass
	public static void start() {
		server = TestServer.get();
	}

	/**
	 * Reads a TextView's text by id; the tests compare footer and total strings with it.
	 */
	static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The preview screen started by intent i, once order/init has answered. */
	static MyCaOrderActivity preview(Intent i) {
		// Checks that the intent really targets the preview screen before building it.
		assertEquals(MyCaOrderActivity.class.getName(), i.getComponent().getClassName());
		MyCaOrderActivity o = Robolectric.buildActivity(MyCaOrderActivity.class, i).setup().get();
		// The footer total stays empty until order/init answers, so non-empty text means the
		// preview is filled.
		TestServer.waitFor(() -> text(o, R.id.tv_footer2).length() > 0);
		return o;
	}

	@Test
	public void cartToOrderToPayScreen() throws Exception {
		Trade.saveAddress(Member.login());
		// Claims coupon 702 up front so the preview has a coupon to show and pick.
		DataLoader.loadResult(CouponUrls.applyCouponUrl(702), new ReentrantLock(), LoadRequest.forceNetwork());
		Trade.addToCart(105, 2);
		MyCartActivity cart = Robolectric.buildActivity(MyCartActivity.class).setup().get();
		// More than one character means the total has been filled from the server.
		TestServer.waitFor(() -> text(cart, R.id.tv_footer2).length() > 1);
		// ll_row toggles select-all, so both units of product 105 go to checkout.
		cart.findViewById(R.id.ll_row).performClick();
		cart.findViewById(R.id.tv_footer1).performClick();

		MyCaOrderActivity o = preview(shadowOf(cart).getNextStartedActivity());
		assertEquals("98.00", text(o, R.id.tv_footer2));
		String shop = null, address = null;
		WalletRowHolder coupon = null;
		for (Object t : Trade.rows((ListView) o.findViewById(R.id.listview))) {
			if (t instanceof OrderHeaderHolder) shop = ((OrderHeaderHolder) t).titleText.getText().toString();
			// The first wallet row in the list is the address row, so only the first one is kept
			// as the address.
			if (t instanceof WalletRowHolder && address == null) address = ((WalletRowHolder) t).titleText.getText().toString();
			// The coupon row is found by its title; its detail text shows the rule and the amount
			// taken off.
			if (t instanceof WalletRowHolder && ((WalletRowHolder) t).titleText.getText().toString().equals("优惠券")) coupon = (WalletRowHolder) t;
		}
		assertEquals("青柚美妆", shop);
		assertEquals("张三 13912345678", address);
		assertEquals("满100减20 -20.00", coupon.detailText.getText().toString());
		coupon.rootLayout.performClick();
		Trade.pick(0);
		// order/init is sent again after the pick; a non-zero default_promo_id shows the chosen
		// coupon was applied.
		TestServer.waitFor(() -> server.lastRequest("order/init").body.matches(".*\"default_promo_id\":[1-9].*"));

		o.findViewById(R.id.tv_footer1).performClick();
		TestServer.waitFor(() -> shadowOf(o).peekNextStartedActivity() != null);
		Intent pay = shadowOf(o).getNextStartedActivity();
		assertEquals(MyOrderResultActivity.class.getName(), pay.getComponent().getClassName());
		// The PayPack extra must carry the trade id the server created last.
		assertEquals(server.lastTradeId(), ((PayPack) pay.getSerializableExtra("paypack")).getTradeId());
	}

	@Test
	public void buyNowWithoutAddressIsRefused() throws Exception {
		Member.login();
		ProductDetailActivity p = Trade.product(103);
		p.findViewById(R.id.product_detail_cart).performClick();
		// Trade.confirm(1) confirms the product sheet with a count of 1, which starts the preview
		// without a saved address.
		Trade.confirm(1);
		MyCaOrderActivity o = preview(shadowOf(p).getNextStartedActivity());
		o.findViewById(R.id.tv_footer1).performClick();
		assertEquals("收货地址不能为空！", ShadowToast.getTextOfLatestToast());
	}
}
