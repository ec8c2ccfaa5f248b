/*
 * Confirms a wallet action by SMS. The screen built from LoginNextAdapter asks for a code sent to
 * the bound phone, checks it on the server and then hands the resulting WalletCheck to the next
 * step. All three requests go through the inherited loadAsync or sendRequestWithArg, with this
 * activity as the callback. execute runs the network call for each request and onSuccess reacts to
 * its result; both pick the request by comparing action with the pageIndex of its PageKey. The
 * check must succeed before submitPassword, because the password request takes its nonce and sign
 * from the stored walletCheck.
 */
package com.selneria.yuikemall.appx;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.selneria.yuikemall.DetailPageHolder;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.UserUrls;
import com.selneria.yuikemall.WalletApi;
import com.selneria.yuikemall.engine.DataLoader;
import com.selneria.yuikemall.engine.LoadRequest;
import com.selneria.yuikemall.engine.LoadResult;
import com.selneria.yuikemall.engine.SelneriaException;
import com.selneria.yuikemall.model.WalletCheck;
import com.selneria.yuikemall.util.KeyboardHelper;
import com.selneria.yuikemall.util.Toaster;

import java.util.concurrent.locks.ReentrantLock;

/**
 * 钱包的短信确认：向绑定手机"pnumber"发验证码，校验通过后执行"nextnode"(NavParam)。
 * "title"、"button"和"message"是标题、按钮文字和提示。
 */
public class LoginNextActivity extends LoginBaseActivity implements RequestCallback<Object> {

	/**
	 * Requests are told apart only by pageIndex, so the three keys must keep distinct indexes.
	 */
	private static final PageKey codeRequest = new PageKey(1, 1);
	private static final PageKey checkRequest = new PageKey(2, 2);
	private static final PageKey passwordRequest = new PageKey(3, 3);

	private DetailPageHolder binding = null;
	private LoginNextAdapter adapter = null;
	private NavParam nextNode = null;
	/**
	 * Set by a successful check. Until then it is null, and a password request would send a null
	 * nonce and a null sign.
	 */
	private WalletCheck walletCheck = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_b2c_sign_up);
		binding = new DetailPageHolder();
		binding.bindViews(findViewById(android.R.id.content));

		// The extra may be absent. getCodeType then falls back to 1, and no next step runs after a
		// check.
		nextNode = (NavParam) getIntent().getSerializableExtra("nextnode");

		binding.infoTitle.setText(getIntent().getStringExtra("title"));
		binding.badge.setImageResource(R.drawable.title_icon_back);
		binding.badge.setOnClickListener(finishClickListener);

		adapter = new LoginNextAdapter(this, this, this, getIntent().getStringExtra("pnumber"),
				getIntent().getStringExtra("button"), getIntent().getStringExtra("message"));
		// The adapter's rows are built once with no convertView and added as plain children of the
		// scroll container.
		for (int i = 0; i < adapter.getCount(); i++) {
			View v = adapter.getView(i, null, binding.scrollContent);
			binding.scrollContent.addView(v);
		}

		KeyboardHelper.hideKeyboardOnStart(this);
	}

	/**
	 * The wallet code type follows the next step: 2 forwards to another screen, 3 sets the pay
	 * password. Without a next step it is 1, the pay-phone code.
	 */
	public int getCodeType() {
		return nextNode != null ? nextNode.actionType : 1;
	}

	public void requestCode(String phone, int codeType) {
		// The finished URL itself is the request argument, so execute loads param directly for
		// this action.
		loadAsync(codeRequest, this, LoadRequest.forceNetwork(), UserUrls.walletCodeUrl(phone, codeType));
	}

	/**
	 * 校验验证码，通过后进入下一步
	 */
	@Override
	public void login(String account, String code) {
		// Only the code is sent and account is not used here. The code type is added from
		// getCodeType when execute builds the URL.
		sendRequestWithArg(checkRequest, this, LoadRequest.forceNetwork(), code);
	}

	public void submitPassword(String password) {
		sendRequestWithArg(passwordRequest, this, LoadRequest.forceNetwork(), password);
	}

	@Override
	public Object execute(int action, Object param, ReentrantLock netLock, LoadRequest netContext) throws SelneriaException {
		if (action == codeRequest.pageIndex) {
			return DataLoader.loadResultRequired((String) param, netLock, netContext);
		}
		if (action == checkRequest.pageIndex) {
			// param is the code passed by login.
			return DataLoader.loadRequired(WalletApi.getCheckPayCodeUrl((String) param, getCodeType()), netLock, netContext, WalletCheck.class);
		}
		if (action == passwordRequest.pageIndex) {
			return DataLoader.loadResultRequired(WalletApi.getEditPayPwdUrl((String) param,
					walletCheck != null ? walletCheck.getNonceStr() : null,
					walletCheck != null ? walletCheck.getPayPhoneSign() : null), netLock, netContext);
		}
		return null;
	}

	@Override
	public void onSuccess(int action, Object result, Object param, LoadRequest netContext) {
		if (action == checkRequest.pageIndex) {
			walletCheck = (WalletCheck) result;
			if (nextNode != null) {
				// nextNode receives this activity and the check, so the next step gets the nonce
				// and sign it carries.
				nextNode.execute(this, walletCheck);
			}
		}
		if (action == passwordRequest.pageIndex) {
			LoadResult res = (LoadResult) result;
			// A missing server message shows an empty toast, and the screen closes either way.
			Toaster.makeToast(this, res.message != null ? res.message : "", Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	@Override
	public void onError(int action, SelneriaException exception, Object param, LoadRequest netContext) {
		if (exception != null) {
			// A null exception shows nothing.
			exception.showToast(this);
		}
	}
}
