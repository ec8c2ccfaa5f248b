/*
 * Callbacks through which an AuthProvider reports the success, failure or error of a numbered
 * request.
 */
package com.selneria.yuikemall.auth;

public interface AuthListener {
	public void onSuccess(AuthProvider provider, int requestCode);
	public void onFailure(AuthProvider provider, int requestCode, Throwable throwable);
	public void onError(AuthProvider provider, int requestCode, Throwable throwable);
}
