/*
 * Builds and runs a withdrawal form inside a list: a balance header from walletInfo, a two-tab
 * switch, then form rows whose set depends on the personal flag, ending in a color block. Each
 * form row stores its live editor in one of the public Holder fields, so the caller reads entered
 * values through amountView, cardNumberView and the others. Taps on the tabs flip the mode, reset
 * the adapter and call the Refreshable. Taps on the bank and opener rows open pickers that write
 * into that row's text view. The check methods show a toast and return false on bad input.
 */
package com.selneria.yuikemall.activity;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.selneria.AppCore;
import com.selneria.Holder;
import com.selneria.yuikemall.FilterToggleHolder;
import com.selneria.yuikemall.FormRowHolder;
import com.selneria.yuikemall.FormRowWithHintHolder;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.TwoPanelItemHolder;
import com.selneria.yuikemall.SixLabelItemHolder;
import com.selneria.yuikemall.appx.CardDialogs;
import com.selneria.yuikemall.appx.ItemSelector;
import com.selneria.yuikemall.appx.LoaderHost;
import com.selneria.yuikemall.appx.ValueCallback;
import com.selneria.yuikemall.appx.fragment.DataListAdapter;
import com.selneria.yuikemall.appx.fragment.ListItem;
import com.selneria.yuikemall.appx.link.DeepLinkRouter;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkTextView;
import com.selneria.yuikemall.model.Address;
import com.selneria.yuikemall.model.LocationResponse;
import com.selneria.yuikemall.model.MineItem;
import com.selneria.yuikemall.model.WalletBank;
import com.selneria.yuikemall.model.WalletInfo;
import com.selneria.yuikemall.util.Toaster;

import java.util.ArrayList;

