/*
 * Mirrors the length of the PIN field onto the six marker views and the text2 button of an
 * InputRowHolder, on every text change.
 */
package com.selneria.yuikemall.appx;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.selneria.yuikemall.InputRowHolder;

class PinInputWatcher implements TextWatcher {

	private final InputRowHolder holder;
	private final View[] views;

	public PinInputWatcher(InputRowHolder holder) {
		this.holder = holder;
		this.views = new View[] { holder.firstImage, holder.secondImage, holder.thirdImage, holder.fourthImage, holder.fifthImage, holder.sixthImage };
		// Runs once with empty text so every marker starts hidden and text2 starts disabled.
		afterTextChanged(new SpannableStringBuilder());
	}
	
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,int after) {
		
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before,int count) {
		
	}
	@Override
	public void afterTextChanged(Editable s) {
		// Example: three characters show markers 0 to 2 and keep text2 disabled; six or more show
		// all six and enable it.
		int len = TextUtils.isEmpty(s) ? 0 : s.length();
		for (int i = 0; i < views.length; i++) {
			views[i].setVisibility(i < len ? View.VISIBLE : View.INVISIBLE);
		}
		holder.text2.setEnabled(len >= views.length);
	}
}
