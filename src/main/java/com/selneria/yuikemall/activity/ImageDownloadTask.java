/*
 * ShareHelper.shareWithImage queues this task when the share image is not yet cached. run starts a
 * high-priority download of that image and reports the result to the given listener, which is a
 * ShareCallback there.
 */
package com.selneria.yuikemall.activity;

import com.selneria.yuikemall.cache.BusinessType;
import com.selneria.yuikemall.cache.LoadListener;
import com.selneria.yuikemall.cache.PageContext;
import com.selneria.yuikemall.cache.ResourceUrls;
import com.selneria.yuikemall.cache.Priority;

final class ImageDownloadTask implements Runnable {
    final BusinessType channel;
    final String text;
    final LoadListener callback;

    ImageDownloadTask(BusinessType channel, String text, LoadListener callback) {
        this.channel = channel;
        this.text = text;
        this.callback = callback;
    }

    @Override
    public void run() {
        // text fills both string arguments that come before the null. The callback's onLoaded or
        // onError then carries the share on.
        ResourceUrls.downloadIfMissing(PageContext.config, channel, text, text, null, callback, Priority.HIGH, false);
    }
}
