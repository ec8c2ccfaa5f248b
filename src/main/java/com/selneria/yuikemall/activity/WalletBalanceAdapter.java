/*
 * Shows a wallet summary and, once wallet data has arrived, four tappable rows: history (10),
 * withdrawal (11), pay phone (12) and pay password (13). Row taps pass through ordered checks in
 * onClick: the phone row is always handled, every other row first needs a bound phone, the
 * password row is handled next, and history and withdrawal also need a pay password. A failed
 * check sends the user to the phone binding or password screen instead.
 */
package com.selneria.yuikemall.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Toast;

import com.selneria.yuikemall.R;
import com.selneria.yuikemall.appx.LoaderHost;
import com.selneria.yuikemall.appx.LoginNextActivity;
import com.selneria.yuikemall.appx.LoginRegActivity;
import com.selneria.yuikemall.appx.NavParam;
import com.selneria.yuikemall.appx.fragment.DataListAdapter;
import com.selneria.yuikemall.appx.fragment.ListItem;
import com.selneria.yuikemall.model.MineItem;
import com.selneria.yuikemall.model.WalletInfo;
import com.selneria.yuikemall.SixLabelItemHolder;
import com.selneria.yuikemall.ImageGridItemHolder;
import com.selneria.yuikemall.TwoPanelItemHolder;
import com.selneria.yuikemall.util.Navigator;
import com.selneria.yuikemall.util.Toaster;

import java.util.ArrayList;

