/*
 * Holds a delivery option with a numeric id, a code and a name, and moves them between JSON and
 * the object. Each value has a has-flag. fromJson sets it only when its key reads, toJson and
 * toString emit only flagged values, and reset clears values and flags together.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

public class MyDelivery extends YkBase {
    private static final long serialVersionUID = 6615401063669034256L;

    private long id;
    private boolean hasId = false;

    private String code;
    private boolean hasCode = false;

    private String name;
    private boolean hasName = false;

    @Override
    public BaseEntity asBase() {
        return this.self();
    }

    @Override
    public void reset() {
        id          = 0;
        hasId       = false;

        code        = DEFAULT_STRING;
        hasCode     = false;

        name        = DEFAULT_STRING;
        hasName     = false;
    }

    public MyDelivery self() {
        return this;
    }

    @Override
    public JSONObject toJson() {
        JSONObject obj = new JSONObject();

        try { if ( hasId )              { obj.put("id", this.id); } } catch (JSONException e) {}
        try { if ( hasCode )            { obj.put("code", this.code); } } catch (JSONException e) {}
        try { if ( hasName )            { obj.put("name", this.name); } } catch (JSONException e) {}

        return obj;
    }

    @Override
    public void fromJson(JSONObject obj, boolean isResource) {
        if (isResource) super.parseBase(obj);

        // A missing id, or one not readable as a long, leaves id and hasId as before. The code and
        // name lines still run because each read has its own try.
        try { this.id      = obj.getLong("id");            this.hasId   = true; } catch (JSONException e) {}
        try { this.code    = obj.getString("code");        this.hasCode = true; } catch (JSONException e) {}
        try { this.name    = obj.getString("name");        this.hasName = true; } catch (JSONException e) {}

    }

    /**
     * Returns 0 both after reset and when id was never read, since the flag has no getter.
     */
    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        StringBuilder buff = new StringBuilder("=== class MyDelivery ===\n");

        if ( hasId )            { buff.append("id: "+id+"\n"); }
        if ( hasCode && code !=null)      { buff.append("code: "+code+"\n"); }
        if ( hasName && name !=null)      { buff.append("name: "+name+"\n"); }

        return buff.toString().trim();
    }
}
