/*
 * Shows a multi-line message as one single-text row per line, all of row type 0, without using any
 * loaded data.
 */
package com.selneria.yuikemall.appx;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.SingleTextHolder;
import com.selneria.yuikemall.appx.fragment.DataListAdapter;
import com.selneria.yuikemall.appx.fragment.ListItem;
import com.selneria.yuikemall.model.MineItem;

import java.util.ArrayList;

/**
 * Release notes of the version dialog, one row per line of the message.
 */
class UpgradeRewardAdapter extends DataListAdapter<MineItem> {

	private final String message;

	public UpgradeRewardAdapter(Context context, LoaderHost host, String message) {
		// One row type, matching the single type 0 used in buildRows.
		super(context, host, 1);
		this.message = message;
		init();
	}

	@Override
	protected void buildRows(ArrayList<MineItem> data, ArrayList<ListItem> rows) {
		// message must not be null. String.split drops trailing empty strings, so "a\n\nb\n" gives
		// three rows: a, an empty line and b.
		for (String line : message.split("\n")) {
			rows.add(new ListItem(0, line));
		}
	}

	@Override
	protected View bindItemView(int position, int type, ListItem item, View convertView, ViewGroup parent) {
		View view = SingleTextHolder.inflate(inflater, convertView, parent);
		SingleTextHolder holder = (SingleTextHolder) view.getTag();
		holder.label.setText((String) item.data);
		return view;
	}
}
