/*
 * Image source for waterfall cells. The MD5 of the cell's imageUrl is the cache key. read asks
 * ResourceUrls to download the image if it is missing. download loads it from the cache scaled
 * down to the cell's size, attaches it to the cell and messages the handler. Both requests use a
 * priority of Priority.HIGH.value plus the task id.
 */
package com.selneria.yuikemall.control;

import android.os.Handler;
import android.os.Message;

import com.selneria.yuikemall.cache.BusinessType;
import com.selneria.yuikemall.cache.LoadListener;
import com.selneria.yuikemall.cache.LoadResult;
import com.selneria.yuikemall.cache.PageContext;
import com.selneria.yuikemall.cache.Priority;
import com.selneria.yuikemall.cache.RefBitmap;
import com.selneria.yuikemall.cache.ResourceUrls;
import com.selneria.yuikemall.cache.ScaleDownResizer;
import com.selneria.yuikemall.cache.TaskExecutor;
import com.selneria.yuikemall.util.Md5Util;

public class ImageLoadCallback implements ImageSource<CellInfo> {
	@Override
	public void onTargetCleared(PageContext target) {
		TaskExecutor.INSTANCE.cancelCategories(new PageContext[]{});
	}

	@Override
	public String keyOf(CellInfo container) {
		CellInfo cell = (CellInfo)container;
		// Cells with the same imageUrl share one key, and so one cached image.
		return Md5Util.md5(cell.imageUrl);
	}

	@Override
	public void read(CellInfo container, PageContext target, long taskid) {
		final CellInfo cell = (CellInfo)container;
        // The target size is the cell's current width and height, read once per call.
        ScaleDownResizer resizer = new ScaleDownResizer(cell.width, cell.height);
        String key = keyOf(container);
        ResourceUrls.downloadIfMissing(target, BusinessType.Waterfall, cell.imageUrl, key, resizer, null,
        		new Priority(Priority.HIGH.value + taskid), true);
	}

	@Override
	public void download(CellInfo container, final Handler handler, PageContext target, long taskid) {
		final CellInfo cell = (CellInfo)container;
		
        //load pic
        ScaleDownResizer resizer = new ScaleDownResizer(cell.width, cell.height);
        String key = keyOf(container);
        ResourceUrls.loadFromCache(target, BusinessType.Waterfall, cell.imageUrl, key, resizer, new LoadListener() {
			@Override
			public void onLoaded(LoadResult result) {
				final RefBitmap response = result.response;
				
				// A missing or releasable bitmap is skipped, and the handler then gets no message.
				if (response == null || response.isReleasable(true, "imageloader_downloadCompleated")) {
					return;
				}
				
				// setImage takes the cell's own reference before the message goes out.
				cell.setImage(response);
				
				Message msg = handler.obtainMessage();
				msg.what = 0;
				// what is 0 and obj is the cell, so the receiver can redraw just this cell.
				msg.obj = cell;
				handler.sendMessage(msg);
				
				// Gives back the load's reference; the cell keeps the one it took in setImage.
				response.release("imageloader_downloadCompleated");
			}
			
			@Override
			public void onError(String url, Exception ex) {

			}
		}, new Priority(Priority.HIGH.value + taskid));
	}
}
