/*
 * Parses a rank block from JSON into a notice, a list of default RankEntry objects and an optional
 * RankGroup, and writes back only the keys that were read. Each field is paired with a flag that a
 * successful read sets and reset clears. Nested entries and the group are built by parseList and
 * parseObject, which receive this object's parseBase flag and isNested() result. self() makes sure
 * a RankGroup object exists without marking it as received.
 */
package com.selneria.yuikemall.model;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rank block of the product page: a notice and the entries, from the rank group when it has any,
 * else the default entries.
 */
public class RankConfig extends YkBase {

    private static final long serialVersionUID = 7790632151730394427L;

    private String notice;
    private boolean hasNotice = false;
    
    private ArrayList<RankEntry> defaultEntries;
    private boolean hasDefaultEntries = false;
    
    private RankGroup rankGroup;
    private boolean hasRankGroup = false;
    
    @Override
    public BaseEntity asBase() {
        return self();
    }
    
    @Override
    public void reset() {
        notice = DEFAULT_STRING;
        hasNotice = false;
        defaultEntries = null;
        hasDefaultEntries = false;
        rankGroup = null;
        hasRankGroup = false;
    }
    
    /**
     * Creates an empty RankGroup when none is held, so getRankGroup is not null after this runs.
     * hasRankGroup is left unchanged, so toJson still omits "rank_group" until one is parsed.
     */
    public RankConfig self() {
        if(rankGroup == null) {
            rankGroup = new RankGroup();
        }
        // RankGroup.asBase only calls its own self(), which returns the group, so this call has no
        // further effect.
        rankGroup.asBase();
        return this;
    }
    
    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        
        try { if(hasNotice) json.put("notice", notice); } catch (JSONException e) {}
        try { if(hasDefaultEntries) json.put("default_entries", listToJson(defaultEntries)); } catch (JSONException e) {}
        // toJson is called on the group only when both the flag is set and the object is non-null.
        try { if(hasRankGroup && rankGroup != null) json.put("rank_group", rankGroup.toJson()); } catch (JSONException e) {}
        
        return json;
    }
    
    @Override
    public void fromJson(JSONObject json, boolean parseBase) {
        if(parseBase) super.parseBase(json);
        
        try { notice = json.getString("notice"); hasNotice = true; } catch (JSONException e) {}
        // Each key is parsed in its own try block, so a missing or malformed "default_entries"
        // does not stop "rank_group" from being read.
        try { defaultEntries = parseList(json.getJSONArray("default_entries"), RankEntry.class, parseBase, isNested()); hasDefaultEntries = true; } catch (JSONException e) {}
        try { rankGroup = parseObject(json.getJSONObject("rank_group"), RankGroup.class, parseBase, isNested()); hasRankGroup = true; } catch (JSONException e) {}
    }
    
    public String getNotice() {
        return notice;
    }
    
    public ArrayList<RankEntry> getDefaultEntries() {
        return defaultEntries;
    }
    
    public RankGroup getRankGroup() {
        return rankGroup;
    }
    
    @Override
    public String toString() {
        StringBuilder s = new StringBuilder();
        s.append("=== class RankConfig ===\n");
        if(notice != null && hasNotice) s.append("notice: " + notice + "\n");
        if(defaultEntries != null && hasDefaultEntries) s.append("default_entries size: " + defaultEntries.size() + "\n");
        if(rankGroup != null && hasRankGroup) s.append("--- rank_group begin ---\n" + rankGroup.toString() + "\n--- rank_group end -----\n");
        return s.toString().trim();
    }
}
