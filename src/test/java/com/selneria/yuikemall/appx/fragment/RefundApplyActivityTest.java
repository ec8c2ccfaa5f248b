/*
 * Drives after-sale flows for a paid order: the service request form, the refund apply form with
 * its edit and cancel steps, and a return with a waybill. paidOrder makes a user and order, marks
 * it paid and maybe shipped, and opens its detail through MyOrderActivityTest's helpers. next
 * waits until a screen has been started, then builds it. apply fills in and submits the refund
 * form and asserts that the server answered ret 0. Each step hands its newly started screen on to
 * the next one.
 */
package com.selneria.yuikemall.appx.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.selneria.yuikemall.LogisticsGroupHolder;
import com.selneria.yuikemall.LogisticsHeaderHolder;
import com.selneria.yuikemall.Member;
import com.selneria.yuikemall.OrderGoodsHolder;
import com.selneria.yuikemall.ProductCellHolder;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import mallserver.MallServer;

@RunWith(RobolectricTestRunner.class)
public class RefundApplyActivityTest {
	static MallServer server;

	@BeforeClass
	public static void start() {
		server = TestServer.get();
	}

	/** The detail of a new paid (and maybe shipped) order, opened from my orders. */
	static MyOrderDetailActivity paidOrder(boolean shipped) throws Exception {
		long trade = Trade.order(Member.login(), 3, 10501, 1);
		server.markPaid(trade);
		if (shipped) server.markShipped(trade);
		// Status 2 lists shipped orders and status 1 lists paid ones.
		return MyOrderActivityTest.detail(MyOrderActivityTest.orders(shipped ? 2 : 1));
	}

	static <T extends Activity> T next(Activity from, Class<T> type) {
		// peek leaves the intent in place, so the poll cannot lose it; getNextStartedActivity then
		// takes it.
		TestServer.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
	}

	/** On the apply screen: picks the first reason and submits (the amount is the maximum). */
	static void apply(RefundApplyActivity a, String path) {
		apply(a, path, 0, null);
	}

	/** On the apply screen: picks reason i, types the amount (null keeps the maximum) and submits. */
	static void apply(RefundApplyActivity a, String path, int reason, String amount) {
		// The submit button is enabled only after the form has loaded, so nothing is touched
		// before that.
		TestServer.waitFor(() -> a.findViewById(R.id.tv_text).isEnabled());
		// Opens the reason chooser; Trade.pick selects the entry at the given index.
		a.findViewById(R.id.fl_choice).findViewById(R.id.rl_inner).performClick();
		Trade.pick(reason);
		if (amount != null) {
			// the form reloads init with what was typed and takes the answer back (amounts come back as 0.00)
			((EditText) a.findViewById(R.id.fl_edit1).findViewById(R.id.et_input)).setText(amount);
			// Typing "30" waits until the model's amount reads "30.00", which is the format %.2f
			// gives.
			TestServer.waitFor(() -> String.format("%.2f", Double.parseDouble(amount)).equals(a.refundModel.getAmount()));
		}
		// Counting before the submit makes the wait look for a new request, not an older one on
		// the same path from another test.
		int sent = server.requests(path).size();
		a.findViewById(R.id.tv_text).performClick();
		TestServer.waitFor(() -> server.requests(path).size() > sent && server.lastRequest(path).response != null);
		assertEquals(0, server.lastRequest(path).ret);
	}

	/**
	 * frame is the id of the container that holds the et_input field.
	 */
	static void edit(MyOrderServActivity s, int frame, String text) {
		((EditText) s.findViewById(frame).findViewById(R.id.et_input)).setText(text);
	}

	@Test
	public void serviceRequest() throws Exception {
		MyOrderDetailActivity d = paidOrder(false);
		// iv_img4 on the detail screen opens the service request form.
		d.findViewById(R.id.iv_img4).performClick();
		MyOrderServActivity s = next(d, MyOrderServActivity.class);
		edit(s, R.id.fl_bottom, "尺码偏小，想换大一号");
		edit(s, R.id.fl_edit2, "wx123");
		s.findViewById(R.id.tv_text).performClick();
		TestServer.waitFor(() -> "已成功提交，请您耐心等候。".equals(ShadowToast.getTextOfLatestToast()));
		// The body is JSON, and its reason field holds the form's chosen reason, not the remark
		// typed into fl_bottom.
		assertEquals("我要换货", new org.json.JSONObject(server.lastRequest("order/in_service").body).getString("reason"));
	}

