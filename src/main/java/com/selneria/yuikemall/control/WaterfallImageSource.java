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

public class WaterfallImageSource implements ImageSource<WaterfallCellInfo> {
	@Override
	public void onTargetCleared(PageContext target) {
		TaskExecutor.INSTANCE.cancelCategories(new PageContext[]{});
	}

	@Override
	public String keyOf(WaterfallCellInfo container) {
		WaterfallCellInfo cell = (WaterfallCellInfo)container;
		return Md5Util.md5(cell.imageUrl);
	}

	@Override
	public void read(WaterfallCellInfo container, PageContext target, long taskid) {
		final WaterfallCellInfo cell = (WaterfallCellInfo)container;
        ScaleDownResizer resizer = new ScaleDownResizer(cell.width, cell.height);
        String key = keyOf(container);
        ResourceUrls.downloadIfMissing(target, BusinessType.Waterfall, cell.imageUrl, key, resizer, null,
        		new Priority(Priority.KeyPrefix.base + taskid), true);
	}

	@Override
	public void download(WaterfallCellInfo container, final Handler handler, PageContext target, long taskid) {
		final WaterfallCellInfo cell = (WaterfallCellInfo)container;
		
        //load pic
        ScaleDownResizer resizer = new ScaleDownResizer(cell.width, cell.height);
        String key = keyOf(container);
        ResourceUrls.loadFromCache(target, BusinessType.Waterfall, cell.imageUrl, key, resizer, new LoadListener() {
			@Override
			public void onLoaded(LoadResult result) {
				final RefBitmap response = result.response;
				
				if (response == null || response.isReleasable(true, "imageloader_downloadCompleated")) {
					return;
				}
				
				cell.attachBitmap(response);
				
				Message msg = handler.obtainMessage();
				msg.what = 0;
				msg.obj = cell;
				handler.sendMessage(msg);
				
				response.release("imageloader_downloadCompleated");
			}
			
			@Override
			public void onError(String url, Exception ex) {

			}
		}, new Priority(Priority.KeyPrefix.base + taskid));
	}
}
