/*
 * Holds one QR-code record of nine optional fields, seven strings and two longs, each paired with
 * a flag that marks whether it was supplied. fromJson copies the keys that are present from a
 * JSONObject and raises their flags. toJson writes back only flagged fields under the same
 * snake_case keys, and toString lists them. Two getters expose the image URI and the expiry
 * message without checking their flags.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

public class WxQrCode extends YkBase {
    private static final long serialVersionUID = -3460142297516246996L;

    private java.lang.String template;
    private boolean templateSet = false;
    /**
     * qrcodeExpireTime and expireTime are separate fields, read from qrcode_expire_time and
     * expire_time; nothing here relates one to the other.
     */
    private long qrcodeExpireTime;
    private boolean qrcodeExpireTimeSet = false;
    private java.lang.String qrcodeQiniuUri; //二维码图片
    private boolean qrcodeQiniuUriSet = false;
    private java.lang.String qrcodeExpireMsg;
    private boolean qrcodeExpireMsgSet = false;
    private java.lang.String mediaId;
    private boolean mediaIdSet = false;
    /**
     * createdAt and xtime are kept as plain strings and are not parsed into times anywhere in this
     * class.
     */
    private java.lang.String createdAt;
    private boolean createdAtSet = false;
    private java.lang.String xtime;
    private boolean xtimeSet = false;
    private long expireTime;
    private boolean expireTimeSet = false;
    private java.lang.String type;
    private boolean typeSet = false;

    @Override
    public void reset() {
        // Resets every value and lowers all nine flags, after which toJson returns an empty
        // object.
        this.template = DEFAULT_STRING;
        this.templateSet = false;
        this.qrcodeExpireTime = 0L;
        this.qrcodeExpireTimeSet = false;
        this.qrcodeQiniuUri = DEFAULT_STRING;
        this.qrcodeQiniuUriSet = false;
        this.qrcodeExpireMsg = DEFAULT_STRING;
        this.qrcodeExpireMsgSet = false;
        this.mediaId = DEFAULT_STRING;
        this.mediaIdSet = false;
        this.createdAt = DEFAULT_STRING;
        this.createdAtSet = false;
        this.xtime = DEFAULT_STRING;
        this.xtimeSet = false;
        this.expireTime = 0L;
        this.expireTimeSet = false;
        this.type = DEFAULT_STRING;
        this.typeSet = false;
    }

    @Override
    public BaseEntity asBase() {
        return self();
    }

    public WxQrCode self() {
        return this;
    }
    

    @Override
    public JSONObject toJson() {
        // Each key is put inside its own try, so one failure drops only that key. Unflagged fields
        // are omitted instead of being written with their defaults.
        JSONObject json = new JSONObject();

        try {
            if (this.templateSet) {
                json.put("template", this.template);
            }
        } catch (JSONException e) {
        }

        try {
            if (this.qrcodeExpireTimeSet) {
                json.put("qrcode_expire_time", this.qrcodeExpireTime);
            }
        } catch (JSONException e) {
        }

        try {
            if (this.qrcodeQiniuUriSet) {
                json.put("qrcode_qiniu_uri", this.qrcodeQiniuUri);
            }
        } catch (JSONException e) {
        }

        try {
            if (this.qrcodeExpireMsgSet) {
                json.put("qrcode_expire_msg", this.qrcodeExpireMsg);
            }
        } catch (JSONException e) {
        }

        try {
            if (this.mediaIdSet) {
                json.put("media_id", this.mediaId);
            }
        } catch (JSONException e) {
        }

        try {
            if (this.createdAtSet) {
                json.put("created_at", this.createdAt);
            }
        } catch (JSONException e) {
        }

        try {
            if (this.xtimeSet) {
                json.put("xtime", this.xtime);
            }
        } catch (JSONException e) {
        }

        try {
            if (this.expireTimeSet) {
                json.put("expire_time", this.expireTime);
            }
        } catch (JSONException e) {
        }

        try {
            if (this.typeSet) {
                json.put("type", this.type);
            }
        } catch (JSONException e) {
        }

        return json;
    }

    @Override
    public void fromJson(JSONObject json, boolean isConsiderBase) {
        // Base keys come first, and only on request; then each key is read in isolation. A missing
        // key or one of the wrong kind throws before the assignment, so the field keeps its prior
        // value and flag. A reused object therefore mixes old and new values unless reset is
        // called beforehand.
        if (isConsiderBase) parseBase(json);
        
        try {
            this.template = json.getString("template");
            this.templateSet = true;
        } catch (JSONException e) {
        }

        try {
            // getLong also accepts a numeric string, so qrcode_expire_time sent as text still sets
            // the flag.
            this.qrcodeExpireTime = json.getLong("qrcode_expire_time");
            this.qrcodeExpireTimeSet = true;
        } catch (JSONException e) {
        }

        try {
            this.qrcodeQiniuUri = json.getString("qrcode_qiniu_uri");
            this.qrcodeQiniuUriSet = true;
        } catch (JSONException e) {
        }

        try {
            this.qrcodeExpireMsg = json.getString("qrcode_expire_msg");
            this.qrcodeExpireMsgSet = true;
        } catch (JSONException e) {
        }

        try {
            this.mediaId = json.getString("media_id");
            this.mediaIdSet = true;
        } catch (JSONException e) {
        }

        try {
            this.createdAt = json.getString("created_at");
            this.createdAtSet = true;
        } catch (JSONException e) {
        }

        try {
            this.xtime = json.getString("xtime");
            this.xtimeSet = true;
        } catch (JSONException e) {
        }

        try {
            this.expireTime = json.getLong("expire_time");
            this.expireTimeSet = true;
        } catch (JSONException e) {
        }

        try {
            this.type = json.getString("type");
            this.typeSet = true;
        } catch (JSONException e) {
        }
    }

    /**
     * Returns the stored URI even when qrcode_qiniu_uri was never supplied, so callers cannot tell
     * an absent value from the reset default.
     */
    public java.lang.String getQrcodeQiniuUri() {
        return qrcodeQiniuUri;
    }
    
    /**
     * The same holds for the expiry message: its flag is not consulted.
     */
    public java.lang.String getQrcodeExpireMsg() {
        return qrcodeExpireMsg;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("=== class WxQrCode ===\n");

        // String fields print only when flagged and non-null; the two long fields print whenever
        // flagged, zero included.
        if (this.templateSet && this.template != null) {
            sb.append("template: ").append(this.template).append("\n");
        }
        if (this.qrcodeExpireTimeSet) {
            sb.append("qrcode_expire_time: ").append(this.qrcodeExpireTime).append("\n");
        }
        if (this.qrcodeQiniuUriSet && this.qrcodeQiniuUri != null) {
            sb.append("qrcode_qiniu_uri: ").append(this.qrcodeQiniuUri).append("\n");
        }
        if (this.qrcodeExpireMsgSet && this.qrcodeExpireMsg != null) {
            sb.append("qrcode_expire_msg: ").append(this.qrcodeExpireMsg).append("\n");
        }
        if (this.mediaIdSet && this.mediaId != null) {
            sb.append("media_id: ").append(this.mediaId).append("\n");
        }
        if (this.createdAtSet && this.createdAt != null) {
            sb.append("created_at: ").append(this.createdAt).append("\n");
        }
        if (this.xtimeSet && this.xtime != null) {
            sb.append("xtime: ").append(this.xtime).append("\n");
        }
        if (this.expireTimeSet) {
            sb.append("expire_time: ").append(this.expireTime).append("\n");
        }
        if (this.typeSet && this.type != null) {
            sb.append("type: ").append(this.type).append("\n");
        }

        // trim strips the trailing newline, leaving just the header when no field is flagged.
        return sb.toString().trim();
    }
}
