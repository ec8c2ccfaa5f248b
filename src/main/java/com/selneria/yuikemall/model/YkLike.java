/*
 * Models one like record: the liked object's type, id, title and picture, the user who liked it, a
 * creation time and a nested ProductItem. Every field has a companion Set flag. fromJson raises
 * the flag for each key it reads successfully, toJson and toString emit only flagged fields, and
 * reset clears values and flags together. Values persist across fromJson calls, so keys missing
 * from a later JSON keep their earlier values. builder, reached through asBase, guarantees product
 * is non-null.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

public
class YkLike extends YkBase {
	private static final long serialVersionUID = 9041692902654691398L;

	@Override
	public BaseEntity asBase() {
		return builder();
	}
	
	/**
	 * Returns every field to its default and lowers every flag, so afterwards toJson yields an
	 * empty object.
	 */
	@Override
	public void reset(){
		this.id = 0;
		this.idSet = false;
		this.objectType = 0;
		this.objectTypeSet = false;
		this.objectId = 0;
		this.objectIdSet = false;
		this.objectTitle = DEFAULT_STRING;
		this.objectTitleSet = false;
		this.objectPicUrl = DEFAULT_STRING;
		this.objectPicUrlSet = false;
		this.ykUserId = 0;
		this.ykUserIdSet = false;
		this.userId = DEFAULT_STRING;
		this.userIdSet = false;
		this.userType = 0;
		this.userTypeSet = false;
		this.userName = DEFAULT_STRING;
		this.userNameSet = false;
		this.userImageUrl = DEFAULT_STRING;
		this.userImageUrlSet = false;
		this.createdTime = 0;
		this.createdTimeSet = false;
		this.product = null;
		this.productSet = false;
	}
	
	/**
	 * Makes sure product exists and calls initFields on it, creating an empty ProductItem first
	 * when none is set. It does not raise productSet, so a product created here stays out of
	 * toJson until fromJson reads one.
	 */
	public
	YkLike builder(){
		if(this.product!=null){
			this.product.initFields();
		}else{
			this.product = new ProductItem();
			this.product.initFields();
		}
		return this;
	}
	
	/**
	 * Each field sits in its own try block, so a JSONException on one key does not stop the rest.
	 * A flagged String holding null produces no key, because org.json's put removes the key for a
	 * null value.
	 */
	@Override
	public
	JSONObject toJson(){
		JSONObject jo = new JSONObject();
		try{
			if(this.idSet){
				jo.put("id", this.id);
			}
		}catch(JSONException e){
			
		}
		try{
			if(this.objectTypeSet){
				jo.put("object_type", this.objectType);
			}
		}catch(JSONException e){
			
		}
		try{
			if(this.objectIdSet){
				jo.put("object_id", this.objectId);
			}
		}catch(JSONException e){
			
		}
		try{
			if(this.objectTitleSet){
				jo.put("object_title", this.objectTitle);
			}
		}catch(JSONException e){
			
		}
		try{
			if(this.objectPicUrlSet){
				jo.put("object_pic_url", this.objectPicUrl);
			}
		}catch(JSONException e){
			
		}
		try{
			if(this.ykUserIdSet){
				jo.put("yk_user_id", this.ykUserId);
			}
		}catch(JSONException e){
			
		}
		try{
			if(this.userIdSet){
				jo.put("user_id", this.userId);
			}
		}catch(JSONException e){
			
		}
		try{
			if(this.userTypeSet){
				jo.put("user_type", this.userType);
			}
		}catch(JSONException e){
			
		}
		try{
			if(this.userNameSet){
				jo.put("user_name", this.userName);
			}
		}catch(JSONException e){
			
		}
		try{
			if(this.userImageUrlSet){
				jo.put("user_image_url", this.userImageUrl);
			}
		}catch(JSONException e){
			
		}
		try{
			if(this.createdTimeSet){
				jo.put("created_time", this.createdTime);
			}
		}catch(JSONException e){
			
		}
		try{
			if(this.productSet && this.product!=null){
				jo.put("product", this.product.toJson());
			}
		}catch(JSONException e){
			
		}
		return jo;
	}
	
	/**
	 * When buildObj is true, the JSON first goes through YkBase.parseBase. Each key is then read
	 * on its own: getLong or getString throws for a missing or unconvertible value, the empty
	 * catch leaves that field and its flag as they were, and the remaining keys still load. A
	 * numeric string such as "42" under id is accepted by getLong.
	 */
	@Override
	public
	void fromJson(JSONObject jo, boolean buildObj){
		if(buildObj)super.parseBase(jo);
		try{
			this.id = jo.getLong("id");
			this.idSet = true;
		}catch(JSONException e){
			
		}
		try{
			this.objectType = jo.getLong("object_type");
			this.objectTypeSet = true;
		}catch(JSONException e){
			
		}
		try{
			this.objectId = jo.getLong("object_id");
			this.objectIdSet = true;
		}catch(JSONException e){
			
		}
		try{
			this.objectTitle = jo.getString("object_title");
			this.objectTitleSet = true;
		}catch(JSONException e){
			
		}
		try{
			this.objectPicUrl = jo.getString("object_pic_url");
			this.objectPicUrlSet = true;
		}catch(JSONException e){
			
		}
		try{
			this.ykUserId = jo.getLong("yk_user_id");
			this.ykUserIdSet = true;
		}catch(JSONException e){
			
		}
		try{
			this.userId = jo.getString("user_id");
			this.userIdSet = true;
		}catch(JSONException e){
			
		}
		try{
			this.userType = jo.getLong("user_type");
			this.userTypeSet = true;
		}catch(JSONException e){
			
		}
		try{
			this.userName = jo.getString("user_name");
			this.userNameSet = true;
		}catch(JSONException e){
			
		}
		try{
			this.userImageUrl = jo.getString("user_image_url");
			this.userImageUrlSet = true;
		}catch(JSONException e){
			
		}
		try{
			this.createdTime = jo.getLong("created_time");
			this.createdTimeSet = true;
		}catch(JSONException e){
			
		}
		try{
			// buildObj and isNested() are passed on, so the nested ProductItem is parsed with the
			// same settings as this record.
			this.product = YkBase.parseObject(jo.getJSONObject("product"), ProductItem.class, buildObj, isNested());
			this.productSet = true;
		}catch(JSONException e){
			
		}
	}
	
	public long getYkUserId() {
		return ykUserId;
	}
	
	public String getUserName() {
		return userName;
	}
	
	public String getUserImageUrl() {
		return userImageUrl;
	}
	
	public long getCreatedTime() {
		return createdTime;
	}
	
	public ProductItem getProduct() {
		return product;
	}
	
	/**
	 * Lists only flagged fields, skipping null strings, and wraps the nested product in begin and
	 * end markers. trim drops the final newline.
	 */
	@Override
	public
	String toString(){
		StringBuilder sb = new StringBuilder();
		sb.append("=== class YkLike ===\n");
		if(this.idSet){
			sb.append("id: " + this.id + "\n");
		}
		if(this.objectTypeSet){
			sb.append("object_type: " + this.objectType + "\n");
		}
		if(this.objectIdSet){
			sb.append("object_id: " + this.objectId + "\n");
		}
		if(this.objectTitle!=null && this.objectTitleSet){
			sb.append("object_title: " + this.objectTitle + "\n");
		}
		if(this.objectPicUrl!=null && this.objectPicUrlSet){
			sb.append("object_pic_url: " + this.objectPicUrl + "\n");
		}
		if(this.ykUserIdSet){
			sb.append("yk_user_id: " + this.ykUserId + "\n");
		}
		if(this.userId!=null && this.userIdSet){
			sb.append("user_id: " + this.userId + "\n");
		}
		if(this.userTypeSet){
			sb.append("user_type: " + this.userType + "\n");
		}
		if(this.userName!=null && this.userNameSet){
			sb.append("user_name: " + this.userName + "\n");
		}
		if(this.userImageUrl!=null && this.userImageUrlSet){
			sb.append("user_image_url: " + this.userImageUrl + "\n");
		}
		if(this.createdTimeSet){
			sb.append("created_time: " + this.createdTime + "\n");
		}
		if(this.product!=null && this.productSet){
			sb.append("--- the class Product begin ---\n");
			sb.append(this.product.toString() + "\n");
			sb.append("--- the class Product end -----\n");
		}
		return sb.toString().trim();
	}
	
	/**
	 * Values as read from JSON, each paired with the flag of the same name below.
	 */
	private long id;
	private long objectType;
	private long objectId;
	private String objectTitle;
	private String objectPicUrl;
	private long ykUserId;
	private String userId;
	private long userType;
	private String userName;
	private String userImageUrl;
	private long createdTime;
	private ProductItem product;
	/**
	 * True once a value has been read for the field. These flags alone decide which keys toJson
	 * writes.
	 */
	private boolean idSet = false;
	private boolean objectTypeSet = false;
	private boolean objectIdSet = false;
	private boolean objectTitleSet = false;
	private boolean objectPicUrlSet = false;
	private boolean ykUserIdSet = false;
	private boolean userIdSet = false;
	private boolean userTypeSet = false;
	private boolean userNameSet = false;
	private boolean userImageUrlSet = false;
	private boolean createdTimeSet = false;
	private boolean productSet = false;
}
