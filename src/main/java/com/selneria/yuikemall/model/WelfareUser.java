/*
 * Holds one applicant record of fourteen optional fields, seven longs and seven strings, each
 * paired with a flag that marks whether it was supplied. fromJson copies keys from a JSONObject
 * into the fields and raises their flags. toJson emits only flagged fields, and toString lists
 * them one per line. The class has no getters or setters, so outside code sees its data only
 * through toJson and toString.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

public class WelfareUser extends YkBase {
    private static final long serialVersionUID = -7273446404172966588L;

    /**
     * On reset the long fields below go to 0 and the string fields to DEFAULT_STRING. Their flags,
     * not those values, decide whether a field counts as present.
     */
    private long prizeId;
    private boolean prizeIdSet = false;
    private java.lang.String productId;
    private boolean productIdSet = false;
    private long activityId;
    private boolean activityIdSet = false;
    private long expiredTime;
    private boolean expiredTimeSet = false;
    private long ykUserId;
    private boolean ykUserIdSet = false;
    private long preparePrizeId;
    private boolean preparePrizeIdSet = false;
    /**
     * recordId is exchanged under the JSON key id, not record_id.
     */
    private long recordId;
    private boolean recordIdSet = false;
    private java.lang.String mobilePhone;
    private boolean mobilePhoneSet = false;
    private java.lang.String address;
    private boolean addressSet = false;
    private java.lang.String name;
    private boolean nameSet = false;
    /**
     * createdTime13 is exchanged under the JSON key created_time.
     */
    private long createdTime13;
    private boolean createdTime13Set = false;
    private java.lang.String qq;
    private boolean qqSet = false;
    private java.lang.String accessToken;
    private boolean accessTokenSet = false;
    private java.lang.String prizeTitle;
    private boolean prizeTitleSet = false;

    @Override
    public void reset() {
        // Lowers all fourteen flags, so the next toJson returns an empty object until fields are
        // parsed again.
        this.prizeId = 0L;
        this.prizeIdSet = false;
        this.productId = DEFAULT_STRING;
        this.productIdSet = false;
        this.activityId = 0L;
        this.activityIdSet = false;
        this.expiredTime = 0L;
        this.expiredTimeSet = false;
        this.ykUserId = 0L;
        this.ykUserIdSet = false;
        this.preparePrizeId = 0L;
        this.preparePrizeIdSet = false;
        this.recordId = 0L;
        this.recordIdSet = false;
        this.mobilePhone = DEFAULT_STRING;
        this.mobilePhoneSet = false;
        this.address = DEFAULT_STRING;
        this.addressSet = false;
        this.name = DEFAULT_STRING;
        this.nameSet = false;
        this.createdTime13 = 0L;
        this.createdTime13Set = false;
        this.qq = DEFAULT_STRING;
        this.qqSet = false;
        this.accessToken = DEFAULT_STRING;
        this.accessTokenSet = false;
        this.prizeTitle = DEFAULT_STRING;
        this.prizeTitleSet = false;
    }

    @Override
    public BaseEntity asBase() {
        return self();
    }

    public WelfareUser self() {
        return this;
    }
    

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();

        // Keys are put in declaration order, each in its own try, so one failing put does not stop
        // the rest. A field whose flag is false is left out entirely rather than written as 0 or a
        // default string. For example, after fromJson of prize_id 5 and name x alone, the output
        // holds just those two keys.
        try {
            if (this.prizeIdSet) {
                json.put("prize_id", this.prizeId);
            }
        } catch (JSONException e) {
        }

        try {
            if (this.productIdSet) {
                json.put("product_id", this.productId);
            }
        } catch (JSONException e) {
        }

        try {
            if (this.activityIdSet) {
                json.put("activity_id", this.activityId);
            }
        } catch (JSONException e) {
        }

        try {
            if (this.expiredTimeSet) {
                json.put("expired_time", this.expiredTime);
            }
        } catch (JSONException e) {
        }

        try {
            if (this.ykUserIdSet) {
                json.put("yk_user_id", this.ykUserId);
            }
        } catch (JSONException e) {
        }

        try {
            if (this.preparePrizeIdSet) {
                json.put("prepare_prize_id", this.preparePrizeId);
            }
        } catch (JSONException e) {
        }

        try {
            if (this.recordIdSet) {
                // Written back as id, so the output matches the key fromJson reads.
                json.put("id", this.recordId);
            }
        } catch (JSONException e) {
        }

        try {
            if (this.mobilePhoneSet) {
                json.put("mobile_phone", this.mobilePhone);
            }
        } catch (JSONException e) {
        }

        try {
            if (this.addressSet) {
                json.put("address", this.address);
            }
        } catch (JSONException e) {
        }

        try {
            if (this.nameSet) {
                json.put("name", this.name);
            }
        } catch (JSONException e) {
        }

        try {
            if (this.createdTime13Set) {
                // Likewise created_time, mirroring the read in fromJson.
                json.put("created_time", this.createdTime13);
            }
        } catch (JSONException e) {
        }

        try {
            if (this.qqSet) {
                json.put("qq", this.qq);
            }
        } catch (JSONException e) {
        }

        try {
            if (this.accessTokenSet) {
                json.put("access_token", this.accessToken);
            }
        } catch (JSONException e) {
        }

        try {
            if (this.prizeTitleSet) {
                json.put("prize_title", this.prizeTitle);
            }
        } catch (JSONException e) {
        }

        return json;
    }

    @Override
    public void fromJson(JSONObject json, boolean isConsiderBase) {
        // Base keys are parsed only when requested; every other key is then tried on its own.
        if (isConsiderBase) parseBase(json);
        
        try {
            // getLong throws for a missing key or a value it cannot read as a number. The
            // assignment and the flag below are then skipped together, and the old value stays.
            this.prizeId = json.getLong("prize_id");
            this.prizeIdSet = true;
        } catch (JSONException e) {
        }

        try {
            // productId is read as a string while the other ids are longs, so toJson writes it
            // back as a string.
            this.productId = json.getString("product_id");
            this.productIdSet = true;
        } catch (JSONException e) {
        }

        try {
            this.activityId = json.getLong("activity_id");
            this.activityIdSet = true;
        } catch (JSONException e) {
        }

        try {
            // expired_time and created_time are kept as raw longs; no unit or conversion is
            // applied here.
            this.expiredTime = json.getLong("expired_time");
            this.expiredTimeSet = true;
        } catch (JSONException e) {
        }

        try {
            this.ykUserId = json.getLong("yk_user_id");
            this.ykUserIdSet = true;
        } catch (JSONException e) {
        }

        try {
            this.preparePrizeId = json.getLong("prepare_prize_id");
            this.preparePrizeIdSet = true;
        } catch (JSONException e) {
        }

        try {
            // The generic key id is stored in recordId.
            this.recordId = json.getLong("id");
            this.recordIdSet = true;
        } catch (JSONException e) {
        }

        try {
            this.mobilePhone = json.getString("mobile_phone");
            this.mobilePhoneSet = true;
        } catch (JSONException e) {
        }

        try {
            this.address = json.getString("address");
            this.addressSet = true;
        } catch (JSONException e) {
        }

        try {
            this.name = json.getString("name");
            this.nameSet = true;
        } catch (JSONException e) {
        }

        try {
            // created_time lands in createdTime13. As with every key here, a missing value leaves
            // the previous one in place, since fromJson does not reset first.
            this.createdTime13 = json.getLong("created_time");
            this.createdTime13Set = true;
        } catch (JSONException e) {
        }

        try {
            this.qq = json.getString("qq");
            this.qqSet = true;
        } catch (JSONException e) {
        }

        try {
            // access_token is stored as given and, like the other strings, returned by toJson and
            // toString when flagged.
            this.accessToken = json.getString("access_token");
            this.accessTokenSet = true;
        } catch (JSONException e) {
        }

        try {
            this.prizeTitle = json.getString("prize_title");
            this.prizeTitleSet = true;
        } catch (JSONException e) {
        }
    }

    @Override
    public String toString() {
        // Long fields print whenever flagged, even when the value is 0; string fields also need a
        // non-null value.
        StringBuilder sb = new StringBuilder("=== class WelfareUser ===\n");

        if (this.prizeIdSet) {
            sb.append("prize_id: ").append(this.prizeId).append("\n");
        }
        if (this.productIdSet && this.productId != null) {
            sb.append("product_id: ").append(this.productId).append("\n");
        }
        if (this.activityIdSet) {
            sb.append("activity_id: ").append(this.activityId).append("\n");
        }
        if (this.expiredTimeSet) {
            sb.append("expired_time: ").append(this.expiredTime).append("\n");
        }
        if (this.ykUserIdSet) {
            sb.append("yk_user_id: ").append(this.ykUserId).append("\n");
        }
        if (this.preparePrizeIdSet) {
            sb.append("prepare_prize_id: ").append(this.preparePrizeId).append("\n");
        }
        if (this.recordIdSet) {
            sb.append("id: ").append(this.recordId).append("\n");
        }
        if (this.mobilePhoneSet && this.mobilePhone != null) {
            sb.append("mobile_phone: ").append(this.mobilePhone).append("\n");
        }
        if (this.addressSet && this.address != null) {
            sb.append("address: ").append(this.address).append("\n");
        }
        if (this.nameSet && this.name != null) {
            sb.append("name: ").append(this.name).append("\n");
        }
        if (this.createdTime13Set) {
            sb.append("created_time: ").append(this.createdTime13).append("\n");
        }
        if (this.qqSet && this.qq != null) {
            sb.append("qq: ").append(this.qq).append("\n");
        }
        if (this.accessTokenSet && this.accessToken != null) {
            sb.append("access_token: ").append(this.accessToken).append("\n");
        }
        if (this.prizeTitleSet && this.prizeTitle != null) {
            sb.append("prize_title: ").append(this.prizeTitle).append("\n");
        }

        // trim removes the last newline, and an object with no flags set prints only its header.
        return sb.toString().trim();
    }
}
