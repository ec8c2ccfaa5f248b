/*
 * Wraps a single id read from and written to the JSON key id, with a has-flag so that toJson and
 * toString include the id only after fromJson has read it, while reset returns it to 0 and clears
 * the flag.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON模式字段注释：<br>
 * ---no--- 字段 --------------- 注释 ----------------------------<br>
 * [ 1] id: 商户id
 */
public class Merchant extends YkBase{
    private static final long serialVersionUID = -7558944414758366L;
    private long id;
    private boolean hasId = false;

    @Override
    public BaseEntity asBase() {
        return self();
    }

    @Override
    public void reset() {
        // id: 数字  商户id
        id = 0;
        hasId = false;
    }

    public Merchant self(){
        return this;
    }

    @Override
    public JSONObject toJson() {
        final JSONObject jo = new JSONObject();
        // id: 数字  商户id
        try{
            if(hasId){
                jo.put("id", id);
            }
        }catch(JSONException ex){
        }
        return jo;    
    }

    @Override
    public void fromJson(JSONObject jo, boolean nested) {
        // Base fields are parsed only for nested input.
        if(nested){
            super.parseBase(jo);
        }
        // id: 数字  商户id
        try {
            // A missing or non-numeric id leaves id and hasId unchanged, so an object reset
            // beforehand still serializes to an empty JSON object.
            id = jo.getLong("id");
            hasId = true;
        } catch (JSONException ex) {}
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("=== class Merchant ===\n");
        // id: 数字  商户id
        if(hasId){
            sb.append("id: " + id + "\n");
        }
        return sb.toString().trim();
    }

}
