/*
 * Lists cache configurations, each with a directory name, a thread count, an in-memory flag and an
 * age limit in days.
 */
package com.selneria.yuikemall.cache;

import com.selneria.yuikemall.DebugFlags;

public enum BusinessType {
	Waterfall("waterfall", 10, true, 7),
	Businiss("business", 10, false, 7),
	 _Businiss("businessyuike", 10, false, 7),
	 Launcher("launcher", 12, false, 30),
	 _Launcher("yuikelogo", 10, false, 30);
	public final String name;
	public final int threadCount;
	public final boolean debugMode;
	public final boolean keepInMemory;
	public final int maxAgeDays;
	BusinessType(String name, int threadCount, boolean keepInMemory, int maxAgeDays) {
		this.name = name;
		this.threadCount = threadCount;
		// debugMode is the same for every constant, read once from DebugFlags when the enum
		// initialises; MultiLevelCache passes it on as the caches' disabled flag.
		if (DebugFlags.isForbidLocalImageSave()) {
			this.debugMode = true;
		}
		else {
			this.debugMode = false;
		}
		this.keepInMemory = keepInMemory;
		this.maxAgeDays = maxAgeDays;
	}
}
