package com.selneria.yuikemall.appx;

import android.app.Activity;
import android.content.DialogInterface;

import com.selneria.yuikemall.engine.LoadRequest;
import com.selneria.yuikemall.cache.PageContext;

public interface LoaderHost extends ImageCallback {
    void showMessage(String str, DialogInterface.OnClickListener onClickListener);

    void load(PageKey pageKey, RequestCallback requestCallback, LoadRequest loadRequest);

    void load(PageKey pageKey, RequestCallback requestCallback, LoadRequest loadRequest, Object obj);

    Activity getHostActivity();

    void onHostPause();

    String getPrimaryKey();

    String getSecondaryKey();

    String getTertiaryKey();

    PageContext getRequest();

    void onHostResume();
}
