/*
 * Holds four optional share strings, a title and a description each for brands and products, read
 * from and written to JSON under snake_case keys. Each string has a flag that is set only when
 * fromJson reads its key; reset restores the default string and clears all four flags. toJson and
 * toString emit only the flagged fields. For example, an object parsed from
 * {"product_share_title":"x"} serializes back to that single key. No blank check is done here, so
 * the getters return values exactly as stored.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Share texts set by the server. A blank value keeps the text built from the shared object.
 */
public class ShareConfig extends YkBase {

    private static final long serialVersionUID = 8132467715046285315L;

    private String brandShareTitle;
    private boolean hasBrandShareTitle = false;
    
    private String brandShareDesc;
    private boolean hasBrandShareDesc = false;
    
    private String productShareTitle;
    private boolean hasProductShareTitle = false;
    
    private String productShareDesc;
    private boolean hasProductShareDesc = false;
    
    @Override
    public BaseEntity asBase() {
        return self();
    }
    
    /**
     * All four strings return to DEFAULT_STRING and every flag drops, so the next toJson returns
     * an empty object.
     */
    @Override
    public void reset() {
        brandShareTitle = DEFAULT_STRING;
        hasBrandShareTitle = false;
        brandShareDesc = DEFAULT_STRING;
        hasBrandShareDesc = false;
        productShareTitle = DEFAULT_STRING;
        hasProductShareTitle = false;
        productShareDesc = DEFAULT_STRING;
        hasProductShareDesc = false;
    }
    
    public ShareConfig self() {
        return this;
    }
    
    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        
        try { if(hasBrandShareTitle) json.put("brand_share_title", brandShareTitle); } catch (JSONException e) {}
        try { if(hasBrandShareDesc) json.put("brand_share_desc", brandShareDesc); } catch (JSONException e) {}
        try { if(hasProductShareTitle) json.put("product_share_title", productShareTitle); } catch (JSONException e) {}
        try { if(hasProductShareDesc) json.put("product_share_desc", productShareDesc); } catch (JSONException e) {}
        
        return json;
    }
    
    @Override
    public void fromJson(JSONObject json, boolean parseBase) {
        if(parseBase) super.parseBase(json);
        
        // The four keys are read independently. A missing brand key does not block the product
        // keys, and each missing key leaves its own field and flag unchanged.
        try { brandShareTitle = json.getString("brand_share_title"); hasBrandShareTitle = true; } catch (JSONException e) {}
        try { brandShareDesc = json.getString("brand_share_desc"); hasBrandShareDesc = true; } catch (JSONException e) {}
        try { productShareTitle = json.getString("product_share_title"); hasProductShareTitle = true; } catch (JSONException e) {}
        try { productShareDesc = json.getString("product_share_desc"); hasProductShareDesc = true; } catch (JSONException e) {}
    }
    
    /**
     * Returns whatever is stored: either received text, which may be blank, or the default when
     * the key never arrived. This class has no accessor for the flags, so callers cannot tell
     * these two cases apart through it.
     */
    public String getBrandShareTitle() {
        return brandShareTitle;
    }
    
    public String getBrandShareDesc() {
        return brandShareDesc;
    }
    
    public String getProductShareTitle() {
        return productShareTitle;
    }
    
    public String getProductShareDesc() {
        return productShareDesc;
    }
    
    @Override
    public String toString() {
        StringBuilder s = new StringBuilder();
        s.append("=== class ShareConfig ===\n");
        if(brandShareTitle != null && hasBrandShareTitle) s.append("brand_share_title: " + brandShareTitle + "\n");
        if(brandShareDesc != null && hasBrandShareDesc) s.append("brand_share_desc: " + brandShareDesc + "\n");
        if(productShareTitle != null && hasProductShareTitle) s.append("product_share_title: " + productShareTitle + "\n");
        if(productShareDesc != null && hasProductShareDesc) s.append("product_share_desc: " + productShareDesc + "\n");
        // trim removes the final newline, so the output ends on the last field line, or on the
        // header line when no field is set.
        return s.toString().trim();
    }
}
