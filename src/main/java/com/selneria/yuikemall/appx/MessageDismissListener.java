/*
 * Closes the dialog it was created with on any click, calling nothing else.
 */
package com.selneria.yuikemall.appx;

import android.app.AlertDialog;
import android.view.View;

final class MessageDismissListener implements View.OnClickListener {
    final AlertDialog dialog;

    MessageDismissListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
