/*
 * Describes an order attached to a chat message: its ids, brand and buyer names, price text in two
 * forms, a numeric status with its text, creation time and one ProductItem. Every field carries a
 * presence flag that fromJson sets and reset() clears. toJson writes the flagged fields and nests
 * the product's own JSON under product. There are only getters, so instances are filled through
 * fromJson and read back field by field. FeedItem parses object_info into one using the type test
 * objectType == 5.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetail extends YkBase {

    private static final long serialVersionUID = -7758683703927386511L;
    /** 订单id */
    private long orderId;
    private boolean hasOrderId = false;
    
    /** 交易id */
    private long tradeId;
    private boolean hasTradeId = false;
    
    /** 商家id */
    private long brandId;
    private boolean hasBrandId = false;
    
    /** 最终价格 */
    private String finalPrice;
    private boolean hasFinalPrice = false;
    
    /** 最终价格原始值 */
    private String finalPriceRaw;
    private boolean hasFinalPriceRaw = false;
    
    /** 商家名称 */
    private String brandTitle;
    private boolean hasBrandTitle = false;
    
    /** 买家名称 */
    private String buyerName;
    private boolean hasBuyerName = false;
    
    /** 订单状态 */
    private int status;
    private boolean hasStatus = false;
    
    /** 订单状态文字 */
    private String statusText;
    private boolean hasStatusText = false;
    
    /** 下单时间 */
    private long createdTime;
    private boolean hasCreatedTime = false;
    
    /** 订单商品 */
    private ProductItem product;
    private boolean hasProduct = false;
    
    @Override
    public BaseEntity asBase() {
        return getSelf();
    }
    
    @Override
    public void reset() {
        // Numbers go to 0, strings to DEFAULT_STRING and the product to null, with every flag
        // lowered; toJson then returns an empty object.
        orderId = 0L;
        hasOrderId = false;
        tradeId = 0L;
        hasTradeId = false;
        brandId = 0L;
        hasBrandId = false;
        finalPrice = DEFAULT_STRING;
        hasFinalPrice = false;
        finalPriceRaw = DEFAULT_STRING;
        hasFinalPriceRaw = false;
        brandTitle = DEFAULT_STRING;
        hasBrandTitle = false;
        buyerName = DEFAULT_STRING;
        hasBuyerName = false;
        status = 0;
        hasStatus = false;
        statusText = DEFAULT_STRING;
        hasStatusText = false;
        createdTime = 0L;
        hasCreatedTime = false;
        product = null;
        hasProduct = false;
    }
    
    public OrderDetail getSelf() {
        return this;
    }
    
    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        
        try { if(hasOrderId) json.put("order_id", orderId); } catch (JSONException e) {}
        try { if(hasTradeId) json.put("trade_id", tradeId); } catch (JSONException e) {}
        try { if(hasBrandId) json.put("brand_id", brandId); } catch (JSONException e) {}
        try { if(hasFinalPrice) json.put("final_price", finalPrice); } catch (JSONException e) {}
        try { if(hasFinalPriceRaw) json.put("final_price_raw", finalPriceRaw); } catch (JSONException e) {}
        try { if(hasBrandTitle) json.put("brand_title", brandTitle); } catch (JSONException e) {}
        try { if(hasBuyerName) json.put("buyer_name", buyerName); } catch (JSONException e) {}
        try { if(hasStatus) json.put("status", status); } catch (JSONException e) {}
        try { if(hasStatusText) json.put("status_text", statusText); } catch (JSONException e) {}
        try { if(hasCreatedTime) json.put("created_time", createdTime); } catch (JSONException e) {}
        // The product is written only when flagged and non-null, as a nested object built by
        // ProductItem's own toJson.
        try { if(hasProduct && product != null) json.put("product", product.toJson()); } catch (JSONException e) {}
        
        return json;
    }
    
    @Override
    public void fromJson(JSONObject json, boolean isTest) {
        // Base fields are parsed only in test mode; all order fields are parsed either way, each
        // in its own try so one bad key does not stop the others.
        if(isTest) super.parseBase(json);
        
        try { orderId = json.getLong("order_id"); hasOrderId = true; } catch (JSONException e) {}
        try { tradeId = json.getLong("trade_id"); hasTradeId = true; } catch (JSONException e) {}
        try { brandId = json.getLong("brand_id"); hasBrandId = true; } catch (JSONException e) {}
        try { finalPrice = json.getString("final_price"); hasFinalPrice = true; } catch (JSONException e) {}
        try { finalPriceRaw = json.getString("final_price_raw"); hasFinalPriceRaw = true; } catch (JSONException e) {}
        try { brandTitle = json.getString("brand_title"); hasBrandTitle = true; } catch (JSONException e) {}
        try { buyerName = json.getString("buyer_name"); hasBuyerName = true; } catch (JSONException e) {}
        // getInt takes a JSON number or a numeric string; a missing or non-numeric status keeps
        // the previous value and flag.
        try { status = json.getInt("status"); hasStatus = true; } catch (JSONException e) {}
        try { statusText = json.getString("status_text"); hasStatusText = true; } catch (JSONException e) {}
        try { createdTime = json.getLong("created_time"); hasCreatedTime = true; } catch (JSONException e) {}
        // The nested product is built by parseObject with the same test flag and this object's
        // isNested() value. A missing or non-object product key throws and is skipped, leaving the
        // earlier product in place.
        try { product = parseObject(json.getJSONObject("product"), ProductItem.class, isTest, isNested()); hasProduct = true; } catch (JSONException e) {}
    }
    
    /** 订单id */
    public long getOrderId() {
        return orderId;
    }

    /** 交易id */
    public long getTradeId() {
        return tradeId;
    }

    /** 商家id */
    public long getBrandId() {
        return brandId;
    }

    /** 最终价格 */
    public String getFinalPrice() {
        return finalPrice;
    }

    /** 最终价格原始值 */
    public String getFinalPriceRaw() {
        return finalPriceRaw;
    }

    /** 商家名称 */
    public String getBrandTitle() {
        return brandTitle;
    }

    /** 买家名称 */
    public String getBuyerName() {
        return buyerName;
    }

    /** 订单状态 */
    public int getStatus() {
        return status;
    }

    /** 订单状态文字 */
    public String getStatusText() {
        return statusText;
    }

    /** 下单时间 */
    public long getCreatedTime() {
        return createdTime;
    }

    /** 订单商品 */
    public ProductItem getProduct() {
        // Null after reset() or when no product was ever parsed.
        return product;
    }

    @Override
    public String toString() {
        // Prints only the ids, the two price strings, brand title and buyer name; status, status
        // text, creation time and product are left out, and trim() removes the final newline.
        StringBuilder sb = new StringBuilder("=== class ChatOrder ===\n");
        
        // Ids are primitives and print whenever flagged, 0 included; string fields also need a
        // non-null value.
        if(hasOrderId) sb.append("order_id: " + orderId + "\n");
        if(hasTradeId) sb.append("trade_id: " + tradeId + "\n");
        if(hasBrandId) sb.append("brand_id: " + brandId + "\n");
        if(hasFinalPrice) if (finalPrice != null) sb.append("final_price: " + finalPrice + "\n");
        if(hasFinalPriceRaw) if (finalPriceRaw != null) sb.append("final_price_raw: " + finalPriceRaw + "\n");
        if(hasBrandTitle) if (brandTitle != null) sb.append("brand_title: " + brandTitle + "\n");
        if(hasBuyerName) if (buyerName != null) sb.append("buyer_name: " + buyerName + "\n");
        
        return sb.toString().trim();
    }

}
