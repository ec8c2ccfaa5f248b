/*
 * Wraps one JSON array under "faq" as a list of ClientDetailFaq items. hasFaq is set only when
 * fromJson reads that key, so toJson writes the list back only then. This class is the
 * customer-service holder inside ClientDetailConfig, whose init calls this class's init, which
 * just returns this.
 */
package com.selneria.yuikemall.model;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ClientDetailFaqList extends YkBase {

	private static final long serialVersionUID = -4449644746007352425L;
	
	private ArrayList<ClientDetailFaq> faq;
	
	private boolean hasFaq = false;
	
	@Override
	public BaseEntity asBase() {
		return init();
	}
	
	@Override
	public void reset() {
		this.faq = null;
		this.hasFaq = false;
	}
	
	public ClientDetailFaqList init(){
		return this;
	}
	
	@Override
	public JSONObject toJson() {
		JSONObject __json = new JSONObject();
		
		try {
			if(this.hasFaq)
				__json.put("faq", YkBase.listToJson(this.faq));
		} catch (JSONException e) {
			
		}
		
		return __json;
	}

	@Override
	public void fromJson(JSONObject json, boolean full) {
		
		// full and isNested() are passed to the list parser, so each FAQ item is parsed in the
		// same mode as this wrapper.
		if(full)
			super.parseBase(json);

		
		try {
			this.faq = YkBase.parseList(json.getJSONArray("faq"), ClientDetailFaq.class, full, this.isNested());
			this.hasFaq = true;
		} catch (JSONException e) {
			
		}
		
	}

	public ArrayList<ClientDetailFaq> getFaq() {
		return faq;
	}

	@Override
	public String toString() {
		StringBuilder __builder = new StringBuilder();
		
		__builder.append("=== class ClientDetailFaqW ===\n");
		
		// Only the size and the first item are printed, and only when the list is flagged and not
		// null.
		if(this.hasFaq)
			if(this.faq != null)
		{
			__builder.append("faq<class ClientDetailFaq> size: " + this.faq.size() + "\n");
			if(this.faq.size() > 0)
			{
				__builder.append("--- the first ClientDetailFaq begin ---\n");
				__builder.append(this.faq.get(0).toString() + "\n");
				__builder.append("--- the first ClientDetailFaq end -----\n");
			}
		}
		
		return __builder.toString().trim();
	}

}
