/*
 * Describes a push that can show a dialog and point to an app download, with an optional nested
 * RecommendApp, converted to and from JSON. Each field carries a presence flag set by fromJson.
 * toJson and toString emit only flagged fields, and the nested object only when it is also
 * non-null. asBase builds the nested object on demand before returning.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

public class PushApp extends YkBase {
    
    @Override
    public BaseEntity asBase() { return initRecommendedApp(); }
    @Override
    public void reset() {
        dialog_show = DEFAULT_BOOLEAN; dialog_show_set = false;
        dialog_title = DEFAULT_STRING; dialog_title_set = false;
        dialog_message = DEFAULT_STRING; dialog_message_set = false;
        app_download_url = DEFAULT_STRING; app_download_url_set = false;
        recmdapp = null; recmdapp_set = false;
    }
    /**
     * Creates the RecommendApp when it is missing and calls asRecommendApp on it in both cases,
     * then returns this for chaining. recmdapp_set is left alone, so a created object is not
     * serialised.
     */
    public PushApp initRecommendedApp() {
        if (this.recmdapp == null) { this.recmdapp = new RecommendApp(); this.recmdapp.asRecommendApp(); }
        else this.recmdapp.asRecommendApp(); return this;
    }

    private static final long serialVersionUID = -6692622082048706732L;
	
    private Boolean dialog_show; private boolean dialog_show_set = false;
    private String dialog_title; private boolean dialog_title_set = false;
    private String dialog_message; private boolean dialog_message_set = false;
    private String app_download_url; private boolean app_download_url_set = false;
    private RecommendApp recmdapp; private boolean recmdapp_set = false;
	
	public PushApp() { }
	 
    @Override
    public JSONObject toJson() {
        JSONObject _jo = new JSONObject();
 
        try { if (dialog_show_set) _jo.put("dialog_show", dialog_show); } catch (JSONException e) { }
        try { if (dialog_title_set) _jo.put("dialog_title", dialog_title); } catch (JSONException e) { }
        try { if (dialog_message_set) _jo.put("dialog_message", dialog_message); } catch (JSONException e) { }
        try { if (app_download_url_set) _jo.put("app_download_url", app_download_url); } catch (JSONException e) { }
        try { if (recmdapp_set && recmdapp != null) _jo.put("recmdapp", recmdapp.toJson()); } catch (JSONException e) { }
		
        return _jo;
    }

    @Override
    public void fromJson(JSONObject _jo, boolean _parse_base) {
        // Base fields are parsed only when _parse_base is true. The dialog_show chain below tries
        // getBoolean, then getInt > 0, then TruthParser on the value's text. For example, 1 gives
        // true and 0 or -2 give false, while a missing key throws at every step and the flag stays
        // false.
        if (_parse_base) super.parseBase(_jo);
        
        // dialog_show may arrive as a boolean, a number or a string
        try { dialog_show = _jo.getBoolean("dialog_show"); dialog_show_set = true; } catch (JSONException e) { try { dialog_show = _jo.getInt("dialog_show") > 0; dialog_show_set = true; } catch (JSONException _e) { try { dialog_show = TruthParser.isTruthy("" + _jo.get("dialog_show")); dialog_show_set = true; } catch (JSONException __e) { } } }
        try { dialog_title = _jo.getString("dialog_title"); dialog_title_set = true; } catch (JSONException e) { }
        try { dialog_message = _jo.getString("dialog_message"); dialog_message_set = true; } catch (JSONException e) { }
        try { app_download_url = _jo.getString("app_download_url"); app_download_url_set = true; } catch (JSONException e) { }
        // The nested object is built through YkBase.parseObject with this object's _parse_base and
        // isNested() values. A missing or non-object key leaves the old recmdapp in place.
        try { recmdapp = YkBase.parseObject(_jo.getJSONObject("recmdapp"), RecommendApp.class, _parse_base, isNested()); recmdapp_set = true; } catch (JSONException e) { }
		
    }

    /**
     * Reports false for an unset field, hiding its null, so callers cannot tell an absent
     * dialog_show from an explicit false.
     */
    public Boolean getDialogShow() { return dialog_show == null ? false : dialog_show; }
    public String getDialogTitle() { return dialog_title; }
    public String getDialogMessage() { return dialog_message; }
    public String getAppDownloadUrl() { return app_download_url; }
    public RecommendApp getRecommendedApp() { return recmdapp; }

	
    public String toString() {
        StringBuilder _sb = new StringBuilder();
        _sb.append("=== class LcPushApp ===\n");
        
        if (dialog_show_set && dialog_show != null) _sb.append("dialog_show: " + dialog_show + "\n");
        if (dialog_title_set && dialog_title != null) _sb.append("dialog_title: " + dialog_title + "\n");
        if (dialog_message_set && dialog_message != null) _sb.append("dialog_message: " + dialog_message + "\n");
        if (app_download_url_set && app_download_url != null) _sb.append("app_download_url: " + app_download_url + "\n");
        if (recmdapp != null && recmdapp_set) { _sb.append("--- the class Recmdapp begin ---\n"); _sb.append(recmdapp.toString() + "\n"); _sb.append("--- the class Recmdapp end -----\n"); }
        
        return _sb.toString().trim();
    }


}
