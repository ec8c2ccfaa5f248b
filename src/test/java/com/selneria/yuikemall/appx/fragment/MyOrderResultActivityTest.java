/*
 * Tests the pay screen that opens after an order is placed, with one test for each of the four pay
 * types. payScreen() places an order for a fresh member and builds a PayPack for it. It can first
 * set up a wallet, then opens MyOrderResultActivity and waits for the four pay types. pay()
 * selects a type by title and taps pay. notPaid() looks for the failure title that the third-party
 * pay answers must lead to.
 */
package com.selneria.yuikemall.appx.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import com.selneria.yuikemall.Member;
import com.selneria.yuikemall.OrderFooterHolder;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.TestServer;
import com.selneria.yuikemall.UserUrls;
import com.selneria.yuikemall.WalletApi;
import com.selneria.yuikemall.appx.link.DeepLinkRouter;
import com.selneria.yuikemall.engine.DataLoader;
import com.selneria.yuikemall.engine.LoadRequest;
import com.selneria.yuikemall.model.PayPack;
import com.unionpay.uppay.PayActivity;

import cn.norvavio.gouwu.wxapi.WXPayEntryActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import mallserver.MallServer;

@RunWith(RobolectricTestRunner.class)
public class MyOrderResultActivityTest {
	static MallServer server;

	@BeforeClass
	public static void start() {
		server = TestServer.get();
	}

	/** The pay screen for a new order, as OrderResultLauncher starts it, with its pay types loaded. */
	static MyOrderResultActivity payScreen() throws Exception {
		return payScreen(false);
	}

	/** With wallet, the buyer first binds a pay phone and sets the pay password 123456, as the wallet screens do. */
	static MyOrderResultActivity payScreen(boolean wallet) throws Exception {
		// Builds the PayPack that the pay screen reads from its paypack extra.
		PayPack pack = new PayPack();
		long user = Member.login();
		if (wallet) {
			ReentrantLock lock = new ReentrantLock();
			// Order matters: the SMS code is requested first, then server.smsCode reads the code
			// it issued to bind the phone, and only then is the pay password set. All three calls
			// share one lock and force the network.
			DataLoader.loadResult(UserUrls.walletCodeUrl("13700000001", 1), lock, LoadRequest.forceNetwork());
			DataLoader.loadResult(WalletApi.getEditPayPhoneUrl("13700000001", server.smsCode("13700000001"), "", ""), lock, LoadRequest.forceNetwork());
			DataLoader.loadResult(WalletApi.getEditPayPwdUrl("123456", "", ""), lock, LoadRequest.forceNetwork());
		}
		// One of sku 10501 from shop 3, which is why the price is 59.00.
		pack.setTradeId(Trade.order(user, 3, 10501, 1));
		pack.setPrice("59.00");
		// An empty notify list, so the pack carries no notices.
		pack.setNotifyList(new ArrayList<>());
		Intent i = new Intent(RuntimeEnvironment.getApplication(), MyOrderResultActivity.class).putExtra("paypack", pack);
		MyOrderResultActivity a = Robolectric.buildActivity(MyOrderResultActivity.class, i).setup().get();
		// The four types arrive in the background; the wait needs exactly four.
		TestServer.waitFor(() -> payTypes(a).size() == 4);
		return a;
	}

	/**
	 * Collects the pay-type rows, which are the OrderItemHolder rows of the list.
	 */
	static List<OrderItemHolder> payTypes(Activity a) {
		List<OrderItemHolder> out = new ArrayList<>();
		for (Object t : Trade.rows((ListView) a.findViewById(R.id.listview))) if (t instanceof OrderItemHolder) out.add((OrderItemHolder) t);
		return out;
	}

	static boolean notPaid(Activity a) {
		for (Object t : Trade.rows((ListView) a.findViewById(R.id.listview))) {
			// True once the list shows the failure title 矮油~ 付款没有成功！.
			if (t instanceof PaymentHolder && ((PaymentHolder) t).titleText.getText().toString().equals("矮油~ 付款没有成功！")) return true;
		}
		return false;
	}

