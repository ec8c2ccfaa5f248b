/*
 * Combines three file caches built from one BusinessType: a primary and a pinned
 * InternalStorageCache, plus an ExternalStorageCache fallback. read, write, getFilePath and
 * logStats use the primary when it is enabled and available, otherwise the fallback, never both.
 * The pinned cache is only ever cleared. I/O errors are swallowed, so a failed read looks like a
 * miss and a failed write is lost.
 */
package com.selneria.yuikemall.cache;

import android.text.TextUtils;

import com.selneria.yuikemall.StatsReporter;

import java.io.IOException;

public class MultiLevelCache extends AbstractCache<String, byte[]> {
    private final AbstractCache<String, byte[]> primaryCache;
    private final AbstractCache<String, byte[]> fallbackCache;
    private final AbstractCache<String, byte[]> pinnedCache;

    public MultiLevelCache(BusinessType type) {
    	// The type's threadCount becomes maxSize, debugMode the disabled flag and maxAgeDays the
    	// ttl, for this object and for all three levels.
    	super(type.name, type.threadCount, type.debugMode, type.maxAgeDays);
    	primaryCache = new InternalStorageCache(type.name, type.threadCount, type.debugMode, type.maxAgeDays, false);
        pinnedCache = new InternalStorageCache(type.name, type.threadCount, type.debugMode, type.maxAgeDays, true);
        fallbackCache = new ExternalStorageCache(type.name, type.threadCount, type.debugMode, type.maxAgeDays);
    }

    @Override
    public void clear() {
        primaryCache.clear();
        fallbackCache.clear();
        pinnedCache.clear();
    }

    @Override
    public void logStats() {
    	if (!primaryCache.disabled && primaryCache.isAvailable()) {
    		primaryCache.logStats();
        } else if (!fallbackCache.disabled && fallbackCache.isAvailable()) {
        	fallbackCache.logStats();
        }
    }
    
    @Override
    public void trim(boolean aggressive) {
    	primaryCache.trim(aggressive);
        fallbackCache.trim(aggressive);
    	// After both are trimmed, the level not in use is emptied; if neither is usable, nothing
    	// more is cleared, and the pinned cache is always emptied.
    	if (!primaryCache.disabled && primaryCache.isAvailable()) {
    		fallbackCache.clear();
        } else if (!fallbackCache.disabled && fallbackCache.isAvailable()) {
        	primaryCache.clear();
        }
        pinnedCache.clear();
    }
    
    @Override
    protected byte[] read(String key) {
    	byte[] data = null;
    	long btime = System.currentTimeMillis();
		// A null key, or no usable level, returns null.
		if (key != null) {
	    	if (!primaryCache.disabled && primaryCache.isAvailable()) {
				try {
					data = primaryCache.read(key);
				} catch (IOException e) {}
				long lastcost = System.currentTimeMillis() - btime;
				if (data != null && StatsReporter.shouldSample()) {}
	        } else if (!fallbackCache.disabled && fallbackCache.isAvailable()) {
				try {
					data = fallbackCache.read(key);
				} catch (IOException e) {}
				long lastcost = System.currentTimeMillis() - btime;
				if (data != null && StatsReporter.shouldSample()) {}
	        }
		}
        return data;
    }

    @Override
    protected void write(String key, byte[] data) { 
    	// Null keys or data are ignored.
    	if (key!=null && data!=null) {
			long btime = System.currentTimeMillis();
	    	if (!primaryCache.disabled && primaryCache.isAvailable()) {
				try {
					primaryCache.write(key, data);
				} catch (IOException e) { } //not important, ignore. 
				long lastcost = System.currentTimeMillis() - btime;
				if (StatsReporter.shouldSample()) {}
	        } else if (!fallbackCache.disabled && fallbackCache.isAvailable()) {
				try {
					fallbackCache.write(key, data);
				} catch (IOException e) { } //not important, ignore.
				long lastcost = System.currentTimeMillis() - btime;
				if (StatsReporter.shouldSample()) {}
	        } 
			long lastcost = System.currentTimeMillis() - btime;
    	}
    }

    public String getFilePath(String uniqueName) { 
    	// Returns "" for an empty name or when no level is usable, but null when the chosen level
    	// has no root directory.
    	String result = "";
    	if (TextUtils.isEmpty(uniqueName)) return result;
    	if (!primaryCache.disabled && primaryCache.isAvailable()) {
    		// The cast relies on the levels being FileCache instances; any other type would throw
    		// ClassCastException.
    		result = ((FileCache)primaryCache).getFilePath(uniqueName);
        } else if (!fallbackCache.disabled && fallbackCache.isAvailable()) {
        	result = ((FileCache)fallbackCache).getFilePath(uniqueName);
        } 
    	return result;
    }
    
    @Override
    public boolean isAvailable() {
    	return true;
    }
    
    
}
