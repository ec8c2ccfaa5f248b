/*
 * Supplies one centered TextView per Location for a wheel, showing the region name at the
 * adapter's sp size.
 */
package com.selneria.yuikemall.appx;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selneria.yuikemall.model.Location;

import java.util.ArrayList;

/**
 * Wheel items of the address picker: the name of each region, centered.
 */
class TextWheelAdapter extends BaseAdapter {

	private final Context context;
	private final ArrayList<Location> regions;
	/**
	 * Read on each getView. setTextSize does not notify, so items already bound keep the old size
	 * until they are bound again.
	 */
	private int textSize = 18;

	TextWheelAdapter(Context context, ArrayList<Location> regions) {
		this.context = context;
		this.regions = regions;
	}

	/**
	 * 字号，单位sp
	 */
	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so a caller that respects the count never reaches getItem.
		return regions != null ? regions.size() : 0;
	}

	@Override
	public Location getItem(int position) {
		return regions.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is the id, so ids shift if the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a TextView convertView is reused; anything else gets a new TextView.
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		view.setGravity(Gravity.CENTER);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		view.setText(getItem(position).getName());
		return view;
	}
}
