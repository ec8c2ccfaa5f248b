/*
 * Models one chat feed entry: the message text, sender, status, time, picture and an object_type
 * code, plus one attached object in object_info parsed as a product, brand or order. fromJson
 * reads object_type before object_info so that the type tests for the attached object see the new
 * code. toJson writes the attached parts back under the single object_info key. asBase() fills any
 * null part with an empty instance through initParts(), mergeFrom() overlays flagged fields from
 * another FeedItem, and reset() clears everything, including the parts.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedItem extends YkBase {

    private static final long serialVersionUID = 4442512161262323712L;

    /** 聊天内容 */
    private String content; 
    private boolean hasContent = false; 
    
    /** id */
    private long id; 
    private boolean hasId = false; 
    
    /** 发送人用户名 */
    private String userName; 
    private boolean hasUserName = false; 
    
    /** 用户头像url */
    private String userImageUrl; 
    private boolean hasUserImageUrl = false; 
    
    /** 状态 */
    private long status; 
    private boolean hasStatus = false; 
    
    /** 创建时间 */
    private long createdTime; 
    private boolean hasCreatedTime = false; 
    
    /** yk系统注册用户id */
    private long ykUserId; 
    private boolean hasYkUserId = false; 
    
    /** 图片url */
    private String picUrl; 
    private boolean hasPicUrl = false; 
    
    /** 聊天记录类型 0:分享商品 1:分享品牌 5:订单 */
    private long objectType; 
    private boolean hasObjectType = false; 
    
    private ChatProduct product; 
    private boolean hasProduct = false; 
    
    private ChatBrand brand; 
    private boolean hasBrand = false; 
    
    private OrderDetail order; 
    private boolean hasOrder = false; 
    
    @Override
    public BaseEntity asBase() {
        // Unlike the other entities, this returns this only after initParts() has created any
        // missing part.
        return initParts();
    }
    
    @Override
    public void reset() {
        content = DEFAULT_STRING;
        hasContent = false;
        
        id = 0L;
        hasId = false;
        
        userName = DEFAULT_STRING;
        hasUserName = false;
        
        userImageUrl = DEFAULT_STRING;
        hasUserImageUrl = false;
        
        status = 0L;
        hasStatus = false;
        
        createdTime = 0L;
        hasCreatedTime = false;
        
        ykUserId = 0L;
        hasYkUserId = false;
        
        picUrl = DEFAULT_STRING;
        hasPicUrl = false;
        
        objectType = 0L;
        hasObjectType = false;
        
        // Parts are dropped rather than reset, so the next asBase() call builds fresh empty ones.
        product = null;
        hasProduct = false;
        
        brand = null;
        hasBrand = false;
        
        order = null;
        hasOrder = false;
        
    }
    
    /**
     * Creates empty ChatProduct, ChatBrand and OrderDetail instances for null slots but leaves
     * their has-flags false, so toJson and toString still skip them. Existing parts are kept as
     * they are, and the getSelf() calls only return the part itself.
     */
    public FeedItem initParts() {
        if(product == null) { product = new ChatProduct(); product.getSelf(); } else { product.getSelf(); }
        if(brand == null) { brand = new ChatBrand(); brand.getSelf(); } else { brand.getSelf(); }
        if(order == null) { order = new OrderDetail(); order.getSelf(); } else { order.getSelf(); }
        return this;
    }
    
    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();

        try { if(hasContent) json.put("content", content); } catch (JSONException e) {}
        try { if(hasId) json.put("id", id); } catch (JSONException e) {}
        try { if(hasUserName) json.put("user_name", userName); } catch (JSONException e) {}
        try { if(hasUserImageUrl) json.put("user_image_url", userImageUrl); } catch (JSONException e) {}
        try { if(hasStatus) json.put("status", status); } catch (JSONException e) {}
        try { if(hasCreatedTime) json.put("created_time", createdTime); } catch (JSONException e) {}
        try { if(hasYkUserId) json.put("yk_user_id", ykUserId); } catch (JSONException e) {}
        try { if(hasPicUrl) json.put("pic_url", picUrl); } catch (JSONException e) {}
        try { if(hasObjectType) json.put("object_type", objectType); } catch (JSONException e) {}
        // All three parts write to the same object_info key, so the last flagged non-null one
        // wins: with both product and order flagged, the output holds the order's JSON. fromJson
        // can raise more than one of these flags from a single object_info.
        try { if(hasProduct && product != null) json.put("object_info", product.toJson()); } catch (JSONException e) {}
        try { if(hasBrand && brand != null) json.put("object_info", brand.toJson()); } catch (JSONException e) {}
        try { if(hasOrder && order != null) json.put("object_info", order.toJson()); } catch (JSONException e) {}
        
        return json;
    }
    
    /**
     * Copies each field whose flag is set on the source and raises the matching flag here;
     * unflagged source fields leave this object's values alone. Parts are shared by reference, not
     * copied. The custom fields at the end of the class are not merged.
     */
    public FeedItem mergeFrom(BaseEntity entity) {
        // Passing null or the same instance returns this unchanged; any type other than FeedItem
        // fails the cast with ClassCastException.
        if((entity == null) || (this == entity)) { return this; }
        FeedItem item = (FeedItem) entity;
        if(item.hasContent) { content = item.content; hasContent = true; }
        if(item.hasId) { id = item.id; hasId = true; }
        if(item.hasUserName) { userName = item.userName; hasUserName = true; }
        if(item.hasUserImageUrl) { userImageUrl = item.userImageUrl; hasUserImageUrl = true; }
        if(item.hasStatus) { status = item.status; hasStatus = true; }
        if(item.hasCreatedTime) { createdTime = item.createdTime; hasCreatedTime = true; }
        if(item.hasYkUserId) { ykUserId = item.ykUserId; hasYkUserId = true; }
        if(item.hasPicUrl) { picUrl = item.picUrl; hasPicUrl = true; }
        if(item.hasObjectType) { objectType = item.objectType; hasObjectType = true; }
        if(item.hasProduct) { product = item.product; hasProduct = true; }
        if(item.hasBrand) { brand = item.brand; hasBrand = true; }
        if(item.hasOrder) { order = item.order; hasOrder = true; }
        return this;
    }
    
    @Override
    public void fromJson(JSONObject json, boolean isTest) {
        if(isTest) super.parseBase(json);

        // Unreadable or missing keys are skipped and keep their earlier values, since nothing is
        // reset first.
        try { content = json.getString("content"); hasContent = true; } catch (JSONException e) {}
        try { id = json.getLong("id"); hasId = true; } catch (JSONException e) {}
        try { userName = json.getString("user_name"); hasUserName = true; } catch (JSONException e) {}
        try { userImageUrl = json.getString("user_image_url"); hasUserImageUrl = true; } catch (JSONException e) {}
        try { status = json.getLong("status"); hasStatus = true; } catch (JSONException e) {}
        try { createdTime = json.getLong("created_time"); hasCreatedTime = true; } catch (JSONException e) {}
        try { ykUserId = json.getLong("yk_user_id"); hasYkUserId = true; } catch (JSONException e) {}
        try { picUrl = json.getString("pic_url"); hasPicUrl = true; } catch (JSONException e) {}
        // This line must stay before the object_info lines, because their type tests read
        // objectType. If object_type is absent, they use whatever code the object already held,
        // which is 0 on a fresh one.
        try { objectType = json.getLong("object_type"); hasObjectType = true; } catch (JSONException e) {}
        // Each of the three parses gets the same object_info plus its own type test. Its has-flag
        // is raised whenever the call returns without JSONException, whatever the test gave, and a
        // missing object_info raises none of them.
        try { product = parseIfEnabled(json.getJSONObject("object_info"), ChatProduct.class, isTest, isNested(), objectType == 0); hasProduct = true; } catch (JSONException e) {}
        try { brand = parseIfEnabled(json.getJSONObject("object_info"), ChatBrand.class, isTest, isNested(), objectType == 1); hasBrand = true; } catch (JSONException e) {}
        try { order = parseIfEnabled(json.getJSONObject("object_info"), OrderDetail.class, isTest, isNested(), objectType == 5); hasOrder = true; } catch (JSONException e) {}
    }
    
    /** 聊天内容 */
    public String getContent() {
        return content;
    }

    /**
     * @see #getContent()
     */
    public void setContent(String content) {
        this.content = content;
        hasContent = true;
    }

    /** id */
    public long getId() {
        return id;
    }

    /** 用户头像url */
    public String getUserImageUrl() {
        return userImageUrl;
    }

    /**
     * @see #getUserImageUrl()
     */
    public void setUserImageUrl(String userImageUrl) {
        this.userImageUrl = userImageUrl;
        hasUserImageUrl = true;
    }

    /** 创建时间 */
    public long getCreatedTime() {
        return createdTime;
    }

    /**
     * @see #getCreatedTime()
     */
    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
        hasCreatedTime = true;
    }

    /** yk系统注册用户id */
    public long getYkUserId() {
        return ykUserId;
    }

    /**
     * @see #getYkUserId()
     */
    public void setYkUserId(long ykUserId) {
        this.ykUserId = ykUserId;
        hasYkUserId = true;
    }

    /** 图片url */
    public String getPicUrl() {
        return picUrl;
    }

    /**
     * @see #getPicUrl()
     */
    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
        hasPicUrl = true;
    }

    /** 聊天记录类型 0:分享商品 1:分享品牌 5:订单 */
    public long getObjectType() {
        return objectType;
    }

    /**
     * No setter pairs with this getter; status changes only through fromJson, mergeFrom or reset.
     */
    public long getStatus() {
        return status;
    }

    /**
     * @see #getObjectType()
     */
    public void setObjectType(long objectType) {
        this.objectType = objectType;
        hasObjectType = true;
    }

    /** 商品基本信息 */
    public ChatProduct getProduct() {
        // May be null until asBase() fills the slot, and again after reset().
        return product;
    }

    /**
     * @see #getProduct()
     */
    public void setProduct(ChatProduct product) {
        this.product = product;
        hasProduct = true;
    }

    /** 订单基本信息 */
    public OrderDetail getOrder() {
        return order;
    }

    @Override
    public String toString() {
        // Nested parts print between begin and end marker lines using their own toString; each
        // part needs both its flag and a non-null value.
        StringBuilder sb = new StringBuilder("=== class Chat ===\n");
        
        if(hasContent) if (content != null) sb.append("content: " + content + "\n");
        if(hasId) sb.append("id: " + id + "\n");
        if(hasUserName) if (userName != null) sb.append("user_name: " + userName + "\n");
        if(hasUserImageUrl) if (userImageUrl != null) sb.append("user_image_url: " + userImageUrl + "\n");
        if(hasStatus) sb.append("status: " + status + "\n");
        if(hasCreatedTime) sb.append("created_time: " + createdTime + "\n");
        if(hasYkUserId) sb.append("yk_user_id: " + ykUserId + "\n");
        if(hasPicUrl) if (picUrl != null) sb.append("pic_url: " + picUrl + "\n");
        if(hasObjectType) sb.append("object_type: " + objectType + "\n");
        if(product != null&&hasProduct) { sb.append("--- the class ChatProduct begin ---\n"); sb.append(product.toString() + "\n"); sb.append("--- the class ChatProduct end -----\n"); }
        if(brand != null&&hasBrand) { sb.append("--- the class ChatBrand begin ---\n"); sb.append(brand.toString() + "\n"); sb.append("--- the class ChatBrand end -----\n"); }
        if(order != null&&hasOrder) { sb.append("--- the class ChatOrder begin ---\n"); sb.append(order.toString() + "\n"); sb.append("--- the class ChatOrder end -----\n"); }
        
        return sb.toString().trim();
    }

    // ---------- 自定义的项目 --------

    public Boolean pending = null;
    /**
     * Like pending above, rating, note and sequence are plain public fields outside the flag
     * scheme; none of reset, mergeFrom, toJson, fromJson or toString reads or writes them.
     */
    public double rating = 0.0;

    public String note = null;
    public long sequence = 0;
}
