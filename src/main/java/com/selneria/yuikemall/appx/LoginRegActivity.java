/*
 * Runs the account forms of LoginRegAdapter: registration, password reset, password change and the
 * pay-phone change, chosen by mode. Each form action sends its arguments through
 * sendRequestWithArg or loadAsync, with this activity as the callback. execute builds and loads
 * the URL, and onSuccess or onError act on the result; all of them dispatch on the pageIndex of
 * the matching PageKey. Registration ends with an inherited login, and the activity closes once
 * onLoginResult reports a login that came from registration.
 */
package com.selneria.yuikemall.appx;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.selneria.AppCore;
import com.selneria.yuikemall.DetailPageHolder;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.UserUrls;
import com.selneria.yuikemall.WalletApi;
import com.selneria.yuikemall.auth.AccountManager;
import com.selneria.yuikemall.engine.DataLoader;
import com.selneria.yuikemall.engine.LoadRequest;
import com.selneria.yuikemall.engine.LoadResult;
import com.selneria.yuikemall.engine.SelneriaException;
import com.selneria.yuikemall.model.WalletCheck;
import com.selneria.yuikemall.util.KeyboardHelper;
import com.selneria.yuikemall.util.Toaster;

import java.util.concurrent.locks.ReentrantLock;

/**
 * 注册、找回密码、修改密码和绑定支付手机。
 * The extra "xtype" picks the mode of LoginRegAdapter (1 to 4, default 1); "kxtype" is the wallet
 * code type of mode 4, and "WalletCheck" the check of the old pay phone when it is changed.
 */
public class LoginRegActivity extends LoginBaseActivity implements RequestCallback<LoadResult> {

	private static final PageKey codeRequest = new PageKey(1, 1);
	private static final PageKey registerRequest = new PageKey(2, 2);
	private static final PageKey resetRequest = new PageKey(3, 3);
	private static final PageKey changeRequest = new PageKey(4, 4);
	private static final PageKey verifyRequest = new PageKey(5, 5);

