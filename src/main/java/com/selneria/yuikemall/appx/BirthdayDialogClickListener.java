/*
 * Handles clicks in the baby birthday dialog that ProfileSettings builds. Choosing a sex reveals
 * the date panel, stores the chosen sex and marks only that view selected. Cancel and confirm both
 * close the dialog and post event 10051. Every stored choice goes into the ProfileSettings statics
 * and calls saveAndSync, so each click saves preferences and queues a server sync.
 */
package com.selneria.yuikemall.appx;

import android.app.AlertDialog;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.selneria.yuikemall.BirthdayDialogViews;
import com.selneria.yuikemall.YuikemallApplication;

final class BirthdayDialogClickListener implements View.OnClickListener {
	final BirthdayDialogViews binding;
	final AlertDialog dialog;
	final View[] sexViews;
	final int[] sexValues;
	BirthdayDialogClickListener(BirthdayDialogViews binding, AlertDialog dialog, View[] sexViews, int[] sexValues) {
		this.binding = binding;
		this.dialog = dialog;
		this.sexViews = sexViews;
		this.sexValues = sexValues;
		
	}
	/**
	 * Confirm copies the picker's date into BABE_BIRTHDAY before saving, and cancel leaves it
	 * untouched. Any other view does nothing here.
	 */
	public void onDateChoice(View viewId){
		if ( viewId == binding.cancelButton ) {
			dialog.dismiss();
			YuikemallApplication.instance.postEvent(10051, null);
			
		} else if ( viewId == binding.confirmButton ) {
			ProfileSettings.BABE_BIRTHDAY = binding.datePicker.getSelectedYearMonthDay();
			ProfileSettings.saveAndSync();
			
			dialog.dismiss();
			YuikemallApplication.instance.postEvent(10051, null);
			
		}

	}
	
	@Override
	public void onClick(View v) {
		// initViews runs only when the panel is first revealed, because the panel stays visible
		// after that.
		if ((v==binding.firstSexView || v==binding.secondSexView) && binding.datePanel.getVisibility()!=View.VISIBLE) {
			
			binding.datePicker.initViews();
			
			AlphaAnimation ani = new AlphaAnimation(0.8f, 1.0f);
			ani.setDuration(200);
			binding.datePanel.startAnimation(ani);
			binding.datePanel.setVisibility(View.VISIBLE);
		}
		onDateChoice(v);
		// sexViews and sexValues are parallel arrays. bindBirthdayDialog maps the first sex view
		// to 1 and the second to 0.
		for (int jj = 0; jj < sexViews.length; jj++) {
			if (v==sexViews[jj]) {
				ProfileSettings.BABE_SEX = sexValues[jj];
				ProfileSettings.saveAndSync();
				
				for (View sexView : sexViews) {
					sexView.setSelected(sexView==v);
				}
				break;
			}
		}
	}
}
