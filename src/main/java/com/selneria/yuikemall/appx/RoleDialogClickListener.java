/*
 * Handles every click in the role dialog built by ProfileSettings.bindRoleDialog. onClick first
 * adjusts which panels and buttons are visible. It then lets onRoleChoice handle skip, next, done
 * and the student toggle. Finally it stores an age or role choice into ProfileSettings and marks
 * only that view selected. Each stored change calls saveAndSync, which saves preferences and
 * queues a server sync.
 */
package com.selneria.yuikemall.appx;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.selneria.yuikemall.RoleDialogViews;
import com.selneria.yuikemall.YuikemallApplication;

final class RoleDialogClickListener implements View.OnClickListener {
	final RoleDialogViews binding;
	final AlertDialog dialog;
	final LoaderHost host;
	final Activity activity;
	final View[] roleViews;
	final int[] roleValues;
	final View[] ageViews;
	final int[] ageValues;
	RoleDialogClickListener(RoleDialogViews binding, AlertDialog dialog, Activity activity, LoaderHost host, View[] ageViews, int[] ageValues, View[] roleViews, int[] roleValues) {
		this.binding = binding;
		this.dialog = dialog;
		this.activity = activity;
		this.host = host;
		this.ageViews = ageViews;
		this.ageValues = ageValues;
		this.roleViews = roleViews;
		this.roleValues = roleValues;

	}
	
	/**
	 * Skip, next and done all set the shown flag before dismissing. Next opens the birthday dialog
	 * instead of posting event 10051; that event then comes from the birthday dialog's own
	 * buttons.
	 */
	public void onRoleChoice(View v){
		if ( v == binding.skipButton ) {
			ProfileSettings.setShownFlag();
			dialog.dismiss();
			YuikemallApplication.instance.postEvent(10051, null);
		} else if ( v == binding.nextButton ) {
			ProfileSettings.setShownFlag();
			dialog.dismiss();
			ProfileSettings.showBirthdayDialog(activity, host);

		} else if ( v == binding.doneButton ) {
			ProfileSettings.setShownFlag();
			dialog.dismiss();
			YuikemallApplication.instance.postEvent(10051, null);
		} else if ( v == binding.studentToggle ) {
			// STUDENT follows the toggle's new state: selected stores 1, unselected stores 0.
			if ( binding.studentToggle.isSelected() ) {
				binding.studentToggle.setSelected(false);
				ProfileSettings.STUDENT = 0;
				ProfileSettings.saveAndSync();
			} else {
				binding.studentToggle.setSelected(true);
				ProfileSettings.STUDENT = 1;
				ProfileSettings.saveAndSync();
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Any role choice reveals the age panel once, with a short fade from 0.8 to full alpha.
		if ((v == binding.parentRoleView || v==binding.firstRoleView || v==binding.secondRoleView) && binding.agePanel.getVisibility() != View.VISIBLE) {
			AlphaAnimation ani = new AlphaAnimation(0.8f, 1.0f);
			ani.setDuration(200);
			binding.agePanel.startAnimation(ani);
			binding.agePanel.setVisibility(View.VISIBLE);
		}

		// The action buttons appear only after an age has been picked.
		for (View ageView : ageViews) {
			if (v==ageView) {
				binding.actionPanel.setVisibility(View.VISIBLE);
			}
		}

		// The first two roles finish with done and show the student toggle. The parent role
		// instead offers next, to the birthday dialog, or skip, and hides the toggle.
		if ( v==binding.firstRoleView || v==binding.secondRoleView ) {
			binding.nextButton.setVisibility(View.GONE);
			binding.doneButton.setVisibility(View.VISIBLE);
			binding.skipButton.setVisibility(View.GONE);
			binding.studentToggle.setVisibility(View.VISIBLE);
		} else if ( v==binding.parentRoleView ) {
			binding.nextButton.setVisibility(View.VISIBLE);
			binding.doneButton.setVisibility(View.GONE);
			binding.skipButton.setVisibility(View.VISIBLE);
			binding.studentToggle.setVisibility(View.GONE);
		}
		
		onRoleChoice(v);
		
		// Ages are checked before roles, and each match returns after storing its value. Skip,
		// next, done and the toggle match neither array, so nothing more is stored for them.
		for (int jj = 0; jj < ageViews.length; jj++) {
			if (v==ageViews[jj]) {
				ProfileSettings.AGETYPE = ageValues[jj];
				ProfileSettings.saveAndSync();
				
				for (View ageView : ageViews) {
					ageView.setSelected(ageView==v);
				}
				return;
			}
		}
		for (int jj = 0; jj < roleViews.length; jj++) {
			if (v==roleViews[jj]) {
				ProfileSettings.USER_ROLE = roleValues[jj];
				ProfileSettings.saveAndSync();
				
				for (View roleView : roleViews) {
					roleView.setSelected(roleView==v);
				}
				return;
			}
		}
	}
}
