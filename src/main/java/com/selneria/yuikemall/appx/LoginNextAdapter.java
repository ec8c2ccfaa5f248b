/*
 * Builds a fixed code-entry login form for a phone number given at construction: a tip row, a
 * numeric code row with a send-code button, and a submit button, separated by spacers. Binding the
 * code row captures its input field, which onClick later reads. Clicks are routed by tag to the
 * activity's validation, login and code-request methods.
 */
package com.selneria.yuikemall.appx;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.AppCore;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.SearchBarHolder2;
import com.selneria.yuikemall.SingleTextHolder;
import com.selneria.yuikemall.TwoTextHolder;
import com.selneria.yuikemall.appx.fragment.DataListAdapter;
import com.selneria.yuikemall.appx.fragment.ListItem;
import com.selneria.yuikemall.control.YkEditText;
import com.selneria.yuikemall.control.YkTextViewHB;
import com.selneria.yuikemall.model.MineItem;

import java.util.ArrayList;

class LoginNextAdapter extends DataListAdapter<MineItem> implements View.OnClickListener {
	
	private final String phone;
	private final String buttonText;
	private final String tipText;

	public LoginNextAdapter(Context context, LoaderHost loaderHost, LoginNextActivity activity, String phone, String button, String tip) {
		// init() is called last so phone, button and tip text are already assigned when rows are
		// built and bound.
		super(context, loaderHost, 10);
		this.activity = activity;
		this.phone = phone;
		this.buttonText = button;
		this.tipText = tip;
		this.init();
    }
	
	/**
	 * Field initializers run before the rest of the constructor body, so the activity assigned in
	 * the constructor is what remains.
	 */
	private LoginNextActivity activity = null;
	/**
	 * Set each time the code row is bound, so it points at the most recently bound input; null
	 * until then.
	 */
	private YkEditText codeInput2 = null;
	private YkTextViewHB sendCodeButton = null;

	/**
	 * Does nothing before the code row has been bound.
	 */
	public void setInputText(String text) {
		if (codeInput2 != null) codeInput2.setText(text);
	}
	
	
	@Override
	public void onClick(View view) {
		
		int tag = (Integer)view.getTag(R.id.imageload_tag_id);
		
		String account = phone;
		// An unbound code field counts as an empty code.
		String password = codeInput2 != null ? codeInput2.getText().toString().trim(): "";
		
		// Account, then code, are checked in order; the first failing check stops the login.
		if (tag == 2) {/////登录///
			if (!activity.checkAccount(account))
				return;
			if (!activity.checkCode(password))
				return;
			
			activity.login(account, password);
		}
		if (tag == 4) {/////发送验证码///
			if (!activity.checkAccount(account))
				return;
			
			// After the request the button is disabled and given a 60000 ms countdown starting
			// now; ResendTimerCallback receives this adapter and the button.
			activity.requestCode(account, activity.getCodeType());
			
			final YkTextViewHB hb = (YkTextViewHB)view;
			hb.setEnabled(false);
			hb.setBackgroundResource(2131230728);
			hb.setTextTimer("", "#TIME#", System.currentTimeMillis(), System.currentTimeMillis(), System.currentTimeMillis()+60000, new ResendTimerCallback(this, hb));
		}
		
		
	}
	
	

	@Override
	protected void buildRows(ArrayList<MineItem> dataSource, ArrayList<ListItem> targetRows) {
		// The rows do not depend on dataSource: spacer 10, tip, spacer 15, code row, spacer 50,
		// button, spacer 50.
		targetRows.add(new ListItem(1, Integer.valueOf(10)));
		targetRows.add(new ListItem(3, null));
		targetRows.add(new ListItem(1, Integer.valueOf(15)));
		
		targetRows.add(new ListItem(4, null));
		targetRows.add(new ListItem(1, Integer.valueOf(50)));
		
		targetRows.add(new ListItem(2, null));
		targetRows.add(new ListItem(1, Integer.valueOf(50)));
	}

	@Override
	protected View bindItemView(int position, int itemViewType, ListItem listItem, View convertView, ViewGroup parent) {
		// Starting from convertView means an unmatched row type returns the recycled view
		// unchanged.
		View view = convertView;
        
		if (itemViewType == 1) {///通用间隔///
			view = bindColorBlock(convertView, parent, listItem);
		}
		else if (itemViewType == 3) {///提示文字///
			view = SingleTextHolder.inflate(inflater, convertView, parent);
			SingleTextHolder holder = (SingleTextHolder) view.getTag();
			
			holder.label.setText(tipText);
		}
		else if (itemViewType == 4) {///验证码///
			view = SearchBarHolder2.inflate(inflater, convertView, parent);
			SearchBarHolder2 holder = (SearchBarHolder2) view.getTag();
			
			holder.leftIcon.setImageResource(2130838083);
			holder.input.setHint("");
			this.codeInput2 = holder.input;
			holder.input.setInputType(InputType.TYPE_CLASS_NUMBER);
			
			holder.hintText.setVisibility(View.VISIBLE); ////设置倒计时验证码///
			holder.hintText.setText("");
			holder.hintText.setTextColor(AppCore.getColor(2131230725));
			holder.hintText.setBackgroundResource(2131230735);
			holder.hintText.setOnClickListener(this);
			// Tag 4 sends this button's clicks to the send-code branch of onClick.
			holder.hintText.setTag(R.id.imageload_tag_id, Integer.valueOf(4));
			sendCodeButton = holder.hintText;
		}
		else if (itemViewType == 2) {///登录按钮///
			view = TwoTextHolder.inflate(inflater, convertView, parent);
			TwoTextHolder holder = (TwoTextHolder) view.getTag();
    		
			holder.subtitle.setText(buttonText);
			holder.subtitle.setBackgroundDrawable(2130838039);
			holder.subtitle.setTextColor(AppCore.getColor(2131230725));
			holder.subtitle.setOnClickListener(this);
			// Tag 2 sends this button's clicks to the login branch of onClick.
			holder.subtitle.setTag(R.id.imageload_tag_id, Integer.valueOf(2));
		}
		
		return view;
	}

}
