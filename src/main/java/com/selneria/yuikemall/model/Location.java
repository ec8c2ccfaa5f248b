/*
 * Models a named region with a numeric id, mapped to and from the JSON keys id and name. Has-flags
 * track which of the two values were parsed, so toJson and toString include only those, and reset
 * clears both values and both flags. Within this class the values change through fromJson and
 * reset.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON模式字段注释：<br>
 * ---no--- 字段 --------------- 注释 ----------------------------<br>
 * [ 1] id: <br>
 * [ 2] name: 地区名字
 */
public class Location extends YkBase{
    private static final long serialVersionUID = -7558944414758366201L;
    private long id;
    private String name;
    private boolean hasId = false;
    private boolean hasName = false;

    @Override
    public BaseEntity asBase() {
        return self();
    }

    /**
     * After reset id is 0 with hasId false, so an id of 0 is only emitted when it was read from
     * JSON.
     */
    @Override
    public void reset() {
        // id: 数字
        id = 0;
        hasId = false;
        // name: 字符串  地区名字
        name = DEFAULT_STRING;
        hasName = false;
    }

    public Location self(){
        return this;
    }

    @Override
    public JSONObject toJson() {
        final JSONObject jo = new JSONObject();
        // id: 数字
        try{
            if(hasId){
                jo.put("id", id);
            }
        }catch(JSONException ex){
        }
        // name: 字符串  地区名字
        try{
            if(hasName){
                jo.put("name", name);
            }
        }catch(JSONException ex){
        }
        return jo;    
    }

    @Override
    public void fromJson(JSONObject jo, boolean nested) {
        // Base fields are parsed only for nested input; id and name are read either way.
        if(nested){
            super.parseBase(jo);
        }
        // id: 数字
        try {
            // A missing or non-numeric id leaves the earlier id and flag in place, and the same
            // holds for name below.
            id = jo.getLong("id");
            hasId = true;
        } catch (JSONException ex) {}
        // name: 字符串  地区名字
        try {
            name = jo.getString("name");
            hasName = true;
        } catch (JSONException ex) {}
    }

    public long getId() {
        return id;
    }
    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("=== class Location ===\n");
        // id: 数字
        if(hasId){
            sb.append("id: " + id + "\n");
        }
        // name: 字符串  地区名字
        if(hasName){
            // The name prints only when it is both flagged and non-null.
            if(name != null){
                sb.append("name: " + name + "\n");
            }
        }
        return sb.toString().trim();
    }

}
