/*
 * Builds a form whose rows depend on an integer mode and submits it through the activity. On
 * submit, modes 1 to 4 call register, resetPassword, changePassword or verifyCode; any other mode
 * gets the mode-1 layout. Binding each input row stores its field in an adapter field, so onClick
 * reads whatever was last bound and treats an unbound field as empty. A send-code click starts a
 * 60-second countdown on the button, which resetSendCodeButton can cancel.
 */
package com.selneria.yuikemall.appx;

import android.content.Context;
import android.graphics.Paint;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.AppCore;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.SearchBarHolder2;
import com.selneria.yuikemall.TwoTextHolder;
import com.selneria.yuikemall.appx.fragment.DataListAdapter;
import com.selneria.yuikemall.appx.fragment.ListItem;
import com.selneria.yuikemall.control.TimerCallback;
import com.selneria.yuikemall.control.YkEditText;
import com.selneria.yuikemall.control.YkTextViewHB;
import com.selneria.yuikemall.model.MineItem;

import java.util.ArrayList;

class LoginRegAdapter extends DataListAdapter<MineItem> implements View.OnClickListener {
	
	private final int mode;
	private final String initialText;

	public LoginRegAdapter(Context context, LoaderHost loaderHost, LoginRegActivity activity, int mode, String initialText) {
		// init() runs last so mode and initialText are set before rows are built.
		super(context, loaderHost, 10);
		this.activity = activity;
		this.mode = mode;
		this.initialText = initialText;
		this.init();
    }
	
	private LoginRegActivity activity = null;
	/**
	 * These stay null for rows the current mode never shows; for example, passwordConfirmInput
	 * stays null in mode 1 and mode 4.
	 */
	private YkEditText accountInput = null;
	private YkEditText passwordInput = null;
	private YkEditText inviteInput = null;
	private YkEditText passwordConfirmInput = null;
	private YkTextViewHB sendCodeButton = null;

	/**
	 * Fills the code field, which is bound in every mode except 3; before binding, nothing
	 * happens.
	 */
	public void setInputText(String text) {
		if (inviteInput != null) inviteInput.setText(text);
	}
	
	/**
	 * Supplies the submit button text; any mode outside 1 to 4 yields null.
	 */
	private String hintForMode(int mode) {
		if (mode == 1) {
			return "";
		}
		else if (mode == 2) {
			return "";
		}
		else if (mode == 3) {
			return "";
		}
		else if (mode == 4) {
			return "";
		}
		return null;
	}
	@Override
	public void onClick(View view) {
		
		int tag = (Integer)view.getTag(R.id.imageload_tag_id);
		
		String account = accountInput != null ? accountInput.getText().toString().trim() : "";
		String password = passwordInput != null ? passwordInput.getText().toString().trim() : "";
		String invite = inviteInput != null ? inviteInput.getText().toString().trim() : "";
		String confirm_password = passwordConfirmInput != null ? passwordConfirmInput.getText().toString().trim() : "";
		
		// Tag 20 is set only on the mode-1 link under the submit button.
		if (tag == 20) {
			activity.onLinkClick();
		}
		// Each mode checks the account first, then its other fields, and returns at the first
		// failure. Mode 2 validates the repeat-password field as the new password. Mode 3
		// validates the password field with checkCode and passes it last as the old password. Mode
		// 4 checks only account and code. Other modes submit nothing.
		if (tag == 6) {/////注册，提交修改///
			
			if (mode == 1) {
				if (!activity.checkAccount(account))
					return;
				if (!activity.checkPassword(password))
					return;
				if (!activity.checkCode(invite))
					return;
				
				activity.register(account, password, invite);
			}
			if (mode == 2) {
				if (!activity.checkAccount(account))
					return;
				if (!activity.checkPassword(confirm_password))
					return;
				if (!activity.checkCode(invite))
					return;
				
				activity.resetPassword(account, confirm_password, invite);
			}
			if (mode == 3) {
				if (!activity.checkAccount(account))
					return;
				if (!activity.checkPassword(confirm_password))
					return;
				if (!activity.checkCode(password)) ///原密码///
					return;
				
				activity.changePassword(account, confirm_password, password); ///原密码///
			}
			if (mode == 4) {
				if (!activity.checkAccount(account))
					return;
				if (!activity.checkCode(invite)) ///邀请码///
					return;
				
				activity.verifyCode(account, invite); ///邀请码///
			}
		}
		if (tag == 4) {/////发送验证码///
			if (!activity.checkAccount(account))
				return;
			
			activity.sendCode(account);
			
			final YkTextViewHB hb = (YkTextViewHB)view;
			hb.setEnabled(false);
			hb.setBackgroundResource(2131230728);
			// The countdown runs 60000 ms from now; on completion the button is re-enabled with
			// the same background and text it gets when first bound.
			hb.setTextTimer("#TIME#", "#TIME#", System.currentTimeMillis(), System.currentTimeMillis(), System.currentTimeMillis()+60000, new TimerCallback() {
				@Override
				public void onComplete(){
					hb.setEnabled(true);
					hb.setBackgroundResource(2131230735);
					hb.setText("");
				}
			});
		}
		
	}
	
	
	/**
	 * Restores the state onComplete sets, and also stops a running timer. The code row must have
	 * been bound first, since sendCodeButton is used without a null check, and mode 3 never binds
	 * it.
	 */
	public void resetSendCodeButton() {
		sendCodeButton.stopTimer();
		sendCodeButton.setEnabled(true);
		sendCodeButton.setBackgroundResource(2131230735);
		sendCodeButton.setText("");
	}

