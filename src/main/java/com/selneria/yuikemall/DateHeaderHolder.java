/*
 * Inflates the date_header layout once per new row and caches its two dividers and the day and
 * month texts in a holder kept as the view's tag.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextView;
import com.selneria.yuikemall.control.YkView;

public final class DateHeaderHolder {
	public YkView topDivider;
	public YkRelativeLayout dateRow;
	public YkTextView dayText;
	public YkTextView monthText;
	public YkView bottomDivider;


	public static final View inflate(LayoutInflater inflater,View v,ViewGroup root)
	{
		if(v == null)
		{
			v = inflater.inflate(R.layout.date_header, root, false);
			DateHeaderHolder holder = new DateHeaderHolder();
			holder.bindViews(v);
			v.setTag(holder);
		}
		return v;
	}
	
	public void bindViews(View v) {
		// The dividers and dateRow are searched directly in v, with no root container lookup
		// first; day and month are then found within dateRow.
		topDivider = (YkView)v.findViewById(R.id.top_divider);

		dateRow = (YkRelativeLayout)v.findViewById(R.id.date_row);

		dayText = (YkTextView)dateRow.findViewById(R.id.day);

		monthText = (YkTextView)dateRow.findViewById(R.id.month);

		bottomDivider = (YkView)v.findViewById(R.id.bottom_divider);

	}
	
}
