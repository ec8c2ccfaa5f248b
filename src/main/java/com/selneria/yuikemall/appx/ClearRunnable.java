/*
 * Runnable that ImageLoaderBase.releaseAll hands to TaskRunner; when run, it cancels every network
 * task of its owner.
 */
package com.selneria.yuikemall.appx;

class ClearRunnable implements Runnable {
    final ImageLoaderBase owner;
    final String key;

    ClearRunnable(ImageLoaderBase base, String str){
        this.owner = base;
        this.key = str;
    }
    
    public void run(){
        owner.cancelTasks(key);
    }
}
