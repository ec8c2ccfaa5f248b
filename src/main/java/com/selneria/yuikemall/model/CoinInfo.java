/*
 * Holds a user's coin balances and the coin name as read from and written back to JSON. Each value
 * field has a paired flag that records whether it was actually supplied. fromJson raises a flag
 * only when its key parses; toJson and toString emit only flagged fields; copyFrom merges only
 * flagged fields; reset clears both values and flags. A round trip therefore reproduces only the
 * keys the source had, rather than zeros for absent ones.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

public class CoinInfo extends YkBase {
    private static final long serialVersionUID = 273445736152033817L;

    /**
     * userId is read from and written to the key "yk_user_id", not "user_id".
     */
    private long userId;
    private boolean userIdSet = false;
    private long ykcoinAmount;
    private boolean ykcoinAmountSet = false;
    private long shareYkcoinAmount;
    private boolean shareYkcoinAmountSet = false;
    private long signYkcoinAmount;
    private boolean signYkcoinAmountSet = false;
    private String ykcoinName;
    private boolean ykcoinNameSet = false;

    @Override
    public BaseEntity asBase() {
        return this;
    }

    /**
     * Values go back to 0 or DEFAULT_STRING and every flag goes false, so a reset object
     * serializes to an empty JSON object.
     */
    @Override
    public void reset() {
        this.userId = 0;
        this.userIdSet = false;
        this.ykcoinAmount = 0;
        this.ykcoinAmountSet = false;
        this.shareYkcoinAmount = 0;
        this.shareYkcoinAmountSet = false;
        this.signYkcoinAmount = 0;
        this.signYkcoinAmountSet = false;
        this.ykcoinName = DEFAULT_STRING;
        this.ykcoinNameSet = false;
    }

    public CoinInfo self() {
        return this;
    }

    @Override
    public JSONObject toJson() {
        JSONObject jo = new JSONObject();

        // Each put is guarded on its own, so a failure skips only that key and the rest are still
        // written.
        try {
            if (this.userIdSet) jo.put("yk_user_id", this.userId);
        } catch (JSONException e) {}
        try {
            if (this.ykcoinAmountSet) jo.put("ykcoin_amount", this.ykcoinAmount);
        } catch (JSONException e) {}
        try {
            if (this.shareYkcoinAmountSet) jo.put("share_ykcoin_amount", this.shareYkcoinAmount);
        } catch (JSONException e) {}
        try {
            if (this.signYkcoinAmountSet) jo.put("sign_ykcoin_amount", this.signYkcoinAmount);
        } catch (JSONException e) {}
        try {
            if (this.ykcoinNameSet) jo.put("ykcoin_name", this.ykcoinName);
        } catch (JSONException e) {}

        return jo;
    }

    // copies only the fields that are set on the other entity
    public CoinInfo copyFrom(BaseEntity entity) {
        // A null source leaves this unchanged, copying from itself is skipped, and a source of any
        // other class fails with ClassCastException at the cast. Flags are only ever raised here,
        // so fields set on this object but unset on the source keep their values; for example,
        // this with ykcoinAmount 5 merged with a source holding only signYkcoinAmount 2 ends with
        // both set.
        if (entity == null) return this;
        if (this != entity) {
            CoinInfo another = (CoinInfo) entity;
            if (another.userIdSet) {
                this.userId = another.userId;
                this.userIdSet = true;
            }
            if (another.ykcoinAmountSet) {
                this.ykcoinAmount = another.ykcoinAmount;
                this.ykcoinAmountSet = true;
            }
            if (another.shareYkcoinAmountSet) {
                this.shareYkcoinAmount = another.shareYkcoinAmount;
                this.shareYkcoinAmountSet = true;
            }
            if (another.signYkcoinAmountSet) {
                this.signYkcoinAmount = another.signYkcoinAmount;
                this.signYkcoinAmountSet = true;
            }
            if (another.ykcoinNameSet) {
                this.ykcoinName = another.ykcoinName;
                this.ykcoinNameSet = true;
            }
        }
        return this;
    }

    @Override
    public void fromJson(JSONObject jo, boolean base) {
        // Base fields are parsed only when base is true.
        if (base) super.parseBase(jo);

        // A missing key, or a value getLong cannot convert, leaves that field and its flag as they
        // were, including any value from an earlier parse. For example, {"yk_user_id": 7,
        // "ykcoin_amount": "x"} sets userId to 7 and flags it, while ykcoinAmount stays unflagged,
        // so toJson then yields only yk_user_id.
        try {
            this.userId = jo.getLong("yk_user_id");
            this.userIdSet = true;
        } catch (JSONException e) {}
        try {
            this.ykcoinAmount = jo.getLong("ykcoin_amount");
            this.ykcoinAmountSet = true;
        } catch (JSONException e) {}
        try {
            this.shareYkcoinAmount = jo.getLong("share_ykcoin_amount");
            this.shareYkcoinAmountSet = true;
        } catch (JSONException e) {}
        try {
            this.signYkcoinAmount = jo.getLong("sign_ykcoin_amount");
            this.signYkcoinAmountSet = true;
        } catch (JSONException e) {}
        try {
            this.ykcoinName = jo.getString("ykcoin_name");
            this.ykcoinNameSet = true;
        } catch (JSONException e) {}
    }

    /**
     * Getters return the raw field without checking its flag, so an absent amount reads as 0 and
     * cannot be told from a real 0.
     */
    public long getYkcoinAmount() {
        return this.ykcoinAmount;
    }

    public long getShareYkcoinAmount() {
        return this.shareYkcoinAmount;
    }

    public long getSignYkcoinAmount() {
        return this.signYkcoinAmount;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("=== class CoinInfo ===\n");

        if (this.userIdSet) builder.append("yk_user_id: " + this.userId + "\n");
        if (this.ykcoinAmountSet) builder.append("ykcoin_amount: " + this.ykcoinAmount + "\n");
        if (this.shareYkcoinAmountSet) builder.append("share_ykcoin_amount: " + this.shareYkcoinAmount + "\n");
        if (this.signYkcoinAmountSet) builder.append("sign_ykcoin_amount: " + this.signYkcoinAmount + "\n");
        if (this.ykcoinNameSet && this.ykcoinName != null) builder.append("ykcoin_name: " + this.ykcoinName + "\n");

        String s = builder.toString();
        return s.trim();
    }
}
