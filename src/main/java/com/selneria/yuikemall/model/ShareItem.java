/*
 * Represents one shared post. It holds ids for the share, its target object, the user and the
 * category, plus user display fields, the content and its type, the creation time as a number and
 * as preformatted text, and an optional nested ProductItem and Album. fromJson reads flat keys
 * with getLong or getString and nested objects through parseObject, raising a field's Set flag
 * only when its read succeeds. toJson writes only flagged fields and serialises the nested objects
 * with their own toJson. builder, reached via asBase, makes sure product and album exist.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * <p>分享对象</p><br>
 */
public class ShareItem extends YkBase {
    
    private static final long serialVersionUID = 9541724510140583L;
    
    private long id;
    private boolean idSet = false;
    
    private long objectType;
    private boolean objectTypeSet = false;
    
    private long objectId;
    private boolean objectIdSet = false;
    
    /**
     * ykUserId is numeric while userId is a String; they are read and written independently, under
     * yk_user_id and user_id.
     */
    private long ykUserId;
    private boolean ykUserIdSet = false;
    
    private String userId;
    private boolean userIdSet = false;
    
    private long userType;
    private boolean userTypeSet = false;
    
    private String userName;
    private boolean userNameSet = false;
    
    private String userImageUrl;
    private boolean userImageUrlSet = false;
    
    private long shareCategoryId;
    private boolean shareCategoryIdSet = false;
    
    private long contentType;
    private boolean contentTypeSet = false;
    
    private String content;
    private boolean contentSet = false;
    
    /**
     * createdTime is the raw number; formatCreatedTime is a separate string read from
     * format_created_time and is not derived from createdTime anywhere here.
     */
    private long createdTime;
    private boolean createdTimeSet = false;
    
    /**
     * Null after reset and filled by builder or fromJson, so getProduct can return null before
     * either has run.
     */
    private ProductItem product;
    private boolean productSet = false;
    
    private Album album;
    private boolean albumSet = false;
    
    private String formatCreatedTime;
    private boolean formatCreatedTimeSet = false;
    
    @Override
    public BaseEntity asBase()
    {
        return builder();
    }
    
    @Override
    public void reset()
    {
        id = 0;
        idSet = false;
        objectType = 0;
        objectTypeSet = false;
        objectId = 0;
        objectIdSet = false;
        ykUserId = 0;
        ykUserIdSet = false;
        userId = DEFAULT_STRING;
        userIdSet = false;
        userType = 0;
        userTypeSet = false;
        userName = DEFAULT_STRING;
        userNameSet = false;
        userImageUrl = DEFAULT_STRING;
        userImageUrlSet = false;
        shareCategoryId = 0;
        shareCategoryIdSet = false;
        contentType = 0;
        contentTypeSet = false;
        content = DEFAULT_STRING;
        contentSet = false;
        createdTime = 0;
        createdTimeSet = false;
        // reset drops the nested objects instead of resetting them, so a later builder call
        // creates fresh ones.
        product = null;
        productSet = false;
        album = null;
        albumSet = false;
        formatCreatedTime = DEFAULT_STRING;
        formatCreatedTimeSet = false;
    }
    
    public ShareItem builder()
    {
        // Creates the product when it is null and calls initFields on it in both branches.
        // productSet is not raised here, so toJson and toString still leave the product out until
        // fromJson reads one.
        if (product == null) {
            product = new ProductItem();
            product.initFields();
        } else {
            product.initFields();
        }
        
        // Same pattern for album, calling getSelf in both branches; albumSet also stays as it was.
        if (album == null) {
            album = new Album();
            album.getSelf();
        } else {
            album.getSelf();
        }
        
        return this;
    }
    
    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        
        try{if (idSet) {jsonObject.put("id", id);}}catch(JSONException e){}
        
        try{if (objectTypeSet) {jsonObject.put("object_type", objectType);}}catch(JSONException e){}
        
        try{if (objectIdSet) {jsonObject.put("object_id", objectId);}}catch(JSONException e){}
        
        try{if (ykUserIdSet) {jsonObject.put("yk_user_id", ykUserId);}}catch(JSONException e){}
        
        try{if (userIdSet) {jsonObject.put("user_id", userId);}}catch(JSONException e){}
        
        try{if (userTypeSet) {jsonObject.put("user_type", userType);}}catch(JSONException e){}
        
        try{if (userNameSet) {jsonObject.put("user_name", userName);}}catch(JSONException e){}
        
        try{if (userImageUrlSet) {jsonObject.put("user_image_url", userImageUrl);}}catch(JSONException e){}
        
        try{if (shareCategoryIdSet) {jsonObject.put("share_category_id", shareCategoryId);}}catch(JSONException e){}
        
        try{if (contentTypeSet) {jsonObject.put("content_type", contentType);}}catch(JSONException e){}
        
        try{if (contentSet) {jsonObject.put("content", content);}}catch(JSONException e){}
        
        try{if (createdTimeSet) {jsonObject.put("created_time", createdTime);}}catch(JSONException e){}
        
        // Nested objects need both their flag and a non-null reference, and their JSON comes from
        // their own toJson.
        try{if (productSet  && product != null) {jsonObject.put("product", product.toJson());}}catch(JSONException e){}
        
        try{if (albumSet  && album != null) {jsonObject.put("album", album.toJson());}}catch(JSONException e){}
        
