/*
 * Contract a screen offers to its loading helpers: page requests through loadAsync, image display
 * and clearing, the host activity, lifecycle hooks and context getters. Implementers supply the
 * abstract methods. Each default method forwards to one of them unchanged, so every alias behaves
 * exactly like its target. Extending ImageCallback lets a host be passed wherever that callback is
 * expected, with its methods routed to recycleImage and loadImage.
 */
package com.selneria.yuikemall.appx;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.ImageView;

import com.selneria.yuikemall.engine.LoadRequest;
import com.selneria.yuikemall.cache.BusinessType;
import com.selneria.yuikemall.cache.PageContext;

public interface LoaderHost extends ImageCallback {
    void showMessage(String str, DialogInterface.OnClickListener onClickListener);

    /**
     * The three-argument form carries no extra object; every three-argument alias below forwards
     * here.
     */
    void loadAsync(PageKey pageKey, RequestCallback requestCallback, LoadRequest loadRequest);

    /**
     * Every four-argument alias, including executeTaskWithData and startNextLoad, forwards here
     * with obj unchanged.
     */
    void loadAsync(PageKey pageKey, RequestCallback requestCallback, LoadRequest loadRequest, Object obj);

    /**
     * Target of resetImage and of ImageCallback.clearImage.
     */
    void recycleImage(ImageView imageView);

    /**
     * Target of ImageCallback.displayImage.
     */
    void loadImage(BusinessType type, ImageView imageView, String url);

    /** Text of the last refresh time, shown by pull-to-refresh lists. */
    String getPageName();

    Activity getHostActivity();

    void onHostPause();

    String getPrimaryKey();

    String getSecondaryKey();

    String getTertiaryKey();

    /**
     * getLoaderContext and getPageContext return this value unchanged.
     */
    PageContext getRequest();

    void onHostResume();

    // The same calls under the names their callers use.
    default void load(PageKey pageKey, RequestCallback requestCallback, LoadRequest loadRequest) { loadAsync(pageKey, requestCallback, loadRequest); }
    default void load(PageKey pageKey, RequestCallback requestCallback, LoadRequest loadRequest, Object obj) { loadAsync(pageKey, requestCallback, loadRequest, obj); }
    default void startTask(PageKey pageKey, RequestCallback requestCallback, LoadRequest loadRequest) { loadAsync(pageKey, requestCallback, loadRequest); }
    default void startTask(PageKey pageKey, RequestCallback requestCallback, LoadRequest loadRequest, Object obj) { loadAsync(pageKey, requestCallback, loadRequest, obj); }
    default void startRequest(PageKey pageKey, RequestCallback requestCallback, LoadRequest loadRequest) { loadAsync(pageKey, requestCallback, loadRequest); }
    default void startRequest(PageKey pageKey, RequestCallback requestCallback, LoadRequest loadRequest, Object obj) { loadAsync(pageKey, requestCallback, loadRequest, obj); }
    default void loadPage(PageKey pageKey, RequestCallback requestCallback, LoadRequest loadRequest) { loadAsync(pageKey, requestCallback, loadRequest); }
    default void loadPage(PageKey pageKey, RequestCallback requestCallback, LoadRequest loadRequest, Object obj) { loadAsync(pageKey, requestCallback, loadRequest, obj); }
    default void executeTask(PageKey pageKey, RequestCallback requestCallback, LoadRequest loadRequest) { loadAsync(pageKey, requestCallback, loadRequest); }
    default void executeTaskWithData(PageKey pageKey, RequestCallback requestCallback, LoadRequest loadRequest, Object obj) { loadAsync(pageKey, requestCallback, loadRequest, obj); }
    default void requestData(PageKey pageKey, RequestCallback requestCallback, LoadRequest loadRequest) { loadAsync(pageKey, requestCallback, loadRequest); }
    default void requestData(PageKey pageKey, RequestCallback requestCallback, LoadRequest loadRequest, Object obj) { loadAsync(pageKey, requestCallback, loadRequest, obj); }
    default void postRequest(PageKey pageKey, RequestCallback requestCallback, LoadRequest loadRequest) { loadAsync(pageKey, requestCallback, loadRequest); }
    /**
     * postRequest and sendRequestAsync exist only in the three-argument form.
     */
    default void sendRequestAsync(PageKey pageKey, RequestCallback requestCallback, LoadRequest loadRequest) { loadAsync(pageKey, requestCallback, loadRequest); }
    default void startLoad(PageKey pageKey, RequestCallback requestCallback, LoadRequest loadRequest) { loadAsync(pageKey, requestCallback, loadRequest); }
    default void startLoad(PageKey pageKey, RequestCallback requestCallback, LoadRequest loadRequest, Object obj) { loadAsync(pageKey, requestCallback, loadRequest, obj); }
    default void startNextLoad(PageKey pageKey, RequestCallback requestCallback, LoadRequest loadRequest, Object obj) { loadAsync(pageKey, requestCallback, loadRequest, obj); }
    /**
     * Returns the same value as getPageName.
     */
    default String getRefreshTime() { return getPageName(); }
    default void resetImage(ImageView imageView) { recycleImage(imageView); }
    default PageContext getLoaderContext() { return getRequest(); }
    default PageContext getPageContext() { return getRequest(); }
    /**
     * With these two overrides, implementers need no separate code for the ImageCallback methods.
     */
    @Override default void clearImage(ImageView imageView) { recycleImage(imageView); }
    @Override default void displayImage(BusinessType type, ImageView imageView, String url) { loadImage(type, imageView, url); }
}
