/*
 * Builds a fixed login screen: account and password fields, a login button, a register button and
 * a row of three platform entries. Both input fields are captured during binding and exposed
 * publicly. By tag, onClick validates the fields and logs in, opens the registration screen with
 * or without an extra, or forwards a platform row to the activity.
 */
package com.selneria.yuikemall.appx;

import android.content.Context;
import android.graphics.Paint;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.AppCore;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.SearchBarHolder2;
import com.selneria.yuikemall.ThreeRowHolder;
import com.selneria.yuikemall.TwoTextHolder;
import com.selneria.yuikemall.appx.fragment.DataListAdapter;
import com.selneria.yuikemall.appx.fragment.ListItem;
import com.selneria.yuikemall.control.YkEditText;
import com.selneria.yuikemall.model.MineItem;
import com.selneria.yuikemall.util.Navigator;

import java.util.ArrayList;

class LoginReqAdapter extends DataListAdapter<MineItem> implements View.OnClickListener {

	public LoginReqAdapter(Context context, LoaderHost loaderHost, LoginReqActivity activity) {
		// init() is called after activity is assigned, so it is set before rows are bound.
		super(context, loaderHost, 10);
		this.activity = activity;
		this.init();
    }
	
	private LoginReqActivity activity = null;
	
	/**
	 * Null until the account row is bound.
	 */
	public YkEditText phoneInput = null;
	public YkEditText passwordInput = null;

    /**
     * Fills only an empty account field, so text already typed is kept. The account row must be
     * bound first, since phoneInput is read without a null check.
     */
    public void fillPhone(String phone, String uid_type) {
		if (!TextUtils.isEmpty(phoneInput.getText().toString())) return;
		
		phoneInput.setText(phone);
	}
    
	@Override
	public void onClick(View view) {
		
		int tag = (Integer)view.getTag(R.id.imageload_tag_id);
		
		// Tags 13 to 15 come from the platform row and do not overlap the tags in the next chain,
		// so at most one branch across both chains runs.
		if (tag == 13) {
			activity.onFirstPlatformClick();
		}
		else if (tag == 14) {
			activity.onSecondPlatformClick();
		}
		else if (tag == 15) {
			activity.onThirdPlatformClick();
		}
		
		if (tag == 5) {/////注册///
			Navigator.startActivity(activity, LoginRegActivity.class);
		}
		else if (tag == 4) {/////登录///
			// Unbound fields count as empty. The account is checked before the password, and the
			// first failure stops the login.
			String account = phoneInput != null ? phoneInput.getText().toString().trim() : "";
			String password = passwordInput != null ? passwordInput.getText().toString().trim() : "";
			if (!activity.checkAccount(account))
				return;
			if (!activity.checkPassword(password))
				return;
			
			activity.login(account, password);
		}
		else if (tag == 12) {
			// Opens the same screen as tag 5 but passes xtype 2.
			Navigator.startActivity(activity, LoginRegActivity.class, "xtype", 2);
		}
		
	}
	


	@Override
	protected void buildRows(ArrayList<MineItem> dataSource, ArrayList<ListItem> targetRows) {
		// The rows ignore dataSource; the platform row comes last with no spacer after it.
		targetRows.add(new ListItem(1, Integer.valueOf(20)));
		targetRows.add(new ListItem(2, null));
		targetRows.add(new ListItem(1, Integer.valueOf(15)));
		
		targetRows.add(new ListItem(3, null));
		targetRows.add(new ListItem(1, Integer.valueOf(50)));
		
		targetRows.add(new ListItem(4, null));
		targetRows.add(new ListItem(1, Integer.valueOf(15)));
		
		targetRows.add(new ListItem(5, null));
		targetRows.add(new ListItem(1, Integer.valueOf(80)));
		targetRows.add(new ListItem(6, null));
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
			this.phoneInput = holder.input;
			holder.input.setInputType(InputType.TYPE_CLASS_PHONE);
		}
		else if (itemViewType == 3) {///密码///
			view = SearchBarHolder2.inflate(inflater, convertView, parent);
			SearchBarHolder2 holder = (SearchBarHolder2) view.getTag();
			
			holder.leftIcon.setImageResource(2130838074);
			holder.input.setHint("");
			this.passwordInput = holder.input;
			holder.input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			
			// The password row also shows an underlined link tagged 12, which onClick uses to open
			// the registration screen with xtype 2.
			holder.hintText.setVisibility(View.VISIBLE);
			holder.hintText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			holder.hintText.setText("");
			holder.hintText.setOnClickListener(this);
			holder.hintText.setTag(R.id.imageload_tag_id, Integer.valueOf(12));
		}
		else if (itemViewType == 4 || itemViewType == 5) {///登录与注册按钮///
			view = TwoTextHolder.inflate(inflater, convertView, parent);
			TwoTextHolder holder = (TwoTextHolder) view.getTag();
    		
			holder.subtitle.setText(itemViewType == 4 ? "" : "");
			holder.subtitle.setBackgroundDrawable(itemViewType == 4 ? 2130838039 : 2130838034);
			holder.subtitle.setTextColor(itemViewType == 4 ? AppCore.getColor(2131230725) : AppCore.getColor(2131230735));
			holder.subtitle.setOnClickListener(this);
			holder.subtitle.setTag(R.id.imageload_tag_id, Integer.valueOf(itemViewType));
		}
		else if (itemViewType == 6) {
			view = ThreeRowHolder.inflate(inflater, convertView, parent);
			ThreeRowHolder holder = (ThreeRowHolder) view.getTag();
			
			// The mapping is not in row order: row3 calls the first platform handler (13), row1
			// the second (14) and row2 the third (15).
			holder.row3.setOnClickListener(this);
			holder.row3.setTag(R.id.imageload_tag_id, Integer.valueOf(13));
			
			holder.row1.setOnClickListener(this);
			holder.row1.setTag(R.id.imageload_tag_id, Integer.valueOf(14));
			
			holder.row2.setOnClickListener(this);
			holder.row2.setTag(R.id.imageload_tag_id, Integer.valueOf(15));
		}
		
		return view;
	}

}
