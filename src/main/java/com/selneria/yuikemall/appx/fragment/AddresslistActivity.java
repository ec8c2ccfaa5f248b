/*
 * Address list screen that loads the current user's addresses and lets the user set a default,
 * delete or pick an address. Changes are applied to the list first: set-default and delete post
 * events 10003 and 10004, which onMessage applies to the adapter, and only then are network
 * requests sent through requestData. execute builds the URL for each PageKey and loads on the
 * given lock. onSuccess and onError then update the list, or undo a failed set-default by posting
 * 10003 again with the flag cleared.
 */
package com.selneria.yuikemall.appx.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.selneria.yuikemall.AddressUrls;
import com.selneria.yuikemall.ContentViews;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.YuikemallApplication;
import com.selneria.yuikemall.appx.BaseFragmentActivity;
import com.selneria.yuikemall.appx.CardDialogs;
import com.selneria.yuikemall.appx.PageKey;
import com.selneria.yuikemall.appx.RequestCallback;
import com.selneria.yuikemall.auth.AccountManager;
import com.selneria.yuikemall.engine.DataLoader;
import com.selneria.yuikemall.engine.LoadRequest;
import com.selneria.yuikemall.engine.LoadResult;
import com.selneria.yuikemall.engine.ResultCode;
import com.selneria.yuikemall.engine.SelneriaException;
import com.selneria.yuikemall.model.Address;
import com.selneria.yuikemall.util.Navigator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.locks.ReentrantLock;

