/*
 * Holds a title, a URL and an istaobaobuy flag for a web page entry, converted to and from flat
 * JSON. A presence flag on each field means only values read by fromJson are written back.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

public class PushWebPageInner extends YkBase {
    
    @Override
    public BaseEntity asBase() { return self(); }
    @Override
    public void reset() {
        title = DEFAULT_STRING; title_set = false;
        url = DEFAULT_STRING; url_set = false;
        istaobaobuy = DEFAULT_BOOLEAN; istaobaobuy_set = false;
    }
    public PushWebPageInner self() { return this; }

    private static final long serialVersionUID = 942283476965979479L;
	
    private String title; private boolean title_set = false;
    private String url; private boolean url_set = false;
    private Boolean istaobaobuy; private boolean istaobaobuy_set = false;
	
	public PushWebPageInner() { }
	 
    @Override
    public JSONObject toJson() {
        JSONObject _jo = new JSONObject();
 
        try { if (title_set) _jo.put("title", title); } catch (JSONException e) { }
        try { if (url_set) _jo.put("url", url); } catch (JSONException e) { }
        // A reset field is skipped here because its flag is false, even though the value holds the
        // default.
        try { if (istaobaobuy_set) _jo.put("istaobaobuy", istaobaobuy); } catch (JSONException e) { }
		
        return _jo;
    }

    @Override
    public void fromJson(JSONObject _jo, boolean _parse_base) {
        // Base parsing runs only on request. The istaobaobuy chain below tries getBoolean, then
        // getInt > 0, then TruthParser on the value's text. For example, "true" gives true, 2
        // gives true and 0 gives false, while a missing key leaves the flag unset.
        if (_parse_base) super.parseBase(_jo);
        
        try { title = _jo.getString("title"); title_set = true; } catch (JSONException e) { }
        try { url = _jo.getString("url"); url_set = true; } catch (JSONException e) { }
        // istaobaobuy may arrive as a boolean, a number or a string
        try { istaobaobuy = _jo.getBoolean("istaobaobuy"); istaobaobuy_set = true; } catch (JSONException e) { try { istaobaobuy = _jo.getInt("istaobaobuy") > 0; istaobaobuy_set = true; } catch (JSONException _e) { try { istaobaobuy = TruthParser.isTruthy("" + _jo.get("istaobaobuy")); istaobaobuy_set = true; } catch (JSONException __e) { } } }
		
    }

    public String getTitle() { return title; }
    public String getUrl() { return url; }
    /**
     * Falls back to false for an unset or null istaobaobuy, so this getter never returns null.
     */
    public Boolean getTaobaoBuy() { return istaobaobuy == null ? false : istaobaobuy; }

	
    public String toString() {
        StringBuilder _sb = new StringBuilder();
        _sb.append("=== class LcPushWebPageInner ===\n");
        
        if (title_set && title != null) _sb.append("title: " + title + "\n");
        if (url_set && url != null) _sb.append("url: " + url + "\n");
        if (istaobaobuy_set && istaobaobuy != null) _sb.append("istaobaobuy: " + istaobaobuy + "\n");
        
        return _sb.toString().trim();
    }


}
