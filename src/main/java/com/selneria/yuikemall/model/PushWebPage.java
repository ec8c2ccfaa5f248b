/*
 * Describes a push that may show a dialog and open a web page, converted to and from flat JSON.
 * Each field has a presence flag set by fromJson, and toJson and toString output only flagged
 * fields.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

public class PushWebPage extends YkBase {
    
    @Override
    public BaseEntity asBase() { return self(); }
    @Override
    public void reset() {
        // Clearing every flag means a reset page serialises to an empty JSON object, whatever the
        // default values are.
        dialog_show = DEFAULT_BOOLEAN; dialog_show_set = false;
        dialog_title = DEFAULT_STRING; dialog_title_set = false;
        dialog_message = DEFAULT_STRING; dialog_message_set = false;
        webpage_url = DEFAULT_STRING; webpage_url_set = false;
    }
    public PushWebPage self() { return this; }

    private static final long serialVersionUID = -868352634113772556L;
	
    private Boolean dialog_show; private boolean dialog_show_set = false;
    private String dialog_title; private boolean dialog_title_set = false;
    private String dialog_message; private boolean dialog_message_set = false;
    private String webpage_url; private boolean webpage_url_set = false;
	
	public PushWebPage() { }
	 
    @Override
    public JSONObject toJson() {
        JSONObject _jo = new JSONObject();
 
        try { if (dialog_show_set) _jo.put("dialog_show", dialog_show); } catch (JSONException e) { }
        try { if (dialog_title_set) _jo.put("dialog_title", dialog_title); } catch (JSONException e) { }
        try { if (dialog_message_set) _jo.put("dialog_message", dialog_message); } catch (JSONException e) { }
        try { if (webpage_url_set) _jo.put("webpage_url", webpage_url); } catch (JSONException e) { }
		
        return _jo;
    }

    @Override
    public void fromJson(JSONObject _jo, boolean _parse_base) {
        // Base parsing runs only on request. The dialog_show chain below accepts a boolean first,
        // then a number read with getInt and compared with 0, then any other value's text through
        // TruthParser. For example, 3 gives true, 0.9 truncates to 0 and gives false, and a
        // missing key sets nothing.
        if (_parse_base) super.parseBase(_jo);
        
        // dialog_show may arrive as a boolean, a number or a string
        try { dialog_show = _jo.getBoolean("dialog_show"); dialog_show_set = true; } catch (JSONException e) { try { dialog_show = _jo.getInt("dialog_show") > 0; dialog_show_set = true; } catch (JSONException _e) { try { dialog_show = TruthParser.isTruthy("" + _jo.get("dialog_show")); dialog_show_set = true; } catch (JSONException __e) { } } }
        try { dialog_title = _jo.getString("dialog_title"); dialog_title_set = true; } catch (JSONException e) { }
        try { dialog_message = _jo.getString("dialog_message"); dialog_message_set = true; } catch (JSONException e) { }
        // A missing url leaves webpage_url and its flag unchanged, as with the other keys;
        // fromJson never clears earlier values.
        try { webpage_url = _jo.getString("webpage_url"); webpage_url_set = true; } catch (JSONException e) { }
		
    }

    /**
     * An unset or null dialog_show is reported as false rather than null.
     */
    public Boolean getDialogShow() { return dialog_show == null ? false : dialog_show; }
    public String getDialogTitle() { return dialog_title; }
    public String getDialogMessage() { return dialog_message; }
    public String getWebpageUrl() { return webpage_url; }

	
    /**
     * Builds a debug listing with one "key: value" line for each flagged, non-null field; trim
     * drops the trailing newline.
     */
    public String toString() {
        StringBuilder _sb = new StringBuilder();
        _sb.append("=== class LcPushWebPage ===\n");
        
        if (dialog_show_set && dialog_show != null) _sb.append("dialog_show: " + dialog_show + "\n");
        if (dialog_title_set && dialog_title != null) _sb.append("dialog_title: " + dialog_title + "\n");
        if (dialog_message_set && dialog_message != null) _sb.append("dialog_message: " + dialog_message + "\n");
        if (webpage_url_set && webpage_url != null) _sb.append("webpage_url: " + webpage_url + "\n");
        
        return _sb.toString().trim();
    }


}
