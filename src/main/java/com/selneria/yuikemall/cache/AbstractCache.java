/*
 * Base for keyed caches: it holds the name, size bound, age limit and disabled flag, which
 * subclasses and MultiLevelCache read directly. It also declares the read, write, trim, clear,
 * stats and availability operations they implement.
 */
package com.selneria.yuikemall.cache;

import java.io.IOException;

public abstract class AbstractCache<K, V>{
	protected String name = null;
	protected int maxSize;
	protected int ttl; // days
	protected boolean disabled = false;
	public int getMaxSize() { return this.maxSize; }
	public int getTtl() { return this.ttl; }
	
	/**
	 * Stores the values as given, with no range checks.
	 */
	public AbstractCache(String name, int maxSize, boolean disabled, int ttl) {
		this.name = name;
		this.maxSize = maxSize;
		this.disabled = disabled;
		this.ttl = ttl;
	}
	
	/* 
	 * Returns null if the key is not found.
	 */
	protected abstract V read(K key) throws IOException;

	/* 
	 * Removes all entries.
	 */
	protected abstract void clear();

	protected abstract void write(K key, V value) throws IOException;
	
	protected abstract void trim(boolean aggressive);
	
	protected abstract void logStats();
	
	protected abstract boolean isAvailable();
}
