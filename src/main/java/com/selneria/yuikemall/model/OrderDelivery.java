/*
 * Models the delivery of one order. Its JSON keys differ from the field names: id, no, name and
 * list, plus status and status_desc. Each field has a has-flag that fromJson raises when a read
 * succeeds and that toJson and toString check before output. Tracking entries are parsed one by
 * one into OrderDeliveryNode through YkBase.parseList.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的订单-物流
 */
public class OrderDelivery extends YkBase {

	private static final long serialVersionUID = -1317022559053410128L;

	private long deliveryId; // 快递单id
	private String deliveryNo; // 快递单编号
	private String deliveryName; // 快递名称
	private java.util.ArrayList<OrderDeliveryNode> nodes;
	private long status;
	private String statusDesc; // 显示状态的文字描述

	// 控制是否有值（isset）
	private boolean hasDeliveryId = false;
	private boolean hasDeliveryNo = false;
	private boolean hasDeliveryName = false;
	private boolean hasNodes = false;
	private boolean hasStatus = false;
	private boolean hasStatusDesc = false;

	/**
	 * Clears every value and flag; nodes becomes null rather than an empty list.
	 */
	@Override
	public void reset() {
		this.deliveryId = 0L;
		this.hasDeliveryId = false;
		this.deliveryNo = DEFAULT_STRING;
		this.hasDeliveryNo = false;
		this.deliveryName = DEFAULT_STRING;
		this.hasDeliveryName = false;
		this.nodes = null;
		this.hasNodes = false;
		this.status = 0L;
		this.hasStatus = false;
		this.statusDesc = DEFAULT_STRING;
		this.hasStatusDesc = false;
	}

	public OrderDelivery self() {
		return this;
	}

	@Override
	public BaseEntity asBase() {
		return self();
	}

	/**
	 * Emits only flagged fields, with nodes converted by listToJson under the key list, the same
	 * key fromJson reads.
	 */
	@Override
	public JSONObject toJson() {
		JSONObject obj = new JSONObject();
		try {
			if (hasDeliveryId) obj.put("id", this.deliveryId);
		} catch (JSONException e) { }
		try {
			if (hasDeliveryNo) obj.put("no", this.deliveryNo);
		} catch (JSONException e) { }
		try {
			if (hasDeliveryName) obj.put("name", this.deliveryName);
		} catch (JSONException e) { }
		try {
			if (hasNodes) obj.put("list", listToJson(this.nodes));
		} catch (JSONException e) { }
		try {
			if (hasStatus) obj.put("status", this.status);
		} catch (JSONException e) { }
		try {
			if (hasStatusDesc) obj.put("status_desc", this.statusDesc);
		} catch (JSONException e) { }
		return obj;
	}

	/**
	 * Missing or unreadable keys are skipped and keep their old value and flag, so an instance
	 * reused without reset keeps stale fields. For {"id":5,"status":2}, only deliveryId, status
	 * and their flags change.
	 */
	@Override
	public void fromJson(JSONObject obj, boolean parseBase) {
		if (parseBase) super.parseBase(obj);

		try {
			this.deliveryId = obj.getLong("id");
			this.hasDeliveryId = true;
		} catch (JSONException e) { }
		try {
			this.deliveryNo = obj.getString("no");
			this.hasDeliveryNo = true;
		} catch (JSONException e) { }
		try {
			this.deliveryName = obj.getString("name");
			this.hasDeliveryName = true;
		} catch (JSONException e) { }
		try {
			// An absent or non-array list throws before parseList runs, so nodes keeps its
			// previous list.
			this.nodes = YkBase.parseList(obj.getJSONArray("list"), OrderDeliveryNode.class, parseBase, this.isNested());
			this.hasNodes = true;
		} catch (JSONException e) { }
		try {
			this.status = obj.getLong("status");
			this.hasStatus = true;
		} catch (JSONException e) { }
		try {
			this.statusDesc = obj.getString("status_desc");
			this.hasStatusDesc = true;
		} catch (JSONException e) { }
	}

	

	public long getDeliveryId() {
		return deliveryId;
	}



	public String getDeliveryNo() {
		return deliveryNo;
	}



	public String getDeliveryName() {
		return deliveryName;
	}



	public java.util.ArrayList<OrderDeliveryNode> getNodes() {
		return nodes;
	}



	public String getStatusDesc() {
		return statusDesc;
	}

	

	/**
	 * Prints the node count but only the first node's toString, so a three-node delivery shows
	 * size: 3 followed by one nested block.
	 */
	@Override
	public String toString() {
		StringBuilder str = new StringBuilder("=== class MyOrderDelivery ===\n");
		if (hasDeliveryId) str.append("id: ").append(this.deliveryId).append("\n");
		if (hasDeliveryNo) if (this.deliveryNo != null) str.append("no: ").append(this.deliveryNo).append("\n");
		if (hasDeliveryName) if (this.deliveryName != null) str.append("name: ").append(this.deliveryName).append("\n");
		if (hasNodes) if (this.nodes != null) { str.append("list<class MyOrderDeliveryNode> size: ").append(this.nodes.size()).append("\n");
			if (this.nodes.size() > 0) { str.append("--- the first MyOrderDeliveryNode begin ---\n");
				str.append(this.nodes.get(0).toString()).append("\n");
				str.append("--- the first MyOrderDeliveryNode end -----\n"); } }
		if (hasStatus) str.append("status: ").append(this.status).append("\n");
		if (hasStatusDesc) if (this.statusDesc != null) str.append("status_desc: ").append(this.statusDesc).append("\n");
		return str.toString().trim();
	}
}
