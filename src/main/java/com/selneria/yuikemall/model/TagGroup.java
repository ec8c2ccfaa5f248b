/*
 * Holds a product's tags exactly as the server sends them, as one text under the key "tags", with
 * a has flag so toJson writes the key back only when fromJson read it.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tags of a product as one comma separated text.
 */
public class TagGroup extends YkBase {

    private static final long serialVersionUID = -2586730126654319742L;

    private String tags;
    private boolean hasTags = false;
    
    @Override
    public BaseEntity asBase() {
        return self();
    }
    
    @Override
    public void reset() {
        tags = DEFAULT_STRING;
        hasTags = false;
    }
    
    public TagGroup self() {
        return this;
    }
    
    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        
        try { if(hasTags) json.put("tags", tags); } catch (JSONException e) {}
        
        return json;
    }
    
    @Override
    public void fromJson(JSONObject json, boolean parseBase) {
        if(parseBase) super.parseBase(json);
        
        // The text is kept whole and not split: {"tags":"red,new"} gives getTags "red,new". A
        // missing or non-text key leaves tags and hasTags as they were.
        try { tags = json.getString("tags"); hasTags = true; } catch (JSONException e) {}
    }
    
    public String getTags() {
        return tags;
    }
    
    @Override
    public String toString() {
        StringBuilder s = new StringBuilder();
        s.append("=== class TagGroup ===\n");
        if(tags != null && hasTags) s.append("tags: " + tags + "\n");
        return s.toString().trim();
    }
}