	@Test
	public void serviceRequestNeedsRemark() throws Exception {
		MyOrderDetailActivity d = paidOrder(false);
		d.findViewById(R.id.iv_img4).performClick();
		// The submit is clicked with nothing typed in, and the toast is read right away with no
		// wait.
		next(d, MyOrderServActivity.class).findViewById(R.id.tv_text).performClick();
		assertEquals("备注不能为空！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void refundApplyEditCancel() throws Exception {
		MyOrderDetailActivity d = paidOrder(false);
		MyOrderActivityTest.row(d, OrderGoodsHolder.class).serviceButton.performClick();
		RefundApplyActivity a = next(d, RefundApplyActivity.class);
		apply(a, "refund/create", 1, "30");
		// Reason index 1 is sent as reason_id "2", and the typed "30" is sent unchanged as the
		// amount.
		assertEquals("2", server.lastRequest("refund/create").param("reason_id"));
		assertEquals("30", server.lastRequest("refund/create").param("amount"));

		RefundDetailActivity detail = next(a, RefundDetailActivity.class);
		// The group row is awaited first, so the header row is read only after the refund detail
		// has loaded.
		MyOrderActivityTest.row(detail, LogisticsGroupHolder.class);
		LogisticsHeaderHolder buyer = MyOrderActivityTest.row(detail, LogisticsHeaderHolder.class);
		assertEquals("买家申请退款", buyer.titleText.getText().toString());
		// The message begins with the amount at two decimals, followed by the chosen reason's
		// text.
		assertTrue(buyer.messageText.getText().toString().startsWith("退款金额：¥30.00\n退款原因：尺码不合适"));
		buyer.actionButton.performClick();
		// The buyer's header action reopens the apply form, and saving it with the first reason
		// and the maximum amount goes to refund/save_apply.
		apply(next(detail, RefundApplyActivity.class), "refund/save_apply");

		// fl_a on the refund detail asks for a cancel, which the dialog's btn2 confirms.
		detail.findViewById(R.id.fl_a).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn2).performClick();
		TestServer.waitFor(() -> server.lastRequest("refund/cancel") != null && server.lastRequest("refund/cancel").response != null);
		assertEquals(0, server.lastRequest("refund/cancel").ret);
	}

	@Test
	public void returnGoodsWaybill() throws Exception {
		MyOrderDetailActivity d = paidOrder(true);
		MyOrderActivityTest.row(d, OrderGoodsHolder.class).serviceButton.performClick();
		RefundChooseActivity choose = next(d, RefundChooseActivity.class);
		// headerPanel on the choose screen picks the return path, so create is sent with
		// refund_type "2".
		choose.findViewById(R.id.headerPanel).performClick();
		RefundApplyActivity a = next(choose, RefundApplyActivity.class);
		apply(a, "refund/create");
		assertEquals("2", server.lastRequest("refund/create").param("refund_type"));

		RefundDetailActivity detail = next(a, RefundDetailActivity.class);
		// The product cell's tagView opens the waybill form for the returned goods.
		MyOrderActivityTest.row(detail, ProductCellHolder.class).tagView.performClick();
		DeliveryReditActivity waybill = next(detail, DeliveryReditActivity.class);
		waybill.findViewById(R.id.rl_content).performClick();
		// rl_content opens the chooser, and its first entry is picked before the waybill number is
		// typed.
		Trade.pick(0);
		((EditText) waybill.findViewById(R.id.rl_second).findViewById(R.id.et_input)).setText("SF123456");
		waybill.findViewById(R.id.tv_text).performClick();
		TestServer.waitFor(() -> server.lastRequest("refund/save_delivery") != null && server.lastRequest("refund/save_delivery").response != null);
		assertEquals(0, server.lastRequest("refund/save_delivery").ret);
		assertEquals("SF123456", server.lastRequest("refund/save_delivery").param("delivery_no"));
	}
}
