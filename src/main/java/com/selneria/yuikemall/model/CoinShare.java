/*
 * One entry of a coin-share history, made of a title, a description, a coin amount and a creation
 * time, read from JSON and written back under the same keys. Each field has a set flag that is
 * raised only when its key parses. toJson and toString emit only flagged fields, and toString also
 * skips flagged strings that are null. CoinShareList names this class as the element type of its
 * history_list.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

public class CoinShare extends YkBase {
    private static final long serialVersionUID = -5386244321559797633L;

    private String title;
    private boolean titleSet = false;
    private String description;
    private boolean descriptionSet = false;
    private long ykcoinAmount;
    private boolean ykcoinAmountSet = false;
    /**
     * Backs the "created_time" key; its flag is createdTimeSet.
     */
    private long createdTime2;
    private boolean createdTimeSet = false;

    @Override
    public BaseEntity asBase() {
        return this;
    }

    @Override
    public void reset() {
        // Strings reset to DEFAULT_STRING rather than null, while their flags go false, so toJson
        // still omits them.
        this.title = DEFAULT_STRING;
        this.titleSet = false;
        this.description = DEFAULT_STRING;
        this.descriptionSet = false;
        this.ykcoinAmount = 0;
        this.ykcoinAmountSet = false;
        this.createdTime2 = 0;
        this.createdTimeSet = false;
    }

    public CoinShare self() {
        return this;
    }

    @Override
    public JSONObject toJson() {
        JSONObject jo = new JSONObject();

        try {
            if (this.titleSet) jo.put("title", this.title);
        } catch (JSONException e) {}
        try {
            if (this.descriptionSet) jo.put("description", this.description);
        } catch (JSONException e) {}
        try {
            if (this.ykcoinAmountSet) jo.put("ykcoin_amount", this.ykcoinAmount);
        } catch (JSONException e) {}
        try {
            if (this.createdTimeSet) jo.put("created_time", this.createdTime2);
        } catch (JSONException e) {}

        return jo;
    }

    @Override
    public void fromJson(JSONObject jo, boolean base) {
        if (base) super.parseBase(jo);

        // A key that fails to parse leaves its field and flag as before, so parsing into an
        // already filled instance keeps the older values for any absent keys.
        try {
            this.title = jo.getString("title");
            this.titleSet = true;
        } catch (JSONException e) {}
        try {
            this.description = jo.getString("description");
            this.descriptionSet = true;
        } catch (JSONException e) {}
        try {
            this.ykcoinAmount = jo.getLong("ykcoin_amount");
            this.ykcoinAmountSet = true;
        } catch (JSONException e) {}
        try {
            this.createdTime2 = jo.getLong("created_time");
            this.createdTimeSet = true;
        } catch (JSONException e) {}
    }

    /**
     * No flag check is made: an unset title comes back as whatever construction or reset left in
     * the field.
     */
    public String getTitle() {
        return this.title;
    }

    public long getYkcoinAmount() {
        return this.ykcoinAmount;
    }

    public long getCreatedTime() {
        return this.createdTime2;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("=== class CoinfShare ===\n");

        if (this.titleSet && this.title != null) builder.append("title: " + this.title + "\n");
        if (this.descriptionSet && this.description != null) builder.append("description: " + this.description + "\n");
        if (this.ykcoinAmountSet) builder.append("ykcoin_amount: " + this.ykcoinAmount + "\n");
        if (this.createdTimeSet) builder.append("created_time: " + this.createdTime2 + "\n");

        String s = builder.toString();
        return s.trim();
    }
}
