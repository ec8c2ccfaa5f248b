/*
 * Dismisses the version dialog and then reports BUTTON_POSITIVE to the listener. The listener is
 * called without a null check, so it must be supplied.
 */
package com.selneria.yuikemall.appx;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

final class UpgradeClickListener implements View.OnClickListener {
    final AlertDialog dialog;
    final DialogInterface.OnClickListener listener;

    UpgradeClickListener(AlertDialog dialog, DialogInterface.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    }
}
