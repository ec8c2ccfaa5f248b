/*
 * Declining answer of the skip confirmation. It dismisses the share-reward dialog held by the
 * parent and sets the new-user gift flag.
 */
package com.selneria.yuikemall.appx;

import android.content.DialogInterface;

class SkipRewardCancelListener implements DialogInterface.OnClickListener {
    final SkipRewardClickListener parent;

    SkipRewardCancelListener(SkipRewardClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.dialog.dismiss();
        CardDialogs.setNewUserGiftFlag();
    }
}
