/*
 * Closes the dialog it was created with on any click; nothing is forwarded.
 */
package com.selneria.yuikemall.appx;

import android.app.AlertDialog;
import android.view.View;

final class EarnMoneyDismissListener implements View.OnClickListener {
    final AlertDialog dialog;

    EarnMoneyDismissListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
