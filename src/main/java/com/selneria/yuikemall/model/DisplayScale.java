/*
 * Holds a pair of long scale factors, x and y, that default to 1 after reset and are read from and
 * written to JSON with has-flags. mergeFrom copies only the factors that the other scale has
 * flagged.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

public class DisplayScale extends YkBase {
	private static final long serialVersionUID = 1555910548362316124L;
	private long x;
	private boolean hasX = false;
	private long y;
	private boolean hasY = false;

	@Override
	public BaseEntity asBase() { return self(); }
	@Override
	public void reset() {
		// The reset value of 1 is returned by the getters but, with the flags false, is never
		// written by toJson.
		x = 1;
		hasX = false;
		y = 1;
		hasY = false;
	}
	public DisplayScale self() { return this; }
	
	@Override
	public JSONObject toJson() {
		JSONObject obj = new JSONObject();
		try { if(hasX) obj.put("x", x); } catch(JSONException ignore) { }
		try { if(hasY) obj.put("y", y); } catch(JSONException ignore) { }
		return obj;
	}
	
	// copies only the fields that are set on the other object
	public DisplayScale mergeFrom(BaseEntity other) {
		if(other == null) return this;
		if(this == other) return this;
		// A non-null argument that is not a DisplayScale makes this cast throw ClassCastException.
		DisplayScale src = (DisplayScale)other;
		// Example: merging a scale that parsed only {"y":2} into one with x=3 gives x=3 and y=2.
		if(src.hasX) { x = src.x; hasX = true; }
		if(src.hasY) { y = src.y; hasY = true; }
		return this;
	}
	@Override
	public void fromJson(JSONObject jobj, boolean nested) {
		if(nested) super.parseBase(jobj);
		try { x = jobj.getLong("x"); hasX = true; } catch(JSONException e) { }
		try { y = jobj.getLong("y"); hasY = true; } catch(JSONException e) { }
	}
	
	public long getX() { return x; }
	public long getY() { return y; }
	
	@Override
	public String toString() {
		StringBuilder strb = new StringBuilder("=== class DisplayScale ===\n");
		if(hasX) strb.append("x: " + x + "\n");
		if(hasY) strb.append("y: " + y + "\n");
		return strb.toString().trim();
	}
	
}
