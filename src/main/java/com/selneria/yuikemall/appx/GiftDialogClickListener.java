/*
 * Serves every tappable view of the share sheet. It dismisses the sheet, moves focus to the
 * container, then reports which view was tapped as an index to the callback.
 */
package com.selneria.yuikemall.appx;

import android.app.Dialog;
import android.view.View;

import com.selneria.yuikemall.RatingRowHolder;

final class GiftDialogClickListener implements View.OnClickListener {
    final Dialog dialog;
    final RatingRowHolder holder;
    final IndexCallback callback;

    GiftDialogClickListener(Dialog dialog, RatingRowHolder holder, IndexCallback callback) {
        this.dialog = dialog;
        this.holder = holder;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        holder.container.requestFocus();

        // Views map to 1 to 5 in the order they are tested here; any other view, actionLabel
        // included, reports 6. With a null callback no index is reported.
        if(v == holder.actionIcon2 && callback != null)
            callback.onIndex(1);
        else if(v == holder.ratingStar1 && callback != null)
            callback.onIndex(2);
        else if(v == holder.actionIcon1 && callback != null)
            callback.onIndex(3);
        else if(v == holder.ratingStar3 && callback != null)
            callback.onIndex(4);
        else if(v == holder.ratingStar2 && callback != null)
            callback.onIndex(5);
        else if(callback != null)
            callback.onIndex(6);
    }
}
