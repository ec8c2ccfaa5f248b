/*
 * Turns a list of addresses into list rows: one card per address, then either a trailing block or
 * an empty-state row. It routes taps on each card back out. Every clickable view carries two tags,
 * an action code and the address, so the single onClick can tell which button was hit and for
 * which address. Codes 21, 22 and 24 go to the AddressActionListener, while 20 and 23 open
 * AddressCreateActivity.
 */
package com.selneria.yuikemall.appx.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.AddressItemHolder;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.appx.LoaderHost;
import com.selneria.yuikemall.model.Address;
import com.selneria.yuikemall.util.Navigator;

import java.util.ArrayList;

public class AddressListAdapter extends DataListAdapter<Address> implements View.OnClickListener {
	private final AddressActionListener listener;
	/**
	 * When false, the select area on a card is not wired here, so only the three buttons get
	 * handlers.
	 */
	private final boolean selectable;
	
	public AddressListAdapter(Context context, LoaderHost host, AddressActionListener listener, boolean selectable){
		// The 3 equals the number of row kinds, 0 to 2, that buildRows creates. init runs last,
		// once both fields are set.
		super(context, host, 3);
		this.listener = listener;
		this.selectable = selectable;
		init();
	}
	
	@Override
	public void onClick(View v) {
		Integer actionType = (Integer)v.getTag(R.id.__obj_param1);
		Address addr = (Address)v.getTag(R.id.__obj_value1);
		
		// Code 20 comes from a card's select button and 23 from the empty-state row. Both open the
		// create screen with the tagged value passed under the key address.
		if (actionType.intValue() == 20 || actionType.intValue() == 23) {
			Navigator.open(host.getHostActivity(), AddressCreateActivity.class, new Object[]{"address", addr});
		}
		
		if (actionType.intValue() == 22) {
			listener.onEditAddress(addr);
		}
		
		if (actionType.intValue() == 21) {
			listener.onDeleteAddress(addr);
		}
		
		if (actionType.intValue() == 24) {
			listener.onSelectAddress(addr);
		}
	}

	@Override
	protected void buildRows(ArrayList<Address> data, ArrayList<ListItem> rows) {
		for (Address address : data) {
			rows.add(new ListItem(0, address));
		}
		
		// Example: two addresses give the rows card, card, block. No addresses give a single
		// empty-state row, but only once data has loaded, so nothing shows while the first load
		// runs.
		if (rows.size() > 0) {
			rows.add(new ListItem(1, 20));
		} else if (isDataLoaded()) {
			rows.add(new ListItem(2, null));
		}
	}

	@Override
	protected View bindItemView(int position, int groupPos, ListItem item, View view, ViewGroup parent) {
		if (groupPos == 1) {
			view = bindColorBlock(view, parent, item);
		} else if (groupPos == 2) {
			view = bindIconRow(view, parent, item, R.drawable.ic_order_does_not_exist, 116, 116, "还没有收货地址喔~", "", this, 23);
		} else {
			view = AddressItemHolder.inflate(inflater, view, parent);
			final AddressItemHolder holder = (AddressItemHolder)view.getTag();
			Address holderData = (Address)item.data;
			holder.nameText.setText(holderData.getName());
			holder.phoneText.setText(holderData.getPhone());
			// Joins the four parts with single spaces, in province, city, area, street order.
			String area = "" + holderData.getProvince() + " " + holderData.getCity() + " " + holderData.getArea() + " " + holderData.getAddress();
			holder.addressText.setText(area);
		
			if (selectable) {
				holder.selectArea.setOnClickListener(this);
				holder.selectArea.setTag(R.id.__obj_param1, 24);
				holder.selectArea.setTag(R.id.__obj_value1, holderData);
			}
			
			if (holderData.getIsDefault()){
				holder.defaultIcon.setImageResource(R.drawable.ic_address_selected);
				holder.defaultBadge.setBackgroundDrawable(R.drawable.ic_select_address);
			}else{
				holder.defaultIcon.setImageResource(R.drawable.ic_address_unselect);
				holder.defaultBadge.setBackgroundDrawable(R.drawable.ic_address);
			}
			
			holder.selectButton.setOnClickListener(this);
			holder.selectButton.setTag(R.id.__obj_param1, 20);
			holder.selectButton.setTag(R.id.__obj_value1, holderData);
			
			holder.deleteButton.setOnClickListener(this);
			holder.deleteButton.setTag(R.id.__obj_param1, 21);
			holder.deleteButton.setTag(R.id.__obj_value1, holderData);
			
			holder.editButton.setOnClickListener(this);
			holder.editButton.setTag(R.id.__obj_param1, 22);
			holder.editButton.setTag(R.id.__obj_value1, holderData);
		}
		return view;
	}

}
