/*
 * Listener for UploadTask's download. On success it forwards the parent's stored fields to
 * ShareHelper.runAfterUpload, which does the second cache check. On failure it only shows a toast,
 * when the parent's showToast is true, and afterTask never runs.
 */
package com.selneria.yuikemall.activity;

import com.selneria.yuikemall.cache.LoadListener;
import com.selneria.yuikemall.cache.LoadResult;

class UploadCallback implements LoadListener {
        final UploadTask parent;

        UploadCallback(UploadTask parent) {
            this.parent = parent;
        }

        @Override
        public void onLoaded(LoadResult result) {
            ShareHelper.runAfterUpload(parent.afterTask, parent.title, parent.content, parent.channel, parent.showToast);
        }

        @Override
        public void onError(String uniqueKey, Exception ex) {
            ShareHelper.showToast(2131296738, parent.showToast);
        }
    }
