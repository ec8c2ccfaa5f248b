/*
 * Holds a user's share and rank settings, each parsed from its own nested JSON object. toJson
 * writes a setting back only when its has flag shows that fromJson read it. reset clears both, and
 * asBase, through self, puts empty objects in place of missing ones so the getters no longer
 * return null.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Per-user settings from the server: share texts and the rank block.
 */
public class UserConfig extends YkBase {

    private static final long serialVersionUID = -6007359264510436122L;

    private ShareConfig shareConfig;
    private boolean hasShareConfig = false;
    
    private RankConfig rankConfig;
    private boolean hasRankConfig = false;
    
    @Override
    public BaseEntity asBase() {
        return self();
    }
    
    @Override
    public void reset() {
        shareConfig = null;
        hasShareConfig = false;
        rankConfig = null;
        hasRankConfig = false;
    }
    
    public UserConfig self() {
        // The defaults made here leave hasShareConfig and hasRankConfig false, so toJson still
        // leaves them out and toString does not list them.
        if(shareConfig == null) {
            shareConfig = new ShareConfig();
        }
        shareConfig.asBase();
        if(rankConfig == null) {
            rankConfig = new RankConfig();
        }
        rankConfig.asBase();
        return this;
    }
    
    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        
        try { if(hasShareConfig && shareConfig != null) json.put("share_config", shareConfig.toJson()); } catch (JSONException e) {}
        try { if(hasRankConfig && rankConfig != null) json.put("rank_config", rankConfig.toJson()); } catch (JSONException e) {}
        
        return json;
    }
    
    @Override
    public void fromJson(JSONObject json, boolean parseBase) {
        if(parseBase) super.parseBase(json);
        
        // Each key is parsed in its own try: if share_config is missing or not an object,
        // shareConfig and its flag stay as before, and rank_config is still read. Nothing is reset
        // first, so reuse an object only after reset.
        try { shareConfig = parseObject(json.getJSONObject("share_config"), ShareConfig.class, parseBase, isNested()); hasShareConfig = true; } catch (JSONException e) {}
        try { rankConfig = parseObject(json.getJSONObject("rank_config"), RankConfig.class, parseBase, isNested()); hasRankConfig = true; } catch (JSONException e) {}
    }
    
    public ShareConfig getShareConfig() {
        return shareConfig;
    }
    
    public RankConfig getRankConfig() {
        return rankConfig;
    }
    
    @Override
    public String toString() {
        StringBuilder s = new StringBuilder();
        s.append("=== class UserConfig ===\n");
        if(shareConfig != null && hasShareConfig) s.append("--- share_config begin ---\n" + shareConfig.toString() + "\n--- share_config end -----\n");
        if(rankConfig != null && hasRankConfig) s.append("--- rank_config begin ---\n" + rankConfig.toString() + "\n--- rank_config end -----\n");
        return s.toString().trim();
    }
}
