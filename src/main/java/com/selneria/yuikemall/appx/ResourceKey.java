/*
 * Cache key pairing a string key with a timestamp; hash is derived once in the constructor through
 * YkBase.keyToType.
 */
package com.selneria.yuikemall.appx;

import com.selneria.yuikemall.model.YkBase;

/*****
 * 缓存的唯一键值对象
 */
public class ResourceKey {
	public final long hash;
	public final long timestamp;
	protected final String key;
		
	public ResourceKey(String key, long timestamp) {
		this.key = key;
		this.hash = YkBase.keyToType(key);
		this.timestamp = timestamp;
	}
}
