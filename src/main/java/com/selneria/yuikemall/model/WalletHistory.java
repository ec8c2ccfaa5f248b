/*
 * Represents one wallet history entry: a title, an amount, a balance and a creation time, each
 * with a flag recording whether it was read. fromJson reads each key separately, toJson and
 * toString output only flagged values, and reset returns all four to defaults.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletHistory extends YkBase {
    private static final long serialVersionUID = -3246445112007512456L;
    
	private String title;
	private boolean titleSet = false;
	/**
	 * amount and balance are kept as the strings returned by getString. This class does no numeric
	 * parsing or arithmetic on them.
	 */
	private String amount;
	private boolean amountSet = false;
	private String balance;
	private boolean balanceSet = false;
	private long createdTime;
	private boolean createdTimeSet = false;
	
	
	@Override
	public BaseEntity asBase() {
		return getSelf();
	}

	@Override
	public void reset() {
		
		title = DEFAULT_STRING;
		titleSet = false;
		amount = DEFAULT_STRING;
		amountSet = false;
		balance = DEFAULT_STRING;
		balanceSet = false;
		// createdTime is a primitive long, so after reset it reads 0. Only createdTimeSet tells an
		// unset time apart from a real 0.
		createdTime = 0;
		createdTimeSet = false;
		
	}

	public WalletHistory getSelf() {
		return this;
	}
	
	
	@Override
	public JSONObject toJson() {
		final JSONObject json = new JSONObject();
        try {if (titleSet) {json.put("title", title);} } catch (JSONException e) {}
        try {if (amountSet) {json.put("amount", amount);} } catch (JSONException e) {}
        try {if (balanceSet) {json.put("balance", balance);} } catch (JSONException e) {}
        try {if (createdTimeSet) {json.put("created_time", createdTime);} } catch (JSONException e) {}
        return json;
	}

	@Override
	public void fromJson(JSONObject jsonObj, boolean parseBaseFirst) {
	    if (parseBaseFirst) {
	        super.parseBase(jsonObj);
	    }
	    try {title = jsonObj.getString("title"); titleSet = true;} catch (JSONException e) {}
	    try {amount = jsonObj.getString("amount"); amountSet = true;} catch (JSONException e) {}
	    try {balance = jsonObj.getString("balance"); balanceSet = true;} catch (JSONException e) {}
	    // created_time goes through getLong. A missing or non-numeric value leaves the previous
	    // time and flag in place.
	    try {createdTime = jsonObj.getLong("created_time"); createdTimeSet = true;} catch (JSONException e) {}
	}
	
	public String getTitle() {
		return title;
	}
	
	public String getAmount() {
		return amount;
	}
	
	public String getBalance() {
		return balance;
	}
	
	public long getCreatedTime() {
		return createdTime;
	}
	
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("=== class WalletHistory ===\n");
	    if (titleSet && title != null) {
	        sb.append("title: " + title + "\n");
	    }
	    if (amountSet && amount != null) {
	        sb.append("amount: " + amount + "\n");
	    }
	    if (balanceSet && balance != null) {
	        sb.append("balance: " + balance + "\n");
	    }
	    // The time prints as its raw long value, without date formatting.
	    if (createdTimeSet) {
	        sb.append("created_time: " + createdTime + "\n");
	    }
		return sb.toString().trim();
	}
}
