/*
 * Holds one optional text value that is read from and written to the JSON key "text". The flag
 * hasText records whether that key was ever read, so toJson writes back only what was received.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Summary line of a sub order (count and amount text).
 */
public class OrderSummary extends YkBase {

    private static final long serialVersionUID = 2284511839016542710L;

    private String text;
    /**
     * This flag stays false until fromJson reads a "text" key. While it is false, toJson and
     * toString leave the field out.
     */
    private boolean hasText = false;
    
    @Override
    public BaseEntity asBase() {
        return self();
    }
    
    @Override
    public void reset() {
        text = DEFAULT_STRING;
        hasText = false;
    }
    
    public OrderSummary self() {
        return this;
    }
    
    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        
        try { if(hasText) json.put("text", text); } catch (JSONException e) {}
        
        return json;
    }
    
    @Override
    public void fromJson(JSONObject json, boolean parseBase) {
        if(parseBase) super.parseBase(json);
        
        // A missing key makes getString throw. The empty catch then leaves text and hasText as
        // they were, so a value from an earlier parse survives.
        try { text = json.getString("text"); hasText = true; } catch (JSONException e) {}
    }
    
    public String getText() {
        return text;
    }
    
    @Override
    public String toString() {
        StringBuilder s = new StringBuilder();
        s.append("=== class OrderSummary ===\n");
        if(text != null && hasText) s.append("text: " + text + "\n");
        return s.toString().trim();
    }
}
