/*
 * Dismisses its dialog on click and then, if a listener was supplied, reports the click to it.
 */
package com.selneria.yuikemall.appx;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    final AlertDialog dialog;
    final DialogInterface.OnClickListener listener;

    CancelClickListener(AlertDialog dialog, DialogInterface.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // A null listener is allowed; the code passed is BUTTON_POSITIVE, the same one
        // ConfirmClickListener passes.
        if(listener != null)
            listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    }
}
