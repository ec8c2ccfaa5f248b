/*
 * Caches the widgets of a dialog layout: an icon, a title, a subtitle, three selectable rows, a
 * panel of six age texts, and a footer with a toggle row and three buttons. findViews must be
 * called with the inflated dialog before any field is read. Lookups are nested, so contentLayout,
 * agePanel and actionPanel must each be found before their children are searched. A missing
 * container makes findViews throw NullPointerException.
 */
package com.selneria.yuikemall;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selneria.yuikemall.control.YkLinearLayout;
import com.selneria.yuikemall.control.YkRelativeLayout;

public final class RoleDialogViews {
	public void findViews(View view)
	{
		rootLayout = (YkRelativeLayout)view.findViewById(R.id.rootLayout);

		contentLayout = (YkLinearLayout)rootLayout.findViewById(R.id.contentLayout);
		iconImage = (ImageView)contentLayout.findViewById(R.id.iconImage);
		titleText = (TextView)contentLayout.findViewById(R.id.titleText);
		subtitleText = (TextView)contentLayout.findViewById(R.id.subtitleText);
		firstRoleView = (LinearLayout)contentLayout.findViewById(R.id.firstRow);
		secondRoleView = (LinearLayout)contentLayout.findViewById(R.id.secondRow);
		// The three rows are bound to the generic ids firstRow, secondRow and thirdRow;
		// BirthdayDialogViews also uses the first two.
		parentRoleView = (LinearLayout)contentLayout.findViewById(R.id.thirdRow);
		agePanel = (YkRelativeLayout)contentLayout.findViewById(R.id.detailLayout);
		// The six age views are searched only inside agePanel.
		ageView1 = (TextView)agePanel.findViewById(R.id.detailText1);
		ageView2 = (TextView)agePanel.findViewById(R.id.detailText2);
		ageView3 = (TextView)agePanel.findViewById(R.id.detailText3);
		ageView4 = (TextView)agePanel.findViewById(R.id.detailText4);
		ageView5 = (TextView)agePanel.findViewById(R.id.detailText5);
		ageView6 = (TextView)agePanel.findViewById(R.id.detailText6);
		// The footer children are searched only under actionPanel. skipButton, doneButton and
		// nextButton map to footerText1, footerText2 and footerText3 in that order, so reordering
		// those ids in the layout swaps the buttons.
		actionPanel = (YkLinearLayout)contentLayout.findViewById(R.id.footerLayout);
		studentToggle = (LinearLayout)actionPanel.findViewById(R.id.footerRow);
		skipButton = (TextView)actionPanel.findViewById(R.id.footerText1);
		doneButton = (TextView)actionPanel.findViewById(R.id.footerText2);
		nextButton = (TextView)actionPanel.findViewById(R.id.footerText3);

	}

	public YkRelativeLayout rootLayout;
	public YkLinearLayout contentLayout;
	public ImageView iconImage;
	public TextView titleText;
	public TextView subtitleText;
	public LinearLayout firstRoleView;
	public LinearLayout secondRoleView;
	public LinearLayout parentRoleView;
	/**
	 * agePanel is cast to YkRelativeLayout, so the detailLayout view must be of that type or the
	 * cast throws ClassCastException.
	 */
	public YkRelativeLayout agePanel;
	public TextView ageView1;
	public TextView ageView2;
	public TextView ageView3;
	public TextView ageView4;
	public TextView ageView5;
	public TextView ageView6;
	public YkLinearLayout actionPanel;
	public LinearLayout studentToggle;
	public TextView skipButton;
	public TextView doneButton;
	public TextView nextButton;

}
