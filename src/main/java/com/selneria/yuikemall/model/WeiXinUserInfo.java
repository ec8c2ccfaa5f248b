/*
 * Holds one user profile as a set of optional fields, each paired with a boolean flag that records
 * whether the field was actually supplied. fromJson fills fields from a JSONObject and raises
 * their flags, toJson writes back only flagged fields, and toString prints only flagged ones.
 * Because of this, a key that was absent stays absent through a parse-and-serialize round trip.
 * reset clears every value and flag, while the public extra object is not touched by reset,
 * toJson, fromJson or toString.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

public class WeiXinUserInfo extends YkBase {
    private static final long serialVersionUID = 1L;

    /**
     * Every value field below is followed by its own flag. A value whose flag is false counts as
     * unknown for toJson and toString, even if the field holds data.
     */
    private java.lang.String openid;
    private boolean openidSet = false;
    private java.lang.String nickname;
    private boolean nicknameSet = false;
    private java.lang.String sex;
    private boolean sexSet = false;
    private java.lang.String province;
    private boolean provinceSet = false;
    private java.lang.String city;
    private boolean citySet = false;
    private java.lang.String country;
    private boolean countrySet = false;
    private java.lang.String headimgurl;
    private boolean headimgurlSet = false;
    private java.util.ArrayList<java.lang.String> privilege;
    private boolean privilegeSet = false;

    private java.lang.String unionid;
    private boolean unionidSet = false;

    /**
     * mid is the only field with a setter here; setMid raises its flag so the value reaches toJson
     * output.
     */
    private long mid;
    private boolean midSet = false;
    
    /**
     * This field sits outside the flag scheme: nothing in this class reads, writes, resets or
     * serializes it, so it keeps whatever a caller puts there across reset and fromJson.
     */
    public WeiXinAccessToken extra = new WeiXinAccessToken();

    @Override
    public void reset() {
        // Restores the defaults and lowers every flag, so a following toJson returns an empty
        // object. privilege goes back to null rather than to an empty list.
        this.openid = DEFAULT_STRING;
        this.openidSet = false;
        this.nickname = DEFAULT_STRING;
        this.nicknameSet = false;
        this.sex = DEFAULT_STRING;
        this.sexSet = false;
        this.province = DEFAULT_STRING;
        this.provinceSet = false;
        this.city = DEFAULT_STRING;
        this.citySet = false;
        this.country = DEFAULT_STRING;
        this.countrySet = false;
        this.headimgurl = DEFAULT_STRING;
        this.headimgurlSet = false;
        this.privilege = null;
        this.privilegeSet = false;
        this.unionid = DEFAULT_STRING;
        this.unionidSet = false;
        this.mid = 0L;
        this.midSet = false;
    }

    @Override
    public BaseEntity asBase() {
        return self();
    }

    public WeiXinUserInfo self() {
        return this;
    }
    

    @Override
    public JSONObject toJson() {
        // Each key sits in its own try, so a failing put skips only that key. Keys are emitted in
        // declaration order and only when the matching flag is set.
        JSONObject json = new JSONObject();

        try {
            if (this.openidSet) {
                json.put("openid", this.openid);
            }
        } catch (JSONException e) {
        }

        try {
            if (this.nicknameSet) {
                json.put("nickname", this.nickname);
            }
        } catch (JSONException e) {
        }

        try {
            if (this.sexSet) {
                json.put("sex", this.sex);
            }
        } catch (JSONException e) {
        }

        try {
            if (this.provinceSet) {
                json.put("province", this.province);
            }
        } catch (JSONException e) {
        }

        try {
            if (this.citySet) {
                json.put("city", this.city);
            }
        } catch (JSONException e) {
        }

        try {
            if (this.countrySet) {
                json.put("country", this.country);
            }
        } catch (JSONException e) {
        }

        try {
            if (this.headimgurlSet) {
                json.put("headimgurl", this.headimgurl);
            }
        } catch (JSONException e) {
        }

        try {
            if (this.privilegeSet) {
                // The list is converted by the inherited listToJson helper rather than put
                // directly.
                json.put("privilege", listToJson(this.privilege));
            }
        } catch (JSONException e) {
        }

        try {
            if (this.unionidSet) {
                json.put("unionid", this.unionid);
            }
        } catch (JSONException e) {
        }

        try {
            if (this.midSet) {
                // mid is the one numeric key; the rest are strings, apart from the privilege
                // array.
                json.put("mid", this.mid);
            }
        } catch (JSONException e) {
        }

        return json;
    }

    @Override
    public void fromJson(JSONObject json, boolean isConsiderBase) {
        // Base keys are read first, and only when the caller asks. Fields are then parsed
        // independently: a missing or unreadable key throws inside its own try, leaving that field
        // and its flag as they were. Parsing into a reused object therefore merges with its
        // earlier contents unless reset is called first.
        if (isConsiderBase) parseBase(json);
        
        try {
            this.openid = json.getString("openid");
            this.openidSet = true;
        } catch (JSONException e) {
        }

        try {
            this.nickname = json.getString("nickname");
            this.nicknameSet = true;
        } catch (JSONException e) {
        }

        try {
            this.sex = json.getString("sex");
            this.sexSet = true;
        } catch (JSONException e) {
        }

        try {
            this.province = json.getString("province");
            this.provinceSet = true;
        } catch (JSONException e) {
        }

        try {
            this.city = json.getString("city");
            this.citySet = true;
        } catch (JSONException e) {
        }

        try {
            this.country = json.getString("country");
            this.countrySet = true;
        } catch (JSONException e) {
        }

        try {
            this.headimgurl = json.getString("headimgurl");
            this.headimgurlSet = true;
        } catch (JSONException e) {
        }

        try {
            // The caller's isConsiderBase and this object's isNested() are passed on to parseList
            // for the array elements.
            this.privilege = parseList(json.getJSONArray("privilege"), java.lang.String.class, isConsiderBase, this.isNested());
            this.privilegeSet = true;
        } catch (JSONException e) {
        }

        try {
            this.unionid = json.getString("unionid");
            this.unionidSet = true;
        } catch (JSONException e) {
        }

        try {
            // getLong throws for a missing key or a value it cannot read as a number; in that case
            // mid keeps its old value and flag.
            this.mid = json.getLong("mid");
            this.midSet = true;
        } catch (JSONException e) {
        }
    }

    /**
     * The getters return the raw field without checking its flag, so an unset value cannot be told
     * apart from one that was supplied.
     */
    public java.lang.String getOpenid() {
        return openid;
    }

    public java.lang.String getNickname() {
        return nickname;
    }

    public java.lang.String getUnionid() {
        return unionid;
    }

    public void setMid(long mid) {
        this.mid = mid;
        this.midSet = true;
    }

    @Override
    public String toString() {
        // A string field needs both its flag and a non-null value to print; mid needs only its
        // flag.
        StringBuilder sb = new StringBuilder("=== class WeiXinUserInfo ===\n");

        if (this.openidSet && this.openid != null) {
            sb.append("openid: ").append(this.openid).append("\n");
        }
        if (this.nicknameSet && this.nickname != null) {
            sb.append("nickname: ").append(this.nickname).append("\n");
        }
        if (this.sexSet && this.sex != null) {
            sb.append("sex: ").append(this.sex).append("\n");
        }
        if (this.provinceSet && this.province != null) {
            sb.append("province: ").append(this.province).append("\n");
        }
        if (this.citySet && this.city != null) {
            sb.append("city: ").append(this.city).append("\n");
        }
        if (this.countrySet && this.country != null) {
            sb.append("country: ").append(this.country).append("\n");
        }
        if (this.headimgurlSet && this.headimgurl != null) {
            sb.append("headimgurl: ").append(this.headimgurl).append("\n");
        }
        if (this.privilegeSet && this.privilege != null) {
            // Only the list size and its first element are printed, not the whole list.
            sb.append("privilege<class String> size: ").append(this.privilege.size()).append("\n");
            if (this.privilege.size()>0) {
                sb.append("--- the first String begin ---").append("\n");
                sb.append(this.privilege.get(0).toString()).append("\n");
                sb.append("--- the first String end -----").append("\n");
            }
        }
        if (this.unionidSet && this.unionid != null) {
            sb.append("unionid: ").append(this.unionid).append("\n");
        }
        if (this.midSet) {
            sb.append("mid: ").append(this.mid).append("\n");
        }

        // trim drops the final newline; with no field set, the result is just the header line.
        return sb.toString().trim();
    }
}
