/*
 * Presents a single text field with a save button and returns the entered text to the calling
 * activity. The intent supplies the title, an action id, initial text, a length limit and an
 * optional input type. On save, the text is checked for emptiness and length. Valid text is
 * returned as a RESULT_OK intent carrying the same action id, and the activity finishes.
 */
package com.selneria.yuikemall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.selneria.yuikemall.DetailHeaderHolder;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.SearchBarHolder;
import com.selneria.yuikemall.appx.BaseFragmentActivity;
import com.selneria.yuikemall.util.Toaster;

public class YkEditTextActivity extends BaseFragmentActivity implements View.OnClickListener {

	private DetailHeaderHolder header = null;
	
	private SearchBarHolder searchBar = null;
	
	/**
	 * Echoed back unchanged, so the caller can tell which edit the result belongs to.
	 */
	private long actionId = -1;
	
	private String message = null;
	
	private long lenLimit = -1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.detail_body);
		
		header = new DetailHeaderHolder();
		header.bindViews(findViewById(android.R.id.content));
		
		header.divider.setVisibility(View.GONE);
		header.footerLayout.setVisibility(View.GONE);
		
		// The search bar layout is inflated into the scroll area and reused as the edit field.
		getLayoutInflater().inflate(R.layout.search_bar, header.scrollView, true);
		searchBar = new SearchBarHolder();
		searchBar.bindViews(header.scrollView);
		
		header.headerTitle.setText(this.getIntent().getStringExtra("title"));
		header.image1.setImageResource(R.drawable.c_back);
		header.image1.setOnClickListener(finishClickListener);
		header.frameA.setScaledPadding(R.drawable.c_ok, 0, 7, 8, 9);
		header.frameA.setOnClickListener(this);
		header.labelA1.setText("保存");
		
		actionId = this.getIntent().getLongExtra("action", -1);
		
		message = this.getIntent().getStringExtra("message");
		// Empty text and the literal string "null", in any case, both leave the field blank
		// instead of prefilling it.
		if(TextUtils.isEmpty(message)) message = null;
		if(message != null && message.equalsIgnoreCase("null")) message = null;
		
		lenLimit = this.getIntent().getLongExtra("lenlimit", -1);

		long inputType = this.getIntent().getLongExtra("inputType", -1);
		
		searchBar.searchEdit.setText(message);
		
		// The input type arrives as a long, is applied only when present, and is narrowed to int
		// for `setInputType`.
		if(inputType != -1) searchBar.searchEdit.setInputType((int)inputType);
	}

	@Override
	public void onClick(View v) {
		if(v == header.frameA) {
			String s = searchBar.searchEdit.getText().toString();
			
			// Validation order is empty first, then length. With a limit of 10, "hello world" (11
			// characters) is rejected as too long.
			if(TextUtils.isEmpty(s)) Toaster.makeToast(this, "输入为空！", Toast.LENGTH_SHORT).show();
			else if(s.length() > lenLimit) Toaster.makeToast(this, "输入内容过长！", Toast.LENGTH_SHORT).show();
			else {
				Intent intent = new Intent();
				intent.putExtra("action", actionId);
				intent.putExtra("message", s);
				this.setResult(RESULT_OK, intent);
				this.finish();
			}
		}
	}
	
}
