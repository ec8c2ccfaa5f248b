/*
 * Static message screen: it shows the intent's "title" extra in the header and its "message" extra
 * as body text, with a back button that closes it.
 */
package com.selneria.yuikemall.appx;

import android.os.Bundle;

import com.selneria.yuikemall.ProductHeaderViews;
import com.selneria.yuikemall.R;

public class MyMessageActivity extends BaseFragmentActivity {

	private ProductHeaderViews binding = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_empty_coupon);
		binding = new ProductHeaderViews();
		binding.bindViews(findViewById(android.R.id.content));
		
		// If either extra is missing, getStringExtra returns null and that view is given null
		// text.
		String title = getIntent().getStringExtra("title");
		String msg = getIntent().getStringExtra("message");
		
		binding.headerTitle.setText(title);
		binding.headerIconOne.setImageResource(R.drawable.title_icon_back);
		binding.headerIconOne.setOnClickListener(finishClickListener);
		binding.titleText.setText(msg);
	}
}
