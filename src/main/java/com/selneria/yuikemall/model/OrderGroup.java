/*
 * Maps one JSON object whose keys cover seller contact fields, paging cursors, status and reason,
 * coupon and SKU ids, a freight fee, a cancel marker, refund type and explanation, a list of
 * RefundDetail timelines, an order id, an amount and two further refund numbers. fromJson reads
 * each key on its own and sets a paired has-flag only on success. toJson writes back only flagged
 * keys, and toString lists them. Most values are read as long or String, the timeline list goes
 * through parseList, and is_cancel goes through a three-step fallback. Only six values have
 * getters; the rest are reachable only through toJson and toString.
 */
package com.selneria.yuikemall.model;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderGroup extends YkBase
{
// =======================================================
// Fields

    private static final long serialVersionUID = -3528978922428760655L;

        /**
         * Each value is followed by its presence flag; the flag, not the value, decides whether
         * toJson and toString include the key.
         */
        private String sellerName;
        	private boolean hasSellerName = false;
        private String sellerProvince;
        	private boolean hasSellerProvince = false;
        private String sellerPhone;
        	private boolean hasSellerPhone = false;
        private String sellerCity;
        	private boolean hasSellerCity = false;
        private String sellerAddress;
        	private boolean hasSellerAddress = false;
        private String sellerZipCode;
        	private boolean hasSellerZipCode = false;
        private String sellerArea;
        	private boolean hasSellerArea = false;
        /**
         * The cursors are plain longs, so a zero read from JSON and a missing key differ only by
         * their flags.
         */
        private long nextCursor;
        	private boolean hasNextCursor = false;
        private long previousCursor;
        	private boolean hasPreviousCursor = false;
        private long status;
        	private boolean hasStatus = false;
        private String reason;
        	private boolean hasReason = false;
        private long subsidyCouponId;
        	private boolean hasSubsidyCouponId = false;
        private long progressIndex;
        	private boolean hasProgressIndex = false;
        private long orderSkuId;
        	private boolean hasOrderSkuId = false;
        /**
         * freightFee and amount are kept as the strings received, with no numeric parsing.
         */
        private String freightFee;
        	private boolean hasFreightFee = false;
        /**
         * A boxed Boolean, so unlike the primitive fields it can be null; getIsCancel maps null to
         * false.
         */
        private Boolean isCancel;
        	private boolean hasIsCancel = false;
        private long refundType;
        	private boolean hasRefundType = false;
        private String explan;
        	private boolean hasExplan = false;
        private String statusDesc;
        	private boolean hasStatusDesc = false;
        /**
         * Holds the list that parseList builds from the timelines array; the field keeps that
         * reference as is.
         */
        private ArrayList<RefundDetail> timelines;
        	private boolean hasTimelines = false;
        private long orderId;
        	private boolean hasOrderId = false;
        private String amount;
        	private boolean hasAmount = false;
        private long moneyRefundType;
        	private boolean hasMoneyRefundType = false;
        private long refundYkcoinAmount;
        	private boolean hasRefundYkcoinAmount = false;

    @Override
    public void reset()
    {
        // Strings go back to DEFAULT_STRING, longs to 0, the list to null and isCancel to
        // DEFAULT_BOOLEAN, with every flag cleared.
        sellerName = DEFAULT_STRING;
        hasSellerName = false;
        sellerProvince = DEFAULT_STRING;
        hasSellerProvince = false;
        sellerPhone = DEFAULT_STRING;
        hasSellerPhone = false;
        sellerCity = DEFAULT_STRING;
        hasSellerCity = false;
        sellerAddress = DEFAULT_STRING;
        hasSellerAddress = false;
        sellerZipCode = DEFAULT_STRING;
        hasSellerZipCode = false;
        sellerArea = DEFAULT_STRING;
        hasSellerArea = false;
        nextCursor = 0;
        hasNextCursor = false;
        previousCursor = 0;
        hasPreviousCursor = false;
        status = 0;
        hasStatus = false;
        reason = DEFAULT_STRING;
        hasReason = false;
        subsidyCouponId = 0;
        hasSubsidyCouponId = false;
        progressIndex = 0;
        hasProgressIndex = false;
        orderSkuId = 0;
        hasOrderSkuId = false;
        freightFee = DEFAULT_STRING;
        hasFreightFee = false;
        isCancel = DEFAULT_BOOLEAN;
        hasIsCancel = false;
        refundType = 0;
        hasRefundType = false;
        explan = DEFAULT_STRING;
        hasExplan = false;
        statusDesc = DEFAULT_STRING;
        hasStatusDesc = false;
        timelines = null;
        hasTimelines = false;
        orderId = 0;
        hasOrderId = false;
        amount = DEFAULT_STRING;
        hasAmount = false;
        moneyRefundType = 0;
        hasMoneyRefundType = false;
        refundYkcoinAmount = 0;
        hasRefundYkcoinAmount = false;
    }

// =======================================================
// Implemented Methods
    public OrderGroup self()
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
        // Each put has its own try, so a failure on one key leaves the rest unaffected; the object
        // returned holds only the keys that were put.
        JSONObject _json = new JSONObject();
        try
        {
            if (hasSellerName) _json.put("seller_name", sellerName);
        }
        catch (JSONException e) { }
        try
        {
            if (hasSellerProvince) _json.put("seller_province", sellerProvince);
        }
        catch (JSONException e) { }
        try
        {
            if (hasSellerPhone) _json.put("seller_phone", sellerPhone);
        }
        catch (JSONException e) { }
        try
        {
            if (hasSellerCity) _json.put("seller_city", sellerCity);
        }
        catch (JSONException e) { }
        try
        {
            if (hasSellerAddress) _json.put("seller_address", sellerAddress);
        }
        catch (JSONException e) { }
        try
        {
            if (hasSellerZipCode) _json.put("seller_zip_code", sellerZipCode);
        }
        catch (JSONException e) { }
        try
        {
            if (hasSellerArea) _json.put("seller_area", sellerArea);
        }
        catch (JSONException e) { }
        try
        {
            // Cursors are written whenever flagged, even when zero; a parsed next_cursor of 0
            // comes out as 0.
            if (hasNextCursor) _json.put("next_cursor", nextCursor);
        }
        catch (JSONException e) { }
        try
        {
            if (hasPreviousCursor) _json.put("previous_cursor", previousCursor);
        }
        catch (JSONException e) { }
        try
        {
            if (hasStatus) _json.put("status", status);
        }
        catch (JSONException e) { }
        try
        {
            if (hasReason) _json.put("reason", reason);
        }
        catch (JSONException e) { }
        try
        {
            if (hasSubsidyCouponId) _json.put("subsidy_coupon_id", subsidyCouponId);
        }
        catch (JSONException e) { }
        try
        {
            if (hasProgressIndex) _json.put("progress_index", progressIndex);
        }
        catch (JSONException e) { }
        try
        {
            if (hasOrderSkuId) _json.put("order_sku_id", orderSkuId);
        }
        catch (JSONException e) { }
        try
        {
            if (hasFreightFee) _json.put("freight_fee", freightFee);
        }
        catch (JSONException e) { }
        try
        {
            // isCancel is put as the boolean that fromJson normalised, so an input of 1 is written
            // back as true.
            if (hasIsCancel) _json.put("is_cancel", isCancel);
        }
        catch (JSONException e) { }
        try
        {
            if (hasRefundType) _json.put("refund_type", refundType);
        }
        catch (JSONException e) { }
        try
        {
            if (hasExplan) _json.put("explan", explan);
        }
        catch (JSONException e) { }
        try
        {
            if (hasStatusDesc) _json.put("status_desc", statusDesc);
        }
        catch (JSONException e) { }
        try
        {
            if (hasTimelines) _json.put("timelines", listToJson(timelines));
        }
        catch (JSONException e) { }
        try
        {
            if (hasOrderId) _json.put("order_id", orderId);
        }
        catch (JSONException e) { }
        try
        {
            if (hasAmount) _json.put("amount", amount);
        }
        catch (JSONException e) { }
        try
        {
            if (hasMoneyRefundType) _json.put("money_refund_type", moneyRefundType);
        }
        catch (JSONException e) { }
        try
        {
            if (hasRefundYkcoinAmount) _json.put("refund_ykcoin_amount", refundYkcoinAmount);
        }
        catch (JSONException e) { }
        return _json;
    }

    @Override
    public void fromJson(JSONObject json, boolean noNest)
    {
        // Base fields are read first, and only when noNest is true.
        if (noNest)
        {
            super.parseBase(json);
        }
        try
        {
            // Each block reads one key. If getString throws, for example because the key is
            // missing, the assignment and the flag are both skipped and parsing goes on with the
            // next key.
            sellerName = json.getString("seller_name");
            hasSellerName = true;
        }
        catch (JSONException e) { }
        try
        {
            sellerProvince = json.getString("seller_province");
            hasSellerProvince = true;
        }
        catch (JSONException e) { }
        try
        {
            sellerPhone = json.getString("seller_phone");
            hasSellerPhone = true;
        }
        catch (JSONException e) { }
        try
        {
            sellerCity = json.getString("seller_city");
            hasSellerCity = true;
        }
        catch (JSONException e) { }
        try
        {
            sellerAddress = json.getString("seller_address");
            hasSellerAddress = true;
        }
        catch (JSONException e) { }
        try
        {
            sellerZipCode = json.getString("seller_zip_code");
            hasSellerZipCode = true;
        }
        catch (JSONException e) { }
        try
        {
            sellerArea = json.getString("seller_area");
            hasSellerArea = true;
        }
        catch (JSONException e) { }
        try
        {
            // getLong accepts a JSON number or numeric text, so "25" gives 25; a non-numeric value
            // leaves the cursor and its flag untouched.
            nextCursor = json.getLong("next_cursor");
            hasNextCursor = true;
        }
        catch (JSONException e) { }
        try
        {
            previousCursor = json.getLong("previous_cursor");
            hasPreviousCursor = true;
        }
        catch (JSONException e) { }
        try
        {
            status = json.getLong("status");
            hasStatus = true;
        }
        catch (JSONException e) { }
        try
        {
            reason = json.getString("reason");
            hasReason = true;
        }
        catch (JSONException e) { }
        try
        {
            subsidyCouponId = json.getLong("subsidy_coupon_id");
            hasSubsidyCouponId = true;
        }
        catch (JSONException e) { }
        try
        {
            progressIndex = json.getLong("progress_index");
            hasProgressIndex = true;
        }
        catch (JSONException e) { }
        try
        {
            orderSkuId = json.getLong("order_sku_id");
            hasOrderSkuId = true;
        }
        catch (JSONException e) { }
        try
        {
            freightFee = json.getString("freight_fee");
            hasFreightFee = true;
        }
        catch (JSONException e) { }
        // is_cancel may come as a boolean, a number or a text value
        try
        {
            // getBoolean succeeds for true and false and for the strings "true" and "false" in any
            // case; any other value falls through to the next step.
            isCancel = json.getBoolean("is_cancel");
            hasIsCancel = true;
        }
        catch (JSONException e)
        {
            try
            {
                // For numbers, any value above zero counts as cancelled: 1 gives true, while 0 or
                // -1 give false. getInt throws for text such as "yes", which then falls to the
                // last step.
                isCancel = json.getInt("is_cancel") > 0;
                hasIsCancel = true;
            }
            catch (JSONException e1)
            {
                try
                {
                    // The raw value is turned into text and judged by TruthParser. get throws only
                    // when the key is absent, so a missing is_cancel leaves isCancel and its flag
                    // unchanged after all three attempts.
                    isCancel = TruthParser.isTruthy("" + json.get("is_cancel"));
                    hasIsCancel = true;
                }
                catch (JSONException e2) { }
            }
        }
        try
        {
            refundType = json.getLong("refund_type");
            hasRefundType = true;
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
            statusDesc = json.getString("status_desc");
            hasStatusDesc = true;
        }
        catch (JSONException e) { }
        try
        {
            // The array goes to parseList with RefundDetail as the element type plus noNest and
            // isNested(); a missing key or a non-array value leaves timelines and its flag
            // unchanged.
            timelines = YkBase.parseList(json.getJSONArray("timelines"), RefundDetail.class, noNest, isNested());
            hasTimelines = true;
        }
        catch (JSONException e) { }
        try
        {
            orderId = json.getLong("order_id");
            hasOrderId = true;
        }
        catch (JSONException e) { }
        try
        {
            amount = json.getString("amount");
            hasAmount = true;
        }
        catch (JSONException e) { }
        try
        {
            moneyRefundType = json.getLong("money_refund_type");
            hasMoneyRefundType = true;
        }
        catch (JSONException e) { }
        try
        {
            // This is the last key read; keys not named in these blocks are ignored.
            refundYkcoinAmount = json.getLong("refund_ykcoin_amount");
            hasRefundYkcoinAmount = true;
        }
        catch (JSONException e) { }
    }

    // Accessors
    public long getNextCursor()
    {
    	// Returns 0 both when next_cursor was 0 and when it was never read, because the flag is
    	// private.
    	return nextCursor;
    }
    public long getProgressIndex()
    {
    	return progressIndex;
    }
    public Boolean getIsCancel()
    {
    	// The ternary unboxes a non-null isCancel and substitutes false for null, so this getter
    	// never returns null.
    	return isCancel == null ? false : isCancel;
    }
    public long getRefundType()
    {
    	return refundType;
    }
    public String getStatusDesc()
    {
    	return statusDesc;
    }
    public ArrayList<RefundDetail> getTimelines()
    {
    	// Returns the same list instance held in the field, or null when timelines was never read
    	// or after reset.
    	return timelines;
    }

    @Override
    public String toString()
    {
        StringBuilder _sb = new StringBuilder("=== class RefundDetail ===\n");
        // Each flagged field gets one "key: value" line, in the same order as toJson; strings also
        // need to be non-null.
        if (hasSellerName && sellerName != null)
        {
            _sb.append("seller_name: " + sellerName + "\n");
        }
        if (hasSellerProvince && sellerProvince != null)
        {
            _sb.append("seller_province: " + sellerProvince + "\n");
        }
        if (hasSellerPhone && sellerPhone != null)
        {
            _sb.append("seller_phone: " + sellerPhone + "\n");
        }
        if (hasSellerCity && sellerCity != null)
        {
            _sb.append("seller_city: " + sellerCity + "\n");
        }
        if (hasSellerAddress && sellerAddress != null)
        {
            _sb.append("seller_address: " + sellerAddress + "\n");
        }
        if (hasSellerZipCode && sellerZipCode != null)
        {
            _sb.append("seller_zip_code: " + sellerZipCode + "\n");
        }
        if (hasSellerArea && sellerArea != null)
        {
            _sb.append("seller_area: " + sellerArea + "\n");
        }
        if (hasNextCursor)
        {
            _sb.append("next_cursor: " + nextCursor + "\n");
        }
        if (hasPreviousCursor)
        {
            _sb.append("previous_cursor: " + previousCursor + "\n");
        }
        if (hasStatus)
        {
            _sb.append("status: " + status + "\n");
        }
        if (hasReason && reason != null)
        {
            _sb.append("reason: " + reason + "\n");
        }
        if (hasSubsidyCouponId)
        {
            _sb.append("subsidy_coupon_id: " + subsidyCouponId + "\n");
        }
        if (hasProgressIndex)
        {
            _sb.append("progress_index: " + progressIndex + "\n");
        }
        if (hasOrderSkuId)
        {
            _sb.append("order_sku_id: " + orderSkuId + "\n");
        }
        if (hasFreightFee && freightFee != null)
        {
            _sb.append("freight_fee: " + freightFee + "\n");
        }
        // isCancel prints as true or false, since fromJson always stores a boolean.
        if (hasIsCancel && isCancel != null)
        {
            _sb.append("is_cancel: " + isCancel + "\n");
        }
        if (hasRefundType)
        {
            _sb.append("refund_type: " + refundType + "\n");
        }
        if (hasExplan && explan != null)
        {
            _sb.append("explan: " + explan + "\n");
        }
        if (hasStatusDesc && statusDesc != null)
        {
            _sb.append("status_desc: " + statusDesc + "\n");
        }
        if (hasTimelines && timelines != null)
        {
            // Only the timeline count and the first entry are printed, not the whole list.
            _sb.append("timelines<class RefundDetailNode> size: " + timelines.size() + "\n");
            if (timelines.size() > 0)
            {
                _sb.append("--- the first RefundDetailNode begin ---\n");
                _sb.append(timelines.get(0).toString() + "\n");
                _sb.append("--- the first RefundDetailNode end -----\n");
            }
        }
        if (hasOrderId)
        {
            _sb.append("order_id: " + orderId + "\n");
        }
        if (hasAmount && amount != null)
        {
            _sb.append("amount: " + amount + "\n");
        }
        if (hasMoneyRefundType)
        {
            _sb.append("money_refund_type: " + moneyRefundType + "\n");
        }
        if (hasRefundYkcoinAmount)
        {
            _sb.append("refund_ykcoin_amount: " + refundYkcoinAmount + "\n");
        }

        // trim removes the trailing newline, so with nothing flagged only the header text remains.
        return _sb.toString().trim();
    }

}
