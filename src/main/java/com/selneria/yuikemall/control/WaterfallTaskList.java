/*
 * Gathers view tasks for one Waterfallv2; add sends every element through addOrRunNow, so plain
 * list calls get the same behaviour.
 */
package com.selneria.yuikemall.control;

import java.util.ArrayList;

import com.selneria.AppCore;

// 用来传递ViewTask的：当前线程是AppCore记录的主线程时立即执行，否则加入列表等待执行
class WaterfallTaskList extends ArrayList {
	final Waterfallv2 owner;
	WaterfallTaskList(Waterfallv2 owner){
		this.owner = owner;
	}
	
	@Override
	public boolean add(Object object) {
		// A non-ViewTask argument throws ClassCastException here.
		return addOrRunNow((ViewTask)object);
	}
	
	public boolean addOrRunNow(ViewTask task) {
		// Reports true as a successful add, though nothing is stored.
		if(Thread.currentThread().getId() == AppCore.mainThreadId){ task.run(); return true; }
		
		return super.add(task);
	}
	
	private static final long serialVersionUID = 4136500240238955425L;
}
