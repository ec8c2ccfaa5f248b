/*
 * Keeps a brand visit history, newest first, in AppCore string storage. Each visited brand is
 * saved as JSON under its own key, and the list of visit records lives under
 * "brandvisitedlistkey". recordVisit hands the update to TaskRunner. updateVisitHistory loads the
 * list, moves or adds the brand at the front, and writes the list back.
 */
package com.selneria.yuikemall.appx.fragment;

import com.selneria.AppCore;
import com.selneria.TaskRunner;
import com.selneria.yuikemall.model.Brand;
import com.selneria.yuikemall.model.LcBrandVisited;
import com.selneria.yuikemall.model.YkBase;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 品牌浏览记录功能类.<br />
 *
 */
public class BrandVisitHistory {
	/**
	 * 加载浏览历史.<br />
	 * @return 返回浏览历史, 不可能为null.<br />
	 */
	public static ArrayList<LcBrandVisited> loadVisitedBrands() {
		String historyJson = AppCore.getString("brandvisitedlistkey", null);
		ArrayList<LcBrandVisited> historyList = null;
		try {
			// A missing value or malformed JSON leaves the list null, which yields an empty list
			// below.
			historyList = YkBase.parseList(new JSONArray(historyJson), LcBrandVisited.class, true, true);
		} catch (JSONException e) {
		} catch (NullPointerException e) {
		}
		if (historyList == null)
			historyList = new ArrayList<LcBrandVisited>();
		
		// 限制浏览历史个数
		while(historyList.size() > 32) {
			historyList.remove(historyList.size() - 1);
		}
		
		return historyList;
	}
	
	/**
	 * 用于记录访问历史.<br />
	 * @param brand0 品牌对象.<br />
	 */
	public static void recordVisit(final Brand brand0) {
		TaskRunner.execute(new Runnable() {
			@Override
			public void run() {
				BrandVisitHistory.updateVisitHistory(brand0);
			}
		});
	}
	
	/**
	 * 保存访问节点.<br />
	 * @param brand0 品牌对象.<br />
	 */
	public static void saveVisitNode(Brand brand0) {
		String key = "brandvisitednode." + brand0.getId();
		String json = brand0.toJson().toString();
		AppCore.putString(key, json);
	}
	
	/**
	 * 更新访问历史.<br />
	 * @param brand0 品牌对象.<br />
	 */
	static void updateVisitHistory(Brand brand0) {
		// 保存节点数据
		saveVisitNode(brand0);
		
		// 更新历史记录列表
		ArrayList<LcBrandVisited> vlist = loadVisitedBrands();
		LcBrandVisited v0 = null;
		for (int i = 0; i < vlist.size(); i++) {
			LcBrandVisited v = vlist.get(i);
			// A repeat visit updates the existing record and removes it so it can be reinserted at
			// index 0. Visiting C in [A, B, C] gives [C, A, B], with C's count raised by one.
			if (brand0.getId() == v.getBrandId()) {
				v0 = v;
				v.setLastVisitedTime(System.currentTimeMillis());
				v.setVisitedCount(v.getVisitedCount() + 1);
				vlist.remove(v);
				break;
			}
		}
		if (v0 == null) {
			v0 = new LcBrandVisited();
			v0.setLastVisitedTime(System.currentTimeMillis());
			v0.setVisitedCount(1);
			v0.setBrandId(brand0.getId());
		}
		vlist.add(0, v0);
		
		// 重新保存列表
		String topListJson = YkBase.listToJson(vlist).toString();
		AppCore.putString("brandvisitedlistkey", topListJson);
	}
}
