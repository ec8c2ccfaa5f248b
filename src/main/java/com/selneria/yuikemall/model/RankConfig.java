package com.selneria.yuikemall.model;

import org.json.JSONObject;

public class RankConfig extends YkBase {
	private static final long serialVersionUID = 1L;
	@Override public BaseEntity asBase() { return this; }
	@Override public void reset() { }
	@Override public JSONObject toJson() { return new JSONObject(); }
	@Override public void fromJson(JSONObject json, boolean parseBase) { }
}
