/*
 * Runnable that calls the host's onHostResume when run and skips a null host; ShareHelper.postCall
 * posts it.
 */
package com.selneria.yuikemall.activity;

import com.selneria.yuikemall.appx.LoaderHost;

final class ActivityCallTask implements Runnable {
    final LoaderHost activity;

    ActivityCallTask(LoaderHost activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if ( activity != null ) activity.onHostResume();
    }
}
