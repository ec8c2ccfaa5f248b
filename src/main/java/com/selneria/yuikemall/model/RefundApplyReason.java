/*
 * Holds one refund reason option with a numeric id, a title and a description, each paired with a
 * has-flag. fromJson sets a flag only when its key is read. toJson and toString include only
 * flagged values, and reset clears values and flags together.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

public class RefundApplyReason extends YkBase
{
// =======================================================
// Fields

    private static final long serialVersionUID = 8823107243178859593L;

        /**
         * A zero id with hasId false means the id key was absent, not that the id is 0.
         */
        private long id;
        	private boolean hasId = false;
        private String title;
        	private boolean hasTitle = false;
        private String desc;
        	private boolean hasDesc = false;

    @Override
    public void reset()
    {
        id = 0;
        hasId = false;
        title = DEFAULT_STRING;
        hasTitle = false;
        desc = DEFAULT_STRING;
        hasDesc = false;
    }

// =======================================================
// Implemented Methods
    public RefundApplyReason self()
    {
        return this;
    }

    @Override
    public BaseEntity asBase()
    {
        return self();
    }

    @Override
    public JSONObject toJson()
    {
        JSONObject _json = new JSONObject();
        try
        {
            // id is written whenever it is flagged, so a parsed id of 0 comes out as 0.
            if (hasId) _json.put("id", id);
        }
        catch (JSONException e) { }
        try
        {
            if (hasTitle) _json.put("title", title);
        }
        catch (JSONException e) { }
        try
        {
            if (hasDesc) _json.put("desc", desc);
        }
        catch (JSONException e) { }
        return _json;
    }

    @Override
    public void fromJson(JSONObject json, boolean noNest)
    {
        if (noNest)
        {
            // parseBase runs only when noNest is true.
            super.parseBase(json);
        }
        try
        {
            // getLong takes a number or numeric text, so "7" gives 7; otherwise id and hasId stay
            // as they were.
            id = json.getLong("id");
            hasId = true;
        }
        catch (JSONException e) { }
        try
        {
            title = json.getString("title");
            hasTitle = true;
        }
        catch (JSONException e) { }
        try
        {
            desc = json.getString("desc");
            hasDesc = true;
        }
        catch (JSONException e) { }
    }

        public long getId()
        {
            // Returns 0 for an id that was never read, because the flag is not exposed.
            return id;
        }
        public String getTitle()
        {
            return title;
        }
        public String getDesc()
        {
            return desc;
        }

    @Override
    public String toString()
    {
        StringBuilder _sb = new StringBuilder("=== class RefundApplyReason ===\n");
        if (hasId)
        {
            _sb.append("id: " + id + "\n");
        }
        if (hasTitle && title != null)
        {
            _sb.append("title: " + title + "\n");
        }
        if (hasDesc && desc != null)
        {
            _sb.append("desc: " + desc + "\n");
        }

        // trim drops the last newline, so an object with nothing flagged prints only the header.
        return _sb.toString().trim();
    }

}
