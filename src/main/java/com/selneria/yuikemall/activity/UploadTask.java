/*
 * First download stage of ShareHelper's Weibo chain. run downloads imageUrl at high priority.
 * UploadCallback then passes afterTask, title, content, channel and showToast on to
 * runAfterUpload.
 */
package com.selneria.yuikemall.activity;

import com.selneria.yuikemall.cache.BusinessType;
import com.selneria.yuikemall.cache.PageContext;
import com.selneria.yuikemall.cache.Priority;
import com.selneria.yuikemall.cache.ResourceUrls;

final class UploadTask implements Runnable {
        /**
         * As filled by shareWithoutBgInner: afterTask is the ShareTask, title is the destination
         * URL, content is that URL's cache path, and showToast carries the allowOnlyWiFi flag.
         */
        final Runnable afterTask;
        final String title;
        final String content;
        final BusinessType channel;
        final boolean showToast;
        final String imageUrl;

        UploadTask(Runnable afterTask, String title, String content, BusinessType channel, boolean showToast, String imageUrl) {
            this.afterTask = afterTask;
            this.title = title;
            this.content = content;
            this.channel = channel;
            this.showToast = showToast;
            this.imageUrl = imageUrl;
        }

        @Override
        public void run() {
            UploadCallback callback = new UploadCallback(this);
            ResourceUrls.downloadIfMissing(PageContext.config, channel, imageUrl, imageUrl, null, callback, Priority.HIGH , false);
        }
    }
