/*
 * Holds one selectable coin option: two Boolean values, a title and an amount string, each tracked
 * by its own presence flag. fromJson accepts the two Booleans in several encodings through a chain
 * of fallbacks. toJson writes flagged fields back as plain JSON, and the getters turn a null
 * Boolean into false.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

public class YkCoin extends YkBase {
    private static final long serialVersionUID = 6012537764350614272L;

    /**
     * isEnable and isSelect are boxed Booleans, so they can hold null; the getters below hide that
     * from callers.
     */
    private java.lang.Boolean isEnable;
    private boolean isEnableSet = false;
    private java.lang.String title;
    private boolean titleSet = false;
    private java.lang.Boolean isSelect;
    private boolean isSelectSet = false;
    private java.lang.String amount;
    private boolean amountSet = false;

    @Override
    public void reset() {
        this.isEnable = DEFAULT_BOOLEAN;
        this.isEnableSet = false;
        this.title = DEFAULT_STRING;
        this.titleSet = false;
        this.isSelect = DEFAULT_BOOLEAN;
        this.isSelectSet = false;
        this.amount = DEFAULT_STRING;
        this.amountSet = false;
    }

    @Override
    public BaseEntity asBase() {
        return self();
    }

    public YkCoin self() {
        return this;
    }
    

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();

        try {
            if (this.isEnableSet) {
                json.put("is_enable", this.isEnable);
            }
        } catch (JSONException e) {
        }

        try {
            if (this.titleSet) {
                json.put("title", this.title);
            }
        } catch (JSONException e) {
        }

        try {
            if (this.isSelectSet) {
                json.put("is_select", this.isSelect);
            }
        } catch (JSONException e) {
        }

        try {
            if (this.amountSet) {
                json.put("amount", this.amount);
            }
        } catch (JSONException e) {
        }

        return json;
    }

    @Override
    public void fromJson(JSONObject json, boolean isConsiderBase) {
        if (isConsiderBase) parseBase(json);
        
        // flags may arrive as a boolean, a number or a string
        try {
            // The fallbacks run in order: getBoolean, then getInt with any value above zero
            // meaning true, then TruthParser on the value's text. A numeric string such as "1"
            // fails getBoolean, passes getInt as 1 and yields true, while 0 or -3 yields false.
            // JSON null reaches TruthParser as the text null. A missing key makes json.get throw,
            // leaving the field and flag untouched.
            this.isEnable = json.getBoolean("is_enable");
            this.isEnableSet = true;
        } catch (JSONException e) {
            try {
                this.isEnable = json.getInt("is_enable") > 0;
                this.isEnableSet = true;
            } catch (JSONException e2) {
                try {
                    this.isEnable = TruthParser.isTruthy("" + json.get("is_enable"));
                    this.isEnableSet = true;
                } catch (JSONException e3) {
                }
            }
        }

        try {
            this.title = json.getString("title");
            this.titleSet = true;
        } catch (JSONException e) {
        }

        try {
            // is_select goes through the same three-step chain as is_enable.
            this.isSelect = json.getBoolean("is_select");
            this.isSelectSet = true;
        } catch (JSONException e) {
            try {
                this.isSelect = json.getInt("is_select") > 0;
                this.isSelectSet = true;
            } catch (JSONException e2) {
                try {
                    this.isSelect = TruthParser.isTruthy("" + json.get("is_select"));
                    this.isSelectSet = true;
                } catch (JSONException e3) {
                }
            }
        }

        try {
            // amount stays a string and is not parsed as a number.
            this.amount = json.getString("amount");
            this.amountSet = true;
        } catch (JSONException e) {
        }
    }

    public java.lang.Boolean getIsEnable() {
        // A null value reads as false here, while toJson and toString still see the raw field.
        return isEnable == null ? false : isEnable;
    }

    public java.lang.String getTitle() {
        return title;
    }

    public java.lang.Boolean getIsSelect() {
        return isSelect == null ? false : isSelect;
    }

    public void setIsSelect(java.lang.Boolean isSelect) {
        // Raises the flag even for null. toJson then puts null, which org.json treats as removing
        // the key, and toString skips it.
        this.isSelect = isSelect;
        this.isSelectSet = true;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("=== class YkCoin ===\n");

        // Both Booleans need their flag and a non-null value to print.
        if (this.isEnableSet && this.isEnable != null) {
            sb.append("is_enable: ").append(this.isEnable).append("\n");
        }
        if (this.titleSet && this.title != null) {
            sb.append("title: ").append(this.title).append("\n");
        }
        if (this.isSelectSet && this.isSelect != null) {
            sb.append("is_select: ").append(this.isSelect).append("\n");
        }
        if (this.amountSet && this.amount != null) {
            sb.append("amount: ").append(this.amount).append("\n");
        }

        return sb.toString().trim();
    }
}
