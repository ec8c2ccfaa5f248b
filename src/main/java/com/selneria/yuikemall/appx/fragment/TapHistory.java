/*
 * Keeps the user's selected tag list, saved as id strings in AppCore storage and mirrored in a
 * static in-memory list. saveTapList writes both. getTapList returns a copy of the memory list
 * when it is filled; otherwise it rebuilds the list from saved ids matched against the tag config,
 * adding defaults, fixed tags and a first-item fallback. getNewTapItems lists the config tags not
 * yet selected.
 */
package com.selneria.yuikemall.appx.fragment;

import com.selneria.AppCore;
import com.selneria.yuikemall.model.DiscTagProp;
import com.selneria.yuikemall.model.DiscTagPropX;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Pattern;

public class TapHistory {
	private static final List<DiscTagProp> tapList = new ArrayList<DiscTagProp>();
	
	
	
	public static void saveTapList(List<DiscTagProp> _tapList) {
		StringBuilder sb = new StringBuilder();
	
		for (int i=0; i<_tapList.size(); i++) {
			// Each id is preceded by the separator, so ids 3 and 7 save as "^_^,3^_^,7" and keep
			// their order.
			sb.append("^_^," + _tapList.get(i).getId());
		}
		
		AppCore.putString("mytaplist.key", sb.toString());
		
		tapList.clear();
		tapList.addAll(_tapList);
	}
	

	public static long getLastSyncTime() {
		return TagConfigCache.getSyncTime();
	}
	
	


	/**
	 * 从配置信息中获取更新的标签
	 */
	public static final List<DiscTagProp> getNewTapItems() {
		// Membership is compared by id as a string, matching how getTapList keys the config.
		List<DiscTagProp> myList = getTapList(false);
		
		HashSet<String> myAllSet = new HashSet<String>();
		for (DiscTagProp item : myList) {
			myAllSet.add(item.getId() + "");
		}
		
		
		DiscTagPropX totalAll = TagConfigCache.getTagConfig();
		
		ArrayList<DiscTagProp> faceList = new ArrayList<DiscTagProp>();
		
		for (DiscTagProp item : totalAll.getTagItems()) {
			if (!myAllSet.contains(item.getId() + "")) {
				faceList.add(item);
			}
		}
		
		
		
		return faceList;
	}
	
	
	
	
	
	
	
	
	
	
	
	public static final List<DiscTagProp> getTapList(boolean noMatterUseCache) {
		
		// Returns a copy so callers cannot change the cached list; passing true forces a rebuild
		// from storage.
		if (tapList.size() > 0 && !noMatterUseCache) {
			ArrayList<DiscTagProp> li = new ArrayList<DiscTagProp>();
			li.addAll(tapList);
			return li;
		}
		
		
		DiscTagPropX cfg = TagConfigCache.getTagConfig();
		
		HashMap<String, DiscTagProp> map = new HashMap<String, DiscTagProp>();

		for (DiscTagProp item : cfg.getTagItems()) {
			map.put(item.getId() + "", item);
		}
		
		
		
	
		String savestring = AppCore.getString("mytaplist.key", "");
		// Only ids that still exist in the config survive, in saved order; ids of removed tags are
		// dropped.
		String[] idlist = savestring.split(Pattern.quote("^_^,"));
		
		ArrayList<DiscTagProp> list = new ArrayList<DiscTagProp>();
		
		HashSet<String> allset = new HashSet<String>();
		
		for (String id : idlist) {
			DiscTagProp item = map.get(id);
			if (item != null) {
				list.add(item);
				allset.add(item.getId() + "");
			}
		}
		
		
		if (list.size() <= 0) {
			// 啊，，，容错处理，首次进入，或无默认
			for (DiscTagProp item : cfg.getTagItems()) {
				if (item.getIsDefault()) {
					list.add(item);
					allset.add(item.getId() + "");
				}
			}
		}
		
		
		
		
		
		
		// fixedIndex ends just after the last fixed tag in the list, e.g. [A fixed, B] gives 1.
		int fixedIndex = 0;
		
		
		// 将fix过的放在开头
		for (int i=0; i<list.size(); i++) {
			if (list.get(i).getIsFixed()) {
				fixedIndex = i + 1;
			}
		}

		
		// 将fix的项目补全
		for (DiscTagProp item : cfg.getTagItems()) {
			if (item.getIsFixed()) {
				if (!allset.contains(item.getId() + "")) {
					// All missing fixed tags are inserted at the same index, so later ones land
					// before earlier ones: [A, B] with X then Y missing becomes [A, Y, X, B].
					list.add(fixedIndex, item);
					allset.add(item.getId() + "");
				}
			}
		}
		
		// This is the last resort when saved ids, defaults and fixed tags all gave nothing.
		if (list.size() <= 0 && cfg.getTagItems().size() > 0) {
			list.add(cfg.getTagItems().get(0));
		}
		
		// The rebuilt list replaces the cache, so later calls without force return it.
		tapList.clear();
		tapList.addAll(list);
		return list;
	}
	
	
	
	
}
