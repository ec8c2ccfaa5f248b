/*
 * Reads a numeric role from the JSON key "role" and writes it back only when it was received.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sell mode of a user; role 1 is a plain buyer.
 */
public class SellModeInfo extends YkBase {

    private static final long serialVersionUID = 5617395730841229563L;

    private long role;
    /**
     * This flag is needed because role is a primitive. Without it, a reset object and one parsed
     * with role 0 would look the same.
     */
    private boolean hasRole = false;
    
    @Override
    public BaseEntity asBase() {
        return self();
    }
    
    @Override
    public void reset() {
        role = 0L;
        hasRole = false;
    }
    
    public SellModeInfo self() {
        return this;
    }
    
    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        
        try { if(hasRole) json.put("role", role); } catch (JSONException e) {}
        
        return json;
    }
    
    @Override
    public void fromJson(JSONObject json, boolean parseBase) {
        if(parseBase) super.parseBase(json);
        
        // getLong throws when the key is missing. The catch then keeps the old role and flag.
        try { role = json.getLong("role"); hasRole = true; } catch (JSONException e) {}
    }
    
    public long getRole() {
        return role;
    }
    
    @Override
    public String toString() {
        StringBuilder s = new StringBuilder();
        s.append("=== class SellModeInfo ===\n");
        // There is no null check because a long cannot be null; only the flag decides whether the
        // role is printed.
        if(hasRole) s.append("role: " + role + "\n");
        return s.toString().trim();
    }
}
