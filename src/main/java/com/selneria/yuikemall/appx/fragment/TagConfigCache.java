/*
 * Keeps the home floor/tag config both in memory and in AppCore storage. getTagConfig parses the
 * saved JSON lazily on first use. reload fetches a fresh copy and swaps it in under the class
 * lock, which the synchronized getTagConfig also holds. It then saves the new JSON and the sync
 * time.
 */
package com.selneria.yuikemall.appx.fragment;

import com.selneria.AppCore;
import com.selneria.yuikemall.HomeUrls;
import com.selneria.yuikemall.engine.DataLoader;
import com.selneria.yuikemall.engine.LoadRequest;
import com.selneria.yuikemall.engine.SelneriaException;
import com.selneria.yuikemall.model.BaseEntity;
import com.selneria.yuikemall.model.DiscTagPropX;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Floor/tag config of the home pages (home/floor_list.php) and the time it was last synced.
 */
public final class TagConfigCache {
	private static final String KEY_CONFIG = "TagConfigCache_floor_list";
	private static final String KEY_SYNC_TIME = "TagConfigCache_sync_time";

	/**
	 * Null until parsed or reloaded; guarded by the class lock.
	 */
	private static DiscTagPropX config = null;

	/**
	 * Time of the last successful reload in milliseconds, 0 if there was none.
	 */
	public static long getSyncTime() {
		return AppCore.getLong(KEY_SYNC_TIME, 0L);
	}

	public static synchronized DiscTagPropX getTagConfig() {
		if (config == null) {
			// When nothing is saved, config stays null, so callers must handle a null result.
			String json = AppCore.getString(KEY_CONFIG, null);
			if (json != null) {
				try {
					// Unparseable JSON is ignored and config stays null, so the parse is tried
					// again on the next call.
					config = BaseEntity.parseObject(new JSONObject(json), DiscTagPropX.class, false, true);
				} catch (JSONException e) {
				}
			}
		}
		return config;
	}

	/**
	 * Runs the request on the calling thread; a failed request keeps the saved config.
	 */
	public static void reload() {
		try {
			DiscTagPropX loaded = DataLoader.load(HomeUrls.floorListUrl(), new ReentrantLock(), LoadRequest.forceNetwork(), DiscTagPropX.class);
			if (loaded != null) {
				synchronized (TagConfigCache.class) {
					config = loaded;
				}
				// Storage is written only after a non-null load, so a failed request leaves both
				// the saved JSON and the sync time unchanged.
				AppCore.putString(KEY_CONFIG, loaded.toJson().toString());
				AppCore.putLong(KEY_SYNC_TIME, System.currentTimeMillis());
			}
		} catch (SelneriaException e) {
		}
	}
}
