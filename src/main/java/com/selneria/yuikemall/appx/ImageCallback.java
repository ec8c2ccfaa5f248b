/*
 * Callbacks that clear an image view or fill it by business type and string. LoaderHost extends
 * this interface and routes both calls to its own methods.
 */
package com.selneria.yuikemall.appx;

import android.widget.ImageView;

import com.selneria.yuikemall.cache.BusinessType;

public interface ImageCallback {
    void clearImage(ImageView imageView);

    void displayImage(BusinessType adImage, ImageView imageView, String str);
}
