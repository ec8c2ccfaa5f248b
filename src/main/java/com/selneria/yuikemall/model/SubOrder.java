/*
 * Holds one parcel of an order as read from server JSON, and can write it back out. fromJson fills
 * each field from its own key and sets a matching has flag, and toJson writes back only the
 * flagged fields, so a key absent on input stays absent on output. reset clears every field and
 * flag. asBase, through self, fills in empty delivery and summary objects so their getters stop
 * returning null. Parsing goes key by key, so a missing or badly typed key loses only that one
 * field.
 */
package com.selneria.yuikemall.model;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One parcel of an order: its skus, delivery, summary, buyer remark, help text and tips.
 */
public class SubOrder extends YkBase {

    private static final long serialVersionUID = -4876102394871645263L;

    private String title;
    /**
     * Every field below has a has flag that turns true only when fromJson reads its key; toJson
     * and toString both check it.
     */
    private boolean hasTitle = false;
    
    private ArrayList<Sku> skus;
    private boolean hasSkus = false;
    
    private OrderDelivery delivery;
    private boolean hasDelivery = false;
    
    private OrderSummary summary;
    private boolean hasSummary = false;
    
    private String remark;
    private boolean hasRemark = false;
    
    private String helpText;
    private boolean hasHelpText = false;
    
    private ArrayList<String> tips;
    private boolean hasTips = false;
    
    /**
     * brandId and sellerYkUserId read 0 when their key never arrived and no earlier parse set
     * them.
     */
    private long brandId;
    private boolean hasBrandId = false;
    
    private long sellerYkUserId;
    private boolean hasSellerYkUserId = false;
    
    @Override
    public BaseEntity asBase() {
        return self();
    }
    
    @Override
    public void reset() {
        title = DEFAULT_STRING;
        hasTitle = false;
        skus = null;
        hasSkus = false;
        delivery = null;
        hasDelivery = false;
        summary = null;
        hasSummary = false;
        remark = DEFAULT_STRING;
        hasRemark = false;
        helpText = DEFAULT_STRING;
        hasHelpText = false;
        tips = null;
        hasTips = false;
        brandId = 0;
        hasBrandId = false;
        sellerYkUserId = 0;
        hasSellerYkUserId = false;
    }
    
    public SubOrder self() {
        // The empty objects made here keep getDelivery and getSummary from returning null, but
        // hasDelivery and hasSummary stay false, so toJson still leaves them out.
        if(delivery == null) {
            delivery = new OrderDelivery();
        }
        // The child's own asBase runs too, so a default object gets the same setup as a parsed
        // one.
        delivery.asBase();
        if(summary == null) {
            summary = new OrderSummary();
        }
        summary.asBase();
        return this;
    }
    
    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        
        // Each put sits in its own try so one failing key does not drop the others; the null
        // checks skip a flagged child that is null.
        try { if(hasTitle) json.put("title", title); } catch (JSONException e) {}
        try { if(hasSkus) json.put("skus", listToJson(skus)); } catch (JSONException e) {}
        try { if(hasDelivery && delivery != null) json.put("delivery", delivery.toJson()); } catch (JSONException e) {}
        try { if(hasSummary && summary != null) json.put("summary", summary.toJson()); } catch (JSONException e) {}
        try { if(hasRemark) json.put("remark", remark); } catch (JSONException e) {}
        try { if(hasHelpText) json.put("help_text", helpText); } catch (JSONException e) {}
        try { if(hasTips) json.put("tips", listToJson(tips)); } catch (JSONException e) {}
        try { if(hasBrandId) json.put("brand_id", brandId); } catch (JSONException e) {}
        try { if(hasSellerYkUserId) json.put("seller_yk_user_id", sellerYkUserId); } catch (JSONException e) {}
        
        return json;
    }
    
    @Override
    public void fromJson(JSONObject json, boolean parseBase) {
        // parseBase is also passed down, so it decides whether the nested skus, delivery and
        // summary read their base part as well.
        if(parseBase) super.parseBase(json);
        
        // Nothing is cleared first: a key missing from this JSON keeps the value and flag from any
        // earlier parse, so call reset before reusing an object for new data.
        try { title = json.getString("title"); hasTitle = true; } catch (JSONException e) {}
        try { skus = parseList(json.getJSONArray("skus"), Sku.class, parseBase, isNested()); hasSkus = true; } catch (JSONException e) {}
        try { delivery = parseObject(json.getJSONObject("delivery"), OrderDelivery.class, parseBase, isNested()); hasDelivery = true; } catch (JSONException e) {}
        try { summary = parseObject(json.getJSONObject("summary"), OrderSummary.class, parseBase, isNested()); hasSummary = true; } catch (JSONException e) {}
        try { remark = json.getString("remark"); hasRemark = true; } catch (JSONException e) {}
        try { helpText = json.getString("help_text"); hasHelpText = true; } catch (JSONException e) {}
        try { tips = parseList(json.getJSONArray("tips"), String.class, parseBase, isNested()); hasTips = true; } catch (JSONException e) {}
        // For example, brand_id 12 gives getBrandId 12 and sets hasBrandId; without the key both
        // stay as they were.
        try { brandId = json.getLong("brand_id"); hasBrandId = true; } catch (JSONException e) {}
        try { sellerYkUserId = json.getLong("seller_yk_user_id"); hasSellerYkUserId = true; } catch (JSONException e) {}
    }
    
    public String getTitle() {
        return title;
    }
    
    public ArrayList<Sku> getSkus() {
        // The list itself is returned, so a caller's changes to it show up in toJson and toString.
        return skus;
    }
    
    public OrderDelivery getDelivery() {
        return delivery;
    }
    
    public OrderSummary getSummary() {
        return summary;
    }
    
    public String getRemark() {
        return remark;
    }
    
    public String getHelpText() {
        return helpText;
    }
    
    public ArrayList<String> getTips() {
        return tips;
    }
    
    public long getBrandId() {
        return brandId;
    }
    
    /** The shop's user, whom the shop header's chat button talks to. */
    public long getSellerYkUserId() {
        return sellerYkUserId;
    }
    
    @Override
    public String toString() {
        StringBuilder s = new StringBuilder();
        s.append("=== class SubOrder ===\n");
        if(title != null && hasTitle) s.append("title: " + title + "\n");
        if(skus != null && hasSkus) s.append("skus size: " + skus.size() + "\n");
        if(delivery != null && hasDelivery) s.append("--- delivery begin ---\n" + delivery.toString() + "\n--- delivery end -----\n");
        if(summary != null && hasSummary) s.append("--- summary begin ---\n" + summary.toString() + "\n--- summary end -----\n");
        if(remark != null && hasRemark) s.append("remark: " + remark + "\n");
        if(helpText != null && hasHelpText) s.append("help_text: " + helpText + "\n");
        if(tips != null && hasTips) s.append("tips size: " + tips.size() + "\n");
        // trim drops the last newline; brandId and sellerYkUserId are never listed.
        return s.toString().trim();
    }
}
