/*
 * Dismisses its dialog on click and then, if a listener was supplied, reports BUTTON_POSITIVE to
 * it.
 */
package com.selneria.yuikemall.appx;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
    final AlertDialog dialog;
    final DialogInterface.OnClickListener listener;

    ConfirmClickListener(AlertDialog dialog, DialogInterface.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // A null listener is allowed; in that case the click only closes the dialog.
        if(listener != null)
            listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    }
}