	@Override
	protected void buildRows(ArrayList<MineItem> dataSource, ArrayList<ListItem> targetRows) {
		// Mode 2 has account, code, repeat password and submit rows, with spacers of 20, 15 and
		// 50.
		if (mode == 2) {
			targetRows.add(new ListItem(1, Integer.valueOf(20)));
			targetRows.add(new ListItem(2, null));
			targetRows.add(new ListItem(1, Integer.valueOf(15)));
			
			targetRows.add(new ListItem(4, null));
			targetRows.add(new ListItem(1, Integer.valueOf(15)));
			
			targetRows.add(new ListItem(7, null));
			targetRows.add(new ListItem(1, Integer.valueOf(50)));
			
			targetRows.add(new ListItem(6, null));
			targetRows.add(new ListItem(1, Integer.valueOf(50)));
		}
		else if (mode == 4) {
			// Mode 4 has account, code and submit rows only.
			targetRows.add(new ListItem(1, Integer.valueOf(20)));
			targetRows.add(new ListItem(2, null));
			targetRows.add(new ListItem(1, Integer.valueOf(15)));
			
			targetRows.add(new ListItem(4, null));
			targetRows.add(new ListItem(1, Integer.valueOf(50)));
			
			targetRows.add(new ListItem(6, null));
			targetRows.add(new ListItem(1, Integer.valueOf(50)));
		}
		else if (mode == 3) {
			// Mode 3 has account, password, repeat password and submit rows, with no code row.
			targetRows.add(new ListItem(1, Integer.valueOf(20)));
			targetRows.add(new ListItem(2, null));
			targetRows.add(new ListItem(1, Integer.valueOf(15)));
			
			targetRows.add(new ListItem(3, null));
			targetRows.add(new ListItem(1, Integer.valueOf(15)));
			
			targetRows.add(new ListItem(7, null));
			targetRows.add(new ListItem(1, Integer.valueOf(50)));
			
			targetRows.add(new ListItem(6, null));
			targetRows.add(new ListItem(1, Integer.valueOf(50)));
		}
		else {
			
			// Mode 1 and any unknown mode have account, password, code and submit rows.
			targetRows.add(new ListItem(1, Integer.valueOf(20)));
			targetRows.add(new ListItem(2, null));
			targetRows.add(new ListItem(1, Integer.valueOf(15)));
			
			targetRows.add(new ListItem(3, null));
			targetRows.add(new ListItem(1, Integer.valueOf(15)));
			
			targetRows.add(new ListItem(4, null));
			targetRows.add(new ListItem(1, Integer.valueOf(50)));
			
			targetRows.add(new ListItem(6, null));
			targetRows.add(new ListItem(1, Integer.valueOf(50)));
		}
	}

