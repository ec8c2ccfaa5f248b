/*
 * Closes the dialog it was created with on any click and does nothing else.
 */
package com.selneria.yuikemall.appx;

import android.app.AlertDialog;
import android.view.View;

final class CouponDismissListener implements View.OnClickListener {
    final AlertDialog dialog;

    CouponDismissListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
