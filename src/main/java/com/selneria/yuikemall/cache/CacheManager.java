/*
 * Keeps one MultiLevelCache per BusinessType, creating each on first request, and offers bulk
 * operations that walk every BusinessType value: logging stats, clearing, and trimming with either
 * flag. Two of these operations run on TaskExecutor.
 */
package com.selneria.yuikemall.cache;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 按业务类型管理多级缓存。
 */
public class CacheManager {
	
	/**
	 * Keyed by BusinessType.name, so types that share a name share one cache.
	 */
	private static final ConcurrentHashMap<String, MultiLevelCache> caches = new ConcurrentHashMap<String, MultiLevelCache>();
	
	/**
	 * Synchronized so the get-then-put pair cannot create two caches for one name.
	 */
	public static synchronized MultiLevelCache getCache(BusinessType businesstype) {
		MultiLevelCache cache = caches.get(businesstype.name);
		if (cache == null) {
			cache = new MultiLevelCache(businesstype);
			caches.put(businesstype.name, cache);
		}
		return cache;
	}
	
	public static void prepareAll() {
		BusinessType[] allBizType = BusinessType.values();
		for (BusinessType biztype : allBizType) {
			MultiLevelCache levelCache = getCache(biztype);
			levelCache.logStats();
		}
	}
	
	/**
	 * Runs on TaskExecutor at WaterfallLevelSmaller and returns at once, so the caller cannot tell
	 * when clearing ends.
	 */
	public static void prepareAllAsync() {
		TaskExecutor.INSTANCE.execute(new Runnable() {
			@Override
			public void run() {
				BusinessType[] allBizType = BusinessType.values();
				for (BusinessType biztype : allBizType) {
					MultiLevelCache levelCache = getCache(biztype);
					levelCache.clear();
				}
			}
		}, TaskPriority.WaterfallLevelSmaller);
	}
	
	public static void clearAll() {
		BusinessType[] allBizType = BusinessType.values();
		for (BusinessType biztype : allBizType) {
			MultiLevelCache levelCache = getCache(biztype);
			levelCache.trim(true);
		}
	}
	
	public static void releaseAllAsync() {
		TaskExecutor.INSTANCE.execute(new Runnable() {
			@Override
			public void run() {
				BusinessType[] allBizType = BusinessType.values();
				for (BusinessType biztype : allBizType) {
					MultiLevelCache levelCache = getCache(biztype);
					levelCache.trim(false);
				}
			}
		}, TaskPriority.WaterfallLevelSmaller);
	}
	
}
