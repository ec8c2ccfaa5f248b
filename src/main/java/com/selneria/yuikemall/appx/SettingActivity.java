/*
 * Settings screen: a non-pulling list driven by SettingsAdapter, with the divider and footer
 * hidden, that reloads its rows when one of three broadcast message codes arrives.
 */
package com.selneria.yuikemall.appx;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.selneria.yuikemall.ListPageHolder3;
import com.selneria.yuikemall.R;

public class SettingActivity extends BaseFragmentActivity {
	
	private ListPageHolder3 binding = null;
	
	private SettingsAdapter adapter = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.layout_listpane_3);
		binding = new ListPageHolder3();
		binding.bindViews(findViewById(android.R.id.content));
		// Both views are removed from layout, not just made invisible, so the list takes up their
		// space.
		binding.divider.setVisibility(View.GONE);
		binding.footerFrame.setVisibility(View.GONE);
		binding.rootLayout.setBackgroundResource(R.color.common_listviewbg_setting);
		
		binding.headerTitle.setText("");
		binding.image1.setImageResource(R.drawable.title_icon_back);
		binding.image1.setOnClickListener(finishClickListener);
		// Both pull gestures are off, so the settings list never triggers a refresh or a
		// load-more.
		binding.listView.setPullRefreshEnable(false);
		binding.listView.setPullLoadMoreEnable(false, false);
		adapter = new SettingsAdapter(this, this);
		binding.listView.setAdapter(adapter);
	}
	
	@Override
	public void onMessage(Message msg) {
		super.onMessage(msg);
		// 相关消息到来时刷新设置列表
		if(msg.what == 10020 
				|| msg.what == 10021
				|| msg.what == 10050) {
			adapter.reloadItems();
		}
	}
}
