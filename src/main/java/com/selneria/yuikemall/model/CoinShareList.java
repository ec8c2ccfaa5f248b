/*
 * One page of coin-share history, holding two cursor values and a list of CoinShare entries,
 * parsed from and written to JSON with a set flag per field. fromJson hands the "history_list"
 * array to parseList with CoinShare as the element type, passing on the base flag and isNested().
 * toJson turns the list back into JSON through listToJson. toString prints the cursors, the list
 * size and only the first entry.
 */
package com.selneria.yuikemall.model;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CoinShareList extends YkBase {
    private static final long serialVersionUID = 7353729561716338178L;

    private long nextCursor;
    private boolean nextCursorSet = false;
    private long previousCursor;
    private boolean previousCursorSet = false;
    private ArrayList<CoinShare> historyList;
    private boolean historyListSet = false;

    @Override
    public BaseEntity asBase() {
        return this;
    }

    @Override
    public void reset() {
        this.nextCursor = 0;
        this.nextCursorSet = false;
        this.previousCursor = 0;
        this.previousCursorSet = false;
        // Only the reference is dropped, not the contents, so a list a caller already got from
        // getHistoryList keeps its elements.
        this.historyList = null;
        this.historyListSet = false;
    }

    public CoinShareList self() {
        return this;
    }

    @Override
    public JSONObject toJson() {
        JSONObject jo = new JSONObject();

        try {
            if (this.nextCursorSet) jo.put("next_cursor", this.nextCursor);
        } catch (JSONException e) {}
        try {
            if (this.previousCursorSet) jo.put("previous_cursor", this.previousCursor);
        } catch (JSONException e) {}
        try {
            // The list is written only when its flag is set, so an input without history_list
            // produces no such key here either.
            if (this.historyListSet) jo.put("history_list", listToJson(this.historyList));
        } catch (JSONException e) {}

        return jo;
    }

    @Override
    public void fromJson(JSONObject jo, boolean base) {
        if (base) super.parseBase(jo);

        try {
            this.nextCursor = jo.getLong("next_cursor");
            this.nextCursorSet = true;
        } catch (JSONException e) {}
        try {
            this.previousCursor = jo.getLong("previous_cursor");
            this.previousCursorSet = true;
        } catch (JSONException e) {}
        try {
            // If history_list is missing or is not an array, getJSONArray throws before parseList
            // runs, and the old list and its flag stay.
            this.historyList = super.parseList(jo.getJSONArray("history_list"), CoinShare.class, base, isNested());
            this.historyListSet = true;
        } catch (JSONException e) {}
    }

    /**
     * Returns the stored list itself, so changes made through it show up in later toJson and
     * toString output.
     */
    public ArrayList<CoinShare> getHistoryList() {
        return this.historyList;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("=== class CoinfSharelist ===\n");

        if (this.nextCursorSet) builder.append("next_cursor: " + this.nextCursor + "\n");
        if (this.previousCursorSet) builder.append("previous_cursor: " + this.previousCursor + "\n");
        if (this.historyListSet && this.historyList != null) {
            builder.append("history_list<class CoinfShare> size: " + this.historyList.size() + "\n");
            // An empty list prints only its size line.
            if (this.historyList.size() > 0) {
                builder.append("--- the first CoinfShare begin ---\n");
                builder.append(this.historyList.get(0).toString() + "\n");
                builder.append("--- the first CoinfShare end -----\n");
            }
        }

        String s = builder.toString();
        return s.trim();
    }
}
