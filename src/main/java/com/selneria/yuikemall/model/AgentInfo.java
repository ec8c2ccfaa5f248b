/*
 * Holds the agent state of the logged-in user as four optional server fields, each paired with a
 * has-flag that records whether a value was actually received. fromJson fills values and raises
 * flags key by key. toJson and toString emit only flagged fields, and reset lowers every flag
 * along with its value. The flags, not the values, decide whether a field counts as present.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reseller (agent) state of the logged-in user; AccountManager stores it in the preferences.
 */
public class AgentInfo extends YkBase {

    private static final long serialVersionUID = -3702846310295618870L;

    private long identity;
    /**
     * Separates a received identity of 0 from a missing key, since identity itself also holds 0
     * after reset.
     */
    private boolean hasIdentity = false;
    
    private long highestId;
    private boolean hasHighestId = false;
    
    private long status;
    private boolean hasStatus = false;
    
    /**
     * Boxed so it can hold a null default, which is why toString checks for null as well as the
     * flag.
     */
    private Boolean isHomeShow;
    private boolean hasIsHomeShow = false;
    
    @Override
    public BaseEntity asBase() {
        // There are no nested objects to prepare, so the base view is this instance itself.
        return self();
    }
    
    @Override
    public void reset() {
        // Each value is cleared together with its flag, so toJson right after reset yields an
        // empty object.
        identity = 0L;
        hasIdentity = false;
        highestId = 0L;
        hasHighestId = false;
        status = 0L;
        hasStatus = false;
        isHomeShow = DEFAULT_BOOLEAN;
        hasIsHomeShow = false;
    }
    
    public AgentInfo self() {
        return this;
    }
    
    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        
        // Each put has its own try so one failing key cannot stop the others, and unflagged fields
        // are skipped rather than written as defaults.
        try { if(hasIdentity) json.put("identity", identity); } catch (JSONException e) {}
        try { if(hasHighestId) json.put("highest_id", highestId); } catch (JSONException e) {}
        try { if(hasStatus) json.put("status", status); } catch (JSONException e) {}
        try { if(hasIsHomeShow) json.put("is_home_show", isHomeShow); } catch (JSONException e) {}
        
        return json;
    }
    
    @Override
    public void fromJson(JSONObject json, boolean parseBase) {
        if(parseBase) super.parseBase(json);
        
        // A missing or wrongly typed key throws inside its own try and leaves that field and its
        // flag as they were, so reusing an object keeps earlier values for keys the new JSON
        // lacks.
        try { identity = json.getLong("identity"); hasIdentity = true; } catch (JSONException e) {}
        try { highestId = json.getLong("highest_id"); hasHighestId = true; } catch (JSONException e) {}
        try { status = json.getLong("status"); hasStatus = true; } catch (JSONException e) {}
        // Three encodings are tried in turn: a JSON boolean; then a number, where above 0 is true
        // (1 gives true, 0 or -1 give false); then the value's string form passed to
        // TruthParser.isTruthy. Only an absent key leaves the flag false.
        try { isHomeShow = json.getBoolean("is_home_show"); hasIsHomeShow = true; } catch (JSONException e) {
            try { isHomeShow = (json.getInt("is_home_show") <= 0 ? false : true); hasIsHomeShow = true; } catch (JSONException e1) {
                try { isHomeShow = TruthParser.isTruthy("" + json.get("is_home_show")); hasIsHomeShow = true; } catch (JSONException e2) {} } }
    }
    
    public long getIdentity() {
        return identity;
    }
    
    public long getHighestId() {
        return highestId;
    }
    
    public long getStatus() {
        return status;
    }
    
    public Boolean getIsHomeShow() {
        return isHomeShow;
    }
    
    @Override
    public String toString() {
        StringBuilder s = new StringBuilder();
        s.append("=== class AgentInfo ===\n");
        if(hasIdentity) s.append("identity: " + identity + "\n");
        if(hasHighestId) s.append("highest_id: " + highestId + "\n");
        if(hasStatus) s.append("status: " + status + "\n");
        if(isHomeShow != null && hasIsHomeShow) s.append("is_home_show: " + isHomeShow + "\n");
        // trim drops the newline after the last appended line.
        return s.toString().trim();
    }
}
