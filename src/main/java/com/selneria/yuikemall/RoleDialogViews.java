package com.selneria.yuikemall;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selneria.yuikemall.control.YkLinearLayout;
import com.selneria.yuikemall.control.YkRelativeLayout;

/**
 * Holds direct references to the role dialog's child views so callers can update them without
 * repeated lookups. Every field stays null until findViews runs.
 */
public final class RoleDialogViews {
	/**
	 * Each lookup is scoped to the view found just before it, so each child id must sit inside
	 * that parent in the layout. A missing parent leaves its field null, and the next nested
	 * lookup throws NullPointerException. A type mismatch throws ClassCastException.
	 */
	public void findViews(View view)
	{
		rootLayout = (YkRelativeLayout)view.findViewById(R.id.rootLayout);

		contentLayout = (YkLinearLayout)rootLayout.findViewById(R.id.contentLayout);
		iconImage = (ImageView)contentLayout.findViewById(R.id.iconImage);
		titleText = (TextView)contentLayout.findViewById(R.id.titleText);
		subtitleText = (TextView)contentLayout.findViewById(R.id.subtitleText);
		firstRow = (LinearLayout)contentLayout.findViewById(R.id.firstRow);
		secondRow = (LinearLayout)contentLayout.findViewById(R.id.secondRow);
		thirdRow = (LinearLayout)contentLayout.findViewById(R.id.thirdRow);
		detailLayout = (YkRelativeLayout)contentLayout.findViewById(R.id.detailLayout);
		// The six detail texts are searched only inside detailLayout.
		detailText1 = (TextView)detailLayout.findViewById(R.id.detailText1);
		detailText2 = (TextView)detailLayout.findViewById(R.id.detailText2);
		detailText3 = (TextView)detailLayout.findViewById(R.id.detailText3);
		detailText4 = (TextView)detailLayout.findViewById(R.id.detailText4);
		detailText5 = (TextView)detailLayout.findViewById(R.id.detailText5);
		detailText6 = (TextView)detailLayout.findViewById(R.id.detailText6);
		footerLayout = (YkLinearLayout)contentLayout.findViewById(R.id.footerLayout);
		footerRow = (LinearLayout)footerLayout.findViewById(R.id.footerRow);
		footerText1 = (TextView)footerLayout.findViewById(R.id.footerText1);
		footerText2 = (TextView)footerLayout.findViewById(R.id.footerText2);
		footerText3 = (TextView)footerLayout.findViewById(R.id.footerText3);

	}

	public YkRelativeLayout rootLayout;
	public YkLinearLayout contentLayout;
	public ImageView iconImage;
	public TextView titleText;
	public TextView subtitleText;
	public LinearLayout firstRow;
	public LinearLayout secondRow;
	public LinearLayout thirdRow;
	public YkRelativeLayout detailLayout;
	public TextView detailText1;
	public TextView detailText2;
	public TextView detailText3;
	public TextView detailText4;
	public TextView detailText5;
	public TextView detailText6;
	public YkLinearLayout footerLayout;
	public LinearLayout footerRow;
	public TextView footerText1;
	public TextView footerText2;
	public TextView footerText3;

}
