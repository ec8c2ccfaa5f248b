/*
 * Wraps the cart item count from a JSON response under carts_count, with a flag recording whether
 * the key was present so toJson and toString echo it only when it was.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

public class CartCountResult extends YkBase {

    private static final long serialVersionUID = 5460118325780184988L;
    /** 购物车数量 */
    private long cartsCount;
    private boolean hasCartsCount = false;
    
    @Override
    public BaseEntity asBase() {
        return getSelf();
    }
    
    @Override
    public void reset() {
        cartsCount = 0L;
        hasCartsCount = false;
        
    }
    
    public CartCountResult getSelf() {
        return this;
    }
    
    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        
        try { if(hasCartsCount) json.put("carts_count", cartsCount); } catch (JSONException e) {}
        
        return json;
    }
    
    @Override
    public void fromJson(JSONObject json, boolean isTest) {
        if(isTest) super.parseBase(json);
        
        // getLong accepts a number or a numeric string; anything else, or a missing key, leaves
        // the count and flag unchanged.
        try { this.cartsCount = json.getLong("carts_count"); this.hasCartsCount = true; } catch (JSONException e) {}
    }
    
    /**
     * Reads 0 when the key never arrived, the same as a real zero; only the private flag tells
     * them apart.
     */
    public long getCartsCount() {
        return cartsCount;
    }
    
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("=== class CartChangedRes ===\n");
        
        if(hasCartsCount) sb.append("carts_count: " + cartsCount + "\n");
        
        return sb.toString().trim();
    }

}
