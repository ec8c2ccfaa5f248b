/*
 * ShareCallback posts this task once the image has loaded. run sends a WeChat webpage share built
 * from the callback's stored fields, whose imageUrl is the local cache path.
 */
package com.selneria.yuikemall.activity;

class ShareCompleteTask implements Runnable {
        final ShareCallback parent;

        ShareCompleteTask(ShareCallback parent) {
            this.parent = parent;
        }

        @Override
        public void run() {
            WeChatShareHelper.shareWebpage(parent.type, parent.title, parent.content, parent.imageUrl, parent.link, parent.level);
        }
    }
