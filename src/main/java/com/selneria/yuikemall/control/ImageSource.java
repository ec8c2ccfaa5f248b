/*
 * The callbacks ImageLoader drives: keyOf names each task, download and read run on pool threads
 * with the task id, and cancelPending may call onTargetCleared.
 */
package com.selneria.yuikemall.control;

import android.os.Handler;

import com.selneria.yuikemall.cache.PageContext;

public interface ImageSource<T> {
	String keyOf(T container);
	void onTargetCleared(PageContext target);
	void download(T container, Handler handler, PageContext target, long taskid);
	void read(T container, PageContext target, long taskid);
}
