/*
 * Holds an order's freight details (an explanation, a fee and a title, all strings) and moves them
 * to and from JSON under the keys explain, freight_fee and title. Each field has a Set flag raised
 * only when fromJson reads its key. toJson and toString include only flagged fields. initNested
 * and asBase return this object as is because it has no nested objects.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderFreight extends YkBase {
	private static final long serialVersionUID = -8632475358419531282L;
	
	// properties
	
	//运费 | 运费说明
	private String explain;
	private boolean explainSet = false;
	
	// 运费
	private String freightFee;
	private boolean freightFeeSet = false;
	
	// 运费名字
	private String title;
	private boolean titleSet = false;
	
	public OrderFreight() {
	}
	
	@Override
	public BaseEntity asBase() {
		return initNested();
	}

	@Override
	public void reset() {
		explain = DEFAULT_STRING;
		explainSet = false;
		freightFee = DEFAULT_STRING;
		freightFeeSet = false;
		title = DEFAULT_STRING;
		titleSet = false;
	}

	public OrderFreight initNested() {
		return this;
	}

	@Override
	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			if ( explainSet ) {
					json.put("explain", explain);
			}
		} catch ( JSONException e ) {}
		try {
			if ( freightFeeSet ) {
					json.put("freight_fee", freightFee);
			}
		} catch ( JSONException e ) {}
		try {
			if ( titleSet ) {
					json.put("title", title);
			}
		} catch ( JSONException e ) {}
		return json;
	}

	@Override
	public void fromJson(JSONObject json, boolean nested) {
		// parseBase runs only for nested parsing. Each key is then tried on its own, so a missing
		// key leaves its field and flag unchanged, including any value from an earlier call.
		if ( nested ) {
			super.parseBase(json);
		}
		try {
			explain = json.getString("explain");
			explainSet = true;
		} catch ( JSONException e ) {}
		try {
			freightFee = json.getString("freight_fee");
			freightFeeSet = true;
		} catch ( JSONException e ) {}
		try {
			title = json.getString("title");
			titleSet = true;
		} catch ( JSONException e ) {}
	}
	
	public String getExplain() {
		return explain;
	}

	/**
	 * @return the freightFee
	 */
	public String getFreightFee() {
		return freightFee;
	}

	
	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	@Override
	public String toString() {
		StringBuilder sbuilder = new StringBuilder();
		sbuilder.append("=== class OrderFreight ===\n");
		if ( explainSet ) {
				// A flagged field is still skipped here when its value is null, so toString prints
				// only non-null flagged strings.
				if ( explain != null )
					sbuilder.append("explain: " + explain + "\n");
		}
		if ( freightFeeSet ) {
				if ( freightFee != null )
					sbuilder.append("freight_fee: " + freightFee + "\n");
		}
		if ( titleSet ) {
				if ( title != null )
					sbuilder.append("title: " + title + "\n"); 
		}
		return sbuilder.toString().trim();
	}
}
