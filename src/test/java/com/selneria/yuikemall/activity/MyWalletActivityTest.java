/*
 * Walks a fresh user's wallet against the TestServer. Wallet rows are opened by their action tags,
 * and each screen they lead to is built from the intent the wallet started. The order is required:
 * the pay phone is bound first, and an SMS code to it lets the pay password be set through a PIN
 * dialog entered twice. That password is then entered for withdrawals. Withdrawing 30 from a
 * balance of 100 succeeds, 500 is refused, and the reopened wallet shows 70.
 */
package com.selneria.yuikemall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import java.util.List;

import com.selneria.yuikemall.Member;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.TestServer;
import com.selneria.yuikemall.appx.LoginNextActivity;
import com.selneria.yuikemall.appx.LoginRegActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import mallserver.MallServer;

@RunWith(RobolectricTestRunner.class)
public class MyWalletActivityTest {
	static MallServer server;
	/**
	 * Every bind and password step sends its SMS code to this number, so smsCode lookups use it.
	 */
	static final String PHONE = "13912340000";

	@BeforeClass
	public static void start() {
		server = TestServer.get();
	}

	/**
	 * Builds a fresh wallet screen and waits until its rows show the given text, so the data has
	 * loaded before any row is tapped.
	 */
	private static MyWalletActivity wallet(String shows) {
		MyWalletActivity w = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
		TestServer.waitFor(() -> Member.rowTexts(w.getWindow().getDecorView()).contains(shows));
		return w;
	}

	/** Taps the wallet row with this action and opens the screen it starts. */
	private static <T extends Activity> T open(MyWalletActivity w, int action, Class<T> next) {
		// Rows are built from the adapter, so the click lands on a newly built view; the screen to
		// open is then built from the intent that click started.
		for (View row : Member.rows(w.getWindow().getDecorView())) {
			if (Member.tagged(row, R.id.tag_id_1, action) != null) Member.tagged(row, R.id.tag_id_1, action).performClick();
		}
		return Robolectric.buildActivity(next, shadowOf(w).getNextStartedActivity()).setup().get();
	}

	private static EditText input(Activity a, int type) {
		// The input type must match exactly, so a field with extra flags is not found; the first
		// match in layout order is returned.
		return (EditText) Member.find(a.getWindow().getDecorView(), v -> v instanceof EditText && ((EditText) v).getInputType() == type).get(0);
	}

	private static void pin(String pin) {
		// Always works on the most recent dialog, so the caller must wait for that dialog to be
		// shown first.
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.person_input)).setText(pin);
		d.findViewById(R.id.person_img1_txv2).performClick();
	}

	/** Binds the pay phone, sets the pay password by SMS code, withdraws part of the balance, is refused more than it holds, and sees the history. */
	@Test
	public void payPhonePasswordWithdrawAndRefusal() throws Exception {
		long id = Member.login();
		// Credits 100.00 straight on the server, so the wallet's first load shows it.
		server.creditWallet(id, "100.00");
		MyWalletActivity w = wallet("¥100.00");

		LoginRegActivity bind = open(w, 12, LoginRegActivity.class);
		input(bind, InputType.TYPE_CLASS_PHONE).setText(PHONE);
		// The SMS code for PHONE appears on the server only after this click, so the wait follows
		// it.
		Member.tagged(bind.getWindow().getDecorView(), R.id.imageload_tag_id, 4).performClick();
		TestServer.waitFor(() -> server.smsCode(PHONE) != null);
		input(bind, InputType.TYPE_CLASS_NUMBER).setText(server.smsCode(PHONE));
		Member.tagged(bind.getWindow().getDecorView(), R.id.imageload_tag_id, 6).performClick();
		// Binding is done once the screen finishes; only then is the server's edit_pay_phone
		// request checked.
		TestServer.waitFor(bind::isFinishing);
		assertEquals(PHONE, server.lastRequest("wallet/edit_pay_phone").param("phone"));

		LoginNextActivity next = open(wallet("¥100.00"), 13, LoginNextActivity.class);
		Member.tagged(next.getWindow().getDecorView(), R.id.imageload_tag_id, 4).performClick();
		TestServer.waitFor(() -> server.smsCode(PHONE) != null);
		input(next, InputType.TYPE_CLASS_NUMBER).setText(server.smsCode(PHONE));
		Member.tagged(next.getWindow().getDecorView(), R.id.imageload_tag_id, 2).performClick();
		// Waits for both the code check and a shown dialog, because pin() reads the latest dialog.
		TestServer.waitFor(() -> server.lastRequest("wallet/check_pay_code") != null && ShadowDialog.getLatestDialog() != null);
		pin("123456");
		// The PIN is entered twice, each time in whatever dialog is latest, and edit_pay_pwd must
		// then carry it.
		pin("123456");
		TestServer.waitFor(next::isFinishing);
		assertEquals("123456", server.lastRequest("wallet/edit_pay_pwd").param("new_pwd"));

		MyWalletDrewActivity drew = open(wallet("¥100.00"), 11, MyWalletDrewActivity.class);
		// The amount field is the one that accepts decimal numbers.
		EditText amount = input(drew, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		amount.setText("30");
		// Two plain text fields in layout order: the first takes the account, the second the name.
		List<View> texts = Member.find(drew.getWindow().getDecorView(), v -> v instanceof EditText && ((EditText) v).getInputType() == InputType.TYPE_CLASS_TEXT);
		((EditText) texts.get(0)).setText("buyer@example.com");
		((EditText) texts.get(1)).setText("张三");
		drew.findViewById(R.id.ykreuse_priceBox).performClick();
		pin("123456");
		// ret is read only once a response has been recorded, so the wait requires both the
		// request and its response.
		TestServer.waitFor(() -> server.lastRequest("wallet/withdraw_cash") != null && server.lastRequest("wallet/withdraw_cash").response != null);
		assertEquals(0, server.lastRequest("wallet/withdraw_cash").ret);
		TestServer.waitFor(() -> Member.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("提现申请已提交"));

		// Reuses the same screen and password; 500 is more than the 70 left after the first
		// withdrawal.
		amount.setText("500");
		drew.findViewById(R.id.ykreuse_priceBox).performClick();
		pin("123456");
		TestServer.waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));

		// 100.00 minus 30 is 70.00, and the refused 500 took nothing, so the reopened wallet must
		// show 70.00 before history is opened.
		MyWalletHistoryActivity history = open(wallet("¥70.00"), 10, MyWalletHistoryActivity.class);
		TestServer.waitFor(() -> Member.rowTexts(history.getWindow().getDecorView()).contains("测试充值"));
	}
}
