/*
 * Bridge that page JavaScript calls: both methods hand their arguments to the WebView callback and
 * return its result. Under the develop key, each call is first printed and shown as a long toast
 * via TaskRunner.
 */
package com.selneria.yuikemall.control;

import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.selneria.AppCore;
import com.selneria.TaskRunner;
import com.selneria.yuikemall.DebugFlags;
import com.selneria.yuikemall.util.Toaster;

public final class YkJavaScriptInterface {
	
	public static final String ACTION_INBOTTOM = "inbottom";
	
	private final WebViewk.WebViewkInterface iWebViewkCallback;
	/**
	 * Quotes a value for the debug text, e.g. a becomes "a", and null stays the bare word null.
	 */
	private final String STRING(String s) { return s == null ? "null" : ("\"" + s + "\""); }
	
	public YkJavaScriptInterface(WebViewk.WebViewkInterface iWebViewkCallback) {
		this.iWebViewkCallback = iWebViewkCallback;
	}

	/**
	 * The callback's string is returned to the page as the JavaScript call's result.
	 */
	@JavascriptInterface
	public String queryNativeData(final String parms) {
		
		if(DebugFlags.isDevelopKey()) {
			final String finalMessage = "YkJavaScriptInterface.queryNativeData(" + STRING(parms) + ")";
			
	        TaskRunner.execute(new Runnable(){
				@Override
				public void run() {
				    System.out.println(finalMessage);
					Toaster.makeToast(AppCore.context, finalMessage, Toast.LENGTH_LONG).show();
				}
	        });
		}
		
		return iWebViewkCallback.webk_queryNativeData(parms);
	}

	@JavascriptInterface
	public void notifyNativeAction(final String action, final String parms) {
		
		if(DebugFlags.isDevelopKey()) {
			final String finalMessage = "YkJavaScriptInterface.notifyNativeAction(" + STRING(action) + ", " + STRING(parms) + ")";
			
	        TaskRunner.execute(new Runnable(){
				@Override
				public void run() {
					System.out.println(finalMessage);
					Toaster.makeToast(AppCore.context, finalMessage, Toast.LENGTH_LONG).show();
				}
	        });
		}
		
		iWebViewkCallback.webk_notifyNativeAction(action, parms);
	}

}
