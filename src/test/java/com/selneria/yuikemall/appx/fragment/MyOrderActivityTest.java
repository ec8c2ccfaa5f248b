/*
 * Robolectric test of the order list, order detail and their follow-up screens, against the shared
 * test server. Each test places an order through Trade.order, opens the list for a status, and
 * goes to the detail through the goods row. It covers cancelling then deleting, opening a chat
 * with the shop from the header, and viewing logistics then confirming receipt. The helpers wait
 * on the server or the screen, so each step runs only once the previous load has shown.
 */
package com.selneria.yuikemall.appx.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.selneria.yuikemall.IconRowHolder;
import com.selneria.yuikemall.Member;
import com.selneria.yuikemall.OrderFooterHolder;
import com.selneria.yuikemall.OrderGoodsHolder;
import com.selneria.yuikemall.OrderHeaderHolder;
import com.selneria.yuikemall.OrderStatusHolder;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.ShareItem;
import com.selneria.yuikemall.TestServer;
import com.selneria.yuikemall.activity.MyChatActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import mallserver.MallServer;

@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityTest {
	static MallServer server;

	@BeforeClass
	public static void start() {
		server = TestServer.get();
	}

	/** The first row holder of a type once the list shows it. */
	static <T> T row(Activity a, Class<T> type) {
		ListView list = Trade.list(a.getWindow().getDecorView());
		Object[] found = new Object[1];
		TestServer.waitFor(() -> {
			for (Object t : Trade.rows(list)) if (type.isInstance(t)) { found[0] = t; return true; }
			return false;
		});
		return type.cast(found[0]);
	}

	/** My orders of one status, as the mine tab opens them. */
	static MyOrderActivity orders(int status) {
		// The odstate extra selects the status the list shows; 0, 2 and 3 are used here as they
		// stand.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class).putExtra("odstate", status);
		return Robolectric.buildActivity(MyOrderActivity.class, i).setup().get();
	}

	/** Taps the order's goods row and opens the detail it starts. */
	static MyOrderDetailActivity detail(MyOrderActivity list) {
		row(list, OrderGoodsHolder.class).button.performClick();
		MyOrderDetailActivity d = Robolectric.buildActivity(MyOrderDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
		// The detail is ready once order/detail has been answered and its footer is visible.
		TestServer.waitFor(() -> TestServer.get().lastRequest("order/detail") != null && d.findViewById(R.id.ll_footer).getVisibility() == View.VISIBLE);
		return d;
	}

	/**
	 * Confirms the latest dialog with btn2 and waits for the toast that the action reports.
	 */
	static void confirmDialog(String toast) {
		ShadowDialog.getLatestDialog().findViewById(R.id.btn2).performClick();
		TestServer.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void cancelThenDelete() throws Exception {
		long trade = Trade.order(Member.login(), 3, 10501, 1);
		MyOrderActivity list = orders(0);
		OrderGoodsHolder goods = row(list, OrderGoodsHolder.class);
		// The list shows the paid price of sku 10501 beside its original price.
		assertEquals("¥59.00", goods.priceText.getText().toString());
		assertEquals("¥99.00", goods.originalPriceText.getText().toString());
		MyOrderDetailActivity d = detail(list);
		assertTrue("the saving shows beside the price", d.findViewById(R.id.tv_footer3).isShown());
		d.findViewById(R.id.fl_a).performClick();
		confirmDialog("订单已取消！");
		assertEquals(String.valueOf(trade), server.lastRequest("order/cancel").param("trade_id"));

		// After cancelling, the order is found again under status 3, and the same fl_a button now
		// deletes it.
		d = detail(orders(3));
		d.findViewById(R.id.fl_a).performClick();
		confirmDialog("订单已删除！");
		// The delete request sends the trade id as order_id.
		assertEquals(String.valueOf(trade), server.lastRequest("order/delete").param("order_id"));
	}

	@Test
	public void shopHeaderOpensChatWithTheShop() throws Exception {
		long trade = Trade.order(Member.login(), 3, 10501, 1);
		MyOrderDetailActivity d = detail(orders(0));
		// A new, unpaid order has only the first step of the status row selected.
		assertTrue(row(d, OrderStatusHolder.class).step1Icon.isSelected());
		row(d, OrderHeaderHolder.class).actionButton.performClick();
		MyChatActivity chat = Robolectric.buildActivity(MyChatActivity.class, shadowOf(d).getNextStartedActivity()).setup().get();
		// Opening the chat from the order posts a message at once; the wait also needs the
		// response so ret can be checked.
		TestServer.waitFor(() -> server.lastRequest("chat/post") != null && server.lastRequest("chat/post").response != null);
		assertEquals("9103", server.lastRequest("chat/post").param("your_yk_user_id"));
		// brand_id 3 matches the second argument given to Trade.order, and the order itself is
		// sent as object_id.
		assertEquals("3", server.lastRequest("chat/post").param("brand_id"));
		assertEquals(String.valueOf(trade), server.lastRequest("chat/post").param("object_id"));
		assertEquals(0, server.lastRequest("chat/post").ret);
		assertEquals(false, chat.isFinishing());
	}

	@Test
	public void logisticsAndConfirmReceipt() throws Exception {
		long trade = Trade.order(Member.login(), 3, 10501, 1);
		// The server marks the order paid, then shipped, so it appears under status 2 with a
		// logistics row.
		server.markPaid(trade);
		server.markShipped(trade);
		MyOrderActivity list = orders(2);
		MyOrderDetailActivity d = detail(list);
		// The ShareItem row in the detail opens delivery detail, whose first icon row reads as
		// shipped.
		row(d, ShareItem.class).rootLayout.performClick();
		DeliveryDetailActivity delivery = Robolectric.buildActivity(DeliveryDetailActivity.class, shadowOf(d).getNextStartedActivity()).setup().get();
		assertEquals("商家已发货", row(delivery, IconRowHolder.class).titleText.getText().toString());

		// The confirm button is pressed on the list's footer row; the list activity built before
		// is still alive for this.
		row(list, OrderFooterHolder.class).actionButton.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn2).performClick();
		TestServer.waitFor(() -> server.lastRequest("order/confirm_goods2") != null && server.lastRequest("order/confirm_goods2").response != null);
		assertEquals(0, server.lastRequest("order/confirm_goods2").ret);
	}
}
