/*
 * Queues a prepared image load on the shared TaskExecutor under a key built from the url and the
 * target view. The key is the MD5 of the url, '#' and the view's hash code, so repeated loads of
 * one url into one view share a key.
 */
package com.selneria.yuikemall.appx;

import android.widget.ImageView;

import com.selneria.yuikemall.cache.PageContext;
import com.selneria.yuikemall.cache.TaskExecutor;
import com.selneria.yuikemall.cache.PoolType;
import com.selneria.yuikemall.cache.Priority;
import com.selneria.yuikemall.util.Md5Util;

class KeyedLoad implements Runnable {
    final ImageLoaderBase owner;
    final String prefix;
    final ImageView view;
    final Runnable runnable;
    final PageContext pageContext;
    
    KeyedLoad(ImageLoaderBase base, String s2, ImageView imageView, Runnable runnable, PageContext request){
        this.owner = base;
        this.prefix = s2;
        this.view = imageView;
        this.runnable = runnable;
        this.pageContext = request;
    }
    
    public void run(){
        String uuidKey = prefix + "#";
        if(view != null){
            // With a null view the key is just the url plus '#', so all such loads of one url
            // share it.
            uuidKey += view.hashCode();
        }
        String md5Key = Md5Util.md5(uuidKey);
        // Queued at medium priority in the flow-control pool and tied to the page context.
        TaskExecutor.INSTANCE.enqueueRunnable(runnable, pageContext, md5Key, Priority.MEDIUM, PoolType.FlowControl);
    }
}
