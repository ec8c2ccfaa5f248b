package com.selneria.yuikemall.appx;

import android.graphics.drawable.Drawable;

import com.selneria.yuikemall.task.ImageLoadListener;
import com.selneria.yuikemall.task.ImageType;
import com.selneria.yuikemall.task.RequestContext;

class ImageRequestTag {
    public final RequestContext request;
    public final ImageType type;
    public final String key;
    public final ImageLoadListener callback;
    public final int index;
    public final Drawable placeholder;
    public final boolean isCircle;

    public ImageRequestTag(RequestContext request, ImageType adImage, String str, ImageLoadListener listener, int i, Drawable drawable, boolean z){
        this.request = request;
        this.type = adImage;
        this.key = str;
        this.callback = listener;
        this.index = i;
        this.placeholder = drawable;
        this.isCircle = z;
    }
}
