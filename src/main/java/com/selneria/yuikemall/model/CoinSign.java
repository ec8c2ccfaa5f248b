/*
 * Sign-in coin state made of a coin amount, con_sign_count, an is_sign flag, a coin number and a
 * list of CoinRule entries. As in the sibling models, each field carries a set flag that fromJson
 * raises only on a successful parse. That flag decides what toJson, toString and copyFrom touch.
 * is_sign is parsed leniently through three successive attempts, and getIsSign turns a null value
 * into false.
 */
package com.selneria.yuikemall.model;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CoinSign extends YkBase {
    private static final long serialVersionUID = -5156018787029160686L;

    private long ykcoinAmount;
    private boolean ykcoinAmountSet = false;
    private long conSignCount;
    private boolean conSignCountSet = false;
    /**
     * The Boolean is boxed, so it can hold null; getIsSign and toString both guard against that.
     */
    private Boolean isSign;
    private boolean isSignSet = false;
    private long coinNum;
    private boolean coinNumSet = false;
    private ArrayList<CoinRule> rules;
    private boolean rulesSet = false;

    @Override
    public BaseEntity asBase() {
        return this;
    }

    @Override
    public void reset() {
        this.ykcoinAmount = 0;
        this.ykcoinAmountSet = false;
        this.conSignCount = 0;
        this.conSignCountSet = false;
        // isSign takes DEFAULT_BOOLEAN while its flag goes false, so toJson omits it until it is
        // set again.
        this.isSign = DEFAULT_BOOLEAN;
        this.isSignSet = false;
        this.coinNum = 0;
        this.coinNumSet = false;
        this.rules = null;
        this.rulesSet = false;
    }

    public CoinSign self() {
        return this;
    }

    @Override
    public JSONObject toJson() {
        JSONObject jo = new JSONObject();

        try {
            if (this.ykcoinAmountSet) jo.put("ykcoin_amount", this.ykcoinAmount);
        } catch (JSONException e) {}
        try {
            if (this.conSignCountSet) jo.put("con_sign_count", this.conSignCount);
        } catch (JSONException e) {}
        try {
            if (this.isSignSet) jo.put("is_sign", this.isSign);
        } catch (JSONException e) {}
        try {
            if (this.coinNumSet) jo.put("coin_num", this.coinNum);
        } catch (JSONException e) {}
        try {
            if (this.rulesSet) jo.put("rules", listToJson(this.rules));
        } catch (JSONException e) {}

        return jo;
    }

    // copies only the fields that are set on the other entity
    public CoinSign copyFrom(BaseEntity entity) {
        // A null source is ignored, copying from itself is skipped, and a non-CoinSign source
        // throws ClassCastException at the cast. Flags are only ever raised, so unset source
        // fields never overwrite. The rules list is assigned by reference, so both objects then
        // hold the same ArrayList and changes through either are seen by both.
        if (entity == null) return this;
        if (this != entity) {
            CoinSign another = (CoinSign) entity;
            if (another.ykcoinAmountSet) {
                this.ykcoinAmount = another.ykcoinAmount;
                this.ykcoinAmountSet = true;
            }
            if (another.conSignCountSet) {
                this.conSignCount = another.conSignCount;
                this.conSignCountSet = true;
            }
            if (another.isSignSet) {
                this.isSign = another.isSign;
                this.isSignSet = true;
            }
            if (another.coinNumSet) {
                this.coinNum = another.coinNum;
                this.coinNumSet = true;
            }
            if (another.rulesSet) {
                this.rules = another.rules;
                this.rulesSet = true;
            }
        }
        return this;
    }

    @Override
    public void fromJson(JSONObject jo, boolean base) {
        if (base) super.parseBase(jo);

        try {
            this.ykcoinAmount = jo.getLong("ykcoin_amount");
            this.ykcoinAmountSet = true;
        } catch (JSONException e) {}
        try {
            this.conSignCount = jo.getLong("con_sign_count");
            this.conSignCountSet = true;
        } catch (JSONException e) {}
        // accepts a boolean, a number or a string value
        try {
            // getBoolean accepts true/false or the strings "true"/"false"; anything else falls
            // through to getInt, where 1 gives true and 0 or -2 give false. A value neither
            // accepts, such as "yes", is passed as its string form to TruthParser.isTruthy. When
            // the key is missing all three calls throw, and isSign and its flag stay as they were.
            this.isSign = jo.getBoolean("is_sign");
            this.isSignSet = true;
        } catch (JSONException e) {
            try {
                this.isSign = jo.getInt("is_sign") <= 0 ? false : true;
                this.isSignSet = true;
            } catch (JSONException e1) {
                try {
                    String s = jo.get("is_sign") + "";
                    this.isSign = TruthParser.isTruthy(s);
                    this.isSignSet = true;
                } catch (JSONException e2) {}
            }
        }
        try {
            this.coinNum = jo.getLong("coin_num");
            this.coinNumSet = true;
        } catch (JSONException e) {}
        try {
            // Elements are parsed as CoinRule with base and isNested() passed on; a missing or
            // non-array "rules" key leaves the old list and flag.
            this.rules = super.parseList(jo.getJSONArray("rules"), CoinRule.class, base, isNested());
            this.rulesSet = true;
        } catch (JSONException e) {}
    }

    public long getYkcoinAmount() {
        return this.ykcoinAmount;
    }

    public long getConSignCount() {
        return this.conSignCount;
    }

    /**
     * Maps null to false, so callers never receive null from this getter.
     */
    public Boolean getIsSign() {
        return this.isSign == null ? false : this.isSign;
    }

    public long getCoinNum() {
        return this.coinNum;
    }

    /**
     * Returns the stored list, not a copy.
     */
    public ArrayList<CoinRule> getRules() {
        return this.rules;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("=== class CoinSign ===\n");

        if (this.ykcoinAmountSet) builder.append("ykcoin_amount: " + this.ykcoinAmount + "\n");
        if (this.conSignCountSet) builder.append("con_sign_count: " + this.conSignCount + "\n");
        if (this.isSignSet && this.isSign != null) builder.append("is_sign: " + this.isSign + "\n");
        if (this.coinNumSet) builder.append("coin_num: " + this.coinNum + "\n");
        if (this.rulesSet && this.rules != null) {
            builder.append("rules<class CoinRule> size: " + this.rules.size() + "\n");
            if (this.rules.size() > 0) {
                builder.append("--- the first CoinRule begin ---\n");
                builder.append(this.rules.get(0).toString() + "\n");
                builder.append("--- the first CoinRule end -----\n");
            }
        }

        String s = builder.toString();
        return s.trim();
    }
}