	private DetailPageHolder binding = null;
	private LoginRegAdapter adapter = null;
	/**
	 * Read once from "xtype" in onCreate. getCodeType and the prefilled account both depend on it.
	 */
	private int mode = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_b2c_sign_up);
		binding = new DetailPageHolder();
		binding.bindViews(findViewById(android.R.id.content));

		mode = getIntent().getIntExtra("xtype", 1);

		binding.infoTitle.setText("");
		binding.badge.setImageResource(R.drawable.title_icon_back);
		binding.badge.setOnClickListener(finishClickListener);

		// 修改密码时账号为当前登录的手机号
		String account = mode == 3 && AccountManager.getCurrentAccount() != null ? AccountManager.getCurrentAccount().getPhone() : "";
		adapter = new LoginRegAdapter(this, this, this, mode, account);
		for (int i = 0; i < adapter.getCount(); i++) {
			View v = adapter.getView(i, null, binding.scrollContent);
			binding.scrollContent.addView(v);
		}

		KeyboardHelper.hideKeyboardOnStart(this);
	}

	/**
	 * 注册页的链接：返回登录页
	 */
	public void onLinkClick() {
		finish();
	}

	public void register(String account, String password, String code) {
		// Arguments travel as a String array, and execute and onSuccess rely on the order account,
		// password, code.
		sendRequestWithArg(registerRequest, this, LoadRequest.forceNetwork(), new String[] {account, password, code});
	}

	public void resetPassword(String account, String password, String code) {
		sendRequestWithArg(resetRequest, this, LoadRequest.forceNetwork(), new String[] {account, password, code});
	}

	public void changePassword(String account, String newPassword, String oldPassword) {
		// The array keeps the new password at index 1 and the old one at index 2.
		sendRequestWithArg(changeRequest, this, LoadRequest.forceNetwork(), new String[] {account, newPassword, oldPassword});
	}

	public void verifyCode(String account, String code) {
		// Without this extra, the nonce and sign are sent as null.
		WalletCheck check = (WalletCheck) getIntent().getSerializableExtra("WalletCheck");
		sendRequestWithArg(verifyRequest, this, LoadRequest.forceNetwork(), new PhoneAuthArgs(account, code,
				check != null ? check.getNonceStr() : null, check != null ? check.getPayPhoneSign() : null));
	}

	public void sendCode(String account) {
		// Only the account goes along. execute adds the code type from getCodeType when it builds
		// the URL.
		loadAsync(codeRequest, this, LoadRequest.forceNetwork(), account);
	}

	/**
	 * 101 注册验证码，102 找回密码验证码，其余为钱包验证码
	 */
	private long getCodeType() {
		if (mode == 1) return 101L;
		if (mode == 2) return 102L;
		// Modes 3 and 4 read "kxtype", which defaults to 1. For example, mode 4 with kxtype 2 asks
		// for code type 2.
		return getIntent().getIntExtra("kxtype", 1);
	}

	@Override
	public LoadResult execute(int action, Object param, ReentrantLock netLock, LoadRequest netContext) throws SelneriaException {
		if (action == codeRequest.pageIndex) {
			return DataLoader.loadResultRequired(UserUrls.codeUrl((String) param, getCodeType()), netLock, netContext);
		}
		if (action == verifyRequest.pageIndex) {
			PhoneAuthArgs args = (PhoneAuthArgs) param;
			return DataLoader.loadResultRequired(WalletApi.getEditPayPhoneUrl(args.getPhoneNum(), args.getAuthCode(), args.nonceStr, args.paySign), netLock, netContext);
		}
		// The code and verify actions return above because their params are a String and a
		// PhoneAuthArgs. Every remaining action carries a String array; for those two actions this
		// cast would throw.
		String[] args = (String[]) param;
		if (action == registerRequest.pageIndex) {
			// 游客注册时绑定当前的游客账号
			long bindUserId = AccountManager.isCurrentGuest() ? AccountManager.getCurrentUserId() : 0;
			return DataLoader.loadResultRequired(UserUrls.registerUrl(args[0], args[1], args[2], bindUserId), netLock, netContext);
		}
		if (action == resetRequest.pageIndex) {
			return DataLoader.loadResultRequired(UserUrls.resetPasswordByCodeUrl(args[0], args[1], args[2]), netLock, netContext);
		}
		if (action == changeRequest.pageIndex) {
			// Index 2, the old password, is passed before index 1, the new one.
			return DataLoader.loadResultRequired(UserUrls.editPasswordUrl(args[0], args[2], args[1]), netLock, netContext);
		}
		return null;
	}

	@Override
	public void onSuccess(int action, LoadResult result, Object param, LoadRequest netContext) {
		if (action == codeRequest.pageIndex) {
			// A sent code shows no toast and leaves the screen open.
			return;
		}
		if (action == registerRequest.pageIndex) {
			// 注册成功后把手机号带回登录页，并用新账号登录
			String[] args = (String[]) param;
			// Event 10029 carries the phone and the SMS code, not the password.
			AppCore.eventBus.post(10029, new PhoneAuthArgs(args[0], args[2], null, null));
			// Logs in with the account and password just registered. The screen stays open until
			// onLoginResult.
			login(args[0], args[1]);
			return;
		}
		// Reset, change and verify all end here: the server message is shown, empty if missing,
		// and the screen closes.
		Toaster.makeToast(this, result.message != null ? result.message : "", Toast.LENGTH_SHORT).show();
		finish();
	}

	@Override
	public void onError(int action, SelneriaException exception, Object param, LoadRequest netContext) {
		if (action == codeRequest.pageIndex) {
			// A failed send lets the adapter reset its send-code button so another code can be
			// requested.
			adapter.resetSendCodeButton();
		}
		if (exception != null) {
			exception.showToast(this);
		}
	}

	@Override
	protected void onLoginResult(boolean isLogin, boolean isReg) {
		super.onLoginResult(isLogin, isReg);
		// Only a login that came from registration closes the screen; other login results leave it
		// open.
		if (isLogin && isReg) {
			this.finish();
		}
	}
}
