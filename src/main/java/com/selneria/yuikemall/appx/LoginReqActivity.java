/*
 * Login/registration screen. It builds the form rows from LoginReqAdapter into a scroll container
 * and sends phone-and-code login requests through the base class. It fills the phone and code
 * fields from an incoming message, and it closes only when a login result reports both flags true.
 */
package com.selneria.yuikemall.appx;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.selneria.yuikemall.DetailPageHolder;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.engine.LoadRequest;
import com.selneria.yuikemall.util.KeyboardHelper;

/**
 * 登录/注册
 */
public class LoginReqActivity extends LoginBaseActivity {

	// 控件
	private DetailPageHolder binding = null;
	
	/**
	 * Created once in onCreate. It supplies the row views and later receives phone data in
	 * onMessage, so onMessage relies on onCreate having run first.
	 */
	private LoginReqAdapter adapter = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_b2c_sign_up);
		binding = new DetailPageHolder();
		binding.bindViews(findViewById(android.R.id.content));
		
		binding.infoTitle.setText("");
		binding.badge.setImageResource(R.drawable.title_icon_back);
		binding.badge.setOnClickListener(finishClickListener);

		adapter = new LoginReqAdapter(this, this, this);
		// 把适配器的每一项直接加入滚动容器
		for(int i=0;i<adapter.getCount();i++){
			// Each row is inflated with no recycled view and the scroll container as its parent,
			// then added directly, so every adapter item stays on screen at once.
			View v= adapter.getView(i, null, binding.scrollContent);
			binding.scrollContent.addView(v);
		}
		
		KeyboardHelper.hideKeyboardOnStart(this);
	}
	
	@Override
	protected void onLoginResult(boolean isLogin, boolean isReg) {
		super.onLoginResult(isLogin, isReg);
		// Either flag false keeps the screen open after the base class has handled the result.
		if(isLogin && isReg) {
			this.finish();
		}
	}
	
	/**
	 * 用手机号和验证码发起登录请求
	 * @param phoneNum 
	 * @param authCode 
	 */
	public void requestLogin(String phoneNum, String authCode) {
		// The last two PhoneAuthArgs fields are null here, and forceNetwork sends the request to
		// the network.
		sendRequestWithArg(ItemViewHolder.detailFetch, loginCallback, LoadRequest.forceNetwork(), new PhoneAuthArgs(phoneNum, authCode, null, null));
	}
	
	@Override
	public void onMessage(Message msg) {
		super.onMessage(msg);
		// 把消息带来的手机号和验证码填入列表
		if(msg.what == 10029) {
			// A message with what 10029 is expected to carry PhoneAuthArgs in obj; any other type
			// throws ClassCastException.
			PhoneAuthArgs arg = (PhoneAuthArgs)msg.obj;
			adapter.fillPhone(arg.getPhoneNum(), arg.getAuthCode());
		}
	}

}
