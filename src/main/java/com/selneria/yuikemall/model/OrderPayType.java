/*
 * Represents a set of payment options: a list of OrderPayTypeNode entries from "list" and the
 * currently chosen id from "default_id". fromJson parses the list through parseList and the id
 * with getLong, and raises each Set flag only on success. toJson writes back only the flagged
 * fields. toString prints the list size, the first node and the default id.
 */
package com.selneria.yuikemall.model;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderPayType extends YkBase {
	private static final long serialVersionUID = -7048278474608958869L;
	
	// properties
	
	//支付方式列表
	private ArrayList<OrderPayTypeNode> list;
	private boolean listSet = false;
	
	//当前选择支付的id
	private long defaultId;
	/**
	 * defaultIdSet has no getter, so getDefaultId returns 0 both when "default_id" was 0 and when
	 * it was never read.
	 */
	private boolean defaultIdSet = false;
	
	public OrderPayType() {
	}
	
	@Override
	public BaseEntity asBase() {
		return initNested();
	}

	@Override
	public void reset() {
		list = null;
		listSet = false;
		defaultId = 0L;
		defaultIdSet = false;
	}

	public OrderPayType initNested() {
		return this;
	}

	@Override
	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			if ( listSet ) {
				json.put("list", listToJson(list));
			}
		} catch ( JSONException e ) {}
		try {
			if ( defaultIdSet ) {
				json.put("default_id", defaultId);
			}
		} catch ( JSONException e ) {}
		return json;
	}

	@Override
	public void fromJson(JSONObject json, boolean nested) {
		if ( nested ) {
			super.parseBase(json);
		}
		try {
			// getJSONArray throws when "list" is missing or not an array, so list and listSet keep
			// their previous values.
			list = parseList(json.getJSONArray("list"), OrderPayTypeNode.class, nested, isNested());
			listSet = true;
		} catch ( JSONException e ) {}
		try {
			defaultId = json.getLong("default_id");
			defaultIdSet = true;
		} catch ( JSONException e ) {}
	}
	
	public ArrayList<OrderPayTypeNode> getList() {
		return list;
	}

	public long getDefaultId() {
		return defaultId;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		StringBuilder sbuilder = new StringBuilder();
		sbuilder.append("=== class OrderPayType ===\n");
		// As in the other models, only the list size and the first node are shown, never the whole
		// list.
		if ( listSet ) {
			if ( list != null ) {
				sbuilder.append("list<class OrderPayTypeNode>" + " size: " + list.size() + "\n");
				if ( list.size() > 0 ) {
					sbuilder.append("--- the first OrderPayTypeNode begin ---\n");
					sbuilder.append(list.get(0).toString() + "\n");
					sbuilder.append("--- the first OrderPayTypeNode end -----\n");
				}
			}
		}
		if ( defaultIdSet ) {
			sbuilder.append("default_id: " + defaultId + "\n");
		}
		return sbuilder.toString().trim();
	}
}
