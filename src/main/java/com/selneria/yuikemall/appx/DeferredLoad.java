/*
 * Defers an image load until the target view has a width, for ImageLoaderBase.display when the
 * view is not laid out yet. Each run either calls the owner's loadInto or reposts this same
 * instance through TaskRunner. The attempts count allows at most one repost, so the load always
 * goes ahead by the second run.
 */
package com.selneria.yuikemall.appx;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.selneria.TaskRunner;
import com.selneria.yuikemall.cache.ImageScale;
import com.selneria.yuikemall.cache.BusinessType;
import com.selneria.yuikemall.cache.PageContext;

class DeferredLoad implements Runnable {
    final ImageLoaderBase owner;
    /**
     * Counts runs that found the width at zero. The instance itself is reposted, so the count
     * carries over between runs.
     */
    private int attempts;
	final ImageView view;
	final PageContext pageContext;
	final BusinessType businessType;
	final String url;
	final ImageScale callback;
	final int index;
	final Drawable placeholder;
	final boolean isCircle;

    DeferredLoad(ImageLoaderBase base, ImageView imageView, PageContext request, BusinessType adImage, String str, ImageScale callback, int index, Drawable drawable, boolean isCircle){
        this.owner = base;
        this.view = imageView;
        this.pageContext = request;
        this.businessType = adImage;
        this.url = str;
        this.callback = callback;
        this.index = index;
        this.placeholder = drawable;
        this.isCircle = isCircle;
        this.attempts = 0;
    }
    
    public void run() {
        // retry once while the view has not been laid out yet
        if(view.getWidth() > 0 || ++attempts > 1){
            // Example: the first run sees width 0, so attempts becomes 1 and the runnable reposts.
            // The second run makes it 2, which is above 1, so it loads even if the width is still
            // 0. A width above 0 skips the increment and loads at once.
            owner.loadInto(pageContext, businessType, view, url, callback, index, placeholder, isCircle);
            return;
        }
        TaskRunner.post(this);
    }
}
