/*
 * Runs the actual image load for one view, but only if no newer request has been issued for it.
 * loadInto gives each request a number from a shared counter and stores it on the view. This
 * runnable compares that tag with its own number and, on a match, passes its arguments, the
 * owner's imageCache and loaderHolder to ImageLoader.loadInto.
 */
package com.selneria.yuikemall.appx;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.selneria.yuikelib.R;
import com.selneria.yuikemall.cache.ImageScale;
import com.selneria.yuikemall.cache.BusinessType;

class TagCheckedLoad implements Runnable {
    final ImageLoaderBase owner;
    final ImageView view;
    final long magic;
    final BusinessType type;
	final String url;
	final ImageScale callback;
	final int index;
	final Drawable placeholder;
	final boolean isCircle;
	final Resources resources;

    TagCheckedLoad(ImageLoaderBase base, ImageView imageView, long j, BusinessType adImage, String str, ImageScale callback, int index, Drawable drawable, boolean isCircle, Resources resources){
        this.owner = base;
        this.view = imageView;
        this.magic = j;
        this.type = adImage;
        this.url = str;
        this.callback = callback;
        this.index = index;
        this.placeholder = drawable;
        this.isCircle = isCircle;
        this.resources = resources;
    }
    
    public void run(){
        // Locking the view means two of these runnables for the same view never check and load at
        // the same time.
        synchronized (view){
            // Example: this runnable holds 41 while the view's tag is 42 from a later loadInto, so
            // it skips the load. loadInto always sets the tag before creating this runnable.
            if(((Long)view.getTag(R.string.yk_imageview_lastimage_magicnumber)).longValue() == magic){
                ImageLoader.loadInto(type, view, url, callback, index, placeholder, isCircle, resources, owner.imageCache, owner.loaderHolder);
            }
        }
    }
}
