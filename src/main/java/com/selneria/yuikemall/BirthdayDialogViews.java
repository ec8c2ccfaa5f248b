package com.selneria.yuikemall;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.qqtheme.framework.picker.DatePickerView;

import com.selneria.yuikemall.control.YkLinearLayout;
import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextView;

/**
 * Cached view references for the birthday dialog. The fields stay null until findViews is called
 * with the inflated dialog view.
 */
public final class BirthdayDialogViews {
	public void findViews(View view)
	{
		rootLayout = (YkRelativeLayout)view.findViewById(R.id.rootLayout);

		contentLayout = (YkLinearLayout)rootLayout.findViewById(R.id.contentLayout);
		iconImage = (ImageView)contentLayout.findViewById(R.id.iconImage);
		titleText = (TextView)contentLayout.findViewById(R.id.titleText);
		subtitleText = (TextView)contentLayout.findViewById(R.id.subtitleText);
		firstRow = (LinearLayout)contentLayout.findViewById(R.id.firstRow);
		secondRow = (LinearLayout)contentLayout.findViewById(R.id.secondRow);
		pickerLayout = (YkLinearLayout)contentLayout.findViewById(R.id.pickerLayout);
		pickerTitle = (YkTextView)pickerLayout.findViewById(R.id.pickerTitle);
		datePicker = (DatePickerView)pickerLayout.findViewById(R.id.datePicker);
		// pickerText1 and pickerText2 bind to the ids footerText1 and footerText3, searched inside
		// pickerLayout. Renaming those ids in the layout breaks these bindings.
		pickerText1 = (TextView)pickerLayout.findViewById(R.id.footerText1);
		pickerText2 = (TextView)pickerLayout.findViewById(R.id.footerText3);

	}

	public YkRelativeLayout rootLayout;
	public YkLinearLayout contentLayout;
	public ImageView iconImage;
	public TextView titleText;
	public TextView subtitleText;
	public LinearLayout firstRow;
	public LinearLayout secondRow;
	public YkLinearLayout pickerLayout;
	public YkTextView pickerTitle;
	public DatePickerView datePicker;
	public TextView pickerText1;
	public TextView pickerText2;

}
