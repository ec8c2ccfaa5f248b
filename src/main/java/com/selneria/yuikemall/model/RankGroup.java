/*
 * Wraps one list of RankEntry objects under the JSON key "entries". The flag hasEntries separates
 * a received list from none at all; without the key, toJson returns {}.
 */
package com.selneria.yuikemall.model;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rank entries chosen for the current product.
 */
public class RankGroup extends YkBase {

    private static final long serialVersionUID = 4460213316385577151L;

    private ArrayList<RankEntry> entries;
    private boolean hasEntries = false;
    
    @Override
    public BaseEntity asBase() {
        return self();
    }
    
    @Override
    public void reset() {
        entries = null;
        hasEntries = false;
    }
    
    public RankGroup self() {
        return this;
    }
    
    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        
        try { if(hasEntries) json.put("entries", listToJson(entries)); } catch (JSONException e) {}
        
        return json;
    }
    
    @Override
    public void fromJson(JSONObject json, boolean parseBase) {
        if(parseBase) super.parseBase(json);
        
        // parseBase and isNested() are passed on to every entry. If "entries" is missing, the old
        // list and flag remain.
        try { entries = parseList(json.getJSONArray("entries"), RankEntry.class, parseBase, isNested()); hasEntries = true; } catch (JSONException e) {}
    }
    
    public ArrayList<RankEntry> getEntries() {
        return entries;
    }
    
    @Override
    public String toString() {
        StringBuilder s = new StringBuilder();
        s.append("=== class RankGroup ===\n");
        // A received empty list prints "entries size: 0". A group that never got the key prints
        // only the header line.
        if(entries != null && hasEntries) s.append("entries size: " + entries.size() + "\n");
        return s.toString().trim();
    }
}
