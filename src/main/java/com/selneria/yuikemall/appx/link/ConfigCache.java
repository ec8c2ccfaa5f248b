/*
 * Shared base of the link package's config stores: each subclass supplies only its type, storage
 * key and URL. reload keeps memory and storage in step. get reads storage only on calls that find
 * no value yet. get and the assignment in reload both lock the instance, so a reader sees either
 * the old value or the new one.
 */
package com.selneria.yuikemall.appx.link;

import com.selneria.AppCore;
import com.selneria.yuikemall.engine.DataLoader;
import com.selneria.yuikemall.engine.LoadRequest;
import com.selneria.yuikemall.engine.SelneriaException;
import com.selneria.yuikemall.model.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.locks.ReentrantLock;

/**
 * A config fetched from one URL. reload loads it from the network and saves its JSON under
 * prefKey; get returns the loaded value, or the saved one when nothing was loaded in this run, or
 * the defaults (asBase) when neither exists, since callers chain its getters.
 */
abstract class ConfigCache<T extends BaseEntity> {
	private final Class<T> type;
	private final String prefKey;
	/**
	 * Null until the first successful get or reload; after that, get never reads storage again.
	 */
	private T value = null;

	ConfigCache(Class<T> type, String prefKey) {
		this.type = type;
		this.prefKey = prefKey;
	}

	protected abstract String getUrl();

	public synchronized T get() {
		if (value == null) {
			String json = AppCore.getString(prefKey, null);
			if (json != null) {
				try {
					// Bad JSON is swallowed and falls through to a fresh default instance.
					value = BaseEntity.parseObject(new JSONObject(json), type, false, true);
				} catch (JSONException e) {
				}
			}
			if (value == null) {
				try {
					// Needs a no-argument constructor on T; if creating it fails, get returns null
					// and the next call tries again.
					value = type.newInstance();
				} catch (Exception e) {
					return null;
				}
			}
			// asBase runs on parsed and fresh values alike, but not on values set by reload.
			value.asBase();
		}
		return value;
	}

	/**
	 * Runs the request on the calling thread, so it must not be called on the main thread. A
	 * failed request keeps the current value.
	 */
	public void reload() {
		try {
			T loaded = DataLoader.load(getUrl(), new ReentrantLock(), LoadRequest.forceNetwork(), type);
			if (loaded != null) {
				synchronized (this) {
					value = loaded;
				}
				// Storage is written only for a non-null load, and outside the lock.
				AppCore.putString(prefKey, loaded.toJson().toString());
			}
		} catch (SelneriaException e) {
		}
	}
}
