/*
 * Parses, stores and re-emits a configuration made of display text, three long values, two image
 * URLs and three yes/no switches, each field paired with a flag. fromJson reads every key in its
 * own try block. For the switches it falls through three decoders in turn, so JSON booleans,
 * numbers and other values all map to a Boolean. toJson writes and toString prints only flagged
 * fields. Two switch getters turn null into false, while isPopupDisabled returns the raw value.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

public class AutoRecmdConfig extends BaseEntity {

    private static final long serialVersionUID = -8841910957083096942L;

    private String message;
    private boolean messageSet = false;

    private String buttonOk;
    private boolean buttonOkSet = false;

    private String buttonCancel;
    private boolean buttonCancelSet = false;

    /**
     * The long fields are primitives, so toString prints them on their flag alone with no null
     * check.
     */
    private long usetimePopup;
    private boolean usetimePopupSet = false;

    private long xxtimeOk;
    private boolean xxtimeOkSet = false;

    private long xxtimeCancel;
    private boolean xxtimeCancelSet = false;

    /**
     * The switches are boxed Boolean, so a switch can be null until reset or fromJson assigns it;
     * the getters below treat that null differently.
     */
    private Boolean recmdOnlyLogin;
    private boolean recmdOnlyLoginSet = false;

    private String recmdImageUrl;
    private boolean recmdImageUrlSet = false;

    private String recmdImageUrlSpace;
    private boolean recmdImageUrlSpaceSet = false;

    private Boolean authBlankly;
    private boolean authBlanklySet = false;
    private Boolean popupDisabled;
    private boolean popupDisabledSet = false;

    public AutoRecmdConfig() {
    }

    @Override
    public BaseEntity asBase() {
        // asSelf just returns this, so asBase performs no setup for this type.
        return asSelf();
    }

    @Override
    public void reset() {

        message = DEFAULT_STRING;
        messageSet = false;

        buttonOk = DEFAULT_STRING;
        buttonOkSet = false;

        buttonCancel = DEFAULT_STRING;
        buttonCancelSet = false;

        // Numeric fields go back to 0, the same value they hold if never parsed.
        usetimePopup = 0L;
        usetimePopupSet = false;

        xxtimeOk = 0L;
        xxtimeOkSet = false;

        xxtimeCancel = 0L;
        xxtimeCancelSet = false;

        recmdOnlyLogin = DEFAULT_BOOLEAN;
        recmdOnlyLoginSet = false;

        recmdImageUrl = DEFAULT_STRING;
        recmdImageUrlSet = false;

        recmdImageUrlSpace = DEFAULT_STRING;
        recmdImageUrlSpaceSet = false;

        authBlankly = DEFAULT_BOOLEAN;
        authBlanklySet = false;
        popupDisabled = DEFAULT_BOOLEAN;
        popupDisabledSet = false;
    }

    public AutoRecmdConfig asSelf() {
        return this;
    }

    @Override
    public JSONObject toJson() {

        // Keys use the wire names, for example usetimePopup goes out as usetime_popup. Each one is
        // written only if its flag is up.
        JSONObject b = new JSONObject();

        try {
            if(messageSet) {
                b.put("message", message);
            }
        }
        catch(JSONException e) {}

        try {
            if(buttonOkSet) {
                b.put("button_ok", buttonOk);
            }
        }
        catch(JSONException e) {}

        try {
            if(buttonCancelSet) {
                b.put("button_cancel", buttonCancel);
            }
        }
        catch(JSONException e) {}

        try {
            if(usetimePopupSet) {
                b.put("usetime_popup", usetimePopup);
            }
        }
        catch(JSONException e) {}

        try {
            if(xxtimeOkSet) {
                b.put("xxtime_ok", xxtimeOk);
            }
        }
        catch(JSONException e) {}

        try {
            if(xxtimeCancelSet) {
                b.put("xxtime_cancel", xxtimeCancel);
            }
        }
        catch(JSONException e) {}

        try {
            if(recmdOnlyLoginSet) {
                b.put("recmd_onlylogin", recmdOnlyLogin);
            }
        }
        catch(JSONException e) {}

        try {
            if(recmdImageUrlSet) {
                b.put("recmd_imageurl", recmdImageUrl);
            }
        }
        catch(JSONException e) {}

        try {
            if(recmdImageUrlSpaceSet) {
                b.put("recmd_imageurl_space", recmdImageUrlSpace);
            }
        }
        catch(JSONException e) {}

        try {
            if(authBlanklySet) {
                b.put("auth_blankly", authBlankly);
            }
        }
        catch(JSONException e) {}

        try {
            if(popupDisabledSet) {
                b.put("popup_disabled", popupDisabled);
            }
        }
        catch(JSONException e) {}

        return b;
    }

    @Override
    public void fromJson(JSONObject b, boolean nested) {

        if(nested) {
            // parseBase runs only for nested input; the flat keys below are read the same way in
            // both cases.
            super.parseBase(b);
        }

        // Each key gets its own try, so a bad message does not stop button_ok or later keys from
        // loading.
        try {
            message = b.getString("message");
            messageSet = true;
        }
        catch(JSONException e) {}
        try {
            buttonOk = b.getString("button_ok");
            buttonOkSet = true;
        }
        catch(JSONException e) {}

        try {
            buttonCancel = b.getString("button_cancel");
            buttonCancelSet = true;
        }
        catch(JSONException e) {}

        try {
            // getLong throws when the key is missing or its value can't be read as a number,
            // leaving the field and its flag as they were.
            usetimePopup = b.getLong("usetime_popup");
            usetimePopupSet = true;
        }
        catch(JSONException e) {}

        try {
            xxtimeOk = b.getLong("xxtime_ok");
            xxtimeOkSet = true;
        }
        catch(JSONException e) {}

        try {
            xxtimeCancel = b.getLong("xxtime_cancel");
            xxtimeCancelSet = true;
        }
        catch(JSONException e) {}

        try {
            // First decoder: getBoolean accepts a JSON boolean or the strings "true" and "false".
            // Anything else throws and falls to the integer reading.
            recmdOnlyLogin = b.getBoolean("recmd_onlylogin");
            recmdOnlyLoginSet = true;
        }
        catch(JSONException e) {
            try {
                // Second decoder: any integer above zero means true, so 1 or 5 give true and 0 or
                // -1 give false.
                recmdOnlyLogin = b.getInt("recmd_onlylogin") > 0? true: false;
                recmdOnlyLoginSet = true;
            }
            catch(JSONException e1) {
                try {
                    // Last decoder passes the value's string form to TruthParser.isTruthy. b.get
                    // throws only when the key is absent, so a missing key leaves the field and
                    // its flag unchanged.
                    recmdOnlyLogin = TruthParser.isTruthy(b.get("recmd_onlylogin") + "");
                    recmdOnlyLoginSet = true;
                }
                catch(JSONException e2) {}
            }
        }

        try {
            recmdImageUrl = b.getString("recmd_imageurl");
            recmdImageUrlSet = true;
        }
        catch(JSONException e) {}

        try {
            recmdImageUrlSpace = b.getString("recmd_imageurl_space");
            recmdImageUrlSpaceSet = true;
        }
        catch(JSONException e) {}

        try {
            // auth_blankly uses the same three-step chain. For example, {"auth_blankly": 2} fails
            // getBoolean, then getInt gives 2 > 0, so the result is true.
            authBlankly = b.getBoolean("auth_blankly");
            authBlanklySet = true;
        }
        catch(JSONException e) {
            try {
                authBlankly = b.getInt("auth_blankly") > 0? true: false;
                authBlanklySet = true;
            }
            catch(JSONException e1) {
                try {
                    authBlankly = TruthParser.isTruthy(b.get("auth_blankly") + "");
                    authBlanklySet = true;
                }
                catch(JSONException e2) {}
            }
        }

        // Same decoding again; an absent key leaves it null, which keeps the popup enabled.
        try {
            popupDisabled = b.getBoolean("popup_disabled");
            popupDisabledSet = true;
        }
        catch(JSONException e) {
            try {
                popupDisabled = b.getInt("popup_disabled") > 0? true: false;
                popupDisabledSet = true;
            }
            catch(JSONException e1) {
                try {
                    popupDisabled = TruthParser.isTruthy(b.get("popup_disabled") + "");
                    popupDisabledSet = true;
                }
                catch(JSONException e2) {}
            }
        }
    }



    // getters

    public String getMessage() {
        return message;
    }

    public String getButtonOk() {
        return buttonOk;
    }

    public String getButtonCancel() {
        return buttonCancel;
    }

    public long getUsetimePopup() {
        return usetimePopup;
    }

    public long getXxtimeOk() {
        return xxtimeOk;
    }

    public long getXxtimeCancel() {
        return xxtimeCancel;
    }

    public Boolean getRecmdOnlyLogin() {
        // A null switch reads as false here, so callers never get null from this getter.
        return recmdOnlyLogin == null? false: recmdOnlyLogin;
    }

    public String getRecmdImageUrl() {
        return recmdImageUrl;
    }

    public String getRecmdImageUrlSpace() {
        return recmdImageUrlSpace;
    }

    public Boolean getAuthBlankly() {
        return authBlankly == null? false: authBlankly;
    }

    public Boolean isPopupDisabled() {
        // Unlike the two getters above, this returns the field as stored, so it may be null.
        // Unboxing it to boolean without a check would throw.
        return popupDisabled;
    }

    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();

        sb.append("=== class LcConfigAutoRecmd ===\n");

        if(messageSet && message != null) {
            sb.append("message: " + message + "\n");
        }
        if(buttonOkSet && buttonOk != null) {
            sb.append("button_ok: " + buttonOk + "\n");
        }
        if(buttonCancelSet && buttonCancel != null) {
            sb.append("button_cancel: " + buttonCancel + "\n");
        }
        if(usetimePopupSet) {
            sb.append("usetime_popup: " + usetimePopup + "\n");
        }
        if(xxtimeOkSet) {
            sb.append("xxtime_ok: " + xxtimeOk + "\n");
        }
        if(xxtimeCancelSet) {
            sb.append("xxtime_cancel: " + xxtimeCancel + "\n");
        }
        if(recmdOnlyLoginSet && recmdOnlyLogin != null) {
            sb.append("recmd_onlylogin: " + recmdOnlyLogin + "\n");
        }
        if(recmdImageUrlSet && recmdImageUrl != null) {
            sb.append("recmd_imageurl: " + recmdImageUrl + "\n");
        }
        if(recmdImageUrlSpaceSet && recmdImageUrlSpace != null) {
            sb.append("recmd_imageurl_space: " + recmdImageUrlSpace + "\n");
        }
        // popup_disabled is printed before auth_blankly here, the reverse of the toJson order.
        if(popupDisabledSet && popupDisabled != null) {
            sb.append("popup_disabled: " + popupDisabled + "\n");
        }
        if(authBlanklySet && authBlankly != null) {
            sb.append("auth_blankly: " + authBlankly + "\n");
        }

        // trim removes the trailing newline; with nothing flagged, only the header remains.
        return sb.toString().trim();
    }
}
