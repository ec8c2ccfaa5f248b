/*
 * Close-image handler of the share-reward dialog. Instead of closing, it asks for confirmation and
 * keeps what the answer listeners need: the claim listener, the holder and the reward dialog.
 */
package com.selneria.yuikemall.appx;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.selneria.yuikemall.GridItemHolder;

final class SkipRewardClickListener implements View.OnClickListener {
    final Activity activity;
    final View.OnClickListener listener;
    final GridItemHolder holder;
    final AlertDialog dialog;

    SkipRewardClickListener(Activity activity, View.OnClickListener listener, GridItemHolder holder, AlertDialog dialog) {
        this.activity = activity;
        this.listener = listener;
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The first button leads to SkipRewardConfirmListener and the second to
        // SkipRewardCancelListener. Both read this object's fields, so it is passed as their
        // parent; neither button is highlighted.
        CardDialogs.showConfirmDialog(activity, "亲，下次你可以通过“设置”中再次领取“新人有礼”，确定这次不领取吗？", "我要领取", "算了吧", new SkipRewardConfirmListener(this), new SkipRewardCancelListener(this), false, false);
    }
}