	@Override
	protected View bindItemView(int position, int itemViewType, ListItem listItem, View convertView, ViewGroup parent) {
		View view = convertView;
        
		if (itemViewType == 1) {///通用间隔///
			view = bindColorBlock(convertView, parent, listItem);
		}
		else if (itemViewType == 2) {///账号///
			view = SearchBarHolder2.inflate(inflater, convertView, parent);
			SearchBarHolder2 holder = (SearchBarHolder2) view.getTag();
			
			holder.leftIcon.setImageResource(2130838082);
			holder.input.setHint("");
			// Each bind refills the field with initialText; in mode 3 the account is disabled and
			// cannot be edited.
			holder.input.setText(initialText);
			if (mode == 3) {
				holder.input.setEnabled(false);
				holder.content.setBackgroundResource(2131230725);
			}
			this.accountInput = holder.input;
			holder.input.setInputType(InputType.TYPE_CLASS_PHONE);
		}
		else if (itemViewType == 3) {///输入密码///
			view = SearchBarHolder2.inflate(inflater, convertView, parent);
			SearchBarHolder2 holder = (SearchBarHolder2) view.getTag();
			
			holder.leftIcon.setImageResource(2130838074);
			holder.input.setHint("");
			this.passwordInput = holder.input;
			holder.input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
		else if (itemViewType == 4) {///验证码///
			view = SearchBarHolder2.inflate(inflater, convertView, parent);
			SearchBarHolder2 holder = (SearchBarHolder2) view.getTag();
			
			holder.leftIcon.setImageResource(2130838083);
			holder.input.setHint("");
			// The code is kept in inviteInput, which onClick reads as the code in modes 1, 2 and
			// 4.
			this.inviteInput = holder.input;
			holder.input.setInputType(InputType.TYPE_CLASS_NUMBER);
			
			holder.hintText.setVisibility(View.VISIBLE); ////设置倒计时验证码///
			holder.hintText.setText("");
			holder.hintText.setTextColor(AppCore.getColor(2131230725));
			holder.hintText.setBackgroundResource(2131230735);
			holder.hintText.setOnClickListener(this);
			holder.hintText.setTag(R.id.imageload_tag_id, Integer.valueOf(4));
			// Kept so resetSendCodeButton can cancel the countdown.
			sendCodeButton = holder.hintText;
		}
		else if (itemViewType == 7) {///重复密码///
			view = SearchBarHolder2.inflate(inflater, convertView, parent);
			SearchBarHolder2 holder = (SearchBarHolder2) view.getTag();
			
			holder.leftIcon.setImageResource(2130838074);
			holder.input.setHint("");
			this.passwordConfirmInput = holder.input;
			holder.input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
		else if (itemViewType == 6) {///提交按钮///
			view = TwoTextHolder.inflate(inflater, convertView, parent);
			TwoTextHolder holder = (TwoTextHolder) view.getTag();
    		
			// The text comes from hintForMode, so a mode outside 1 to 4 sets null text.
			holder.subtitle.setText(hintForMode(mode));
			holder.subtitle.setBackgroundDrawable(2130838039);
			holder.subtitle.setTextColor(AppCore.getColor(2131230725));
			holder.subtitle.setOnClickListener(this);
			holder.subtitle.setTag(R.id.imageload_tag_id, Integer.valueOf(6));
			// Only mode 1 shows the underlined title link, tagged 20 so onClick calls onLinkClick.
			if (mode == 1) {
				holder.title.setVisibility(View.VISIBLE);
				holder.title.setText("");
				holder.title.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
				holder.title.setOnClickListener(this);
				holder.title.setTag(R.id.imageload_tag_id, Integer.valueOf(20));
			}
		}
		
		return view;
	}

}
