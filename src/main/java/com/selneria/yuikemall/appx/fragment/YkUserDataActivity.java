/*
 * Shows a user's content list of the kind named by the "mytype" extra by delegating everything to
 * a MyContentFragment bound to the activity's content view. The user comes from the "user" extra
 * or, if that is absent, from a UserInfo holding only the current account id. Loading starts in
 * onCreate, and the lifecycle callbacks forward to the fragment: resume on show, pause on hide and
 * background reset on destroy.
 */
package com.selneria.yuikemall.appx.fragment;

import android.os.Bundle;
import android.os.Message;

import com.selneria.yuikemall.appx.BaseFragmentActivity;
import com.selneria.yuikemall.auth.AccountManager;
import com.selneria.yuikemall.model.UserInfo;

public class YkUserDataActivity extends BaseFragmentActivity {
	
	private ContentType contentType = null;
	private MyContentFragment contentFragment = null;

	@Override
	public void onMessage(Message msg) {
		super.onMessage(msg);
		// Both message codes are matched but take no action.
		if(msg.what == 10020) {
			
			// nothing
		} else if(msg.what == 10021) {
			
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentType = (ContentType) getIntent().getSerializableExtra("mytype");
		setContentView(2130903392);
        contentFragment = new MyContentFragment(this, contentType);
        UserInfo user =(UserInfo) getIntent().getSerializableExtra("user");
        if(user == null) {
        	user = new UserInfo();
        	user.setUserId(AccountManager.getCurrentUserId());
        }
        // init binds the fragment to the content view and user before startLoad begins loading.
        contentFragment.init(findViewById(android.R.id.content), user, false, true, finishClickListener);
        contentFragment.startLoad(false, false);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		contentFragment.resetBackground();
	}
	
	@Override
	public void onShow() {
		super.onShow();
		contentFragment.resumeLoading();
	}
	
	@Override
	public void onHide() {
		super.onHide();
		contentFragment.pauseLoading();
	}
}
