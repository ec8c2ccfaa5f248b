/*
 * Runnable that downloads imageUrl at high priority. Through a LoadCallback that holds this task,
 * it queues afterTask once the download succeeds. ShareHelper.runAfterUpload creates it when the
 * image file is not cached.
 */
package com.selneria.yuikemall.activity;

import com.selneria.yuikemall.cache.BusinessType;
import com.selneria.yuikemall.cache.PageContext;
import com.selneria.yuikemall.cache.Priority;
import com.selneria.yuikemall.cache.ResourceUrls;

final class LoadTask implements Runnable {
        final Runnable afterTask;
        final boolean showToast;
        final BusinessType channel;
        final String imageUrl;

        LoadTask(Runnable afterTask, boolean showToast, BusinessType channel, String imageUrl) {
            this.afterTask = afterTask;
            this.showToast = showToast;
            this.channel = channel;
            this.imageUrl = imageUrl;
        }

        @Override
        public void run() {
            // The callback reads afterTask and showToast from this task. Both fields are final and
            // set in the constructor, so they are in place before run.
            LoadCallback callback = new LoadCallback(this);
            ResourceUrls.downloadIfMissing(PageContext.config, channel, imageUrl, imageUrl, null, callback, Priority.HIGH, false);
        }
    }
