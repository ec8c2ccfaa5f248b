/*
 * Turns loaded pages of wallet history into one flat list with a row per WalletHistory, and adds
 * an empty-state icon row when loading has finished with nothing to show. Each history row shows
 * title, formatted creation time, amount and balance.
 */
package com.selneria.yuikemall.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.FourLineItemHolder;
import com.selneria.yuikemall.appx.LoaderHost;
import com.selneria.yuikemall.appx.fragment.DataListAdapter;
import com.selneria.yuikemall.appx.fragment.ListItem;
import com.selneria.yuikemall.model.WalletHistory;
import com.selneria.yuikemall.model.WalletHistoryList;
import com.selneria.yuikemall.util.DateUtil;

import java.util.ArrayList;

public class TransactionListAdapter extends DataListAdapter<WalletHistoryList> {

	public TransactionListAdapter(Context context, LoaderHost host) {
		// Two view types: 0 for the empty row, 1 for a history entry.
		super(context, host, 2);
		init();
	}
	
	@Override
	protected void buildRows(ArrayList<WalletHistoryList> requests,
			ArrayList<ListItem> items) {
		int datacount = 0;
		for (WalletHistoryList iterable_element : requests) {
			// Pages whose history list is null add nothing.
			if (iterable_element.getHistoryList() != null) {
				for (WalletHistory wh : iterable_element.getHistoryList()) {
					items.add(new ListItem(1, wh));
					datacount++;
				}				
			}
		}
		
		// The empty row appears only when no entry was added and isDataLoaded is true.
		if (datacount == 0 && this.isDataLoaded())
		{
			items.add(new ListItem(0, null));
		}
	}
	
	@Override
	protected View bindItemView(int position, int viewtype, ListItem item,
			View retView, ViewGroup parent) {
		
		if (viewtype == 0) {
			retView = super.bindIconRow(retView, parent, item, 2130838313, 115, 115, "暂时没有您的钱包交易记录");

		} else if (viewtype == 1) {
			retView = FourLineItemHolder.create(inflater, retView, parent);
			FourLineItemHolder holder = (FourLineItemHolder) retView.getTag();
			
			WalletHistory wh = (WalletHistory)item.data;
			
			holder.line2.setText(wh.getTitle());
			// createdTime is taken as seconds; casting to long before multiplying by 1000 turns
			// 2000000000 into 2000000000000 ms without int overflow.
			holder.line1.setText(DateUtil.formatTime(((long)wh.getCreatedTime() * 1000L)));
			holder.line4.setText("" + wh.getBalance());
			holder.line3.setText(wh.getAmount());
		} else {
			retView = null;
		}
		return retView;
	}
}
