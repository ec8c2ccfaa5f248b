/*
 * Carries a single promotion title read from the "title" key, with a flag that decides whether
 * toJson() and toString() include it; fromJson leaves the title and flag unchanged when the key
 * cannot be read, and reset() restores the default and clears the flag.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderPromo extends YkBase {
    private static final long serialVersionUID = 7655196555541334379L;

    @Override
    public BaseEntity asBase(){
        return self();
    }
    
    @Override
    public void reset(){
		title = DEFAULT_STRING;
		titleSet = false;
    }
	
	public OrderPromo self(){
        return this;
    }
    
    @Override
    public JSONObject toJson() {
        JSONObject json;
        json = new JSONObject();
        try { if(titleSet) json.put("title", title); } catch(JSONException e) { }
        return json;
    }
    
    @Override
    public void fromJson(JSONObject json, boolean updateScope) {
        if(updateScope){
            super.parseBase(json);
        }
        try { title = json.getString("title"); titleSet = true; } catch(JSONException e) { }
    }
    private boolean titleSet = false;
	private String title;
    
    /**
	 * @return String title
	 */
	public String getTitle(){
		return this.title;
	}
    
    
	@Override
	public String toString(){
        StringBuilder sb = new StringBuilder();
        sb.append("=== class OrderPromo ===\n");
        // A flagged but null title is left out, so the output can be just the header line.
        if(titleSet && title != null){
            sb.append("title: " + title + "\n");
        }
        return sb.toString().trim();
	}
}
