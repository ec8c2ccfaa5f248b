/*
 * Single-method callback that receives an int position.
 */
package com.selneria.yuikemall.appx;

public interface IndexCallback {
	public void onIndex(int position);
}
