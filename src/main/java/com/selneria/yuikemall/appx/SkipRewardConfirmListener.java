/*
 * Claiming answer of the skip confirmation. It runs the parent's claim listener as if the subtitle
 * had been tapped, then sets the gift flag.
 */
package com.selneria.yuikemall.appx;

import android.content.DialogInterface;

class SkipRewardConfirmListener implements DialogInterface.OnClickListener {
    final SkipRewardClickListener parent;

    SkipRewardConfirmListener(SkipRewardClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.listener.onClick(parent.holder.subtitle);
        CardDialogs.setNewUserGiftFlag();
    }
}