	/** Selects a pay type by its title and taps pay. */
	static void pay(Activity a, String title) {
		// Clicks every pay type whose title matches, then taps the footer pay button.
		for (OrderItemHolder h : payTypes(a)) if (h.titleText.getText().toString().equals(title)) h.root.performClick();
		a.findViewById(R.id.tv_footer1).performClick();
	}

	@Test
	public void listsPayTypesAlipayCannotSign() throws Exception {
		MyOrderResultActivity a = payScreen();
		List<String> titles = new ArrayList<>();
		for (OrderItemHolder h : payTypes(a)) titles.add(h.titleText.getText().toString());
		assertEquals(List.of("支付宝", "微信支付", "银联支付", "钱包支付"), titles);
		pay(a, "支付宝");
		// Alipay cannot be signed here, so the screen must show 支付宝调用失败.
		assertEquals("支付宝调用失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void unionPayAnswersNotPaid() throws Exception {
		MyOrderResultActivity a = payScreen();
		pay(a, "银联支付");
		TestServer.waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
		Intent up = shadowOf(a).getNextStartedActivityForResult().intent;
		// The UnionPay SDK intent must carry the server's trade number, stub-tn- followed by the
		// trade id.
		assertEquals("stub-tn-" + server.lastTradeId(), up.getStringExtra("tn"));
		// Runs the SDK activity from that intent and hands its result code and intent back to the
		// pay screen, as the system would.
		PayActivity sdk = Robolectric.buildActivity(PayActivity.class, up).setup().get();
		shadowOf(a).receiveResult(up, shadowOf(sdk).getResultCode(), shadowOf(sdk).getResultIntent());
		TestServer.waitFor(() -> notPaid(a));
		// Finishing the screen after a failed pay must start my orders with PAY_RESULT_KEY 2.
		a.finish();
		Intent orders = shadowOf(a).getNextStartedActivity();
		assertEquals(2, orders.getIntExtra("PAY_RESULT_KEY", 0));
		MyOrderActivity list = Robolectric.buildActivity(MyOrderActivity.class, orders).setup().get();
		assertEquals("69.00", MyOrderActivityTest.row(list, OrderFooterHolder.class).infoText.getText().toString());
		// That list must ask order/list for m_status 0 and show 69.00 in the order footer.
		assertEquals("0", server.lastRequest("order/list").param("m_status"));
	}

	@Test
	public void walletPayRefusedWhenBalanceShort() throws Exception {
		MyOrderResultActivity a = payScreen(true);
		pay(a, "钱包支付");
		Dialog pin = ShadowDialog.getLatestDialog();
		((EditText) pin.findViewById(R.id.person_input)).setText("123456");
		// Enters the pay password set in payScreen and confirms; the server must refuse with ret
		// 61 and the toast 余额不足.
		pin.findViewById(R.id.person_img1_txv2).performClick();
		TestServer.waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(61, server.lastRequest("wallet/pay").ret);
	}

	@Test
	@Config(application = Member.WeChatPhone.class)
	public void weChatPayAnswersNotPaid() throws Exception {
		// Runs under the Member.WeChatPhone application. DeepLinkRouter is reloaded on a joined
		// thread before the pay screen is built.
		Application app = RuntimeEnvironment.getApplication();
		Thread config = new Thread(() -> DeepLinkRouter.reload(null));
		config.start();
		config.join();

		MyOrderResultActivity a = payScreen();
		pay(a, "微信支付");
		// The WeChat answer is started from the application context, so it is read from the
		// application's shadow, not the activity's.
		TestServer.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent answer = shadowOf(app).getNextStartedActivity();
		assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
		// Building WXPayEntryActivity from that answer passes the result on, after which the pay
		// screen must show that the payment failed.
		Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup();
		TestServer.waitFor(() -> notPaid(a));
	}
}
