/*
 * Holds payment configuration strings (secret, partner id, app key, app id and partner key) and
 * converts them to and from flat JSON. Each field has a presence flag set by its setter or by
 * fromJson. toJson and toString output only flagged fields.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

public class WeChatPayConfig extends BaseEntity {
    
    @Override
    public BaseEntity asBase() { return self(); }
    @Override
    public void reset() {
        // Reset clears all five flags, so none of the keys appears in later output until it is set
        // again.
        app_secret = DEFAULT_STRING; app_secret_set = false;
        partner_id = DEFAULT_STRING; partner_id_set = false;
        app_key = DEFAULT_STRING; app_key_set = false;
        app_id = DEFAULT_STRING; app_id_set = false;
        partner_key = DEFAULT_STRING; partner_key_set = false;
    }
    public WeChatPayConfig self() { return this; }

    private static final long serialVersionUID = -2427462288613157809L;
	
    private String app_secret; private boolean app_secret_set = false;
    private String partner_id; private boolean partner_id_set = false;
    private String app_key; private boolean app_key_set = false;
    private String app_id; private boolean app_id_set = false;
    private String partner_key; private boolean partner_key_set = false;
	
	public WeChatPayConfig() { }
	 
    @Override
    public JSONObject toJson() {
        JSONObject _jo = new JSONObject();
 
        // The secret is stored under the JSON key "app_secert", not the field name. fromJson and
        // toString use the same key, so any change must be made in all three places.
        try { if (app_secret_set) _jo.put("app_secert", app_secret); } catch (JSONException e) { }
        try { if (partner_id_set) _jo.put("partner_id", partner_id); } catch (JSONException e) { }
        try { if (app_key_set) _jo.put("app_key", app_key); } catch (JSONException e) { }
        try { if (app_id_set) _jo.put("app_id", app_id); } catch (JSONException e) { }
        try { if (partner_key_set) _jo.put("partner_key", partner_key); } catch (JSONException e) { }
		
        return _jo;
    }

    @Override
    public void fromJson(JSONObject _jo, boolean _parse_base) {
        // Base parsing happens only when _parse_base is true. Each key is then read separately,
        // and a missing one leaves its field and flag as before.
        if (_parse_base) super.parseBase(_jo);
        
        try { app_secret = _jo.getString("app_secert"); app_secret_set = true; } catch (JSONException e) { }
        try { partner_id = _jo.getString("partner_id"); partner_id_set = true; } catch (JSONException e) { }
        try { app_key = _jo.getString("app_key"); app_key_set = true; } catch (JSONException e) { }
        try { app_id = _jo.getString("app_id"); app_id_set = true; } catch (JSONException e) { }
        try { partner_key = _jo.getString("partner_key"); partner_key_set = true; } catch (JSONException e) { }
		
    }

    public String getAppSecret() { return app_secret; }
    /**
     * Every setter marks its field present even when given null. toJson then passes that null to
     * put, while toString skips it.
     */
    public void setAppSecret(String _v) { app_secret = _v; app_secret_set = true; }

    public String getPartnerId() { return partner_id; }
    public void setPartnerId(String _v) { partner_id = _v; partner_id_set = true; }

    public String getAppKey() { return app_key; }
    public void setAppKey(String _v) { app_key = _v; app_key_set = true; }

    public String getAppId() { return app_id; }
    public void setAppId(String _v) { app_id = _v; app_id_set = true; }

    public String getPartnerKey() { return partner_key; }
    public void setPartnerKey(String _v) { partner_key = _v; partner_key_set = true; }

	
    /**
     * Output is one "key: value" line for each flagged, non-null field, and trim removes the last
     * newline. An empty config yields just the header line.
     */
    public String toString() {
        StringBuilder _sb = new StringBuilder();
        _sb.append("=== class LcConfigWeChatPay ===\n");
        
        if (app_secret_set && app_secret != null) _sb.append("app_secert: " + app_secret + "\n");
        if (partner_id_set && partner_id != null) _sb.append("partner_id: " + partner_id + "\n");
        if (app_key_set && app_key != null) _sb.append("app_key: " + app_key + "\n");
        if (app_id_set && app_id != null) _sb.append("app_id: " + app_id + "\n");
        if (partner_key_set && partner_key != null) _sb.append("partner_key: " + partner_key + "\n");
        
        return _sb.toString().trim();
    }


}
