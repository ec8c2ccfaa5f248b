/*
 * Holds one outfit record read from and written to JSON: a description, a picture height, width
 * and URL, and a list of OutfitCategory entries. Each value is paired with a has-flag. fromJson
 * sets a flag only when its key was read, and toJson and toString consult the flags so that absent
 * keys stay absent on the way back out. reset clears values and flags together. fromJson does not
 * call reset, so a second parse onto the same object keeps earlier values for any keys the new
 * JSON lacks.
 */
package com.selneria.yuikemall.model;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityContentDataOutfit extends YkBase
{
// =======================================================
// Fields

    private static final long serialVersionUID = 2832427172410332943L;

        /**
         * Each value is followed by its flag: a picHeight of 0 with hasPicHeight false means the
         * key never arrived, not that the height is zero.
         */
        private String description;
        	private boolean hasDescription = false;
        private long picHeight;
        	private boolean hasPicHeight = false;
        private long picWidth;
        	private boolean hasPicWidth = false;
        private String picUrl;
        	private boolean hasPicUrl = false;
        private ArrayList<OutfitCategory> categories;
        	private boolean hasCategories = false;

    public int position = 0;
    @Override
    public void reset()
    {
        // Values and flags are reset as pairs, so toJson emits nothing until fields are filled
        // again.
        description = DEFAULT_STRING;
        hasDescription = false;
        picHeight = 0;
        hasPicHeight = false;
        picWidth = 0;
        hasPicWidth = false;
        picUrl = DEFAULT_STRING;
        hasPicUrl = false;
        categories = null;
        hasCategories = false;
    }

// =======================================================
// Implemented Methods
    public ActivityContentDataOutfit self()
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
        // Each key sits in its own try, so one failed put skips only that key; keys whose flag is
        // false are never written.
        JSONObject _json = new JSONObject();
        try
        {
            if (hasDescription) _json.put("description", description);
        }
        catch (JSONException e) { }
        try
        {
            if (hasPicHeight) _json.put("pic_height", picHeight);
        }
        catch (JSONException e) { }
        try
        {
            if (hasPicWidth) _json.put("pic_width", picWidth);
        }
        catch (JSONException e) { }
        try
        {
            if (hasPicUrl) _json.put("pic_url", picUrl);
        }
        catch (JSONException e) { }
        try
        {
            if (hasCategories) _json.put("categories", listToJson(categories));
        }
        catch (JSONException e) { }
        return _json;
    }

    @Override
    public void fromJson(JSONObject json, boolean noNest)
    {
        // parseBase runs only when noNest is true, and before any field is read.
        if (noNest)
        {
            super.parseBase(json);
        }
        try
        {
            // A missing key, or a value getString rejects, throws before the flag is set, so both
            // the field and its flag stay as they were.
            description = json.getString("description");
            hasDescription = true;
        }
        catch (JSONException e) { }
        try
        {
            // getLong accepts numbers and numeric text, so "480" gives 480; anything else leaves
            // picHeight and its flag untouched.
            picHeight = json.getLong("pic_height");
            hasPicHeight = true;
        }
        catch (JSONException e) { }
        try
        {
            picWidth = json.getLong("pic_width");
            hasPicWidth = true;
        }
        catch (JSONException e) { }
        try
        {
            picUrl = json.getString("pic_url");
            hasPicUrl = true;
        }
        catch (JSONException e) { }
        try
        {
            // noNest and this object's isNested() result are both forwarded to parseList along
            // with the element class.
            categories = YkBase.parseList(json.getJSONArray("categories"), OutfitCategory.class, noNest, isNested());
            hasCategories = true;
        }
        catch (JSONException e) { }
    }

        public String getDescription()
        {
            return description;
        }
        public long getPicHeight()
        {
            return picHeight;
        }
        public long getPicWidth()
        {
            return picWidth;
        }
        public String getPicUrl()
        {
            return picUrl;
        }
        public ArrayList<OutfitCategory> getCategories()
        {
            return categories;
        }

    @Override
    public String toString()
    {
        StringBuilder _sb = new StringBuilder("=== class ActivityContentDataOutfit ===\n");
        // A line is printed only for flagged fields; the strings and the list are also skipped
        // when null.
        if (hasDescription && description != null)
        {
            _sb.append("description: " + description + "\n");
        }
        if (hasPicHeight)
        {
            _sb.append("pic_height: " + picHeight + "\n");
        }
        if (hasPicWidth)
        {
            _sb.append("pic_width: " + picWidth + "\n");
        }
        if (hasPicUrl && picUrl != null)
        {
            _sb.append("pic_url: " + picUrl + "\n");
        }
        if (hasCategories && categories != null)
        {
            _sb.append("categories<class ActivityContentDataOutfitCat> size: " + categories.size() + "\n");
            // Only the size and the first category are printed; an empty list prints its size line
            // alone.
            if (categories.size() > 0)
            {
                _sb.append("--- the first ActivityContentDataOutfitCat begin ---\n");
                _sb.append(categories.get(0).toString() + "\n");
                _sb.append("--- the first ActivityContentDataOutfitCat end -----\n");
            }
        }

        // trim drops the final newline, so with no flags set the result is just the header text.
        return _sb.toString().trim();
    }

}