        try{if (formatCreatedTimeSet) {jsonObject.put("format_created_time", formatCreatedTime);}}catch(JSONException e){}
        
        
        return jsonObject;
    }
    
    @Override
    public void fromJson(JSONObject jsonObject, boolean inCase) {
        // When inCase is true, parseBase runs first; inCase and isNested() are then passed to
        // parseObject for product and album.
        if (inCase)
        {
            super.parseBase(jsonObject);
        }
        
        // Each key is read in its own try. A missing or wrongly typed key leaves that field and
        // its flag as before, so reusing an instance without reset can mix old and new values.
        try{id = jsonObject.getLong("id");idSet = true;}catch(JSONException e){}
        
        try{objectType = jsonObject.getLong("object_type");objectTypeSet = true;}catch(JSONException e){}
        
        try{objectId = jsonObject.getLong("object_id");objectIdSet = true;}catch(JSONException e){}
        
        try{ykUserId = jsonObject.getLong("yk_user_id");ykUserIdSet = true;}catch(JSONException e){}
        
        try{userId = jsonObject.getString("user_id");userIdSet = true;}catch(JSONException e){}
        
        try{userType = jsonObject.getLong("user_type");userTypeSet = true;}catch(JSONException e){}
        
        try{userName = jsonObject.getString("user_name");userNameSet = true;}catch(JSONException e){}
        
        try{userImageUrl = jsonObject.getString("user_image_url");userImageUrlSet = true;}catch(JSONException e){}
        
        try{shareCategoryId = jsonObject.getLong("share_category_id");shareCategoryIdSet = true;}catch(JSONException e){}
        
        try{contentType = jsonObject.getLong("content_type");contentTypeSet = true;}catch(JSONException e){}
        
        try{content = jsonObject.getString("content");contentSet = true;}catch(JSONException e){}
        
        try{createdTime = jsonObject.getLong("created_time");createdTimeSet = true;}catch(JSONException e){}
        
        // getJSONObject throws when product is absent or not an object, which keeps the current
        // product in place, possibly one made by builder, with productSet unchanged.
        try{product = parseObject(jsonObject.getJSONObject("product"), ProductItem.class, inCase, isNested());productSet = true;}catch(JSONException e){}
        
        try{album = parseObject(jsonObject.getJSONObject("album"), Album.class, inCase, isNested());albumSet = true;}catch(JSONException e){}
        
        try{formatCreatedTime = jsonObject.getString("format_created_time");formatCreatedTimeSet = true;}catch(JSONException e){}
        
    }
    
    
    public long getObjectType(){
        return objectType;
    }
    
    
    public String getUserName(){
        return userName;
    }
    
    
    public String getUserImageUrl(){
        return userImageUrl;
    }
    
    
    public String getContent(){
        return content;
    }
    
    
    public long getCreatedTime(){
        return createdTime;
    }
    
    
    /**
     * Returns the live nested object, so changes made through it show up in this item's toJson.
     */
    public ProductItem getProduct(){
        return product;
    }
    
    
    public Album getAlbum(){
        return album;
    }
    
    
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("=== class Share ===").append("\n");
        
        if (idSet)
        {stringBuilder.append("id: " +id).append("\n");}
        
        if (objectTypeSet)
        {stringBuilder.append("object_type: " +objectType).append("\n");}
        
        if (objectIdSet)
        {stringBuilder.append("object_id: " +objectId).append("\n");}
        
        if (ykUserIdSet)
        {stringBuilder.append("yk_user_id: " +ykUserId).append("\n");}
        
        if (userIdSet && userId != null)
        {stringBuilder.append("user_id: " +userId).append("\n");}
        
        if (userTypeSet)
        {stringBuilder.append("user_type: " +userType).append("\n");}
        
        if (userNameSet && userName != null)
        {stringBuilder.append("user_name: " +userName).append("\n");}
        
        if (userImageUrlSet && userImageUrl != null)
        {stringBuilder.append("user_image_url: " +userImageUrl).append("\n");}
        
        if (shareCategoryIdSet)
        {stringBuilder.append("share_category_id: " +shareCategoryId).append("\n");}
        
        if (contentTypeSet)
        {stringBuilder.append("content_type: " +contentType).append("\n");}
        
        if (contentSet && content != null)
        {stringBuilder.append("content: " +content).append("\n");}
        
        if (createdTimeSet)
        {stringBuilder.append("created_time: " +createdTime).append("\n");}
        
        // Nested objects are printed in full between begin and end marker lines, and only when
        // both flagged and non-null.
        if (product != null  && productSet)
        {
            stringBuilder.append("--- the class Product begin ---").append("\n");
            stringBuilder.append(product.toString()).append("\n");
            stringBuilder.append("--- the class Product end -----").append("\n");
        }
        
        if (album != null  && albumSet)
        {
            stringBuilder.append("--- the class Album begin ---").append("\n");
            stringBuilder.append(album.toString()).append("\n");
            stringBuilder.append("--- the class Album end -----").append("\n");
        }
        
        // format_created_time is printed last, after the nested blocks, matching its place in
        // toJson; the trim drops the final newline.
        if (formatCreatedTimeSet && formatCreatedTime != null)
        {stringBuilder.append("format_created_time: " +formatCreatedTime).append("\n");}
        
        return stringBuilder.toString().trim();
    }
    
}
