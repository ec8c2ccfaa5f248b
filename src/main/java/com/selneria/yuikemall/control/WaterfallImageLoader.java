/*
 * Supplies bitmaps for waterfall items through the shared resource cache. Items are keyed by the
 * MD5 of cellTag, and cellTag itself is passed to the cache calls. read asks for a download when
 * the entry is missing. download loads through the cache and, on success, attaches the bitmap to
 * the item and posts the item to a handler. Both scale toward the item's width and height and add
 * the caller's priority to HIGH.
 */
package com.selneria.yuikemall.control;

import android.os.Handler;
import android.os.Message;

import com.selneria.yuikemall.cache.BusinessType;
import com.selneria.yuikemall.cache.LoadListener;
import com.selneria.yuikemall.cache.LoadResult;
import com.selneria.yuikemall.cache.PageContext;
import com.selneria.yuikemall.cache.Priority;
import com.selneria.yuikemall.cache.ResourceUrls;
import com.selneria.yuikemall.cache.ScaleDownResizer;
import com.selneria.yuikemall.cache.TaskExecutor;
import com.selneria.yuikemall.util.Md5Util;

public class WaterfallImageLoader implements ImageSource<WaterfallItem> {

    @Override
    public void onTargetCleared(PageContext target) {
        TaskExecutor.INSTANCE.cancelCategories(new PageContext[] {});
    }

    @Override
    public String keyOf(WaterfallItem item) {
        return Md5Util.md5(item.cellTag);
    }

    @Override
    public void read(WaterfallItem item, PageContext target,
            long priority) {
        ScaleDownResizer downResizer = new ScaleDownResizer(item.width, item.height);
        String mdupiurl = keyOf(item);
        // E.g. priority 5 is sent as Priority(Priority.HIGH.value + 5), so the caller's value
        // offsets the request from HIGH.
        ResourceUrls.downloadIfMissing(target, BusinessType.Waterfall, item.cellTag, mdupiurl, downResizer, null, new Priority(Priority.HIGH.value + priority), true);
    }

    
    @Override
    public void download(
    		final WaterfallItem item, 
    		final Handler handler,
            PageContext target, 
            long priority) {
        int width = item.width;
        int height = item.height;
        ScaleDownResizer downResizer = new ScaleDownResizer(width, height);
        String url = keyOf(item);
        ResourceUrls.loadFromCache(target, BusinessType.Waterfall, item.cellTag, url, downResizer, new LoadListener() {
            @Override
            public void onError(String message, Exception ex) {
                //不显示图片
            }
            
            @Override
            public void onLoaded(LoadResult result) {
                // Only a response that is present and not releasable is used; errors and empty
                // results leave the item without a bitmap.
                if (result.response != null && !result.response.isReleasable(true, "imageloader_downloadCompleated")) {
                    item.attachBitmap(result.response);
                    Message msg = handler.obtainMessage();
                    msg.what = 0;
                    msg.obj = item;
                    // The handler receives what 0 with the item as obj.
                    handler.sendMessage(msg);
                    // Released with the same tag given to isReleasable, after the item has been
                    // handed the bitmap.
                    result.response.release("imageloader_downloadCompleated");
                }
            }
        }, new Priority(Priority.HIGH.value + priority));
    }
}
