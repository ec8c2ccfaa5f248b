/*
 * Hook that replaces the built-in update dialog. The implementation receives the update details
 * plus the listener that the default dialog passes alongside its confirm and cancel labels.
 */
package com.selneria.yuikemall.util;

import android.app.Activity;
import android.content.DialogInterface;

public interface UpdateDialogCallback {
	void show(Activity activity, long apkSize, long serverVersionCode, String versionName, String updateMessage, DialogInterface.OnClickListener updateClickListener);
}
