/*
 * Represents a brand shared in a chat, carrying an id, logo URL and title parsed from JSON, with a
 * presence flag per field. FeedItem parses object_info into one using the type test objectType ==
 * 1 and nests its output in its own.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatBrand extends YkBase {

    private static final long serialVersionUID = -2008409205607015577L;
    /** id */
    private long id; 
    private boolean hasId = false; 
    
    /** logo url */
    private String logoUrl; 
    private boolean hasLogoUrl = false; 
    
    /** 品牌名称 */
    private String title; 
    private boolean hasTitle = false; 
    
    @Override
    public BaseEntity asBase() {
        return getSelf();
    }
    
    @Override
    public void reset() {
        id = 0L;
        hasId = false;
        
        logoUrl = DEFAULT_STRING;
        hasLogoUrl = false;
        
        title = DEFAULT_STRING;
        hasTitle = false;
        
    }
    
    public ChatBrand getSelf() {
        return this;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        
        try { if(hasId) json.put("id", id); } catch (JSONException e) {}
        try { if(hasLogoUrl) json.put("logo_url", logoUrl); } catch (JSONException e) {}
        try { if(hasTitle) json.put("title", title); } catch (JSONException e) {}
        
        return json;
    }
    
    @Override
    public void fromJson(JSONObject json, boolean isTest) {
        if(isTest) super.parseBase(json);
        
        // Each key parses on its own; a missing or unreadable key leaves that field and its flag
        // as they were, so a partial object yields a partial brand.
        try { id = json.getLong("id"); hasId = true; } catch (JSONException e) {}
        try { logoUrl = json.getString("logo_url"); hasLogoUrl = true; } catch (JSONException e) {}
        try { title = json.getString("title"); hasTitle = true; } catch (JSONException e) {}
    }
    
    /** id */
    public long getId() {
        return id;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("=== class ChatBrand ===\n");
        
        // The id line needs no null check because id is a primitive long; the string lines also
        // require a non-null value.
        if(hasId) sb.append("id: " + id + "\n");
        if(hasLogoUrl) if (logoUrl != null) sb.append("logo_url: " + logoUrl + "\n");
        if(hasTitle) if (title != null) sb.append("title: " + title + "\n");
        
        return sb.toString().trim();
    }

}
