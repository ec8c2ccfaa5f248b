/*
 * Shows a user's channel list by delegating to a ChannelListFragment bound to the activity's
 * content view, for the user passed in the "user" extra. Loading starts in onCreate, and show,
 * hide and destroy are forwarded to the fragment as resume, pause and background reset.
 */
package com.selneria.yuikemall.appx.fragment;

import android.os.Bundle;
import android.os.Message;

import com.selneria.yuikemall.appx.BaseFragmentActivity;
import com.selneria.yuikemall.model.UserInfo;

public class YkUserPageActivity extends BaseFragmentActivity {
	
	private ChannelListFragment channelList = null;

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
		setContentView(2130903392);
        channelList = new ChannelListFragment(this);
        // Unlike YkUserDataActivity, there is no fallback to the current account here. The extra
        // is passed to setup as it is, even if absent.
        UserInfo user = (UserInfo) getIntent().getSerializableExtra("user");
        channelList.setup(findViewById(android.R.id.content), user, false);
        channelList.loadData(false, false);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		channelList.resetBackground();
	}
	
	@Override
	public void onShow() {
		super.onShow();
		channelList.resumeLoading();
	}
	
	@Override
	public void onHide() {
		super.onHide();
		channelList.pauseLoading();
	}
}
