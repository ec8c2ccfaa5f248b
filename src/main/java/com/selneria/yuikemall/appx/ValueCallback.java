/*
 * Single-method callback that receives one value of type T.
 */
package com.selneria.yuikemall.appx;

public interface ValueCallback<T> {
	public void onValue(T obj);
}
