// Stand-in for the Alibaba trade SDK's InitResultCallback (com.alibaba.sdk.android.callback, not served).
package com.alibaba.sdk.android.callback;

public interface InitResultCallback {
    void onSuccess();

    void onFailure(int code, String message);
}
