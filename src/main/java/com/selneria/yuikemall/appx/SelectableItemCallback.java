/*
 * Wraps the caller's ItemSelector for the list dialog. A pick first dismisses the dialog and then
 * forwards the index and item, while selection queries pass straight through.
 */
package com.selneria.yuikemall.appx;

import android.app.AlertDialog;

import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkTextView;

final class SelectableItemCallback implements ItemSelector {
    final AlertDialog dialog;
    final ItemSelector callback;

    SelectableItemCallback(AlertDialog dialog, ItemSelector callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onItemPicked(long index, Object item) {
        dialog.dismiss();
        callback.onItemPicked(index, item);
    }

    @Override
    public boolean isItemSelected(YkImageView ykImageView, YkTextView ykTextView, YkTextView ykTextView2, Object data) {
        // Lets the caller decide how each row shows its selected state.
        return callback.isItemSelected(ykImageView, ykTextView, ykTextView2, data);
    }
}
