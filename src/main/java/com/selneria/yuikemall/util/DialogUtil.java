/*
 * Builds and shows alert dialogs with the library's alert icon: a one-button notice and a
 * confirm/cancel prompt. Both skip showing when given a finishing activity. Both switch the window
 * to a system alert when given a service, since a service has no activity window to attach to.
 */
package com.selneria.yuikemall.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.view.WindowManager;

public final class DialogUtil {

    /**
     * Displays a popup alert to the user.
     *
     * @param message the message to be displayed to the user
     * @param title the dialog title
     * @return the shown dialog, or null if the activity is finishing
     */
    public static AlertDialog showAlert(Context context,
    		final String message, final String title) {
    	
    	// A dialog shown for a finishing activity would have no live window to attach to, so null
    	// is returned instead, and callers must handle that.
    	if(context instanceof Activity) {
    		if(((Activity)context).isFinishing()) {
    			return null;
    		}
    	}
    	
    	final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        
        builder.setIcon(com.selneria.yuikelib.R.drawable.ic_dialog_alert);
        builder.setTitle(title);
        builder.setMessage(message);
        
        builder.setPositiveButton(com.selneria.yuikelib.R.string.btn_sure, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
        
        final AlertDialog ad = builder.create();
        // The system alert window type lets the dialog appear from a service context, which
        // Android allows only with the overlay permission.
        if(context instanceof Service) {
        	ad.getWindow().setType(
        		    WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        ad.show();
        return ad;
    }
    
    
    public static AlertDialog showConfirmDialog(Context context,
    		final String message, final String title, 
    		DialogInterface.OnClickListener listener_sure, 
    		DialogInterface.OnClickListener listener_cancel) {
    	
    	if(context instanceof Activity) {
    		if(((Activity)context).isFinishing()) {
    			return null;
    		}
    	}
    	
    	final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        
        builder.setIcon(com.selneria.yuikelib.R.drawable.ic_dialog_alert);
        builder.setTitle(title);
        builder.setMessage(message);
        
        // Either listener may be null, in which case the button just dismisses the dialog.
        builder.setPositiveButton(com.selneria.yuikelib.R.string.btn_sure, listener_sure);
        builder.setNegativeButton(com.selneria.yuikelib.R.string.btn_cancel, listener_cancel);
        
        final AlertDialog ad = builder.create();
        if(context instanceof Service) {
        	ad.getWindow().setType(
        		    WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        ad.show();
        return ad;
    }

}
