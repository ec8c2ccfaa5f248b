/*
 * Holds one page of orders, with the cursors for fetching the next and previous pages. fromJson
 * fills next_cursor, previous_cursor and list, parsing list entries into OrderInfo through
 * YkBase.parseList. Each has-flag records whether its field was supplied, by JSON or by the
 * matching setter, and toJson emits only the flagged keys.
 */
package com.selneria.yuikemall.model;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderList extends YkBase {

	private static final long serialVersionUID = 4562284834392649749L;

	private long nextCursor; // 获取下一页的cursor
	private long previousCursor; // 获取前一页的cursor
	private ArrayList<OrderInfo> list;

	// 控制是否有值（isset）
	private boolean hasNextCursor = false;
	private boolean hasPreviousCursor = false;
	private boolean hasList = false;

	/**
	 * Sets both cursors to 0 and the list to null, and lowers each flag so none of them reaches
	 * toJson.
	 */
	@Override
	public void reset() {
		this.nextCursor = 0L;
		this.hasNextCursor = false;
		this.previousCursor = 0L;
		this.hasPreviousCursor = false;
		this.list = null;
		this.hasList = false;
	}

	public OrderList self() {
		return this;
	}

	@Override
	public BaseEntity asBase() {
		return self();
	}

	@Override
	public JSONObject toJson() {
		JSONObject obj = new JSONObject();
		try {
			if (hasNextCursor) obj.put("next_cursor", this.nextCursor);
		} catch (JSONException e) { }
		try {
			if (hasPreviousCursor) obj.put("previous_cursor", this.previousCursor);
		} catch (JSONException e) { }
		try {
			if (hasList) obj.put("list", listToJson(this.list));
		} catch (JSONException e) { }
		return obj;
	}

	/**
	 * An absent or unreadable key leaves its field and flag as they were. For
	 * {"next_cursor":40,"list":[]}, nextCursor becomes 40, list becomes whatever parseList returns
	 * for an empty array, and previousCursor is untouched.
	 */
	@Override
	public void fromJson(JSONObject obj, boolean parseBase) {
		if (parseBase) super.parseBase(obj);

		try {
			this.nextCursor = obj.getLong("next_cursor");
			this.hasNextCursor = true;
		} catch (JSONException e) { }
		try {
			this.previousCursor = obj.getLong("previous_cursor");
			this.hasPreviousCursor = true;
		} catch (JSONException e) { }
		try {
			this.list = YkBase.parseList(obj.getJSONArray("list"), OrderInfo.class, parseBase, this.isNested());
			this.hasList = true;
		} catch (JSONException e) { }
	}

	

	public long getNextCursor() {
		return nextCursor;
	}

	public void setNextCursor(long nextCursor) {
		this.nextCursor = nextCursor;
		this.hasNextCursor = true;
	}

	public long getPreviousCursor() {
		return previousCursor;
	}

	public void setPreviousCursor(long previousCursor) {
		this.previousCursor = previousCursor;
		this.hasPreviousCursor = true;
	}

	public ArrayList<OrderInfo> getList() {
		return list;
	}

	/**
	 * Flags the list as present even when it is null. toString then skips it, but toJson still
	 * passes it to listToJson.
	 */
	public void setList(ArrayList<OrderInfo> list) {
		this.list = list;
		this.hasList = true;
	}

	@Override
	public String toString() {
		StringBuilder str = new StringBuilder("=== class MyOrderlist ===\n");
		if (hasNextCursor) str.append("next_cursor: ").append(this.nextCursor).append("\n");
		if (hasPreviousCursor) str.append("previous_cursor: ").append(this.previousCursor).append("\n");
		if (hasList) if (this.list != null) { str.append("list<class MyOrder> size: ").append(this.list.size()).append("\n");
			if (this.list.size() > 0) { str.append("--- the first MyOrder begin ---\n");
				str.append(this.list.get(0).toString()).append("\n");
				str.append("--- the first MyOrder end -----\n"); } }
		return str.toString().trim();
	}
}
