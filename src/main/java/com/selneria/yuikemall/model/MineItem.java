/*
 * Describes one row with left and right text, a numeric tag, a length limit and an input type,
 * serialised to and from flat JSON. Setters and fromJson both mark a field as present. toJson and
 * toString emit only marked fields, so an untouched row serialises to an empty object.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

public class MineItem extends YkBase {
    
    @Override
    public BaseEntity asBase() { return self(); }
    @Override
    public void reset() {
        // Resetting returns the numbers to 0 and the strings to the shared default, and clears
        // every flag, so none of the five keys is written.
        tag = 0; tag_set = false;
        leftstr = DEFAULT_STRING; leftstr_set = false;
        rightstr = DEFAULT_STRING; rightstr_set = false;
        lenlimit = 0; lenlimit_set = false;
        input_type = 0; input_type_set = false;
    }
    public MineItem self() { return this; }

    private static final long serialVersionUID = -5401293848021471491L;
	
    private long tag; private boolean tag_set = false;
    private String leftstr; private boolean leftstr_set = false;
    private String rightstr; private boolean rightstr_set = false;
    private long lenlimit; private boolean lenlimit_set = false;
    private long input_type; private boolean input_type_set = false;
	
	public MineItem() { }
	 
    @Override
    public JSONObject toJson() {
        JSONObject _jo = new JSONObject();
 
        // The tag is stored under a JSON key that differs from the field name. fromJson and
        // toString use the same key, so all three must change together.
        try { if (tag_set) _jo.put("fucktag", tag); } catch (JSONException e) { }
        try { if (leftstr_set) _jo.put("leftstr", leftstr); } catch (JSONException e) { }
        try { if (rightstr_set) _jo.put("rightstr", rightstr); } catch (JSONException e) { }
        try { if (lenlimit_set) _jo.put("lenlimit", lenlimit); } catch (JSONException e) { }
        try { if (input_type_set) _jo.put("input_type", input_type); } catch (JSONException e) { }
		
        return _jo;
    }

    @Override
    public void fromJson(JSONObject _jo, boolean _parse_base) {
        if (_parse_base) super.parseBase(_jo);
        
        // getLong accepts any numeric value, so a fractional input such as 12.9 is truncated to
        // 12. A missing or non-numeric value leaves the field and its flag as before.
        try { tag = _jo.getLong("fucktag"); tag_set = true; } catch (JSONException e) { }
        try { leftstr = _jo.getString("leftstr"); leftstr_set = true; } catch (JSONException e) { }
        try { rightstr = _jo.getString("rightstr"); rightstr_set = true; } catch (JSONException e) { }
        try { lenlimit = _jo.getLong("lenlimit"); lenlimit_set = true; } catch (JSONException e) { }
        try { input_type = _jo.getLong("input_type"); input_type_set = true; } catch (JSONException e) { }
		
    }

    public long getTag() { return tag; }
    /**
     * Setting any value, including 0, marks the field present, so a set 0 is written while a reset
     * 0 is not.
     */
    public void setTag(long _v) { tag = _v; tag_set = true; }

    public String getLeftStr() { return leftstr; }
    public void setLeftStr(String _v) { leftstr = _v; leftstr_set = true; }

    public String getRightStr() { return rightstr; }
    public void setRightStr(String _v) { rightstr = _v; rightstr_set = true; }

    public long getLenLimit() { return lenlimit; }
    public void setLenLimit(long _v) { lenlimit = _v; lenlimit_set = true; }

    public long getInputType() { return input_type; }
    public void setInputType(long _v) { input_type = _v; input_type_set = true; }

	
    public String toString() {
        StringBuilder _sb = new StringBuilder();
        _sb.append("=== class LcNone ===\n");
        
        if (tag_set) _sb.append("fucktag: " + tag + "\n");
        if (leftstr_set && leftstr != null) _sb.append("leftstr: " + leftstr + "\n");
        if (rightstr_set && rightstr != null) _sb.append("rightstr: " + rightstr + "\n");
        if (lenlimit_set) _sb.append("lenlimit: " + lenlimit + "\n");
        if (input_type_set) _sb.append("input_type: " + input_type + "\n");
        
        return _sb.toString().trim();
    }


}
