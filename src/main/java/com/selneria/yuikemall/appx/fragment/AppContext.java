/*
 * Keeps the activity and boutique category lists in static fields, backed by string storage in
 * AppCore. A getter fills its field on first use by parsing the saved JSON. reload fetches both
 * lists from the network and replaces each field and its saved copy only when that fetch
 * succeeded. The fields are guarded by the class lock, but the network calls run outside it.
 */
package com.selneria.yuikemall.appx.fragment;

import com.selneria.AppCore;
import com.selneria.yuikemall.ActivityUrls;
import com.selneria.yuikemall.ProductQualityUrls;
import com.selneria.yuikemall.engine.DataLoader;
import com.selneria.yuikemall.engine.LoadRequest;
import com.selneria.yuikemall.engine.SelneriaException;
import com.selneria.yuikemall.model.ActivityCategory;
import com.selneria.yuikemall.model.BaseEntity;
import com.selneria.yuikemall.model.QualityCategory;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Category lists the tab pages are built from: the activity categories (activity/category_list.php)
 * and the boutique categories (product/quality_category_list.php). reload fetches both and saves
 * them; the getters return the saved lists, or null before the first successful load.
 */
public final class AppContext {
	private static final String KEY_ACTIVITY = "AppContext_activity_categories";
	private static final String KEY_QUALITY = "AppContext_quality_categories";

	private static ArrayList<ActivityCategory> activityCategories = null;
	private static ArrayList<QualityCategory> qualityCategories = null;

	/**
	 * If nothing is saved or the saved text fails to parse, this returns null and tries the
	 * restore again on the next call.
	 */
	public static synchronized ArrayList<ActivityCategory> getActivityCategories() {
		if (activityCategories == null) {
			activityCategories = restore(KEY_ACTIVITY, ActivityCategory.class);
		}
		return activityCategories;
	}

	public static synchronized ArrayList<QualityCategory> getQualityCategories() {
		if (qualityCategories == null) {
			qualityCategories = restore(KEY_QUALITY, QualityCategory.class);
		}
		return qualityCategories;
	}

	/**
	 * Runs the requests on the calling thread; a failed request keeps the saved list.
	 */
	public static void reload() {
		// The network calls run outside the lock; only the assignment is synchronized, so getters
		// are not blocked while a fetch is in progress.
		ArrayList<ActivityCategory> activities = load(ActivityUrls.activityCategoryListUrl(), ActivityCategory.class);
		if (activities != null) {
			synchronized (AppContext.class) {
				activityCategories = activities;
			}
			// Stored as JSON text under this key, which is the form restore parses.
			AppCore.putString(KEY_ACTIVITY, BaseEntity.listToJson(activities).toString());
		}
		ArrayList<QualityCategory> qualities = load(ProductQualityUrls.qualityCategoryListUrl(), QualityCategory.class);
		if (qualities != null) {
			synchronized (AppContext.class) {
				qualityCategories = qualities;
			}
			AppCore.putString(KEY_QUALITY, BaseEntity.listToJson(qualities).toString());
		}
	}

	private static <T extends BaseEntity> ArrayList<T> load(String url, Class<T> type) {
		try {
			// Each call uses a new lock, so the two loads in reload are not serialized by it.
			return DataLoader.loadList(url, new ReentrantLock(), LoadRequest.forceNetwork(), type);
		} catch (SelneriaException e) {
			// A failed request gives null, which tells reload to keep the previous list.
			return null;
		}
	}

	private static <T extends BaseEntity> ArrayList<T> restore(String key, Class<T> type) {
		String json = AppCore.getString(key, null);
		if (json != null) {
			try {
				// Malformed saved text is caught and ignored, so the method returns null instead
				// of throwing.
				return BaseEntity.parseList(new JSONArray(json), type, false, true);
			} catch (JSONException e) {
			}
		}
		return null;
	}
}
