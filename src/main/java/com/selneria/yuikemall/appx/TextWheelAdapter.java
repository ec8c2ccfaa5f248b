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
 * Wheel adapter over regions: each row is a centred text view showing the region name.
 */
public class TextWheelAdapter extends BaseAdapter {
	private final Context context;
	private final ArrayList<Location> items;
	private int textSize = 18;

	public TextWheelAdapter(Context context, ArrayList<Location> items) {
		this.context = context;
		this.items = items;
	}

	/** Text size of the rows, in sp. */
	public void setTextSize(int textSize) {
		this.textSize = textSize;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Location getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		view.setGravity(Gravity.CENTER);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		view.setSingleLine(true);
		view.setText(getItem(position).getName());
		return view;
	}
}
