/*
 * Closes the version dialog on any click without reporting to the upgrade listener.
 */
package com.selneria.yuikemall.appx;

import android.app.AlertDialog;
import android.view.View;

final class VersionDismissListener implements View.OnClickListener {
    final AlertDialog dialog;

    VersionDismissListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
