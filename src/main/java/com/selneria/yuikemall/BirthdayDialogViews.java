/*
 * Holds typed references to the widgets of a dialog layout: an icon, a title, a subtitle, two
 * selectable rows and a date-picker panel. findViews must be called once with the inflated dialog
 * view before any field is read; until then every field is null. Lookups are nested: the rows and
 * the panel are searched under contentLayout, and the picker widgets under datePanel. Each
 * container must be found before its children are searched.
 */
package com.selneria.yuikemall;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.qqtheme.framework.picker.DatePickerView;

import com.selneria.yuikemall.control.YkLinearLayout;
import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextView;

public final class BirthdayDialogViews {
	public void findViews(View view)
	{
		// Only rootLayout is searched from the passed view. If the rootLayout id is absent,
		// findViewById returns null and the next lookup throws NullPointerException.
		rootLayout = (YkRelativeLayout)view.findViewById(R.id.rootLayout);

		contentLayout = (YkLinearLayout)rootLayout.findViewById(R.id.contentLayout);
		iconImage = (ImageView)contentLayout.findViewById(R.id.iconImage);
		titleText = (TextView)contentLayout.findViewById(R.id.titleText);
		subtitleText = (TextView)contentLayout.findViewById(R.id.subtitleText);
		firstSexView = (LinearLayout)contentLayout.findViewById(R.id.firstRow);
		secondSexView = (LinearLayout)contentLayout.findViewById(R.id.secondRow);
		datePanel = (YkLinearLayout)contentLayout.findViewById(R.id.pickerLayout);
		pickerTitle = (YkTextView)datePanel.findViewById(R.id.pickerTitle);
		datePicker = (DatePickerView)datePanel.findViewById(R.id.datePicker);
		// cancelButton and confirmButton bind to the ids footerText1 and footerText3, searched inside
		// datePanel. Renaming those ids in the layout breaks these bindings.
		cancelButton = (TextView)datePanel.findViewById(R.id.footerText1);
		confirmButton = (TextView)datePanel.findViewById(R.id.footerText3);

	}

	public YkRelativeLayout rootLayout;
	public YkLinearLayout contentLayout;
	public ImageView iconImage;
	public TextView titleText;
	public TextView subtitleText;
	/**
	 * firstSexView and secondSexView are bound to the generic ids firstRow and secondRow, searched
	 * inside contentLayout.
	 */
	public LinearLayout firstSexView;
	public LinearLayout secondSexView;
	public YkLinearLayout datePanel;
	public YkTextView pickerTitle;
	public DatePickerView datePicker;
	public TextView cancelButton;
	public TextView confirmButton;

}
