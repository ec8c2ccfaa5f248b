/*
 * Runs on TaskRunner, started by ProfileSettings.syncProfile with a snapshot of the five profile
 * values. A request whose URL equals ProfileSettings.lastSaved is skipped, so repeating an
 * identical save sends nothing. Otherwise it loads the URL and merges the values that are set into
 * the current account. Event 10028 is posted only when something changed.
 */
package com.selneria.yuikemall.appx;

import android.text.TextUtils;

import com.selneria.yuikemall.ShopApi;
import com.selneria.yuikemall.YuikemallApplication;
import com.selneria.yuikemall.auth.AccountManager;
import com.selneria.yuikemall.engine.DataLoader;
import com.selneria.yuikemall.engine.LoadRequest;
import com.selneria.yuikemall.engine.SelneriaException;
import com.selneria.yuikemall.model.UserInfo;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Posts one profile save to the server and then copies the changed values into the local account.
 * Any SelneriaException from this is ignored.
 */
final class ProfileSaveTask implements Runnable {
	final long userRole;
	final long ageType;
	final long student;
	final long babeSex;
	final String babeBirthday;
	
	ProfileSaveTask(long userRole, long ageType, long student, long babeSex, String babeBirthday) {
		this.userRole = userRole;
		this.ageType = ageType;
		this.student = student;
		this.babeSex = babeSex;
		this.babeBirthday = babeBirthday;
	}
	@Override
	public void run() {
		String url = ShopApi.getSaveUserUrl(userRole, ageType, student, babeSex, babeBirthday);
		if (url.equals(ProfileSettings.lastSaved)) return;
		// lastSaved is recorded before the request. After a failed request, the same values are
		// therefore not sent again until some value differs.
		ProfileSettings.lastSaved = url;
		try {
			DataLoader.loadResultRequired(url, new ReentrantLock(true), LoadRequest.forceNetwork());
			UserInfo account = AccountManager.getCurrentAccount();
			boolean update = false;
			// -1 marks an unset value and never overwrites the account. An empty birthday is
			// treated the same way below.
			if (userRole!=-1 && userRole != account.getUserRole()) {
				account.setUserRole(userRole);
				update = true;
			}
			if (ageType!=-1 && ageType != account.getAgeType()) {
				account.setAgeType(ageType);
				update = true;
			}
			if (student!=-1 && student != account.getStudent()) {
				account.setStudent(student);
				update = true;
			}
			if (babeSex!=-1 && babeSex != account.getBabeSex()) {
				account.setBabeSex(babeSex);
				update = true;
			}
			if (!TextUtils.isEmpty(babeBirthday) && !babeBirthday.equals(account.getBabeBirthday())) {
				account.setBabeBirthday(babeBirthday);
				update  = true;
			}
			// Example: the account role is already 2, userRole is 2, and every other value is -1
			// or empty. update stays false, so no account update or event happens.
			if (update) {
				AccountManager.updateAccount(account);
				YuikemallApplication.instance.postEvent(10028, null);
			}
		} catch (SelneriaException e) {
			// 静默失败
		}
	}
}
