/*
 * Carries one optional text value, desc, mapped to and from the JSON key desc. Its has-flag is
 * cleared by reset() and set only when fromJson reads the key. That flag decides whether toJson
 * and toString include the value; getDesc() returns the field regardless.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletWithdraw extends YkBase {
    private static final long serialVersionUID = -7275304023702868387L;

    private String desc; private boolean hasDesc = false;

    
    @Override
    public BaseEntity asBase() {
        return self();
    }
    
    @Override
    public void reset() {
        desc = DEFAULT_STRING; hasDesc = false;
    }
    
    public WalletWithdraw self() {
        return this;
    }
    
    @Override
    public JSONObject toJson() {
        final JSONObject json = new JSONObject();
        try { if (hasDesc) json.put("desc", desc); } catch (JSONException e) {}
        
        return json;
    }
    
    
    /**
     * A missing desc key leaves the earlier value and flag in place; isNested adds parseBase(json)
     * first.
     */
    @Override
    public void fromJson(JSONObject json, boolean isNested) {
        if (isNested) super.parseBase(json);
        
        try {
            desc = json.getString("desc");
            hasDesc = true;
        } catch (JSONException e) {
        }
    }
    
    public String getDesc() { return desc; }
    
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("=== class WalletWithdraw ===\n"); 
        
        if (hasDesc && desc != null) sb.append("desc: " + desc + "\n");
        
        return sb.toString().trim();
    }
}
