/*
 * Builds the settings list from the login state at the moment it is built, and runs the action of
 * the tapped row. buildRows lays out spacer, switch and text rows, and each text row carries an
 * ACTION_ code as its data. bindItemView renders the rows and stores the code as a view tag, which
 * onClick reads to decide what to open. The rows depend on AccountManager, so reloadItems must be
 * called after a login or logout to rebuild the list.
 */
package com.selneria.yuikemall.appx;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.selneria.TaskRunner;
import com.selneria.yuikemall.SettingAdapter;
import com.selneria.yuikemall.SwitchItemHolder;
import com.selneria.yuikemall.AppSettings;
import com.selneria.yuikemall.LoginType;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.YuikemallApplication;
import com.selneria.yuikemall.appx.fragment.DataListAdapter;
import com.selneria.yuikemall.appx.fragment.ListItem;
import com.selneria.yuikemall.auth.AccountManager;
import com.selneria.yuikemall.cache.CacheManager;
import com.selneria.yuikemall.model.MineItem;
import com.selneria.yuikemall.util.Navigator;
import com.selneria.yuikemall.util.Toaster;
import com.selneria.yuikemall.util.UpgradeManager;

import java.util.ArrayList;

/**
 * 设置列表：登录或退出（手机账号可改密码）、推送开关、清除缓存、新人有礼（已登录时）、关注公众号、意见反馈、
 * 帮助中心、精品应用推荐、检查更新、关于。
 * Row types: 0 spacer, 1 switch row, 2 text row whose data is the action code.
 */