public class BankTransferAdapter extends DataListAdapter<MineItem> implements
		OnClickListener {
	
	/**
	 * Starts true, so the first build shows the shorter form with amount, card number and name
	 * rows only.
	 */
	private boolean personal = true;
	public void setPersonal(boolean personal) {this.personal = personal;}
	public boolean isPersonal() {return personal;}
	
	
	/**
	 * Stays null until setBankList is called; the bank picker refuses to open while it is null or
	 * empty.
	 */
	private ArrayList<WalletBank> bankList = null;
	public void setBankList(ArrayList<WalletBank> bankList) {
		this.bankList = bankList;
	}
	
	
	/**
	 * Each Holder's value is replaced by the editor bound most recently for its row, so it points
	 * at a view only after that row has been shown.
	 */
	public final Holder<TextView> bankNameView = new Holder<TextView>();
	public final Holder<TextView> openerView = new Holder<TextView>();
	public final Holder<TextView> cardNumberView = new Holder<TextView>();
	public final Holder<TextView> nameView = new Holder<TextView>();
	public final Holder<TextView> phoneView = new Holder<TextView>();
	public final Holder<TextView> amountView = new Holder<TextView>();
	
	/**
	 * Loaded on an opener-row tap from DeepLinkRouter.getConfigData when missing or without a
	 * location map, and reused after that.
	 */
	private LocationResponse account = null;
	
	private final WalletInfo walletInfo;
	/**
	 * Told to refresh after each tab switch.
	 */
	private final Refreshable refresher;

	public BankTransferAdapter(Context context, LoaderHost host, WalletInfo walletInfo, Refreshable refresher) {
		// The 6 matches the six view types, 0 to 5, handled in bindItemView.
		super(context, host, 6);
		this.walletInfo = walletInfo;
		this.refresher = refresher;
		init();
	}

	@Override
	protected void buildRows(ArrayList<MineItem> requests, ArrayList<ListItem> items) {
		// View types: 0 balance header, 1 tab switch, 2 color block, 3 typed-in row, 4 tap-to-pick
		// row, 5 separator whose null data keeps its left panel visible.
		items.add(new ListItem(0, walletInfo));
		items.add(new ListItem(1, walletInfo));
		
		if (isPersonal()) {
			items.add(new ListItem(3, new FormField(amountView, 30, "", "", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL)));
			items.add(new ListItem(5, null));
			items.add(new ListItem(3, new FormField(cardNumberView, 31, "", "", InputType.TYPE_CLASS_TEXT)));
			items.add(new ListItem(5, null));
			items.add(new ListItem(3, new FormField(nameView, 32, "", "", InputType.TYPE_CLASS_TEXT)));
		} else {
			// Only the type 4 rows, ids 41 and 42, get a click tag in bindItemView, so they are
			// the only form rows onClick reacts to.
			items.add(new ListItem(3, new FormField(amountView, 40, "", "", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL)));
			items.add(new ListItem(5, null));
			items.add(new ListItem(4, new FormField(bankNameView, 41, "", "请选择开户银行", InputType.TYPE_CLASS_TEXT)));
			items.add(new ListItem(5, null));
			items.add(new ListItem(4, new FormField(openerView, 42, "", "", InputType.TYPE_CLASS_TEXT)));
			items.add(new ListItem(5, null));
			items.add(new ListItem(3, new FormField(cardNumberView, 43, "", "", InputType.TYPE_CLASS_NUMBER)));
			items.add(new ListItem(5, null));
			items.add(new ListItem(3, new FormField(nameView, 44, "开户人姓名：", "", InputType.TYPE_CLASS_TEXT)));
			items.add(new ListItem(5, null));
			items.add(new ListItem(3, new FormField(phoneView, 45, "", "", InputType.TYPE_CLASS_PHONE)));
		}
		
		// Data 50 reaches bindColorBlock as part of the item.
		items.add(new ListItem(2, 50));
	}
	
	// Prefixes the money symbol; a missing amount shows as 0.00.
	private String formatAmount(String moneySymbol, String amount) {
		if (TextUtils.isEmpty(moneySymbol))
			moneySymbol = "";

		if (TextUtils.isEmpty(amount))
			return moneySymbol + "0.00";
		
		// An amount that does not parse, such as "abc", leaves a at 0 and shows "0.00"; symbol "¥"
		// with "3.5" gives "¥3.50".
		float a = 0f;
		try {
			a = Float.parseFloat(amount);
		} catch (Exception e) {
		}
		
		// String.format uses the default locale, so the decimal separator follows it and can be a
		// comma.
		return moneySymbol + String.format("%.2f", a);
	}

	@Override
	protected View bindItemView(int position, int viewtype, ListItem item,
			View retView, ViewGroup parent) {

		if (viewtype == 0) {
			retView = SixLabelItemHolder.create(inflater, retView, parent);
			SixLabelItemHolder holder = (SixLabelItemHolder) retView.getTag();

			// Label1 and label3 are blanked; the even labels carry total, available and
			// withdrawing balance.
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
			retView = FilterToggleHolder.create(inflater, retView, parent);
			FilterToggleHolder holder = (FilterToggleHolder) retView.getTag();
			holder.leftTab.setText("提现到支付宝");
			holder.rightTab.setText("提现到银行卡");
			// The two tabs swap text and background colors, so the colors show which mode is
			// active.
			if (isPersonal()) {
				holder.leftTab.setTextColor(AppCore.getColor(2131230725));
				holder.leftTab.setBackgroundColor(AppCore.getColor(2131230735));
				holder.rightTab.setTextColor(AppCore.getColor(2131230730));
				holder.rightTab.setBackgroundColor(AppCore.getColor(2131230725));
			} else {
				holder.rightTab.setTextColor(AppCore.getColor(2131230725));
				holder.rightTab.setBackgroundColor(AppCore.getColor(2131230735));
				holder.leftTab.setTextColor(AppCore.getColor(2131230730));
				holder.leftTab.setBackgroundColor(AppCore.getColor(2131230725));
			}
			holder.leftTab.setOnClickListener(this);
			// Tags 20 and 21 tell onClick which tab was hit; the left tab means personal mode.
			holder.leftTab.setTag(R.id.tag_id_1, 20); 
			holder.rightTab.setOnClickListener(this);
			holder.rightTab.setTag(R.id.tag_id_1, 21); 
			
		} else if (viewtype == 2) {
			retView = super.bindColorBlock(retView, parent, item);

		} else if (viewtype == 5) {
			retView = TwoPanelItemHolder.create(inflater, retView, parent);
			TwoPanelItemHolder holder = (TwoPanelItemHolder) retView.getTag();

			if (item.data == null || (Boolean) item.data == false) {
				holder.leftPanel.setVisibility(View.VISIBLE);
			} else {
				holder.leftPanel.setVisibility(View.GONE);
			}

		} else if (viewtype == 4) {
			retView = FormRowWithHintHolder.create(inflater, retView, parent);
			FormRowWithHintHolder holder = (FormRowWithHintHolder) retView.getTag();
			
			FormField field = (FormField)item.data;
			holder.value.setText(field.label);
			holder.detail.setHint(field.hint);
			holder.detail.setInputType(field.inputType);
			// Points the field's Holder at this recycled editor, so a public holder follows the
			// view currently showing its row.
			field.holder.value = holder.detail;
			// Each bind empties the editor, so a reused view never keeps text from the row it
			// showed before.
			holder.detail.setText("");
			
			holder.root.setOnClickListener(this);
			// onClick reads the field id to choose the picker and the detail view to write the
			// choice into.
			holder.root.setTag(R.id.tag_id_1, field.id);
			holder.root.setTag(R.id.tag_id_2, holder.detail);
		} else if (viewtype == 3) {
			retView = FormRowHolder.create(inflater, retView, parent);
			FormRowHolder holder = (FormRowHolder) retView.getTag();
			
			FormField field = (FormField)item.data;
			holder.value.setText(field.label);
			holder.editor.setHint(field.hint);
			holder.editor.setInputType(field.inputType);
			field.holder.value = holder.editor;
			holder.editor.setText("");
		}
		return retView;
	}
	
	/**
	 * Passes only if checkNotEmpty passes and the untrimmed text is all ASCII digits: "120"
	 * passes, "12.5" and " 120" do not, and only the empty case shows the debug text.
	 */
	public boolean checkAmount(String amount, String debug) {
		return checkNotEmpty(amount, debug)
				&& 
				(amount.matches("[0-9]+")
				|| amount.matches("")
				);
	}
	
	/**
	 * Null or whitespace-only text fails and shows debug as a short toast.
	 */
	public boolean checkNotEmpty(String source, String debug) {
		if (source == null || source.trim().length() <= 0) {
			Toaster.makeText(host.getHostActivity(), debug, Toast.LENGTH_SHORT).show();
			return false;
		} else {
			return true;
		}
	}
	
	public boolean checkPhone(String phone) {
		// The trimmed number must be exactly 11 digits, so " 12345678901 " passes while a 10-digit
		// or dashed number shows the toast.
		if (phone == null || phone.trim().length() != 11 || phone.trim().matches("[0-9]+") == false) {
			Toaster.makeText(host.getHostActivity(), "手机号必须是11位数字！", Toast.LENGTH_SHORT).show();
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * Joins non-empty province, city and area with single spaces: province "A", empty city and
	 * area "C" give "A C", and all empty gives "".
	 */
	private String formatBankCard(Address address) {
		String al = "";
		if (!TextUtils.isEmpty(address.getProvince())) {
			al += " " + address.getProvince();
		}
		if (!TextUtils.isEmpty(address.getCity())) {
			al += " " + address.getCity();
		}
		if (!TextUtils.isEmpty(address.getArea())) {
			al += " " + address.getArea();
		}

		return al.trim();
	}
	
	/**
	 * Created once with id 0 and handed to every later address picker as its selection object.
	 */
	Address bankCard = null;
	@Override
	public void onClick(final View v) {
		// Every clickable view wired in bindItemView carries this tag, which selects one of the
		// branches below.
		final int ic = (Integer) v.getTag(R.id.tag_id_1);
		
		if (ic == 42) {
			
			if (bankCard == null) {
				bankCard = new Address();
				bankCard.setId(0);
			}
			
			if (account == null || account.getLocationMap() == null)
				account = DeepLinkRouter.getConfigData();
			
			final TextView tag = (TextView)v.getTag(R.id.tag_id_2);
			CardDialogs.showAddressPicker(host.getHostActivity(), account.getLocationMap(), bankCard,
					new ValueCallback<Address>() {
						@Override
						public void onValue(Address object) {
							tag.setText(formatBankCard(bankCard));
						}
			});
		}
		
		if (ic == 41) {
			
			// Without a bank list a retry toast shows and no dialog opens.
			if (bankList == null || bankList.size() == 0) {
				Toaster.makeText(host.getHostActivity(), "请稍后重试…", Toast.LENGTH_SHORT).show();
				return;
			}
			
			final TextView tag = (TextView)v.getTag(R.id.tag_id_2);
			CardDialogs.showSelectableListDialogEx(host.getHostActivity(), host, new ItemSelector<WalletBank>() {
						@Override
						public void onItemPicked(long id, WalletBank object) {
							tag.setText(object.getName());
						}
						@Override
						public boolean isItemSelected(YkImageView addressImage,
								YkTextView titleView, YkTextView descView, WalletBank item) {
							addressImage.setVisibility(View.GONE);
							titleView.setText(item.getName());
							descView.setVisibility(View.GONE);
							// An entry counts as selected when its name matches the row's current
							// text, ignoring case; icon and description are hidden for each entry.
							return item.getName().equalsIgnoreCase(tag.getText().toString());
						}
						
					}, bankList, "请选择开户银行", true);
		}
		
		// Switching the withdrawal target rebuilds the form.
		if (ic == 20) {
			// Only a tap on the inactive tab acts; the flag flips before clear, reset and update,
			// so any rebuild that follows reads the new mode.
			if (!isPersonal())
			{
				setPersonal(!isPersonal());
				this.clearData();
				this.resetDataLoaded();
				this.updateNow();
				// The host is told last, after the adapter has been reset.
				this.refresher.refresh();
			}
		}
		
		// Mirror of the branch above for the bank-card tab.
		if (ic == 21) {
			if (isPersonal())
			{
				setPersonal(!isPersonal());
				this.clearData();
				this.resetDataLoaded();
				this.updateNow();
				this.refresher.refresh();
			}
		}
	}
}
