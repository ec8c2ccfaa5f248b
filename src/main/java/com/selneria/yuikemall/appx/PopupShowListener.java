/*
 * Cancel listener that showLoading sets on a newly created popup. On cancel it calls the stored
 * click listener with a null dialog and which 0.
 */
package com.selneria.yuikemall.appx;

import android.content.DialogInterface;

import com.selneria.yuikemall.control.LoadingCancelListener;
import com.selneria.yuikemall.control.YkLoadingPopupW;

class PopupShowListener implements LoadingCancelListener {
    final ImageLoaderBase owner;
    final DialogInterface.OnClickListener listener;

    PopupShowListener(ImageLoaderBase base, DialogInterface.OnClickListener onClickListener){
        this.owner = base;
        this.listener = onClickListener;
    }
    
    @Override
    public void onCancel(YkLoadingPopupW popup){
        listener.onClick(null, 0);
    }
}
