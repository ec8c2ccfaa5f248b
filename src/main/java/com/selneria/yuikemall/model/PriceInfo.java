/*
 * Carries a single amount string between the JSON key "amount" and this object. The flag hasAmount
 * lets reset, toJson and toString tell a parsed amount apart from the default.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Paid amount of a product line.
 */
public class PriceInfo extends YkBase {

    private static final long serialVersionUID = 3354810297760126584L;

    private String amount;
    private boolean hasAmount = false;
    
    @Override
    public BaseEntity asBase() {
        return self();
    }
    
    @Override
    public void reset() {
        amount = DEFAULT_STRING;
        hasAmount = false;
    }
    
    public PriceInfo self() {
        return this;
    }
    
    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        
        // After reset, or before any parse, this returns an empty object {} because hasAmount is
        // false.
        try { if(hasAmount) json.put("amount", amount); } catch (JSONException e) {}
        
        return json;
    }
    
    @Override
    public void fromJson(JSONObject json, boolean parseBase) {
        if(parseBase) super.parseBase(json);
        
        // The amount stays text, so it is kept exactly as sent. If the key is absent, the
        // exception is swallowed and the old amount and flag remain.
        try { amount = json.getString("amount"); hasAmount = true; } catch (JSONException e) {}
    }
    
    public String getAmount() {
        return amount;
    }
    
    @Override
    public String toString() {
        StringBuilder s = new StringBuilder();
        s.append("=== class PriceInfo ===\n");
        if(amount != null && hasAmount) s.append("amount: " + amount + "\n");
        return s.toString().trim();
    }
}
