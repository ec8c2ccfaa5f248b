/*
 * Describes what to do after a login screen: a serializable action code plus, for code 2, the
 * target activity's class name. execute stores its arguments, then acts on the code. For code 2 it
 * opens that activity with the incoming NextBundle extra plus the WalletCheck, and finishes the
 * login screen. For code 3 it shows a PIN dialog whose entry or cancel is passed back to the
 * activity. Other codes do nothing beyond storing the arguments.
 */
package com.selneria.yuikemall.appx;

import android.content.Intent;
import android.os.Bundle;

import com.selneria.yuikemall.model.WalletCheck;
import com.selneria.yuikemall.util.Navigator;

import java.io.Serializable;

public class NavParam implements Serializable {
	private static final long serialVersionUID = -6477194298600489597L;
	
	
	/**
	 * Null unless actionType is 2; getNextActivityClass turns it back into a class.
	 */
	public final String activityName;
	public final int actionType;
	private LoginNextActivity loginActivity;
	private WalletCheck walletInfo;
	
	public NavParam(int actionType, Class<? extends BaseFragmentActivity> activityClass) {
		if (actionType == 2) {
			this.actionType = actionType;
			this.activityName = activityClass.getName();
		}else{
			this.actionType = actionType;
			this.activityName = null;
		}
	}
	
	/**
	 * Returns null when the name cannot be resolved, because ClassNotFoundException is swallowed.
	 * The cast is unchecked.
	 */
	@SuppressWarnings("unchecked")
	public Class<? extends BaseFragmentActivity> getNextActivityClass() {
		Class<?> photoManagementActivityClass = null;
		try {
			photoManagementActivityClass = Class.forName(activityName);
		} catch (ClassNotFoundException e) {}
		return (Class<? extends BaseFragmentActivity>)photoManagementActivityClass;
	}
	
	public void execute(final LoginNextActivity activity, WalletCheck walletCheck) {
		this.loginActivity = activity;
		this.walletInfo = walletCheck;
		
		if (actionType == 2) {
			final Intent intent = loginActivity.getIntent();
			final Bundle nextBundle = intent.getBundleExtra("NextBundle");
			// The WalletCheck rides along in NextBundle, so the next activity receives it together
			// with the original extras.
			nextBundle.putSerializable("WalletCheck", walletCheck);
			Navigator.open(loginActivity, getNextActivityClass(), nextBundle);
			loginActivity.finish();
		}
		
		if (actionType == 3) {
			PinDialog.showPinDialog(
					loginActivity,
					new PayPasswordCallback() {
						@Override
						public void onPinEntered(String password) {
							// 处理(密码设置和获取)事物
							activity.submitPassword(password);
						}
						@Override
						public void onCancel() {
							// 取消(密码设置或获取)事物
							activity.finish();
						}
					},
					"钱包密码",
					"再次确认");
		}
	}

}
