/*
 * Keeps the user's profile answers in public statics loaded from AppCore preferences: role, age
 * type, student flag, baby sex and baby birthday. It also shows the two setup dialogs that edit
 * these answers. The dialog listeners write the statics and call saveAndSync. saveAndSync saves
 * all five values and queues a ProfileSaveTask on TaskRunner. The role dialog leads into the
 * birthday dialog when its next button is pressed. A separate boolean preference records that the
 * role dialog was skipped, finished or moved past.
 */
package com.selneria.yuikemall.appx;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.selneria.AppCore;
import com.selneria.TaskRunner;
import com.selneria.yuikemall.BirthdayDialogViews;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.RoleDialogViews;

public class ProfileSettings {

	/**
	 * <p>#value: 1/2/3 -1 未设置
	 */
	public static long USER_ROLE = AppCore.getLong("key_user_role", -1L);
	/**
	 * <p>#value: 1/2/3/4/5/6 -1 未设置
	 */
	public static long AGETYPE = AppCore.getLong("key_age_type", -1L);
	/**
	 * <p>#value: 1/0 学生/非学生 -1 未设置
	 */
	public static long STUDENT = AppCore.getLong("key_student", -1L);

	/**
	 * <p>#value: 1/0 -1 未设置
	 */
	public static long BABE_SEX = AppCore.getLong("key_babe_sex", -1L);
	/**
	 * <p>#value: 0000-00-00
	 */
	public static String BABE_BIRTHDAY = AppCore.getString("key_babe_birthday", null);
	
	/**
	 * URL of the last save request. ProfileSaveTask uses it to drop a back-to-back request with
	 * identical values.
	 */
	static String lastSaved = null;

	/**
	 * Writes all five values every time, -1 and a null birthday included, under the same keys the
	 * field initialisers read.
	 */
	public static final void savePrefs() {
		AppCore.putLong("key_user_role", USER_ROLE);
		AppCore.putLong("key_age_type", AGETYPE);
		AppCore.putLong("key_student", STUDENT);
		AppCore.putLong("key_babe_sex", BABE_SEX);
		AppCore.putString("key_babe_birthday", BABE_BIRTHDAY);
	}
	
	/**
	 * Queues a sync even when nothing changed; ProfileSaveTask drops it when the URL matches
	 * lastSaved.
	 */
	public static final void saveAndSync() {
		savePrefs();
				
		syncProfile(USER_ROLE, AGETYPE, STUDENT, BABE_SEX, BABE_BIRTHDAY);
		
	}
	
	public static final boolean hasShownFlag() {
		return AppCore.getBoolean("xcho_flag_key", false);
	}
	public static final void setShownFlag() {
		AppCore.putBoolean("xcho_flag_key", true);
	}
	
	
	private static void syncProfile(long userRole, long ageType, long student,
			long babeSex, String babeBirthday) {
		// The values are copied into the task now, so later changes to the statics do not alter a
		// queued save.
		ProfileSaveTask job = new ProfileSaveTask(userRole, ageType, student, babeSex, babeBirthday);
		TaskRunner.post(job);
	}

