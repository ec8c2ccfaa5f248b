package com.selneria.yuikemall.appx;

import android.widget.ImageView;

import com.selneria.yuikemall.task.RequestContext;
import com.selneria.yuikemall.task.TaskExecutor;
import com.selneria.yuikemall.task.TaskMode;
import com.selneria.yuikemall.task.TaskPriority;
import com.selneria.yuikemall.util.Md5Util;

class KeyedLoad implements Runnable {
    final ImageLoaderBase owner;
    final String prefix;
    final ImageView view;
    final Runnable runnable;
    final RequestContext pageContext;
    
    KeyedLoad(ImageLoaderBase base, String s2, ImageView imageView, Runnable runnable, RequestContext request){
        this.owner = base;
        this.prefix = s2;
        this.view = imageView;
        this.runnable = runnable;
        this.pageContext = request;
    }
    
    public void run(){
        String uuidKey = prefix + "#";
        if(view != null){
            uuidKey += view.hashCode();
        }
        String md5Key = Md5Util.md5(uuidKey);
        TaskExecutor.instance.submit(runnable, pageContext, md5Key, TaskPriority.NORMAL, TaskMode.FlowControl);
    }
}
