/*
 * Holds the data of a refund request: a list of RefundApplyReason options, an amount and a maximum
 * amount kept as strings, a reason id, details, an explanation and extra info. Values arrive
 * through fromJson, through the three setters, or through copyFrom, and each path sets the
 * matching has-flag. toJson and toString emit only flagged fields. copyFrom merges field by field
 * rather than replacing, so values already set here stay unless the source has the same field
 * flagged.
 */
package com.selneria.yuikemall.model;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class RefundApply extends YkBase
{
// =======================================================
// Fields

    private static final long serialVersionUID = -6764886202013066985L;

        /**
         * Each value has its own flag, which the setters and copyFrom set as well as fromJson.
         */
        private ArrayList<RefundApplyReason> reasonOptions;
        	private boolean hasReasonOptions = false;
        private String amount;
        	private boolean hasAmount = false;
        private long reasonId;
        	private boolean hasReasonId = false;
        private String details;
        	private boolean hasDetails = false;
        private String maxAmount;
        	private boolean hasMaxAmount = false;
        private String explan;
        	private boolean hasExplan = false;
        private String extraInfo;
        	private boolean hasExtraInfo = false;

    @Override
    public void reset()
    {
        // Clears all values and flags; after this, toJson returns an empty object until a field is
        // set again.
        reasonOptions = null;
        hasReasonOptions = false;
        amount = DEFAULT_STRING;
        hasAmount = false;
        reasonId = 0;
        hasReasonId = false;
        details = DEFAULT_STRING;
        hasDetails = false;
        maxAmount = DEFAULT_STRING;
        hasMaxAmount = false;
        explan = DEFAULT_STRING;
        hasExplan = false;
        extraInfo = DEFAULT_STRING;
        hasExtraInfo = false;
    }

// =======================================================
// Implemented Methods
    public RefundApply self()
    {
        return this;
    }

    @Override
    public BaseEntity asBase()
    {
        return self();
    }

    @Override
    public JSONObject toJson()
    {
        JSONObject _json = new JSONObject();
        try
        {
            // Each key has its own try; unflagged fields are left out entirely.
            if (hasReasonOptions) _json.put("reason_options", listToJson(reasonOptions));
        }
        catch (JSONException e) { }
        try
        {
            if (hasAmount) _json.put("amount", amount);
        }
        catch (JSONException e) { }
        try
        {
            // reasonId goes out whenever it is flagged, so setReasonId(0) yields "reason_id": 0.
            if (hasReasonId) _json.put("reason_id", reasonId);
        }
        catch (JSONException e) { }
        try
        {
            if (hasDetails) _json.put("details", details);
        }
        catch (JSONException e) { }
        try
        {
            if (hasMaxAmount) _json.put("max_amount", maxAmount);
        }
        catch (JSONException e) { }
        try
        {
            if (hasExplan) _json.put("explan", explan);
        }
        catch (JSONException e) { }
        try
        {
            if (hasExtraInfo) _json.put("extra_info", extraInfo);
        }
        catch (JSONException e) { }
        return _json;
    }

    @Override
    public void fromJson(JSONObject json, boolean noNest)
    {
        if (noNest)
        {
            // parseBase runs only when noNest is true.
            super.parseBase(json);
        }
        try
        {
            // parseList receives the element class with noNest and isNested(); a missing or
            // non-array key leaves the options and their flag unchanged.
            reasonOptions = YkBase.parseList(json.getJSONArray("reason_options"), RefundApplyReason.class, noNest, isNested());
            hasReasonOptions = true;
        }
        catch (JSONException e) { }
        try
        {
            // A missing key, or a value getString rejects, skips both the assignment and the flag.
            amount = json.getString("amount");
            hasAmount = true;
        }
        catch (JSONException e) { }
        try
        {
            reasonId = json.getLong("reason_id");
            hasReasonId = true;
        }
        catch (JSONException e) { }
        try
        {
            details = json.getString("details");
            hasDetails = true;
        }
        catch (JSONException e) { }
        try
        {
            maxAmount = json.getString("max_amount");
            hasMaxAmount = true;
        }
        catch (JSONException e) { }
        try
        {
            explan = json.getString("explan");
            hasExplan = true;
        }
        catch (JSONException e) { }
        try
        {
            extraInfo = json.getString("extra_info");
            hasExtraInfo = true;
        }
        catch (JSONException e) { }
    }

    public RefundApply copyFrom(BaseEntity entity)
    {
        // Copying from itself or from null changes nothing and returns this.
        if (entity == this || entity == null) return this;
        // The cast requires a RefundApply; any other BaseEntity throws ClassCastException here.
        RefundApply source = (RefundApply) entity;
        // Only fields flagged in the source are copied, and they overwrite this object's values.
        // If the source has amount "5" flagged and explan unflagged, and the target's explan is
        // "x", the result has amount "5" and explan "x".
        if (source.hasReasonOptions)
        {
            // The list reference is shared with the source, so later changes to the list show in
            // both objects.
            reasonOptions = source.reasonOptions;
            hasReasonOptions = true;
        }
        if (source.hasAmount)
        {
            amount = source.amount;
            hasAmount = true;
        }
        if (source.hasReasonId)
        {
            reasonId = source.reasonId;
            hasReasonId = true;
        }
        if (source.hasDetails)
        {
            details = source.details;
            hasDetails = true;
        }
        if (source.hasMaxAmount)
        {
            maxAmount = source.maxAmount;
            hasMaxAmount = true;
        }
        if (source.hasExplan)
        {
            explan = source.explan;
            hasExplan = true;
        }
        if (source.hasExtraInfo)
        {
            extraInfo = source.extraInfo;
            hasExtraInfo = true;
        }
        // Returns this so that calls can be chained.
        return this;
    }

        public ArrayList<RefundApplyReason> getReasonOptions()
        {
            return reasonOptions;
        }
        public String getAmount()
        {
            return amount;
        }
        public void setAmount(String amount)
        {
            // Setting the value also sets its flag, so toJson and toString include amount from
            // then on.
            this.amount = amount;
            hasAmount = true;
        }
        public long getReasonId()
        {
            return reasonId;
        }
        public void setReasonId(long reasonId)
        {
            // The same flag rule applies: a reason id set here is written even when it is 0.
            this.reasonId = reasonId;
            hasReasonId = true;
        }
        public String getDetails()
        {
            return details;
        }
        public String getMaxAmount()
        {
            return maxAmount;
        }
        public String getExplan()
        {
            return explan;
        }
        public void setExplan(String explan)
        {
            this.explan = explan;
            hasExplan = true;
        }
        public String getExtraInfo()
        {
            return extraInfo;
        }

    @Override
    public String toString()
    {
        StringBuilder _sb = new StringBuilder("=== class RefundApply ===\n");
        // Options print as a count plus the first entry only.
        if (hasReasonOptions && reasonOptions != null)
        {
            _sb.append("reason_options<class RefundApplyReason> size: " + reasonOptions.size() + "\n");
            if (reasonOptions.size() > 0)
            {
                _sb.append("--- the first RefundApplyReason begin ---\n");
                _sb.append(reasonOptions.get(0).toString() + "\n");
                _sb.append("--- the first RefundApplyReason end -----\n");
            }
        }
        if (hasAmount && amount != null)
        {
            _sb.append("amount: " + amount + "\n");
        }
        if (hasReasonId)
        {
            _sb.append("reason_id: " + reasonId + "\n");
        }
        if (hasDetails && details != null)
        {
            _sb.append("details: " + details + "\n");
        }
        if (hasMaxAmount && maxAmount != null)
        {
            _sb.append("max_amount: " + maxAmount + "\n");
        }
        if (hasExplan && explan != null)
        {
            _sb.append("explan: " + explan + "\n");
        }
        if (hasExtraInfo && extraInfo != null)
        {
            _sb.append("extra_info: " + extraInfo + "\n");
        }

        // trim drops the last newline, so with nothing flagged the header alone remains.
        return _sb.toString().trim();
    }

}
