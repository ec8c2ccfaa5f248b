/*
 * Loads the 9.9 channel's tab list, caching it in AppCore's string store. A network load saves the
 * whole wrapper as JSON under KEY_TABS before returning its list. Both the cache path and a failed
 * load parse that saved JSON back instead.
 */
package com.selneria.yuikemall.appx.fragment;

import com.selneria.AppCore;
import com.selneria.yuikemall.HomeUrls;
import com.selneria.yuikemall.engine.DataLoader;
import com.selneria.yuikemall.engine.LoadRequest;
import com.selneria.yuikemall.engine.SelneriaException;
import com.selneria.yuikemall.model.BaseEntity;
import com.selneria.yuikemall.model.NineTagProp;
import com.selneria.yuikemall.model.NineTagPropWrap;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Tabs of the 9.9 channel (ninenine/category_list.php).
 */
public final class NineTagLoader {
	private static final String KEY_TABS = "NineTagLoader_category_list";

	/**
	 * With fromCache the saved list is returned at once, or null if none was saved. Otherwise the
	 * list is fetched on the calling thread and saved; a failed fetch falls back to the saved one.
	 */
	public static List<NineTagProp> loadTabs(boolean fromCache) {
		if (!fromCache) {
			try {
				// Blocks the calling thread; the lock is new on every call, so it does not make
				// concurrent calls wait for each other.
				NineTagPropWrap wrap = DataLoader.load(HomeUrls.ninenineCategoryListUrl(), new ReentrantLock(), LoadRequest.forceNetwork(), NineTagPropWrap.class);
				// A null wrap falls through to the saved copy, the same as an exception does.
				if (wrap != null) {
					AppCore.putString(KEY_TABS, wrap.toJson().toString());
					return wrap.getCategoryList();
				}
			} catch (SelneriaException e) {
			}
		}
		String json = AppCore.getString(KEY_TABS, null);
		if (json != null) {
			try {
				NineTagPropWrap wrap = BaseEntity.parseObject(new JSONObject(json), NineTagPropWrap.class, false, true);
				// A missing entry, or saved JSON that cannot be parsed, gives null.
				return wrap != null ? wrap.getCategoryList() : null;
			} catch (JSONException e) {
			}
		}
		return null;
	}
}
