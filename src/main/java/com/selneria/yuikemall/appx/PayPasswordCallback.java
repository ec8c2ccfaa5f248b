/*
 * Receives the outcome of PinDialog: the accepted six-character PIN, or a cancel.
 */
package com.selneria.yuikemall.appx;

public interface PayPasswordCallback {
	
	public void onPinEntered(String pin);
	
	public void onCancel();
	
}
