/*
 * Base class for the login and share providers, chosen by create from a LoginType. It persists
 * users and tokens in one preference file, passing the platform on every read and write, and
 * remembers the activity and callback given to authorize. Subclasses implement doAuthorize and
 * report through onStart2, onSuccess, onFail and onCancel2, each of which relays to that callback
 * on TaskRunner. Success, failure and cancel clear the callback when they run, so later events are
 * dropped until authorize sets a new one; onStart2 keeps it. The notify methods report share
 * results to a per-call AuthListener and also post an app event.
 */
package com.selneria.yuikemall.auth;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.selneria.AppCore;
import com.selneria.TaskRunner;
import com.selneria.yuikemall.LoginType;
import com.selneria.yuikemall.model.WeiXinUserInfo;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class AuthProvider implements ShareCallback {
    /**
     * One preference file shared by every provider and loaded once, when the class initializes.
     */
    private static final SharedPreferences prefs = AppCore.instance.getSharedPreferences("YkShare", 0);
    /**
     * Process-wide counter; QQSpaceShare uses it to give each share's image copy a distinct name.
     */
    protected static final AtomicInteger requestCounter = new AtomicInteger(0);
    /**
     * Returns null for any LoginType other than the four listed, so callers must check the result.
     */
    public static AuthProvider create(LoginType platform) {
        return
                platform == LoginType.YkSinaWeibo ? new SinaWeiboAuth(platform):
                    platform == LoginType.YkQQSpace ? new QQSpaceShare(platform):
                        platform == LoginType.YkAnonymous ? new AnonymousShare(platform):
                        platform == LoginType.YkWeiXinApp ? new WeiXinAuth(platform):
                            null;
    }
    
    public final void saveUser(UserInfo userinfo, AuthToken token) {
        userinfo.save(prefs, platform);
        token.save(prefs, platform);
    }
    
    public final UserInfo newUserStore() {
        UserInfo info = new UserInfo(prefs, platform);
        info.setFetchedAt(AppCore.mid);
        return info;
    }
    
    public static final AuthToken newAuthToken(LoginType platform) {
        return new AuthToken(prefs, platform);
    }
    
    public static final void saveToken(AuthToken token, LoginType platform) {
        token.save(prefs, platform);
    }
    
    /**
     * Compares identity hash codes, so a new instance of the same activity does not match; before
     * any authorize the stored value is -1.
     */
    public final boolean isCurrentActivity(Activity activity) {
        return activity.hashCode() == activityHash;
    }
    
    public abstract boolean isAuthorized();
    
    public abstract void start();
    
    public abstract void share(int requestCode, String content, String imageuri, Bundle bundle, AuthListener listener);
    
    private int activityHash = -1;
    /**
     * Sets the activity and callback before doAuthorize runs, so events the subclass raises during
     * or after authorization reach this callback.
     */
    public final void authorize(Activity activity, ShareCallback listener) {
        this.activityHash = activity.hashCode();
        this.listener = listener;
        doAuthorize(activity);
    }
    
    protected void onFinish(AuthProvider provider) {
        //do nothing
    }
    

    
    ShareCallback listener;
    protected AuthProvider(LoginType platform) {
        this.platform = platform;
    }
    public abstract void doAuthorize(Activity activity);
    public abstract boolean handleActivityResult(int requestCode, int resultCode, Intent data);
    /**
     * Both the listener call and the app event run later on TaskRunner. A null listener is
     * skipped, but the event with statusCode, content and code is still posted.
     */
    public final void notifySuccess(final AuthProvider target, final int code, final AuthListener listener, final int statusCode, final String content) {
        TaskRunner.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onSuccess(target, code);
                }
                AppCore.instance.postEvent(statusCode, content, code);
            }
        });
    }
    public final void notifyFailure(final AuthProvider target, final int code, final Throwable t, final AuthListener listener, final int statusCode, final String content) {
        TaskRunner.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFailure(target, code, t);
                }
                AppCore.instance.postEvent(statusCode, content, code);
            }
        });
    }
    public final void notifyError(final AuthProvider target, final int code, final Throwable t, final AuthListener listener, final int statusCode, final String content) {
        TaskRunner.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(target, code, t);
                }
                AppCore.instance.postEvent(statusCode, content, code);
            }
        });
    }
    @Override
    public final void onSuccess(final AuthProvider provider) {
        TaskRunner.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onSuccess(provider);
                    // Clearing inside the runnable means whichever of success, fail or cancel runs
                    // first is the only one delivered.
                    listener = null;
                }
            }
        });
        // onFinish runs right away, not in the posted runnable, so it can come before the
        // callback's onSuccess; onFail and onCancel2 never call it.
        onFinish(provider);
    }
    
    @Override
    public final void onFail(final AuthProvider provider, final Throwable t) {
        TaskRunner.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFail(provider, t);
                    listener = null;
                }
            }
        });
    }
    @Override
    public final void onStart2(final AuthProvider provider) {
        TaskRunner.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStart2(provider);
                }
            }
        });
    }
    @Override
    public final void onCancel2(final AuthProvider provider) {
        TaskRunner.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onCancel2(provider);
                    listener = null;
                }
            }
        });
    }
    
    public void onResult(WeiXinUserInfo result) {
        //for callback
    }
    
    public final LoginType platform;
}
