/*
 * Represents one buyer comment with buyer, date and text strings, converted to and from flat JSON.
 * It extends BaseEntity directly. Setters and fromJson mark fields present, and toJson and
 * toString emit only those fields.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

public class TaobaoComment extends BaseEntity {
    
    @Override
    public BaseEntity asBase() { return self(); }
    @Override
    public void reset() {
        // Resets all three values and flags, so a reset comment produces an empty JSON object.
        buyer = DEFAULT_STRING; buyer_set = false;
        date = DEFAULT_STRING; date_set = false;
        text = DEFAULT_STRING; text_set = false;
    }
    public TaobaoComment self() { return this; }

    private static final long serialVersionUID = 3142463156059862242L;
	
    private String buyer; private boolean buyer_set = false;
    private String date; private boolean date_set = false;
    private String text; private boolean text_set = false;
	
	public TaobaoComment() { }
	 
    @Override
    public JSONObject toJson() {
        JSONObject _jo = new JSONObject();
 
        try { if (buyer_set) _jo.put("buyer", buyer); } catch (JSONException e) { }
        try { if (date_set) _jo.put("date", date); } catch (JSONException e) { }
        try { if (text_set) _jo.put("text", text); } catch (JSONException e) { }
		
        return _jo;
    }

    @Override
    public void fromJson(JSONObject _jo, boolean _parse_base) {
        if (_parse_base) super.parseBase(_jo);
        
        // Each key is read on its own, and a missing key is skipped quietly. That field then keeps
        // its previous value and flag, so parsing into a reused object can keep some old values
        // next to new ones.
        try { buyer = _jo.getString("buyer"); buyer_set = true; } catch (JSONException e) { }
        try { date = _jo.getString("date"); date_set = true; } catch (JSONException e) { }
        try { text = _jo.getString("text"); text_set = true; } catch (JSONException e) { }
		
    }

    public String getBuyer() { return buyer; }
    /**
     * A setter marks the field present even when given null. toJson then passes that null to put,
     * while toString skips it.
     */
    public void setBuyer(String _v) { buyer = _v; buyer_set = true; }

    public String getDate() { return date; }
    public void setDate(String _v) { date = _v; date_set = true; }

    public String getText() { return text; }
    public void setText(String _v) { text = _v; text_set = true; }

	
    public String toString() {
        StringBuilder _sb = new StringBuilder();
        _sb.append("=== class LcTaobaoComment ===\n");
        
        if (buyer_set && buyer != null) _sb.append("buyer: " + buyer + "\n");
        if (date_set && date != null) _sb.append("date: " + date + "\n");
        if (text_set && text != null) _sb.append("text: " + text + "\n");
        
        return _sb.toString().trim();
    }


}
