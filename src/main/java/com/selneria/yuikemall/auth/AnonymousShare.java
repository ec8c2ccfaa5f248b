/*
 * Provides a login that always counts as authorized and never needs the network. Authorizing
 * builds a user from the device identifier and the app's mid, saves it with a default-constructed
 * token in the shared preference store, and reports start and then success to the callback given
 * to authorize. start, activity results and share do nothing here.
 */
package com.selneria.yuikemall.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.selneria.AppCore;
import com.selneria.yuikemall.AppSettings;
import com.selneria.yuikemall.LoginType;
import com.selneria.yuikemall.model.LcAnonymousUser;

class AnonymousShare extends AuthProvider {
    
    protected AnonymousShare(LoginType platform) {
        super(platform);
    }
    

    
    @Override
    public void start() {
        
    }



    @Override
    public boolean isAuthorized() {
        return true;
    }


    @Override
    public void doAuthorize(Activity activity) {
        final LcAnonymousUser user = new LcAnonymousUser();
        
        user.setMachineId(AppSettings.getDeviceIdentifier(AppCore.instance));
        user.setMid(AppCore.mid);
        
        onStart2(this);
        
        final AuthToken authToken = new AuthToken();
        final String userJson = user.toJson().toString();
        
        // The user's JSON is saved alongside the object, so the stored record carries both machine
        // id and mid.
        saveUser(new UserInfo(user, userJson), authToken);
        
        onSuccess(this);
    }



    @Override
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }



    @Override
    public void share(final int requestCode, final String content, final String imageuri, Bundle bundle, final AuthListener listener) {
    }
    
}
