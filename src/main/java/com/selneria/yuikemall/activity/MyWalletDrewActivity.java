/*
 * Withdraws wallet funds to a bank account. onCreate binds the detail layout and builds a
 * BankTransferAdapter, whose rows refresh inflates into the scroll container. onStart fetches the
 * bank list, which execute loads and onSuccess hands to the adapter. Tapping the price box runs
 * submitWithdraw, which reads the adapter's input views, validates them and opens a PIN dialog;
 * the PIN callback fires the draw request, and the result dialog's button finishes the activity.
 * Both requests share execute, onSuccess and onError, dispatched by PageKey id.
 */
package com.selneria.yuikemall.activity;

import android.os.Bundle;
import android.view.View;

import com.selneria.yuikemall.DetailPageHolder;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.WalletApi;
import com.selneria.yuikemall.appx.BaseFragmentActivity;
import com.selneria.yuikemall.appx.CardDialogs;
import com.selneria.yuikemall.appx.PageKey;
import com.selneria.yuikemall.appx.PinDialog;
import com.selneria.yuikemall.appx.RequestCallback;
import com.selneria.yuikemall.auth.AccountManager;
import com.selneria.yuikemall.engine.DataLoader;
import com.selneria.yuikemall.engine.LoadRequest;
import com.selneria.yuikemall.engine.ResultCode;
import com.selneria.yuikemall.engine.SelneriaException;
import com.selneria.yuikemall.model.WalletBank;
import com.selneria.yuikemall.model.WalletInfo;
import com.selneria.yuikemall.model.WalletWithdraw;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class MyWalletDrewActivity extends BaseFragmentActivity implements View.OnClickListener, Refreshable, RequestCallback {
	/**
	 * Id 1 marks the bank-list request in the shared callbacks.
	 */
	private static final PageKey bankListKey = new PageKey(1, 1);
	/**
	 * Package-visible because MyWalletDrewActivity$2 starts the draw request with this key.
	 */
	final static PageKey drawKey = new PageKey(2, 2);
	private DetailPageHolder views = null;
	private BankTransferAdapter adapter = null;
	/**
	 * Read from the launching intent under "walletinfo"; it is null if the extra is absent and
	 * goes to the adapter as is.
	 */
	private WalletInfo walletInfo = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mp_container_detail);

		views = new DetailPageHolder();
		views.bindViews(findViewById(android.R.id.content));
		
		views.container.setBackgroundResource(2131230727);

		this.walletInfo = (WalletInfo) getIntent().getSerializableExtra("walletinfo");

		views.badge.setImageResource(R.drawable.oz_titlebar_icon);
		views.badge.setOnClickListener(finishClickListener);
		views.infoTitle.setText("");
		views.priceBox.setScaledPadding(R.drawable.oz_selector_btnbank_g_saveconfirm, 0, 7, 8, 9);
		views.priceBox.setOnClickListener(this);
		views.priceLabel.setText("");
		
		// The adapter must exist before refresh, which asks it for every row.
		adapter = new BankTransferAdapter(this, this, walletInfo, this);
		
		refresh();
	}
	

	@Override
	public void onStart() {
		super.onStart();
		// Runs on every start, so the bank list is fetched again each time the screen returns to
		// the foreground.
		loadAsync(bankListKey, this, LoadRequest.forceNetwork());
	}


	@Override
	public Object execute(int id, Object param, ReentrantLock reentrantLock, LoadRequest request) throws SelneriaException {
		// Ids other than the two keys yield null; for the draw key, param is the URL built by the
		// PIN callback.
		if(bankListKey.id == id) {
			return DataLoader.loadListRequired(WalletApi.getBankListUrl(), reentrantLock, request, WalletBank.class);
		}
		else if(drawKey.id == id) {
			return DataLoader.loadRequired((String)param, reentrantLock, request, WalletWithdraw.class);
		}
		return null;
	}
	@Override
	public void onSuccess(int id, Object result, Object param, LoadRequest request) {
		if(drawKey.id== id) {
			WalletWithdraw withdraw = (WalletWithdraw)result;
	    	// The server's description is shown, and its button closes the screen through
	    	// MyWalletDrewActivity$1.
	    	CardDialogs.showSimpleDialog(MyWalletDrewActivity.this, withdraw.getDesc(), "", new MyWalletDrewActivity$1(this), true);
		}
		if(bankListKey.id== id) {
			ArrayList<WalletBank> bankList = (ArrayList<WalletBank>)result;
			adapter.setBankList(bankList);
		}
	}
	@Override
    public void onError(int id, SelneriaException e, Object param, LoadRequest request) {
		// A session_illegal error calls AccountManager.onLoginSuccess, then still falls through to
		// the toast logic below.
		if(e != null && e.getCode() == ResultCode.session_illegal.code) {
			AccountManager.onLoginSuccess(MyWalletDrewActivity.this);
		}
		
		// Only a non-null exception whose code differs from this one produces a toast; a null
		// exception does nothing.
		if(e != null && e.getCode() == -2147483643) {
			// this error code shows no toast
		}
		else {
			if(e != null) e.showToast(MyWalletDrewActivity.this);
		}
    }


	
	@Override
	public void refresh() {
		//清理目前scrollContent已经加过的子view.
		for(int i=0; i<views.scrollContent.getChildCount(); i++) {
			// Each current child is passed to adapter.recycleView before all children are removed,
			// so the adapter sees every view it handed out.
			View view = views.scrollContent.getChildAt(i);
			adapter.recycleView(view);
		}
		views.scrollContent.removeAllViewsInLayout();
		
		
		//顺序放入adapter输出的item.
		for(int i=0; i<adapter.getCount(); i++) {
			// Passing null as convertView asks for a fresh view at each position, added in adapter
			// order.
			View view = adapter.getView(i, null, views.scrollContent);
			views.scrollContent.addView(view);
		}
	}
	


	@Override
	public void onClick(View v) {
		if(v == views.priceBox) {
			submitWithdraw();
		}
	}


	/**
	 * Each input is read only if the adapter has created its view; a missing view leaves that
	 * field null for the checks below.
	 */
	public void submitWithdraw() {

		String bankName = null, bankBranchName = null, bankAccountName = null, bankOwnerName = null, bankOwnerPhone = null, amountstr = null;
		if(adapter.bankNameView.value != null) {
			bankName = adapter.bankNameView.value.getText().toString();
		}
		if(adapter.openerView.value != null) {
			bankBranchName = adapter.openerView.value.getText().toString();
		}
		if(adapter.cardNumberView.value != null) {
			bankAccountName = adapter.cardNumberView.value.getText().toString();
		}
		if(adapter.nameView.value != null) {
			bankOwnerName = adapter.nameView.value.getText().toString();
		}
		if(adapter.phoneView.value != null) {
			bankOwnerPhone = adapter.phoneView.value.getText().toString();
		};
		if(adapter.amountView.value != null) {
			amountstr = adapter.amountView.value.getText().toString();
		}
		// In personal mode the bank name is forced to the empty string and branch and phone to
		// null, so only account and owner name are checked. Otherwise the five bank fields are
		// checked in order, and the first failure stops submission.
		if(adapter.isPersonal()) {
			bankName = "";
			
			if(!adapter.checkNotEmpty(bankAccountName, "")) return;
			if(!adapter.checkNotEmpty(bankOwnerName, "")) return;
			
			bankBranchName = null;
			bankOwnerPhone = null;
		}
		else {
			if(!adapter.checkNotEmpty(bankName, "请选择开户银行")) return;
			if(!adapter.checkNotEmpty(bankBranchName, "请选择开户银行地址")) return;
			if(!adapter.checkNotEmpty(bankAccountName, "请填写银行账户")) return;
			if(!adapter.checkNotEmpty(bankOwnerName, "")) return;
			if(!adapter.checkPhone(bankOwnerPhone)) return;
		}
		
		

		// The amount is checked last in both modes. Only when it passes does the PIN dialog open,
		// capturing the values as they stand now.
		if(adapter.checkAmount(amountstr, "请填写正确的金额，保留到小数点后两位。")) {
			PinDialog.showPinDialog(MyWalletDrewActivity.this, new MyWalletDrewActivity$2(this, bankName, bankBranchName, bankAccountName, bankOwnerName, bankOwnerPhone, amountstr), "", null);
		};
	}
}
