/*
 * Carries a title and message pair and converts it to and from a flat JSON object. Each field has
 * a companion flag, so toJson writes back only the keys that fromJson has seen.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ListItem extends YkBase {
    
    @Override
    public BaseEntity asBase() { return self(); }
    @Override
    public void reset() {
        // Clearing the flags as well as the values makes toJson and toString drop both keys until
        // fromJson runs again.
        title = DEFAULT_STRING; title_set = false;
        message = DEFAULT_STRING; message_set = false;
    }
    public ListItem self() { return this; }

    private static final long serialVersionUID = 5778944022697709696L;
	
    private String title; private boolean title_set = false;
    private String message; private boolean message_set = false;
	
	public ListItem() { }
	 
    @Override
    public JSONObject toJson() {
        JSONObject _jo = new JSONObject();
 
        try { if (title_set) _jo.put("title", title); } catch (JSONException e) { }
        try { if (message_set) _jo.put("message", message); } catch (JSONException e) { }
		
        return _jo;
    }

    @Override
    public void fromJson(JSONObject _jo, boolean _parse_base) {
        if (_parse_base) super.parseBase(_jo);
        
        // Each key is read in its own try block, so a missing "title" still lets "message" be
        // read. An absent key leaves that field and its flag unchanged.
        try { title = _jo.getString("title"); title_set = true; } catch (JSONException e) { }
        try { message = _jo.getString("message"); message_set = true; } catch (JSONException e) { }
		
    }

    public String getTitle() { return title; }
    public String getMessage() { return message; }

	
    public String toString() {
        StringBuilder _sb = new StringBuilder();
        _sb.append("=== class LcPushAlert ===\n");
        
        if (title_set && title != null) _sb.append("title: " + title + "\n");
        if (message_set && message != null) _sb.append("message: " + message + "\n");
        
        return _sb.toString().trim();
    }


}
