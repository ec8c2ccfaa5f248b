/*
 * Holds a wallet bank entry with an id, a name and a numeric status, each paired with a set flag.
 * fromJson sets values and flags from readable keys, toJson and toString emit only flagged values,
 * and reset restores defaults.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletBank extends YkBase {
    private static final long serialVersionUID = 5818832388130532247L;
    
	/**
	 * Only name has a getter. id and status are reachable only through toJson and toString.
	 */
	private long id;
	private boolean idSet = false;
	private String name;
	private boolean nameSet = false;
	private long status;
	private boolean statusSet = false;
	
	
	@Override
	public BaseEntity asBase() {
		return getSelf();
	}

	@Override
	public void reset() {
		
		id = 0;
		idSet = false;
		name = DEFAULT_STRING;
		nameSet = false;
		status = 0;
		statusSet = false;
		
	}

	public WalletBank getSelf() {
		return this;
	}
	
	@Override
	public JSONObject toJson() {
		final JSONObject json = new JSONObject();
        try {if (idSet) {json.put("id", id);} } catch (JSONException e) {}
        try {if (nameSet) {json.put("name", name);} } catch (JSONException e) {}
        try {if (statusSet) {json.put("status", status);} } catch (JSONException e) {}
        return json;
	}

	@Override
	public void fromJson(JSONObject jsonObj, boolean parseBaseFirst) {
	    if (parseBaseFirst) {
	        super.parseBase(jsonObj);
	    }
	    // A key that is missing or not readable as the expected type leaves its field and flag
	    // unchanged and does not stop the other reads.
	    try {id = jsonObj.getLong("id"); idSet = true;} catch (JSONException e) {}
	    try {name = jsonObj.getString("name"); nameSet = true;} catch (JSONException e) {}
	    try {status = jsonObj.getLong("status"); statusSet = true;} catch (JSONException e) {}
	}
	
	public String getName() {
		return name;
	}
	
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("=== class WalletBank ===\n");
	    if (idSet) {
	        sb.append("id: " + id + "\n");
	    }
	    if (nameSet && name != null) {
	        sb.append("name: " + name + "\n");
	    }
	    // status prints even when it is 0, because only the flag is checked.
	    if (statusSet) {
	        sb.append("status: " + status + "\n");
	    }
		return sb.toString().trim();
	}
}
