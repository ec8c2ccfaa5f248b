/*
 * Dismisses the message dialog, then passes the clicked view to the wrapped listener, which must
 * be non-null.
 */
package com.selneria.yuikemall.appx;

import android.app.AlertDialog;
import android.view.View;

final class MessageClickListener implements View.OnClickListener {
    final AlertDialog dialog;
    final View.OnClickListener listener;

    MessageClickListener(AlertDialog dialog, View.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        listener.onClick(v);
    }
}