public class AddresslistActivity extends BaseFragmentActivity
		implements View.OnClickListener, RequestCallback<Object>, AddressActionListener {

	/**
	 * Requests are told apart by pageIndex, because execute, onSuccess and onError compare the int
	 * key against these values, so the three indexes must stay distinct.
	 */
	static final PageKey LOAD_KEY = new PageKey(1, 1);
	private static final PageKey SET_DEFAULT_KEY = new PageKey(2, 1);
	static final PageKey DELETE_KEY = new PageKey(3, 1);

	private ContentViews contentViews = null;

	private AddressListAdapter addressAdapter = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.addresslist_mainview);

		contentViews = new ContentViews();
		contentViews.bindViews(findViewById(android.R.id.content));

		contentViews.titleView.setText(R.string.addresslist_title);
		contentViews.addButton.setImageResource(R.drawable.addresslist_add, "84:84");
		contentViews.addButton.setOnClickListener(this);

		contentViews.backButton.setImageResource(R.drawable.sopcast_back);
		contentViews.backButton.setOnClickListener(finishClickListener);

		// The pickaddr extra defaults to false and is passed straight to the adapter, which
		// decides how rows behave in pick mode.
		boolean pickaddr = getIntent().getBooleanExtra("pickaddr", false);
		addressAdapter = new AddressListAdapter(AddresslistActivity.this, AddresslistActivity.this, AddresslistActivity.this, pickaddr);
		contentViews.addressListView.setAdapter(addressAdapter);
		contentViews.addressListView.setBackgroundResource(R.color.sc_bg_gray);
		// The address list is a single page: load-more stays off and only pull-to-refresh is
		// enabled.
		contentViews.addressListView.setPullLoadMoreEnable(false, false);
		contentViews.addressListView.setPullRefreshEnable(true);
		contentViews.addressListView.setView_loading();
		contentViews.addressListView.setXListViewListener(new AddressPullListener(this));

		requestData(LOAD_KEY, this, LoadRequest.forceNetwork());
	}

	@Override
	public void onClick(View v) {
		if (v == contentViews.addButton) {
			Navigator.openActivity(AddresslistActivity.this, AddressCreateActivity.class);
		}
	}

	@Override
	public void onEditAddress(Address address) {
		// Marks the address default before the server answers and posts 10003 so onMessage clears
		// the flag on every other row; if the request fails, onSuccess or onError clears the flag
		// and posts 10003 again.
		address.setIsDefault(true);
		YuikemallApplication.instance.postEvent(10003, address);
		requestData(SET_DEFAULT_KEY, this, LoadRequest.forceNetwork(), address);
	}

	@Override
	public void onDeleteAddress(Address address) {
		DialogInterface.OnClickListener listener = new AddressDeleteDialogListener(this, address);
		// The delete request is sent only from AddressDeleteDialogListener, so nothing is removed
		// locally or remotely until the dialog is confirmed.
		CardDialogs.showConfirmDialog(this, "确认要删除此收货地址吗？", "删除", "保留", listener, null, false, false);
	}

	@Override
	public void onSelectAddress(Address address) {
		//地址已经选择了。
		YuikemallApplication.instance.postEvent(10005, address);
		finish();
	}

	@Override
	public void onMessage(Message msg) {
		super.onMessage(msg);

		// Event 10004 removes every adapter row whose id equals the deleted address's id, before
		// the delete request has returned.
		if (msg.what == 10004) {
			Address address = (Address) msg.obj;
			ItemFilter<Address> filter = new AddressMatchFilter(this, address);
			addressAdapter.removeMatching(filter);
			addressAdapter.refresh();
		}

		if (msg.what == 10003) {
			Address address = (Address) msg.obj;

			// Only a default address clears the others: setting id 7 as default turns the flag off
			// on ids 3 and 9 but keeps it on 7, while a rollback with the flag false skips this
			// loop.
			if (address.getIsDefault()) {
				for (Iterator<Address> it = addressAdapter.dataIterator(); it.hasNext(); ) {
					Address t = it.next();
					if (address.getId() != t.getId()) {
						t.setIsDefault(false);
					}
				}
			}
			// The first row with the same id takes the incoming fields and the method returns; if
			// no row matches, the address is inserted through insertItem as a new row.
			for (Iterator<Address> it = addressAdapter.dataIterator(); it.hasNext(); ) {
				Address t = it.next();
				if (address.getId() == t.getId()) {
					t.mergeFrom(address);
					addressAdapter.refresh();
					return;
				}
			}

			addressAdapter.insertItem(address, null);
			addressAdapter.refresh();
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public Object execute(int key, Object parameter, ReentrantLock lock, LoadRequest loadRequest) throws SelneriaException {
		Object ret = null;
		// The list load returns the parsed address list, set-default and delete return a
		// LoadResult filled by DataLoader.loadInto, and an unknown key returns null.
		if (key == LOAD_KEY.pageIndex) {
			String url = AddressUrls.getListUrl(AccountManager.getCurrentUserId());
			ret = DataLoader.loadList(url, lock, loadRequest, Address.class);
		} else if (key == SET_DEFAULT_KEY.pageIndex) {
			Address address = (Address) parameter;
			String url = AddressUrls.getSetDefaultUrl(AccountManager.getCurrentUserId(), address.getId());
			LoadResult result = new LoadResult();
			ret = result;
			DataLoader.loadInto(url, lock, loadRequest, result);
		} else if (key == DELETE_KEY.pageIndex) {
			Address address = (Address) parameter;
			String url = AddressUrls.getRemoveUrl(AccountManager.getCurrentUserId(), address.getId());
			LoadResult result = new LoadResult();
			ret = result;
			DataLoader.loadInto(url, lock, loadRequest, result);
		}
		return ret;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(int key, Object parameter, Object ret, LoadRequest loadRequest) {
		// In this class parameter carries what execute produced and ret carries the object given
		// to requestData, as the casts below show.
		if (key == LOAD_KEY.pageIndex) {
			ArrayList<Address> reqdata = (ArrayList<Address>) parameter;
			addressAdapter.setItems((ArrayList<Address>) reqdata, (Runnable) null);
			addressAdapter.refresh();
			// A full reload replaces all rows, keeps load-more off and stops both pull indicators
			// before the refresh time is stamped with the page name.
			contentViews.addressListView.setPullLoadMoreEnable(false, false);
			contentViews.addressListView.stopLoadMore();
			contentViews.addressListView.stopRefresh();
			contentViews.addressListView.setRefreshTime(getPageName());
		}
		if (key == DELETE_KEY.pageIndex) {

		}
		if (key == SET_DEFAULT_KEY.pageIndex) {
			LoadResult result = (LoadResult) parameter;
			Address address = (Address) ret;
			// A response that is not a success undoes the early default: the flag is cleared and
			// 10003 is posted so onMessage merges the cleared flag into the row.
			if (!result.isSuccess()) {
				address.setIsDefault(false);
				YuikemallApplication.instance.postEvent(10003, address);
			}
		}
	}

	@Override
	public void onError(int key, SelneriaException ex, Object reqdata, LoadRequest loadRequest) {
		// A session-illegal code calls AccountManager.onLoginSuccess, code -2147483643 returns at
		// once with no toast and none of the handling below, and any other non-null error is shown
		// as a toast.
		if (ex != null && ex.getCode() == ResultCode.session_illegal.code)
			AccountManager.onLoginSuccess(this);//检查重新登录
		if (ex != null && ex.getCode() == -2147483643)
			return;//该错误码不提示
		if (ex != null)
			ex.showToast(this);

		// Here reqdata is the address passed to requestData, so a failed set-default is undone the
		// same way as in onSuccess.
		if (key == SET_DEFAULT_KEY.pageIndex) {
			Address address = (Address) reqdata;
			address.setIsDefault(false);
			YuikemallApplication.instance.postEvent(10003, address);
		}
		if (key == DELETE_KEY.pageIndex) {
		}
		// A failed list load only stops the pull indicators; the rows already shown are kept.
		if (key == LOAD_KEY.pageIndex) {
			contentViews.addressListView.setPullLoadMoreEnable(false, false);
			contentViews.addressListView.stopLoadMore();
			contentViews.addressListView.stopRefresh();
		}
	}

}
