/*
 * Holds a map from string keys to lists of Location entries, read from the JSON object under
 * location, plus a version string. fromJson hands the location object to parseObjectListMap along
 * with the nested flag and isNested(), and toJson converts the map back with mapToJson. asBase
 * goes through self, which creates an empty map when none exists, while reset sets the map back to
 * null. The has-flag, not whether a map exists, decides what toJson writes.
 */
package com.selneria.yuikemall.model;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON模式字段注释：<br>
 * ---no--- 字段 --------------- 注释 ----------------------------<br>
 * [ 1] location HashMap&lt;String, ArrayList&lt;Location&gt;&gt; <br>
 * [ 2] version: 版本号
 */
public class LocationResponse extends YkBase{
    private static final long serialVersionUID = 1503441370061579272L;
    private HashMap<String, ArrayList<Location>> locationMap;
    private String version;
    private boolean hasLocationMap = false;
    private boolean hasVersion = false;

    @Override
    public BaseEntity asBase() {
        return self();
    }

    /**
     * With the map set to null, getLocationMap returns null after reset until self, asBase or
     * fromJson supplies a map.
     */
    @Override
    public void reset() {
        // location: map array
        locationMap = null;
        hasLocationMap = false;
        // version: 字符串  版本号
        version = DEFAULT_STRING;
        hasVersion = false;
    }

    /**
     * Creating the map here gives callers of asBase a non-null map, but hasLocationMap stays
     * false, so this empty map is not serialized.
     */
    public LocationResponse self(){
        if(locationMap == null){
            locationMap = new HashMap<String, ArrayList<Location>>();
        }
        return this;
    }

    @Override
    public JSONObject toJson() {
        final JSONObject jo = new JSONObject();
        // location: map array
        try{
            if(hasLocationMap){
                jo.put("location", mapToJson(locationMap));
            }
        }catch(JSONException ex){
        }
        // version: 字符串  版本号
        try{
            if(hasVersion){
                jo.put("version", version);
            }
        }catch(JSONException ex){
        }
        return jo;    
    }

    @Override
    public void fromJson(JSONObject jo, boolean nested) {
        if(nested){
            super.parseBase(jo);
        }
        // location: map array
        try {
            // If location is missing or not a JSON object, getJSONObject throws before
            // parseObjectListMap runs, and the earlier map and flag remain.
            locationMap = parseObjectListMap(jo.getJSONObject("location"), Location.class, nested, isNested());
            hasLocationMap = true;
        } catch (JSONException ex) {}
        // version: 字符串  版本号
        try {
            version = jo.getString("version");
            hasVersion = true;
        } catch (JSONException ex) {}
    }

    public HashMap<String, ArrayList<Location>> getLocationMap() {
        return locationMap;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("=== class LocationRes ===\n");
        // location: map array
        if(hasLocationMap){
            // Only the size and a single entry are printed; HashMap iteration order is
            // unspecified, so which key appears can differ between maps with the same content.
            if(locationMap != null){
                sb.append("location<class Location> size: " + locationMap.size() + "\n");
                if(locationMap.size() > 0){
                    sb.append("--- the justone Location begin ---\n");
                    String key = locationMap.keySet().iterator().next();
                    sb.append("key: " + key + "\n");
                    sb.append("value: " + locationMap.get(key) + "\n");
                    sb.append("--- the justone Location end -----\n");
                }
            }
        }
        // version: 字符串  版本号
        if(hasVersion){
            if(version != null){
                sb.append("version: " + version + "\n");
            }
        }
        return sb.toString().trim();
    }

}
