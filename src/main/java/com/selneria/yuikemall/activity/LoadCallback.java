/*
 * Listener for LoadTask's download. A successful load queues the task's follow-up Runnable; a
 * failure only shows a toast.
 */
package com.selneria.yuikemall.activity;

import com.selneria.yuikemall.cache.LoadListener;
import com.selneria.yuikemall.cache.LoadResult;
import com.selneria.yuikemall.cache.TaskExecutor;
import com.selneria.yuikemall.cache.TaskPriority;

class LoadCallback implements LoadListener {
        final LoadTask parent;

        LoadCallback(LoadTask parent) {
            this.parent = parent;
        }

        @Override
        public void onLoaded(LoadResult result) {
            TaskExecutor.INSTANCE.execute(parent.afterTask, TaskPriority.WaterfallLevelBigger);
        }

        @Override
        public void onError(String uniqueKey, Exception ex) {
            // After an error the follow-up never runs. The toast appears only when the parent's
            // showToast is true.
            ShareHelper.showToast(2131296738, parent.showToast);
        }
    }
