/*
 * Dismisses the coupon dialog and then starts MyCouponActivity through Navigator, using the
 * activity that the LoaderHost returns.
 */
package com.selneria.yuikemall.appx;

import android.app.AlertDialog;
import android.view.View;

import com.selneria.yuikemall.util.Navigator;

final class CouponRedirectListener implements View.OnClickListener {
    final AlertDialog dialog;
    final LoaderHost host;

    CouponRedirectListener(AlertDialog dialog, LoaderHost host) {
        this.dialog = dialog;
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Navigator.startActivity(host.getHostActivity(), MyCouponActivity.class);
    }
}
