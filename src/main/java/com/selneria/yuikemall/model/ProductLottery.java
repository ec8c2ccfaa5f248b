/*
 * Holds a product lottery's progress, remaining and bought counts, total, status, period, id,
 * title, and creation and announcement times, every value a long except the title string. Each
 * field pairs with a has-flag: fromJson raises it only when its key reads, toJson and toString
 * emit only flagged values, and reset zeroes values and lowers flags. The class declares no
 * getters or setters, so values leave it only through toJson and toString, and flags rise only in
 * fromJson.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @name ProductLottery
 * 
 * @description
 * 商品抽奖信息
 * 
 */
public class ProductLottery extends YkBase {
	private static final long serialVersionUID = -7435446430891327813L;

	public ProductLottery() {
	}
	@Override
	public BaseEntity asBase() {
		return self();
	}
	@Override
	public void reset() {
		// Numbers reset to 0 and title to DEFAULT_STRING, each with its flag lowered so neither
		// toJson nor toString reports them.
		progress = 0;
		hasProgress = false;
		remainCount = 0;
		hasRemainCount = false;
		title = YkBase.DEFAULT_STRING;
		hasTitle = false;
		lotteryId = 0l;
		hasLotteryId = false;
		buyCount = 0;
		hasBuyCount = false;
		count = 0;
		hasCount = false;
		status = 0;
		hasStatus = false;
		createdTime8 = 0;
		hasCreatedTime = false;
		period = 0;
		hasPeriod = false;
		announceTime = 0l;
		hasAnnounceTime = false;
	}
	
	/**
	 * 转换成ProductLottery的自身
	 * */
	public ProductLottery self() {
		return this;
	}
	@Override
	public JSONObject toJson() {
		JSONObject __json_object = new JSONObject();
		// A new or reset instance produces an empty object; after fromJson exactly the keys that
		// were read come back out under the same names.
		try { if (hasProgress) __json_object.put("progress", progress); } catch (JSONException e) {}
		try { if (hasRemainCount) __json_object.put("remain_count", remainCount); } catch (JSONException e) {}
		try { if (hasTitle) __json_object.put("title", title); } catch (JSONException e) {}
		try { if (hasLotteryId) __json_object.put("lottery_id", lotteryId); } catch (JSONException e) {}
		try { if (hasBuyCount) __json_object.put("buy_count", buyCount); } catch (JSONException e) {}
		try { if (hasCount) __json_object.put("count", count); } catch (JSONException e) {}
		try { if (hasStatus) __json_object.put("status", status); } catch (JSONException e) {}
		// The created_time key is backed by createdTime8 and hasCreatedTime; input and output use
		// the same key, so a round trip keeps it.
		try { if (hasCreatedTime) __json_object.put("created_time", createdTime8); } catch (JSONException e) {}
		try { if (hasPeriod) __json_object.put("period", period); } catch (JSONException e) {}
		try { if (hasAnnounceTime) __json_object.put("announce_time", announceTime); } catch (JSONException e) {}
		return __json_object;
	}
	@Override
	public void fromJson(JSONObject __json_object, boolean __nested) {
		// With __nested true the inherited fields are parsed from the same object first.
		if (__nested) { super.parseBase(__json_object); }
		// getLong throws JSONException on a missing or non-numeric value; the catch drops it, so
		// that field keeps its previous value and flag and parsing goes on with the next key.
		try { progress = __json_object.getLong("progress"); hasProgress = true; } catch (JSONException e) {}
		try { remainCount = __json_object.getLong("remain_count"); hasRemainCount = true; } catch (JSONException e) {}
		try { title = __json_object.getString("title"); hasTitle = true; } catch (JSONException e) {}
		try { lotteryId = __json_object.getLong("lottery_id"); hasLotteryId = true; } catch (JSONException e) {}
		try { buyCount = __json_object.getLong("buy_count"); hasBuyCount = true; } catch (JSONException e) {}
		try { count = __json_object.getLong("count"); hasCount = true; } catch (JSONException e) {}
		try { status = __json_object.getLong("status"); hasStatus = true; } catch (JSONException e) {}
		try { createdTime8 = __json_object.getLong("created_time"); hasCreatedTime = true; } catch (JSONException e) {}
		try { period = __json_object.getLong("period"); hasPeriod = true; } catch (JSONException e) {}
		try { announceTime = __json_object.getLong("announce_time"); hasAnnounceTime = true; } catch (JSONException e) {}
	}

	private boolean hasProgress;
	/**
	 * 进度
	 * */
	private long progress;; /* progress */
	private boolean hasRemainCount;
	/**
	 * 剩余数量
	 * */
	private long remainCount;; /* remain_count */
	private boolean hasTitle;
	/**
	 * 标题
	 * */
	private String title;; /* title */
	private boolean hasLotteryId;
	/**
	 * 抽奖ID
	 * */
	private long lotteryId; /* lottery_id */
	private boolean hasBuyCount;
	/**
	 * 购买数
	 * */
	private long buyCount; /* buy_count */
	private boolean hasCount;
	/**
	 * 总数
	 * */
	private long count; /* count */
	private boolean hasStatus;
	/**
	 * 状态
	 * */
	private long status; /* status */
	private boolean hasCreatedTime;
	/**
	 * 创建时间
	 * */
	private long createdTime8; /* created_time */
	private boolean hasPeriod;
	/**
	 * 周期
	 * */
	private long period; /* period */
	private boolean hasAnnounceTime;
	/**
	 * 公布时间
	 * */
	private long announceTime; /* announce_time */

	@Override
	public String toString() {
		StringBuilder s = new StringBuilder();
		s.append("=== class ProductLottery ===\n");
		if (hasProgress) s.append("progress: " + progress + "\n");
		if (hasRemainCount) s.append("remain_count: " + remainCount + "\n");
		// Only title needs a null check; long fields print whenever flagged.
		if (title != null && hasTitle) s.append("title: " + title + "\n");
		if (hasLotteryId) s.append("lottery_id: " + lotteryId + "\n");
		if (hasBuyCount) s.append("buy_count: " + buyCount + "\n");
		if (hasCount) s.append("count: " + count + "\n");
		if (hasStatus) s.append("status: " + status + "\n");
		if (hasCreatedTime) s.append("created_time: " + createdTime8 + "\n");
		if (hasPeriod) s.append("period: " + period + "\n");
		if (hasAnnounceTime) s.append("announce_time: " + announceTime + "\n");
		// trim drops the newline after the last line.
		return s.toString().trim();
	}
	// ProductLottery
}
