/*
 * Listener for the image download in ShareHelper.shareWithImage. It holds the WeChat share
 * arguments until the image is ready and then hands them to ShareCompleteTask.
 */
package com.selneria.yuikemall.activity;

import com.selneria.TaskRunner;
import com.selneria.yuikemall.appx.LoaderHost;
import com.selneria.yuikemall.cache.LoadListener;
import com.selneria.yuikemall.cache.LoadResult;

final class ShareCallback implements LoadListener {
    final LoaderHost activity;
    final int type;
    final String title;
    final String content;
    final String imageUrl;
    final String link;
    final int level;

    ShareCallback(LoaderHost activity, int type, String title, String content, String imageUrl, String link, int level) {
        this.activity = activity;
        this.type = type;
        this.title = title;
        this.content = content;
        this.imageUrl = imageUrl;
        this.link = link;
        this.level = level;
    }

    @Override
    public void onLoaded(LoadResult result) {
        // onHostResume is posted on success and on error alike. On success it is posted before the
        // share task.
        ShareHelper.postCall(activity);
        ShareCompleteTask shareCompleteTask = new ShareCompleteTask(this);
        TaskRunner.post(shareCompleteTask);
    }

    @Override
    public void onError(String uniqueKey, Exception ex) {
        // On error, no share is made.
        ShareHelper.postCall(activity);
    }
}
