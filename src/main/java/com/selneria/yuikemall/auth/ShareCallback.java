/*
 * Events a provider reports during authorization: started, succeeded, failed or cancelled.
 */
package com.selneria.yuikemall.auth;

public interface ShareCallback {
    public void onStart2(AuthProvider provider);
    
    public void onSuccess(AuthProvider provider);
    
    public void onFail(AuthProvider provider, Throwable t);
    
    public void onCancel2(AuthProvider provider);
    
}