public class WalletBalanceAdapter extends DataListAdapter<MineItem> implements
		OnClickListener {
	
	/**
	 * Kept as one final object that setWalletInfo merges into, so every row reads the same
	 * instance.
	 */
	private final WalletInfo walletInfo = new WalletInfo();
	/**
	 * Until set, buildRows shows only the header and a color block.
	 */
	private boolean loaded = false;

	public WalletBalanceAdapter(Context context, LoaderHost host) {
		// The 4 matches the view types 0 to 3 in bindItemView.
		super(context, host, 4);
		init();
	}
	
	public void setWalletInfo(WalletInfo walletInfo) {
		this.walletInfo.merge(walletInfo);
		loaded = true;
	}

	@Override
	protected void buildRows(ArrayList<MineItem> requests,
			ArrayList<ListItem> items) {
		items.add(new ListItem(0, walletInfo));
		// Data 15 and 50 reach bindColorBlock as part of the item.
		items.add(new ListItem(1, 15));
		if (loaded) {
			// Grid rows alternate with type 2 separators, whose null data keeps the left panel
			// visible.
			items.add(new ListItem(3, 10));
			items.add(new ListItem(2, null));
			items.add(new ListItem(3, 11));
			items.add(new ListItem(2, null));
			items.add(new ListItem(3, 12));
			items.add(new ListItem(2, null));
			items.add(new ListItem(3, 13));
			items.add(new ListItem(1, 50));
		}
	}

	// Prefixes the money symbol; a missing amount shows as 0.00.
	private String formatAmount(String moneySymbol, String amount) {
		if (TextUtils.isEmpty(moneySymbol))
			moneySymbol = "";

		if (TextUtils.isEmpty(amount))
			return moneySymbol + "0.00";
		
		// An unparsable amount stays 0, so "x" shows as the symbol plus "0.00".
		float a = 0f;
		try {
			a = Float.parseFloat(amount);
		} catch (Exception e) {
		}
		
		return moneySymbol + String.format("%.2f", a);
	}

	@Override
	protected View bindItemView(int position, int viewtype, ListItem item,
			View retView, ViewGroup parent) {

		if (viewtype == 0) {
			retView = SixLabelItemHolder.create(inflater, retView, parent);
			SixLabelItemHolder holder = (SixLabelItemHolder) retView.getTag();

			holder.label1.setText("");
			holder.label3.setText("");
			holder.label5.setText("提现中的余额");

			holder.label2.setText(formatAmount(walletInfo.getMoneySymbol(),
					walletInfo.getBalance()));
			holder.label4.setText(formatAmount(walletInfo.getMoneySymbol(),
					walletInfo.getAvailableBalance()));
			holder.label6.setText(formatAmount(walletInfo.getMoneySymbol(),
					walletInfo.getWithdrawingBalance()));

		} else if (viewtype == 1) {
			retView = super.bindColorBlock(retView, parent, item);

		} else if (viewtype == 2) {// panel
			retView = TwoPanelItemHolder.create(inflater, retView, parent);
			TwoPanelItemHolder holder = (TwoPanelItemHolder) retView.getTag();

			if (item.data == null || (Boolean) item.data == false) {
				holder.leftPanel.setVisibility(View.VISIBLE);
			} else {
				holder.leftPanel.setVisibility(View.GONE);
			}

		} else if (viewtype == 3) {// imagegrid
			retView = ImageGridItemHolder.create(inflater, retView, parent);
			ImageGridItemHolder holder = (ImageGridItemHolder) retView.getTag();

			int ic = (Integer) item.data;
			// image4 is hidden by default and shown only on row 12 without a bound phone or row 13
			// without a pay password.
			holder.image4.setVisibility(View.GONE);
			if (ic == 10) {
				// text3 is reset on every bind because views are reused between rows.
				holder.text3.setText("");
				holder.image1.setImageResource(2130838312);
			}

			if (ic == 11) {
				holder.text3.setText("");
				holder.image1.setImageResource(2130838317);
			}

			if (ic == 12) {
				holder.text3.setText("");
				holder.image1.setImageResource(2130838310);

				if (walletInfo.getIsBindPayPhone()) {
					holder.text3.setText("");
				} else {
					holder.image4.setVisibility(View.VISIBLE);
				}
			}

			if (ic == 13) {
				holder.text3.setText("");
				holder.image1.setImageResource(2130838311);

				if (walletInfo.getIsSetPayPwd()) {
					holder.text3.setText("");
				} else {
					holder.image4.setVisibility(View.VISIBLE);
				}
			}

			holder.root.setOnClickListener(this);
			// onClick reads this tag to pick the row's action.
			holder.root.setTag(R.id.tag_id_1, ic);
		}
		return retView;
	}
	
	@Override
	public void onClick(View v) {
		final Integer ic = (Integer) v.getTag(R.id.tag_id_1);
		Bundle params = new Bundle();
		// Every screen started from here gets xtype 4; kxtype 1 is added before each route that
		// reaches LoginRegActivity.
		params.putInt("xtype", 4);
		
		if (ic == 12) {

			// With a bound phone the user goes through LoginNextActivity with that phone and a
			// next node leading to LoginRegActivity with params; without one, LoginRegActivity
			// opens directly.
			if (walletInfo.getIsBindPayPhone()) {
				params.putInt("kxtype", 1);
				Navigator.start(host.getHostActivity(), LoginNextActivity.class, "pnumber", walletInfo.getPayPhone(),
						"nextnode", new NavParam(2, LoginRegActivity.class), "NextBundle", params);
			} else {
				params.putInt("kxtype", 1);
				Navigator.startWithBundle(host.getHostActivity(), LoginRegActivity.class, params);
			}
			
			return;
		}
		
		// Every row except 12 needs a bound phone; without it a toast shows and the binding screen
		// opens.
		if (walletInfo.getIsBindPayPhone() == false) {
			params.putInt("kxtype", 1);
			Toaster.makeText(host.getHostActivity(), "需要先绑定手机", Toast.LENGTH_SHORT).show();
			Navigator.startWithBundle(host.getHostActivity(), LoginRegActivity.class, params);
			return;
		}
		
		
		if (ic == 13) {
			
			String title = "";
			String btntext = "";
			String msgtext = "";
			if (walletInfo.getIsSetPayPwd()) {
				title = "";
				btntext = "";
				msgtext = "修改密码需要短信确认，验证码将发送至绑定手机：" + walletInfo.getPayPhone() + "，请按提示操作：";
			} else {
				title = "";
				btntext = "";
				msgtext = "修改密码需要短信确认，验证码将发送至绑定手机：" + walletInfo.getPayPhone() + "，请按提示操作：";
			}
			
			// Row 13 goes to LoginNextActivity with the bound phone and next node 3, whether or
			// not a password is already set.
			Navigator.start(host.getHostActivity(), LoginNextActivity.class,
					"pnumber", walletInfo.getPayPhone(),
					"title", title,
					"button", btntext,
					"message", msgtext,
					"nextnode", new NavParam(3, null));

			return;
		}
		
		// Rows 10 and 11 also need a pay password; without one, the same LoginNextActivity route
		// as row 13 opens after a toast.
		if (walletInfo.getIsSetPayPwd() == false) {
			Toaster.makeText(host.getHostActivity(), "", Toast.LENGTH_SHORT).show();
			Navigator.start(host.getHostActivity(), LoginNextActivity.class, "pnumber", walletInfo.getPayPhone(), "nextnode", new NavParam(3, null));
			return;
		}
		
		if (ic == 10) {
			Navigator.start(host.getHostActivity(), MyWalletHistoryActivity.class);	
		}
		
		if (ic == 11) {
			// The withdrawal screen receives walletInfo under the key "walletinfo".
			Navigator.start(host.getHostActivity(), MyWalletDrewActivity.class, "walletinfo", walletInfo);	
		}
	}
}