	private static void bindRoleDialog(final AlertDialog dialog, RoleDialogViews binding, Activity activity, LoaderHost host) {
		// Each view array is parallel to its value array. The first role view maps to 2, the
		// second to 1 and the parent view to 3. Age views 1 to 6 map to values 1 to 6.
		View[] roleViews = new View[] {binding.firstRoleView, binding.secondRoleView, binding.parentRoleView,};
		int[] roleValues = new int[] {2, 1, 3,};
		View[] ageViews = new View[] {binding.ageView1, binding.ageView2, binding.ageView3, binding.ageView4, binding.ageView5, binding.ageView6,};
		int[] ageValues = new int[] {1, 2, 3, 4, 5, 6,};

		View.OnClickListener listener = new RoleDialogClickListener(binding, dialog, activity, host, ageViews, ageValues, roleViews, roleValues);
		binding.firstRoleView.setOnClickListener(listener);
		binding.secondRoleView.setOnClickListener(listener);
		binding.parentRoleView.setOnClickListener(listener);
		binding.ageView1.setOnClickListener(listener);
		binding.ageView2.setOnClickListener(listener);
		binding.ageView3.setOnClickListener(listener);
		binding.ageView4.setOnClickListener(listener);
		binding.ageView5.setOnClickListener(listener);
		binding.ageView6.setOnClickListener(listener);
		binding.skipButton.setOnClickListener(listener);
		binding.nextButton.setOnClickListener(listener);
		binding.doneButton.setOnClickListener(listener);
		binding.studentToggle.setOnClickListener(listener);
		
		// Replaying clicks restores the saved selection and panel state. These clicks also run
		// onClick's save path, so opening the dialog with saved values calls saveAndSync. Example:
		// USER_ROLE 3 clicks the parent view, which shows the age panel with next and skip and
		// stores role 3 again.
		for (int ii = 0; ii < roleViews.length; ii++) {
			if (roleValues[ii] == USER_ROLE)
				listener.onClick(roleViews[ii]);
		}
		for (int ii = 0; ii < ageViews.length; ii++) {
			if (ageValues[ii] == AGETYPE)
				listener.onClick(ageViews[ii]);
		}
		// The toggle click goes through onRoleChoice, which flips the toggle's selected state and
		// sets STUDENT from the new state.
		if (STUDENT == 1L) {
			listener.onClick(	binding.studentToggle );
		}
	}

	
	private static void bindBirthdayDialog(final AlertDialog dialog, BirthdayDialogViews binding) {
		binding.titleText.setText("宝宝生日/预产期");
		binding.datePicker.setTextColor(
				AppCore.getColor(2131230735), 
				AppCore.getColor(2131230728)
				);
		binding.datePicker.setLineColor(AppCore.getColor(2131230736));
		View[] sexViews = new View[] {binding.firstSexView, binding.secondSexView,};
		int[] sexValues = new int[] {1, 0,};
		
		View.OnClickListener listener = new BirthdayDialogClickListener(binding, dialog, sexViews, sexValues);
		binding.firstSexView.setOnClickListener(listener);
		binding.secondSexView.setOnClickListener(listener);
		binding.cancelButton.setOnClickListener(listener);
		binding.confirmButton.setOnClickListener(listener);
		
		if (!TextUtils.isEmpty(BABE_BIRTHDAY)) {
			String[] split = BABE_BIRTHDAY.split("-");
			// Only a value with exactly three dash-separated parts, parsed as decimal year, month
			// and day, moves the picker. Any other shape leaves the picker's default.
			if (split!=null && split.length==3) {
				int year = Integer.parseInt(split[0], 10);
				int month = Integer.parseInt(split[1], 10);
				int dayOfMonth = Integer.parseInt(split[2], 10);
				binding.datePicker.setSelectedItem(year, month, dayOfMonth);
			}
		}	
		
		// Replaying the saved sex click also reveals the date panel and calls saveAndSync.
		for (int ii = 0; ii < sexViews.length; ii++) {
			if (sexValues[ii] == BABE_SEX)
				listener.onClick(sexViews[ii]);
		}
	}

	
	public static AlertDialog showRoleDialog(Activity activity, LoaderHost host) {
		AlertDialog dialog = null;
		// Returns null without showing anything when the activity is finishing, so callers must
		// allow for null.
		if (!activity.isFinishing()) {
			dialog = new AlertDialog.Builder(activity).create();
			// Shown before setContentView so that the custom layout replaces the AlertDialog's
			// built-in content rather than being overwritten when that content is created.
			dialog.show();
			
			dialog.setContentView(2130903125);
			RoleDialogViews binding = new RoleDialogViews();
			binding.findViews(dialog.findViewById(R.id.root));
			bindRoleDialog(dialog, binding, activity, host);
			
			// Not cancelable, so the dialog closes only through its own buttons.
			dialog.setCancelable(false);
			
			Window x = dialog.getWindow();
			x.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			// Dims the screen behind to 0.32 and gives the window a transparent background, so
			// only the layout's own drawing shows.
			WindowManager.LayoutParams lp = x.getAttributes();
			lp.dimAmount = 0.32f;
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
			dialog.onWindowAttributesChanged(lp);
		}
		
		return dialog;
	}
	
	/**
	 * host is not used here; the birthday dialog needs only the dialog and its views.
	 */
	public static AlertDialog showBirthdayDialog(Activity activity, LoaderHost host) {
		AlertDialog dialog = null;
		if (!activity.isFinishing()) {

			dialog = new AlertDialog.Builder(activity).create();
			dialog.show();
			
			dialog.setContentView(2130903127);
			BirthdayDialogViews binding = new BirthdayDialogViews();
			binding.findViews(dialog.findViewById(R.id.root));
			bindBirthdayDialog(dialog, binding);
			
			dialog.setCancelable(false);
			
			Window x = dialog.getWindow();
			x.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			WindowManager.LayoutParams lp = x.getAttributes();
			lp.dimAmount = 0.32f;
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
			dialog.onWindowAttributesChanged(lp);
			
		}
		return dialog;
	}
	
}
