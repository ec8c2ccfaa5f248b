/*
 * When its timer finishes, it re-enables the resend text view, restores the renew-send button
 * background and shows the text 重新获取, so the view can be pressed again.
 */
package com.selneria.yuikemall.appx;

import com.selneria.yuikemall.R;
import com.selneria.yuikemall.control.TimerCallback;
import com.selneria.yuikemall.control.YkTextViewHB;

class ResendTimerCallback implements TimerCallback {
	final LoginNextAdapter adapter;
	final YkTextViewHB textView;
	ResendTimerCallback(LoginNextAdapter adapter, YkTextViewHB textView) {
		this.adapter  = adapter;
		this.textView = textView;
	}
	
	@Override
	public void onComplete() {
		textView.setEnabled(true);
		textView.setBackgroundResource(R.drawable.yk_selector_orange_button_renewsend);
		textView.setText("重新获取");
	}
}
