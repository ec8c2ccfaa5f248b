/*
 * Carries a failure code, message and request URL, and turns them into a toast or a diagnostic
 * string. Codes are either server ret values passed on by DataLoader or the negative constants at
 * the end for local failures. showToast prefers a Chinese server message, then the fixed text of a
 * ResultCode with that code, then throttled network messages for IO and DNS; otherwise it shows
 * the description only when DebugFlags.isDevelopKey() is true. The throttling times are static and
 * shared by all instances.
 */
package com.selneria.yuikemall.engine;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.selneria.GcMonitor;
import com.selneria.yuikelib.R;
import com.selneria.yuikemall.DebugFlags;
import com.selneria.yuikemall.util.Toaster;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import org.json.JSONException;

public class SelneriaException extends Exception{
	private static final long serialVersionUID = 8140160329047542931L;
	
	protected int code;
	protected String message;
	protected String url;
	public SelneriaException(int code, IOException e, String url) {
		this.code = code;
		message = e != null ? e.toString() : "null";
		this.url = url;
	}
	public SelneriaException(int code, JSONException e, String url) {
		this.code = code;
		message = e != null ? e.toString() : "null";
		this.url = url;
	}
	public SelneriaException(int code, String message, String url){
		this.code = code;
		this.message = message;
		this.url = url;
	}
	
	public void showIfVisible(GcMonitor._Fragment gcm) {
		if (gcm.isVisible())showToast(gcm.getActivity());
	}
	public void showIfVisible(Activity activity) {
		if (!activity.isFinishing())showToast(activity);
	}
	public void showToast(Context ctx){
		if(code == CanceByKey)return;
		String serverMsg = getErrorMessage();
		// Local failures carry an exception's toString, which normally has no Chinese, so they
		// fall through to the code-based branches.
		if(serverMsg != null && serverMsg.replaceAll("[，；。！]", "").matches(".*?[\u4e00-\u9fa5].*"))Toaster.makeText(ctx, serverMsg, Toast.LENGTH_LONG).show();//如果服务器给的msg包含中文，直接展示出来
		else{
			// Example: code 1300 matches kError_order_low_stocks before quantity_deficiency and
			// shows its text.
			for(ResultCode rc : ResultCode.values()){
				if(code == rc.code){
					if(!TextUtils.isEmpty(rc.message)){
						Toaster.makeText(ctx, rc.message, Toast.LENGTH_LONG).show();
						return;
					}
				}
			}

			if (getCode() == ResultCode.refund_can_not_apply.code) {
				Toaster.makeText(ctx, getErrorMessage(), Toast.LENGTH_LONG).show();
			}else if (getCode() == ResultCode.info_not_change.code) {
				Toaster.makeText(ctx, getErrorMessage(), Toast.LENGTH_LONG).show();
			}else if(code == IO || code == DNS){
				boolean toastFlag = false;

				// Example: IO errors at 0 s (first in over a minute, silent), 5 s (toast), 8 s
				// (under 10 s since the last toast, silent) and 20 s (toast); each error, shown or
				// not, restarts the one-minute window.
				if(lastRetryTime < System.currentTimeMillis() - 60000){ //距上次出错超过1分钟时不提示，1分钟内连续出错才提示
					toastFlag = false;
				} else {
					toastFlag = true;
				}

				lastRetryTime = System.currentTimeMillis();
				if(toastFlag){
					long offset = System.currentTimeMillis() - lastNetworkToastTime;
					if(offset >= 10000l){
						lastNetworkToastTime = System.currentTimeMillis();

						int resId = (code == DNS) ? R.string.network_unknown_host : R.string.netwrok_not_available;
						Toaster.makeText(ctx, resId, Toast.LENGTH_LONG).show();
					}
				}
			}
			else{
				if(DebugFlags.isDevelopKey()){
					Toaster.makeText(ctx, getDescription(), Toast.LENGTH_LONG).show();
				}
			}
		}
	}
	
	public String getDescription(){
		if(!TextUtils.isEmpty(url))return url+" / "+message+" ("+code+")";
		else return message+" ("+code+")";
	}
	/**
	 * Example: a URL on host img.other.net with a query string, message 'java.io.IOException:
	 * timeout', code IO and both flags true give 'img.other.net / java.io.IOException
	 * (-2147483646)'. A URL containing mall.example keeps its path, minus the query.
	 */
	public String getDisplayText(boolean showUrl, boolean removeSemicolon){
		String thisMsg = message;
		if(removeSemicolon && thisMsg != null && thisMsg.indexOf(":") >= 0)thisMsg = thisMsg.substring(0, thisMsg.indexOf(":"));
		if(showUrl && !TextUtils.isEmpty(url)){
			String thisUrl = url;
			if(thisUrl.indexOf("?") >= 0)thisUrl = thisUrl.substring(0, thisUrl.indexOf("?"));
			if(!thisUrl.contains("mall.example")){
				URI uri = null;
				try{uri = new URI(thisUrl);}catch(URISyntaxException e){}
				if(uri != null)thisUrl = uri.getHost();
			}
			return thisUrl+" / "+thisMsg+" ("+code+")";
		}else{
			return thisMsg+" ("+code+")";
		}
	}
	
	public int getCode(){
		return code;
	}
	
	public String getErrorMessage() {
		return message;
	}
	
	private static long lastRetryTime = 0;
	private static long lastNetworkToastTime = 0;

	/**
	 * Kept near Integer.MIN_VALUE, apart from the server codes in ResultCode.
	 */
	public static final int IO_NOTJSON = -2147483647;
	public static final int IO = -2147483646;
	public static final int DNS = -2147483644;
	public static final int CanceByKey = -2147483643;
}
