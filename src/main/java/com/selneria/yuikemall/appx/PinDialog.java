/*
 * Shows a modal dialog that collects a six-character numeric PIN and, when a confirmation title is
 * given, asks for it again and compares the two entries. The dialog ends only through its own
 * buttons: text1 cancels and text2 accepts, while PinInputWatcher draws the digit markers and
 * enables text2. Results reach the PayPasswordCallback after the dialog is dismissed.
 */
package com.selneria.yuikemall.appx;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.selneria.Holder;
import com.selneria.yuikemall.InputRowHolder;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.util.Toaster;

public class PinDialog {
	
	//除指定视图外，清除所有视图的背景
	private static void clearBackground(View v, View notclear){
		// Recursion stops at the excluded view, so its whole subtree keeps its backgrounds while
		// every other view becomes transparent.
		if(v != notclear){
			v.setBackgroundDrawable(new ColorDrawable(0));
			if(v instanceof ViewGroup){
				ViewGroup vg = (ViewGroup)v;
				for(int i=0;i<vg.getChildCount();i++){
					View c = vg.getChildAt(i);
					clearBackground(c,notclear);
				}
			}
		}
	}
	
	public static Dialog showPinDialog(final Activity activity,final PayPasswordCallback callback, final String title, final String conifirmTitle){
		
		// Returns null without showing anything when the activity is finishing.
		if (activity.isFinishing())
			return null;

		final Dialog dialog = new Dialog(activity);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		// Back presses and outside touches are disabled, so text1 is the only way to cancel.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.show();
		dialog.setContentView(R.layout.yk_inputrow_layout);
		
		final InputRowHolder holder = new InputRowHolder();
		holder.bindViews(dialog.findViewById(R.id.input_row));
		
		holder.nameText.setText(title);
		holder.text1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				callback.onCancel();
			}
		});
		
		// An anonymous listener cannot name itself, so this holder carries it; the confirm step
		// uses it to restore the first-entry listener on a mismatch.
		final Holder<View.OnClickListener> selfRef = new Holder<View.OnClickListener>();
		
		View.OnClickListener nextListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final String pin = holder.input.getText().toString().trim();
				// Input not exactly six characters after trim is ignored with no message.
				if(pin == null || pin.length() != 6){
					return;
				}
				if(TextUtils.isEmpty(conifirmTitle)){
					dialog.dismiss();
					callback.onPinEntered(pin);
				}else{
					// Confirm step reuses the dialog: new title, cleared field and a text2
					// listener that compares the second entry with the first. Example: 123456 then
					// 123465 shows a toast and restarts at the first title.
					holder.nameText.setText(conifirmTitle);
					holder.input.setText("");
					holder.text2.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							final String pin2 = holder.input.getText().toString().trim();
							if(pin2 == null || pin2.length() != 6){
								return;
							}
							if(pin.equals(pin2)){
								dialog.dismiss();
								callback.onPinEntered(pin2);
							}else{
								Toaster.makeToast(activity, "两次输入不一致，请重新输入！", Toast.LENGTH_SHORT).show();
								holder.nameText.setText(title);
								holder.input.setText("");
								holder.text2.setOnClickListener(selfRef.value);
							}
						}
					});
				}
			}
		};
		
		selfRef.value = nextListener;
		holder.text2.setOnClickListener(nextListener);
		
		holder.input.getParent().bringChildToFront(holder.input);
		
		clearBackground(dialog.getWindow().getDecorView(), holder.root);
		holder.input.setInputType(InputType.TYPE_CLASS_NUMBER);

		PinInputWatcher watcher = new PinInputWatcher(holder);
		holder.input.addTextChangedListener(watcher);

		Window window = dialog.getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.dimAmount = 0.32f;
		dialog.onWindowAttributesChanged(lp);

		return dialog;
	}
	
}
