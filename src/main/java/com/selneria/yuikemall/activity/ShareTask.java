/*
 * Builds the Weibo post text and passes it to ShareHelper.shareToWeibo.
 * ShareHelper.shareWithoutBgInner creates this task, either directly or at the end of a download
 * chain.
 */
package com.selneria.yuikemall.activity;

import android.text.TextUtils;

import com.selneria.yuikemall.AppParameter;
import com.selneria.yuikemall.model.ShareInfo;

final class ShareTask implements Runnable {
        final String title;
        final ShareInfo info;
        final boolean showToast;
        final int resId;
        final String prefix;
        final String url;
        final boolean flag;

        ShareTask(String title, ShareInfo info, boolean showToast, int resId, String prefix, String url, boolean flag) {
            this.title = title;
            this.info = info;
            this.showToast = showToast;
            this.resId = resId;
            this.prefix = prefix;
            this.url = url;
            this.flag = flag;
        }

        @Override
        public void run() {
            String final_url;
            // The link comes from title first, then from info's link, then from the configured
            // download address. info is read only when title is empty, and in that case it must
            // not be null.
            final_url = !TextUtils.isEmpty(title) ? title : info.getLink();
            if ( TextUtils.isEmpty(final_url) ) {
                final_url = AppParameter.general_beautymall_download_urlx.getValue();
            }

            // When showToast is false, nothing is shared at all. With prefix "Sale" and link "x",
            // the text is "Sale x"; a null prefix would print as "null".
            if (showToast) {
                if ( !TextUtils.isEmpty(final_url) ) {
                    ShareHelper.shareToWeibo(resId, prefix + " " + final_url, ShareHelper.identity(url), flag);
                } else {
                    ShareHelper.shareToWeibo(resId, prefix, ShareHelper.identity(url), flag);
                }
            }
        }
    }
