/*
 * Represents a product shared in a chat: its Taobao item id, brand id and title, product title,
 * picture URL and price text, each with a presence flag. fromJson fills only the keys it can read,
 * and the setters raise the matching flag. toJson and toString emit just the flagged fields, so
 * the object mirrors what was received or set. FeedItem parses object_info into one using the type
 * test objectType == 0.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatProduct extends YkBase {

    private static final long serialVersionUID = 2933254424745023167L;
    /** 淘宝num_iid */
    private long taobaoNumIid; 
    private boolean hasTaobaoNumIid = false; 
    
    /**
     * Parsed, serialized and printed but given no accessor; like brandTitle, it is reachable only
     * through toJson or toString.
     */
    private long brandId; 
    private boolean hasBrandId = false; 
    
    /** 品牌名称 */
    private String brandTitle; 
    private boolean hasBrandTitle = false; 
    
    /** 淘宝商品名称 */
    private String taobaoTitle; 
    private boolean hasTaobaoTitle = false; 
    
    /** 淘宝商品图片url */
    private String taobaoPicUrl; 
    private boolean hasTaobaoPicUrl = false; 
    
    /** 淘宝商品价格 */
    private String taobaoSellingPrice; 
    private boolean hasTaobaoSellingPrice = false; 
    
    @Override
    public BaseEntity asBase() {
        return getSelf();
    }
    
    @Override
    public void reset() {
        // Primitive ids go back to 0 and strings to DEFAULT_STRING; all six flags drop, so nothing
        // is written until fields are set again.
        taobaoNumIid = 0L;
        hasTaobaoNumIid = false;

        brandId = 0L;
        hasBrandId = false;
        
        brandTitle = DEFAULT_STRING;
        hasBrandTitle = false;
        
        taobaoTitle = DEFAULT_STRING;
        hasTaobaoTitle = false;
        
        taobaoPicUrl = DEFAULT_STRING;
        hasTaobaoPicUrl = false;
        
        taobaoSellingPrice = DEFAULT_STRING;
        hasTaobaoSellingPrice = false;
    }
    
    public ChatProduct getSelf() {
        return this;
    }
    
    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        
        // Keys use the same snake_case names fromJson reads, so a flagged non-null field written
        // here parses back into the same field.
        try { if(hasTaobaoNumIid) json.put("taobao_num_iid", taobaoNumIid); } catch (JSONException e) {}
        try { if(hasBrandId) json.put("brand_id", brandId); } catch (JSONException e) {}
        try { if(hasBrandTitle) json.put("brand_title", brandTitle); } catch (JSONException e) {}
        try { if(hasTaobaoTitle) json.put("taobao_title", taobaoTitle); } catch (JSONException e) {}
        try { if(hasTaobaoPicUrl) json.put("taobao_pic_url", taobaoPicUrl); } catch (JSONException e) {}
        try { if(hasTaobaoSellingPrice) json.put("taobao_selling_price", taobaoSellingPrice); } catch (JSONException e) {}
        
        return json;
    }
    
    @Override
    public void fromJson(JSONObject json, boolean isTest) {
        if(isTest) super.parseBase(json);
        
        // getLong takes a JSON number or a numeric string; a non-numeric value or a missing key
        // throws and is swallowed, leaving the previous value and flag.
        try { taobaoNumIid = json.getLong("taobao_num_iid"); hasTaobaoNumIid = true; } catch (JSONException e) {}
        try { brandId = json.getLong("brand_id"); hasBrandId = true; } catch (JSONException e) {}
        try { brandTitle = json.getString("brand_title"); hasBrandTitle = true; } catch (JSONException e) {}
        try { taobaoTitle = json.getString("taobao_title"); hasTaobaoTitle = true; } catch (JSONException e) {}
        try { taobaoPicUrl = json.getString("taobao_pic_url"); hasTaobaoPicUrl = true; } catch (JSONException e) {}
        try { taobaoSellingPrice = json.getString("taobao_selling_price"); hasTaobaoSellingPrice = true; } catch (JSONException e) {}
    }
    
    /** 淘宝num_iid */
    public long getTaobaoNumIid() {
        return taobaoNumIid;
    }

    /**
     * @see #getTaobaoNumIid()
     */
    public void setTaobaoNumIid(long taobaoNumIid) {
        this.taobaoNumIid = taobaoNumIid;
        hasTaobaoNumIid = true;
    }

    /** 淘宝商品名称 */
    public String getTaobaoTitle() {
        return taobaoTitle;
    }

    /**
     * @see #getTaobaoTitle()
     */
    public void setTaobaoTitle(String taobaoTitle) {
        this.taobaoTitle = taobaoTitle;
        hasTaobaoTitle = true;
    }

    /** 淘宝商品图片url */
    public String getTaobaoPicUrl() {
        return taobaoPicUrl;
    }

    /**
     * @see #getTaobaoPicUrl()
     */
    public void setTaobaoPicUrl(String taobaoPicUrl) {
        this.taobaoPicUrl = taobaoPicUrl;
        hasTaobaoPicUrl = true;
    }

    /** 淘宝商品价格 */
    public String getTaobaoSellingPrice() {
        return taobaoSellingPrice;
    }

    /**
     * @see #getTaobaoSellingPrice()
     */
    public void setTaobaoSellingPrice(String taobaoSellingPrice) {
        this.taobaoSellingPrice = taobaoSellingPrice;
        hasTaobaoSellingPrice = true;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("=== class ChatProduct ===\n");
        
        // Numeric ids print whenever flagged, even at 0; text fields also need a non-null value.
        if(hasTaobaoNumIid) sb.append("taobao_num_iid: " + taobaoNumIid + "\n");
        if(hasBrandId) sb.append("brand_id: " + brandId + "\n");
        if(hasBrandTitle) if (brandTitle != null) sb.append("brand_title: " + brandTitle + "\n");
        if(hasTaobaoTitle) if (taobaoTitle != null) sb.append("taobao_title: " + taobaoTitle + "\n");
        if(hasTaobaoPicUrl) if (taobaoPicUrl != null) sb.append("taobao_pic_url: " + taobaoPicUrl + "\n");
        if(hasTaobaoSellingPrice) if (taobaoSellingPrice != null) sb.append("taobao_selling_price: " + taobaoSellingPrice + "\n");
        
        return sb.toString().trim();
    }

}
