/*
 * Models one tracking entry of a delivery: content text, ids, status, code, creation time, carrier
 * name and area. fromJson copies each snake_case key into its field and raises the field's
 * has-flag only when the read succeeds. toJson writes back just the flagged fields under the same
 * keys, and reset clears values and flags together. Parsing never clears first, so the flags tell
 * apart a field the JSON supplied from one at its default or left over from an earlier parse.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDeliveryNode extends YkBase {

	private static final long serialVersionUID = 4105088339345455226L;

	private String content;
	private long deliveryId;
	private long id;
	private long deliveryNo;
	private long deliveryStatus;
	private String deliveryCode;
	private long createdTime;
	private String deliveryName;
	private String areaCode;
	private String areaName;

	// 控制是否有值（isset）
	private boolean hasContent = false;
	private boolean hasDeliveryId = false;
	private boolean hasId = false;
	private boolean hasDeliveryNo = false;
	private boolean hasDeliveryStatus = false;
	private boolean hasDeliveryCode = false;
	private boolean hasCreatedTime = false;
	private boolean hasDeliveryName = false;
	private boolean hasAreaCode = false;
	private boolean hasAreaName = false;

	/**
	 * Sets numbers to 0 and strings to DEFAULT_STRING and lowers every flag, so toJson afterwards
	 * returns an empty object.
	 */
	@Override
	public void reset() {
		this.content = DEFAULT_STRING;
		this.hasContent = false;
		this.deliveryId = 0L;
		this.hasDeliveryId = false;
		this.id = 0L;
		this.hasId = false;
		this.deliveryNo = 0L;
		this.hasDeliveryNo = false;
		this.deliveryStatus = 0L;
		this.hasDeliveryStatus = false;
		this.deliveryCode = DEFAULT_STRING;
		this.hasDeliveryCode = false;
		this.createdTime = 0L;
		this.hasCreatedTime = false;
		this.deliveryName = DEFAULT_STRING;
		this.hasDeliveryName = false;
		this.areaCode = DEFAULT_STRING;
		this.hasAreaCode = false;
		this.areaName = DEFAULT_STRING;
		this.hasAreaName = false;
	}

	public OrderDeliveryNode self() {
		return this;
	}

	@Override
	public BaseEntity asBase() {
		return self();
	}

	/**
	 * Each key is wrapped in its own try, so a failed put drops only that key and the rest of the
	 * object is still built.
	 */
	@Override
	public JSONObject toJson() {
		JSONObject obj = new JSONObject();
		try {
			if (hasContent) obj.put("content", this.content);
		} catch (JSONException e) { }
		try {
			if (hasDeliveryId) obj.put("delivery_id", this.deliveryId);
		} catch (JSONException e) { }
		try {
			if (hasId) obj.put("id", this.id);
		} catch (JSONException e) { }
		try {
			if (hasDeliveryNo) obj.put("delivery_no", this.deliveryNo);
		} catch (JSONException e) { }
		try {
			if (hasDeliveryStatus) obj.put("delivery_status", this.deliveryStatus);
		} catch (JSONException e) { }
		try {
			if (hasDeliveryCode) obj.put("delivery_code", this.deliveryCode);
		} catch (JSONException e) { }
		try {
			if (hasCreatedTime) obj.put("created_time", this.createdTime);
		} catch (JSONException e) { }
		try {
			if (hasDeliveryName) obj.put("delivery_name", this.deliveryName);
		} catch (JSONException e) { }
		try {
			if (hasAreaCode) obj.put("area_code", this.areaCode);
		} catch (JSONException e) { }
		try {
			if (hasAreaName) obj.put("area_name", this.areaName);
		} catch (JSONException e) { }
		return obj;
	}

	/**
	 * delivery_no is read with getLong, so a value that can't be read as a number fails that key
	 * alone, and deliveryNo and its flag stay as they were. Any absent key behaves the same way.
	 * For {"content":"x","created_time":1}, only content, createdTime and their flags change.
	 */
	@Override
	public void fromJson(JSONObject obj, boolean parseBase) {
		// super.parseBase runs only when parseBase is true, and always before this class's own
		// keys.
		if (parseBase) super.parseBase(obj);

		try {
			this.content = obj.getString("content");
			this.hasContent = true;
		} catch (JSONException e) { }
		try {
			this.deliveryId = obj.getLong("delivery_id");
			this.hasDeliveryId = true;
		} catch (JSONException e) { }
		try {
			this.id = obj.getLong("id");
			this.hasId = true;
		} catch (JSONException e) { }
		try {
			this.deliveryNo = obj.getLong("delivery_no");
			this.hasDeliveryNo = true;
		} catch (JSONException e) { }
		try {
			this.deliveryStatus = obj.getLong("delivery_status");
			this.hasDeliveryStatus = true;
		} catch (JSONException e) { }
		try {
			this.deliveryCode = obj.getString("delivery_code");
			this.hasDeliveryCode = true;
		} catch (JSONException e) { }
		try {
			this.createdTime = obj.getLong("created_time");
			this.hasCreatedTime = true;
		} catch (JSONException e) { }
		try {
			this.deliveryName = obj.getString("delivery_name");
			this.hasDeliveryName = true;
		} catch (JSONException e) { }
		try {
			this.areaCode = obj.getString("area_code");
			this.hasAreaCode = true;
		} catch (JSONException e) { }
		try {
			this.areaName = obj.getString("area_name");
			this.hasAreaName = true;
		} catch (JSONException e) { }
	}

	

	

	public String getContent() {
		return content;
	}

	public long getCreatedTime() {
		return createdTime;
	}

	/**
	 * Writes one line per flagged field, and string fields also need a non-null value. The closing
	 * trim drops the last newline, so a node with no flags prints only the header.
	 */
	@Override
	public String toString() {
		StringBuilder str = new StringBuilder("=== class MyOrderDeliveryNode ===\n");
		if (hasContent) if (this.content != null) str.append("content: ").append(this.content).append("\n");
		if (hasDeliveryId) str.append("delivery_id: ").append(this.deliveryId).append("\n");
		if (hasId) str.append("id: ").append(this.id).append("\n");
		if (hasDeliveryNo) str.append("delivery_no: ").append(this.deliveryNo).append("\n");
		if (hasDeliveryStatus) str.append("delivery_status: ").append(this.deliveryStatus).append("\n");
		if (hasDeliveryCode) if (this.deliveryCode != null) str.append("delivery_code: ").append(this.deliveryCode).append("\n");
		if (hasCreatedTime) str.append("created_time: ").append(this.createdTime).append("\n");
		if (hasDeliveryName) if (this.deliveryName != null) str.append("delivery_name: ").append(this.deliveryName).append("\n");
		if (hasAreaCode) if (this.areaCode != null) str.append("area_code: ").append(this.areaCode).append("\n");
		if (hasAreaName) if (this.areaName != null) str.append("area_name: ").append(this.areaName).append("\n");
		return str.toString().trim();
	}
}
