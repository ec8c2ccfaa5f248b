/*
 * Immutable record of the arguments of one display call, which loadInto stores on the view under
 * the lastimage tag. ImageLoaderBase.resume reads it back to repeat the same display call after a
 * pause. clearImage and releaseAll clear it.
 */
package com.selneria.yuikemall.appx;

import android.graphics.drawable.Drawable;

import com.selneria.yuikemall.cache.ImageScale;
import com.selneria.yuikemall.cache.BusinessType;
import com.selneria.yuikemall.cache.PageContext;

class ImageRequestTag {
    public final PageContext request;
    public final BusinessType type;
    public final String key;
    public final ImageScale callback;
    public final int index;
    public final Drawable placeholder;
    public final boolean isCircle;

    public ImageRequestTag(PageContext request, BusinessType adImage, String str, ImageScale listener, int i, Drawable drawable, boolean z){
        this.request = request;
        this.type = adImage;
        this.key = str;
        this.callback = listener;
        this.index = i;
        this.placeholder = drawable;
        this.isCircle = z;
    }
}
