/*
 * Holds one page of wallet history: a list of WalletHistory entries plus next and previous cursor
 * values, each with a set flag. fromJson reads the cursors and parses the history_list array into
 * WalletHistory objects. toJson writes flagged values back, with the list converted by listToJson,
 * and reset clears all fields.
 */
package com.selneria.yuikemall.model;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletHistoryList extends YkBase {
    private static final long serialVersionUID = -5425283294446717424L;
    
	/**
	 * Only nextCursor has a getter. previousCursor leaves the object only through toJson and
	 * toString.
	 */
	private long nextCursor;
	private boolean nextCursorSet = false;
	private long previousCursor;
	private boolean previousCursorSet = false;
	private ArrayList<WalletHistory> historyList;
	private boolean historyListSet = false;
	
	
	@Override
	public BaseEntity asBase() {
		return getSelf();
	}

	@Override
	public void reset() {
		
		nextCursor = 0;
		nextCursorSet = false;
		previousCursor = 0;
		previousCursorSet = false;
		// After reset, getHistoryList returns null rather than an empty list, so callers must
		// check for null before iterating.
		historyList = null;
		historyListSet = false;
		
	}

	public WalletHistoryList getSelf() {
		return this;
	}
	
	
	@Override
	public JSONObject toJson() {
		final JSONObject json = new JSONObject();
        try {if (nextCursorSet) {json.put("next_cursor", nextCursor);} } catch (JSONException e) {}
        try {if (previousCursorSet) {json.put("previous_cursor", previousCursor);} } catch (JSONException e) {}
        try {if (historyListSet) {json.put("history_list", listToJson(historyList));} } catch (JSONException e) {}
        return json;
	}

	@Override
	public void fromJson(JSONObject jsonObj, boolean parseBaseFirst) {
	    if (parseBaseFirst) {
	        super.parseBase(jsonObj);
	    }
	    try {nextCursor = jsonObj.getLong("next_cursor"); nextCursorSet = true;} catch (JSONException e) {}
	    try {previousCursor = jsonObj.getLong("previous_cursor"); previousCursorSet = true;} catch (JSONException e) {}
	    // Each WalletHistory child is parsed with the caller's parseBaseFirst and this list's
	    // isNested value. If history_list is absent, the list and its flag keep their prior state.
	    try {historyList = parseList(jsonObj.getJSONArray("history_list"), WalletHistory.class, parseBaseFirst, this.isNested()); historyListSet = true;} catch (JSONException e) {}
	}
	
	public long getNextCursor() {
		return nextCursor;
	}
	
	public ArrayList<WalletHistory> getHistoryList() {
		return historyList;
	}
	
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("=== class WalletHistorylist ===\n");
	    if (nextCursorSet) {
	        sb.append("next_cursor: " + nextCursor + "\n");
	    }
	    if (previousCursorSet) {
	        sb.append("previous_cursor: " + previousCursor + "\n");
	    }
	    // Only the count and the first entry are printed, so output for a long page stays short.
	    if (historyListSet && historyList != null) {
	        sb.append("history_list<class WalletHistory> size: " + historyList.size() + "\n");
	        if (historyList.size() > 0) {
	            sb.append("--- the first WalletHistory begin ---\n");
	            sb.append(historyList.get(0).toString() + "\n");
	            sb.append("--- the first WalletHistory end -----\n");
	        }
	    }
		return sb.toString().trim();
	}
}