class SettingsAdapter extends DataListAdapter<MineItem> implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	/**
	 * Action codes are only compared and looked up in labelOf. Any distinct values work, but each
	 * needs a label and an onClick branch.
	 */
	private static final int ACTION_CLEAR_CACHE = 1;
	private static final int ACTION_NEWBIE_GIFT = 2;
	private static final int ACTION_WECHAT = 3;
	private static final int ACTION_FEEDBACK = 4;
	private static final int ACTION_UPDATE = 5;
	private static final int ACTION_ABOUT = 6;
	private static final int ACTION_LOGIN = 7;
	private static final int ACTION_LOGOUT = 8;
	private static final int ACTION_CHANGE_PASSWORD = 9;
	private static final int ACTION_HELP = 10;
	private static final int ACTION_RECMD_APPS = 11;

	public SettingsAdapter(Context context, LoaderHost host) {
		// The 3 matches the three row types, 0 to 2, built below.
		super(context, host, 3);
		init();
	}

	/**
	 * 登录状态变化后重建列表
	 */
	public void reloadItems() {
		refresh();
	}

	@Override
	protected void buildRows(ArrayList<MineItem> data, ArrayList<ListItem> rows) {
		// Spacer rows carry 20 as their data, which is handed to bindColorBlock.
		rows.add(new ListItem(0, Integer.valueOf(20)));
		if (AccountManager.isLoggedIn()) {
			if (AccountManager.getCurrentLoginType() == LoginType.YkRegister.value) {
				rows.add(new ListItem(2, Integer.valueOf(ACTION_CHANGE_PASSWORD)));
			}
			rows.add(new ListItem(2, Integer.valueOf(ACTION_LOGOUT)));
		} else {
			rows.add(new ListItem(2, Integer.valueOf(ACTION_LOGIN)));
		}
		rows.add(new ListItem(0, Integer.valueOf(20)));
		// The switch row has no data; its state comes from AppSettings when the row is bound.
		rows.add(new ListItem(1, null));
		rows.add(new ListItem(0, Integer.valueOf(20)));
		rows.add(new ListItem(2, Integer.valueOf(ACTION_CLEAR_CACHE)));
		if (AccountManager.isSessionValid() && !AccountManager.isCurrentGuest()) {
			rows.add(new ListItem(2, Integer.valueOf(ACTION_NEWBIE_GIFT)));
		}
		rows.add(new ListItem(2, Integer.valueOf(ACTION_WECHAT)));
		rows.add(new ListItem(2, Integer.valueOf(ACTION_FEEDBACK)));
		rows.add(new ListItem(2, Integer.valueOf(ACTION_HELP)));
		rows.add(new ListItem(2, Integer.valueOf(ACTION_RECMD_APPS)));
		rows.add(new ListItem(0, Integer.valueOf(20)));
		rows.add(new ListItem(2, Integer.valueOf(ACTION_UPDATE)));
		rows.add(new ListItem(2, Integer.valueOf(ACTION_ABOUT)));
	}

	@Override
	protected View bindItemView(int position, int type, ListItem item, View convertView, ViewGroup parent) {
		View view = convertView;
		if (type == 0) {
			view = bindColorBlock(convertView, parent, item);
		} else if (type == 1) {
			view = SwitchItemHolder.inflate(inflater, convertView, parent);
			SwitchItemHolder holder = (SwitchItemHolder) view.getTag();
			holder.title.setText("接收推送消息");
			// The listener is removed before setChecked so that binding, including on a recycled
			// view, does not write the setting back.
			holder.toggle.setOnCheckedChangeListener(null);
			// Checked means push is not closed, and onCheckedChanged stores the inverse.
			holder.toggle.setChecked(!AppSettings.isXgPushClosed());
			holder.toggle.setOnCheckedChangeListener(this);
		} else if (type == 2) {
			view = SettingAdapter.inflate(inflater, convertView, parent);
			SettingAdapter holder = (SettingAdapter) view.getTag();
			int action = (Integer) item.data;
			holder.label.setText(labelOf(action));
			holder.root.setOnClickListener(this);
			// The action code travels on the row view so the shared onClick can tell rows apart.
			holder.root.setTag(R.id.tag_item, action);
		}
		return view;
	}

	private String labelOf(int action) {
		switch (action) {
		case ACTION_CLEAR_CACHE: return "清除缓存";
		case ACTION_NEWBIE_GIFT: return "新人有礼";
		case ACTION_WECHAT: return "关注微信公众号";
		case ACTION_FEEDBACK: return "意见反馈";
		case ACTION_UPDATE: return "检查更新";
		case ACTION_ABOUT: return "关于";
		case ACTION_LOGIN: return "登录";
		case ACTION_LOGOUT: return "退出登录";
		case ACTION_CHANGE_PASSWORD: return "修改密码";
		case ACTION_HELP: return "帮助中心";
		case ACTION_RECMD_APPS: return "精品应用推荐";
		// Unknown codes get an empty label.
		default: return "";
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		AppSettings.setXgPushClosed(!isChecked);
	}

	@Override
	public void onClick(View v) {
		int action = (Integer) v.getTag(R.id.tag_item);
		// The host's activity must be a BaseFragmentActivity, or this cast throws.
		BaseFragmentActivity activity = (BaseFragmentActivity) host.getHostActivity();
		if (action == ACTION_CLEAR_CACHE) {
			// Clearing runs through TaskRunner. The toast is shown right away and does not wait
			// for the clearing to finish.
			TaskRunner.submit(new Runnable() {
				@Override
				public void run() {
					CacheManager.clearAll();
				}
			});
			Toaster.makeToast(activity, "缓存已清除", Toast.LENGTH_SHORT).show();
		} else if (action == ACTION_NEWBIE_GIFT) {
			activity.showNewbieDialog(true);
		} else if (action == ACTION_WECHAT) {
			Navigator.start(activity, QrCodeActivity.class);
		} else if (action == ACTION_FEEDBACK) {
			YuikemallApplication.instance.showFeedback(activity);
		} else if (action == ACTION_UPDATE) {
			UpgradeManager.checkUpdate(activity, true);
		} else if (action == ACTION_ABOUT) {
			YuikemallApplication.instance.showAbout(activity);
		} else if (action == ACTION_LOGIN) {
			Navigator.start(activity, LoginReqActivity.class);
		} else if (action == ACTION_LOGOUT) {
			// 清除会话，随后以游客身份重新登入
			AccountManager.onLoginSuccess(activity);
		} else if (action == ACTION_CHANGE_PASSWORD) {
			// Mode 3 of LoginRegActivity is the password change, prefilled with the current phone.
			Navigator.start(activity, LoginRegActivity.class, "xtype", 3);
		} else if (action == ACTION_HELP) {
			YuikemallApplication.instance.showMyMessages(activity);
		} else if (action == ACTION_RECMD_APPS) {
			Navigator.start(activity, RecmdAppActivity.class);
		}
	}
}
