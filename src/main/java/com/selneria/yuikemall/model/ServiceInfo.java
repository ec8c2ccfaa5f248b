/*
 * Holds a single label string under the JSON key "label". Sku uses it as its nested "service_info"
 * object. The flag hasLabel controls whether toJson and toString include the label.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * After-sale service of a sku, shown as a button label.
 */
public class ServiceInfo extends YkBase {

    private static final long serialVersionUID = 1391820573612994014L;

    private String label;
    private boolean hasLabel = false;
    
    @Override
    public BaseEntity asBase() {
        return self();
    }
    
    @Override
    public void reset() {
        label = DEFAULT_STRING;
        hasLabel = false;
    }
    
    public ServiceInfo self() {
        // Returns this and does nothing else, so when Sku.self() calls serviceInfo.asBase(), only
        // this method runs.
        return this;
    }
    
    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        
        try { if(hasLabel) json.put("label", label); } catch (JSONException e) {}
        
        return json;
    }
    
    @Override
    public void fromJson(JSONObject json, boolean parseBase) {
        if(parseBase) super.parseBase(json);
        
        // If "label" is absent, the exception is swallowed and label and hasLabel keep their
        // earlier values.
        try { label = json.getString("label"); hasLabel = true; } catch (JSONException e) {}
    }
    
    public String getLabel() {
        return label;
    }
    
    @Override
    public String toString() {
        StringBuilder s = new StringBuilder();
        s.append("=== class ServiceInfo ===\n");
        // When the label is null or was never read, the output is only "=== class ServiceInfo
        // ===".
        if(label != null && hasLabel) s.append("label: " + label + "\n");
        return s.toString().trim();
    }
}
