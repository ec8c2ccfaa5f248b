/*
 * Holds a host, the message text and a click listener, and shows that message on the host when
 * TaskRunner runs it.
 */
package com.selneria.yuikemall.activity;

import android.content.DialogInterface;

import com.selneria.yuikemall.appx.LoaderHost;

final class DialogTask implements Runnable {
    final LoaderHost activity;
    final String text;
    final DialogInterface.OnClickListener listener;

    DialogTask(LoaderHost activity, String text, DialogInterface.OnClickListener listener) {
        this.activity = activity;
        this.text = text;
        this.listener = listener;
    }

    @Override
    public void run() {
        // A null host turns run into a no-op. The listener may be null, as it is for the image
        // dialog in shareWithImage.
        if ( activity != null ) activity.showMessage(text, listener);
    }
}
