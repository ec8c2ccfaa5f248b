/*
 * Shows the version name and starts an update check when the update row is tapped; the back button
 * uses the inherited finish listener.
 */
package com.selneria.yuikemall.appx;

import android.os.Bundle;
import android.view.View;

import com.selneria.yuikemall.R;
import com.selneria.yuikemall.control.YkTextView;
import com.selneria.yuikemall.util.Navigator;
import com.selneria.yuikemall.util.UpgradeManager;

/**
 * 关于：版本和检查更新，其余（简介、网址、联系邮箱、VIP QQ、版权）是布局里的静态文字。
 */
public class AboutActivity extends BaseFragmentActivity implements View.OnClickListener {

	/**
	 * Kept as a field so onClick can tell the update row apart by identity.
	 */
	private View updateRow = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);

		findViewById(R.id.about_activity_back).setOnClickListener(finishClickListener);

		YkTextView versionText = (YkTextView) findViewById(R.id.about_activity_version);
		// The text comes from Navigator.getVersionName for this context.
		versionText.setText(Navigator.getVersionName(this));

		updateRow = findViewById(R.id.about_activity_version_update);
		updateRow.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the update row has this activity as its listener; any other view is ignored.
		if (v == updateRow) {
			UpgradeManager.checkUpdate(this, true);
		}
	}
}
