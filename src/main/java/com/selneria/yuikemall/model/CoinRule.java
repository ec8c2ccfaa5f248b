/*
 * A single reward rule pairing a "day" value with a "coin_num" count, parsed from JSON with a set
 * flag per field so that toJson and toString emit only the keys that were present. CoinSign names
 * this class as the element type of its rules list.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

public class CoinRule extends YkBase {
    private static final long serialVersionUID = 8228304786861282839L;

    private long day;
    private boolean daySet = false;
    private long coinNum;
    private boolean coinNumSet = false;

    @Override
    public BaseEntity asBase() {
        return this;
    }

    @Override
    public void reset() {
        this.day = 0;
        this.daySet = false;
        this.coinNum = 0;
        this.coinNumSet = false;
    }

    public CoinRule self() {
        return this;
    }

    @Override
    public JSONObject toJson() {
        JSONObject jo = new JSONObject();

        try {
            if (this.daySet) jo.put("day", this.day);
        } catch (JSONException e) {}
        try {
            if (this.coinNumSet) jo.put("coin_num", this.coinNum);
        } catch (JSONException e) {}

        return jo;
    }

    @Override
    public void fromJson(JSONObject jo, boolean base) {
        if (base) super.parseBase(jo);

        // The two keys parse independently: {"day": 3} sets only day, leaving coinNum and its flag
        // as they were, and toJson then writes just {"day":3}.
        try {
            this.day = jo.getLong("day");
            this.daySet = true;
        } catch (JSONException e) {}
        try {
            this.coinNum = jo.getLong("coin_num");
            this.coinNumSet = true;
        } catch (JSONException e) {}
    }

    public long getDay() {
        return this.day;
    }

    /**
     * Returns 0 when coin_num was never parsed, because both the field default and reset give 0.
     */
    public long getCoinNum() {
        return this.coinNum;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("=== class CoinRule ===\n");

        if (this.daySet) builder.append("day: " + this.day + "\n");
        if (this.coinNumSet) builder.append("coin_num: " + this.coinNum + "\n");

        String s = builder.toString();
        return s.trim();
    }
}
