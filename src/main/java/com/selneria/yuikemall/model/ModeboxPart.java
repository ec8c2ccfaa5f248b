/*
 * Holds one entry of a ModeboxContent side list: an action, a picture URL and a URL type, each
 * paired with a has-flag. fromJson sets a flag only when getString reads its key. toJson and
 * toString emit only flagged values, and reset returns all three to DEFAULT_STRING with their
 * flags cleared.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ModeboxPart extends YkBase {
    private static final long serialVersionUID = -8185959831981780408L;

    private String action;
    private boolean hasAction = false;

    private String picUrl;
    private boolean hasPicUrl = false;

    private String urlType;
    private boolean hasUrlType = false;

    @Override
    public BaseEntity asBase() {
        return this.self();
    }

    @Override
    public void reset() {
        action = DEFAULT_STRING;
        hasAction = false;

        picUrl = DEFAULT_STRING;
        hasPicUrl = false;

        urlType = DEFAULT_STRING;
        hasUrlType = false;
    }

    public ModeboxPart self() {
        return this;
    }

    @Override
    public JSONObject toJson() {
        JSONObject obj = new JSONObject();

        // Each put is guarded on its own, so one failing key does not block the others.
        try { if ( hasAction )          { obj.put("action"      , this.action); } } catch (JSONException e) {}
        try { if ( hasPicUrl )          { obj.put("pic_url"     , this.picUrl); } } catch (JSONException e) {}
        try { if ( hasUrlType)        { obj.put("url_type"   , this.urlType); } } catch (JSONException e) {}
        return obj;
    }

    @Override
    public void fromJson(JSONObject obj, boolean isResource) {
        if (isResource) super.parseBase(obj);

        // A key getString cannot read throws before its flag is set, leaving the previous value
        // and flag in place.
        try { this.action        = obj.getString("action");            this.hasAction = true; } catch (JSONException e) {}
        try { this.picUrl        = obj.getString("pic_url");           this.hasPicUrl = true; } catch (JSONException e) {}
        try { this.urlType            = obj.getString("url_type");               this.hasUrlType = true; } catch (JSONException e) {}
    }

    /**
     * There is no getter for urlType, so it is reachable only through toJson and toString.
     */
    public String getAction() {
        return action;
    }

    public String getPicUrl() {
        return picUrl;
    }

    @Override
    public String toString() {
        StringBuilder buff = new StringBuilder("=== class ModeboxPrt ===\n");

        // Null values are skipped even when flagged.
        if ( hasAction && action!=null)                 { buff.append("action: "+action+"\n"); }
        if ( hasPicUrl && picUrl!=null)                 { buff.append("pic_url: "+picUrl+"\n"); }
        if ( hasUrlType && urlType!=null)                 { buff.append("url_type: "+urlType+"\n"); }

        return buff.toString().trim();    }
}
