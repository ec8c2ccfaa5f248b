/*
 * Holds one page of applicants: two cursors, a list of WelfareUser entries and a total count, each
 * with a flag that records whether its key was supplied. fromJson reads next_cursor,
 * previous_cursor, apply_users and total_apply_users_count from a JSONObject. toJson writes back
 * only flagged fields under the same keys, and toString summarizes them.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

public class WelfareList extends YkBase {
    private static final long serialVersionUID = 1274147993480988966L;

    private long nextCursor;
    private boolean nextCursorSet = false;
    private long previousCursor;
    private boolean previousCursorSet = false;
    private java.util.ArrayList<WelfareUser> applyUsers;
    private boolean applyUsersSet = false;
    private long totalApplyUsersCount;
    private boolean totalApplyUsersCountSet = false;

    @Override
    public void reset() {
        // Zeroes the numbers, drops the list to null and lowers every flag, so toJson afterwards
        // yields an empty object.
        this.nextCursor = 0L;
        this.nextCursorSet = false;
        this.previousCursor = 0L;
        this.previousCursorSet = false;
        this.applyUsers = null;
        this.applyUsersSet = false;
        this.totalApplyUsersCount = 0L;
        this.totalApplyUsersCountSet = false;
    }

    @Override
    public BaseEntity asBase() {
        return self();
    }

    public WelfareList self() {
        return this;
    }
    

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();

        try {
            if (this.nextCursorSet) {
                json.put("next_cursor", this.nextCursor);
            }
        } catch (JSONException e) {
        }

        try {
            if (this.previousCursorSet) {
                json.put("previous_cursor", this.previousCursor);
            }
        } catch (JSONException e) {
        }

        try {
            if (this.applyUsersSet) {
                // The list goes through the inherited listToJson helper instead of being put
                // directly.
                json.put("apply_users", listToJson(this.applyUsers));
            }
        } catch (JSONException e) {
        }

        try {
            if (this.totalApplyUsersCountSet) {
                json.put("total_apply_users_count", this.totalApplyUsersCount);
            }
        } catch (JSONException e) {
        }

        return json;
    }

    @Override
    public void fromJson(JSONObject json, boolean isConsiderBase) {
        // Each key is read in its own try, so a missing or malformed key leaves only that field
        // and its flag untouched. Nothing is cleared beforehand, so a reused object keeps earlier
        // values for keys absent from this JSON.
        if (isConsiderBase) parseBase(json);
        
        try {
            this.nextCursor = json.getLong("next_cursor");
            this.nextCursorSet = true;
        } catch (JSONException e) {
        }

        try {
            this.previousCursor = json.getLong("previous_cursor");
            this.previousCursorSet = true;
        } catch (JSONException e) {
        }

        try {
            // parseList receives WelfareUser.class as the element type, plus the caller's
            // isConsiderBase and this object's isNested().
            this.applyUsers = parseList(json.getJSONArray("apply_users"), WelfareUser.class, isConsiderBase, this.isNested());
            this.applyUsersSet = true;
        } catch (JSONException e) {
        }

        try {
            this.totalApplyUsersCount = json.getLong("total_apply_users_count");
            this.totalApplyUsersCountSet = true;
        } catch (JSONException e) {
        }
    }
    
    /**
     * Returns 0 both after reset and when total_apply_users_count never arrived, so a zero here
     * does not prove the key was present.
     */
    public long getTotalApplyUsersCount() {
        return totalApplyUsersCount;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("=== class Welfarelist ===\n");

        // The cursors and the count are primitives, so only their flags gate printing. The list
        // also has to be non-null, and only its size and first element are shown.
        if (this.nextCursorSet) {
            sb.append("next_cursor: ").append(this.nextCursor).append("\n");
        }
        if (this.previousCursorSet) {
            sb.append("previous_cursor: ").append(this.previousCursor).append("\n");
        }
        if (this.applyUsersSet && this.applyUsers != null) {
            sb.append("apply_users<class WelfareUser> size: ").append(this.applyUsers.size()).append("\n");
            if (this.applyUsers.size()>0) {
                sb.append("--- the first WelfareUser begin ---").append("\n");
                sb.append(this.applyUsers.get(0).toString()).append("\n");
                sb.append("--- the first WelfareUser end -----").append("\n");
            }
        }
        if (this.totalApplyUsersCountSet) {
            sb.append("total_apply_users_count: ").append(this.totalApplyUsersCount).append("\n");
        }

        return sb.toString().trim();
    }
}
