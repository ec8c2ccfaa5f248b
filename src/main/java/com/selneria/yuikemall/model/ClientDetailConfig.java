/*
 * Holds a client configuration read from JSON. It has a nested ClientDetailFaqList under
 * "customer_service", a list of ClientDetailFaq under "customer_service_faq", and twenty text
 * fields: share titles, share contents, a share picture URL and a global tip. Every field has a
 * has-flag that fromJson sets only when it reads the matching key, and toJson and toString skip
 * unflagged fields. init, reached from asBase or from ClientDetail.init, makes sure the FAQ list
 * object exists and calls its init. Only some fields have getters; the rest reach callers only
 * through toJson or toString.
 */
package com.selneria.yuikemall.model;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ClientDetailConfig extends YkBase {

	private static final long serialVersionUID = -3887770847691432225L;
	
	/**
	 * customerService wraps its own "faq" array, while customerServiceFaq is an array read
	 * straight from this object. Both hold ClientDetailFaq entries and are parsed independently of
	 * each other.
	 */
	private ClientDetailFaqList customerService;
	private ArrayList<ClientDetailFaq> customerServiceFaq;
	private String shareJoinAgentContent;
	private String shareCategoryContent;
	private String shareJoinAgentTitle;
	private String globalTipContent;
	private String shareOfficeAccountTitle;
	private String shareCategoryTitle;
	private String sharePromotionTitle;
	private String sharePromotionContent;
	private String shareWishTitle;
	private String shareOfficeAccountContent;
	private String shareHomeContent;
	private String shareGlobalPicUrl;
	private String shareProductContent;
	private String shareShopContent;
	private String shareHomeTitle;
	private String shareWishContent;
	private String shareShopTitle;
	private String shareProductTitle;
	private String shareLotteryTitle;
	private String shareLotteryContent;
	
	/**
	 * A flag stays false until fromJson reads the matching key and returns to false on reset. The
	 * flag, not the value, decides whether a field is written or printed.
	 */
	private boolean hasCustomerService = false;
	private boolean hasCustomerServiceFaq = false;
	private boolean hasShareJoinAgentContent = false;
	private boolean hasShareCategoryContent = false;
	private boolean hasShareJoinAgentTitle = false;
	private boolean hasGlobalTipContent = false;
	private boolean hasShareOfficeAccountTitle = false;
	private boolean hasShareCategoryTitle = false;
	private boolean hasSharePromotionTitle = false;
	private boolean hasSharePromotionContent = false;
	private boolean hasShareWishTitle = false;
	private boolean hasShareOfficeAccountContent = false;
	private boolean hasShareHomeContent = false;
	private boolean hasShareGlobalPicUrl = false;
	private boolean hasShareProductContent = false;
	private boolean hasShareShopContent = false;
	private boolean hasShareHomeTitle = false;
	private boolean hasShareWishContent = false;
	private boolean hasShareShopTitle = false;
	private boolean hasShareProductTitle = false;
	private boolean hasShareLotteryTitle = false;
	private boolean hasShareLotteryContent = false;
	
	/**
	 * Returns this after init, so the nested FAQ list exists before the object is used as a
	 * BaseEntity.
	 */
	@Override
	public BaseEntity asBase() {
		return init();
	}
	
	@Override
	public void reset() {
		// Sets both nested holders to null and every string to DEFAULT_STRING, each with its flag
		// off. Because customerService is then null, a later init builds a fresh one.
		this.customerService = null;
		this.hasCustomerService = false;
		this.customerServiceFaq = null;
		this.hasCustomerServiceFaq = false;
		this.shareJoinAgentContent = DEFAULT_STRING;
		this.hasShareJoinAgentContent = false;
		this.shareCategoryContent = DEFAULT_STRING;
		this.hasShareCategoryContent = false;
		this.shareJoinAgentTitle = DEFAULT_STRING;
		this.hasShareJoinAgentTitle = false;
		this.globalTipContent = DEFAULT_STRING;
		this.hasGlobalTipContent = false;
		this.shareOfficeAccountTitle = DEFAULT_STRING;
		this.hasShareOfficeAccountTitle = false;
		this.shareCategoryTitle = DEFAULT_STRING;
		this.hasShareCategoryTitle = false;
		this.sharePromotionTitle = DEFAULT_STRING;
		this.hasSharePromotionTitle = false;
		this.sharePromotionContent = DEFAULT_STRING;
		this.hasSharePromotionContent = false;
		this.shareWishTitle = DEFAULT_STRING;
		this.hasShareWishTitle = false;
		this.shareOfficeAccountContent = DEFAULT_STRING;
		this.hasShareOfficeAccountContent = false;
		this.shareHomeContent = DEFAULT_STRING;
		this.hasShareHomeContent = false;
		this.shareGlobalPicUrl = DEFAULT_STRING;
		this.hasShareGlobalPicUrl = false;
		this.shareProductContent = DEFAULT_STRING;
		this.hasShareProductContent = false;
		this.shareShopContent = DEFAULT_STRING;
		this.hasShareShopContent = false;
		this.shareHomeTitle = DEFAULT_STRING;
		this.hasShareHomeTitle = false;
		this.shareWishContent = DEFAULT_STRING;
		this.hasShareWishContent = false;
		this.shareShopTitle = DEFAULT_STRING;
		this.hasShareShopTitle = false;
		this.shareProductTitle = DEFAULT_STRING;
		this.hasShareProductTitle = false;
		this.shareLotteryTitle = DEFAULT_STRING;
		this.hasShareLotteryTitle = false;
		this.shareLotteryContent = DEFAULT_STRING;
		this.hasShareLotteryContent = false;
	}
	
	/**
	 * Creates the FAQ list when it is null, otherwise reuses it, and calls its init in both cases.
	 * It returns this so ClientDetail.init and asBase can chain. hasCustomerService is left as it
	 * was, so a list made here is not written by toJson until fromJson flags one.
	 */
	public ClientDetailConfig init(){
		if(this.customerService == null)
		{
			this.customerService = new ClientDetailFaqList();
			this.customerService.init();
		} else {
			this.customerService.init();
		}
		 
		return this;
	}
	
	@Override
	public JSONObject toJson() {
		JSONObject __json = new JSONObject();
		
		// The nested holder is written only when it is flagged and not null, so a null holder
		// never reaches its toJson call.
		try {
			if(this.hasCustomerService)if(this.customerService != null)__json.put("customer_service", this.customerService.toJson());
		} catch (JSONException e) {
			
		}
		// Lists are converted by YkBase.listToJson before being put under their key.
		try {
			if(this.hasCustomerServiceFaq)
				__json.put("customer_service_faq", YkBase.listToJson(this.customerServiceFaq));
		} catch (JSONException e) {
			
		}
		// The string keys follow in field order. Each try covers only its own put, so an exception
		// on one key does not stop the rest.
		try {
			if(this.hasShareJoinAgentContent)
				__json.put("share_join_agent_content", this.shareJoinAgentContent);
		} catch (JSONException e) {
			
		}
		try {
			if(this.hasShareCategoryContent)
				__json.put("share_category_content", this.shareCategoryContent);
		} catch (JSONException e) {
			
		}
		try {
			if(this.hasShareJoinAgentTitle)
				__json.put("share_join_agent_title", this.shareJoinAgentTitle);
		} catch (JSONException e) {
			
		}
		try {
			if(this.hasGlobalTipContent)
				__json.put("global_tip_content", this.globalTipContent);
		} catch (JSONException e) {
			
		}
		try {
			if(this.hasShareOfficeAccountTitle)
				__json.put("share_office_account_title", this.shareOfficeAccountTitle);
		} catch (JSONException e) {
			
		}
		try {
			if(this.hasShareCategoryTitle)
				__json.put("share_category_title", this.shareCategoryTitle);
		} catch (JSONException e) {
			
		}
		try {
			if(this.hasSharePromotionTitle)
				__json.put("share_promotion_title", this.sharePromotionTitle);
		} catch (JSONException e) {
			
		}
		try {
			if(this.hasSharePromotionContent)
				__json.put("share_promotion_content", this.sharePromotionContent);
		} catch (JSONException e) {
			
		}
		try {
			if(this.hasShareWishTitle)
				__json.put("share_wish_title", this.shareWishTitle);
		} catch (JSONException e) {
			
		}
		try {
			if(this.hasShareOfficeAccountContent)
				__json.put("share_office_account_content", this.shareOfficeAccountContent);
		} catch (JSONException e) {
			
		}
		try {
			if(this.hasShareHomeContent)
				__json.put("share_home_content", this.shareHomeContent);
		} catch (JSONException e) {
			
		}
		try {
			if(this.hasShareGlobalPicUrl)
				__json.put("share_global_pic_url", this.shareGlobalPicUrl);
		} catch (JSONException e) {
			
		}
		try {
			if(this.hasShareProductContent)
				__json.put("share_product_content", this.shareProductContent);
		} catch (JSONException e) {
			
		}
		try {
			if(this.hasShareShopContent)
				__json.put("share_shop_content", this.shareShopContent);
		} catch (JSONException e) {
			
		}
		try {
			if(this.hasShareHomeTitle)
				__json.put("share_home_title", this.shareHomeTitle);
		} catch (JSONException e) {
			
		}
		try {
			if(this.hasShareWishContent)
				__json.put("share_wish_content", this.shareWishContent);
		} catch (JSONException e) {
			
		}
		try {
			if(this.hasShareShopTitle)
				__json.put("share_shop_title", this.shareShopTitle);
		} catch (JSONException e) {
			
		}
		try {
			if(this.hasShareProductTitle)
				__json.put("share_product_title", this.shareProductTitle);
		} catch (JSONException e) {
			
		}
		try {
			if(this.hasShareLotteryTitle)
				__json.put("share_lottery_title", this.shareLotteryTitle);
		} catch (JSONException e) {
			
		}
		try {
			if(this.hasShareLotteryContent)
				__json.put("share_lottery_content", this.shareLotteryContent);
		} catch (JSONException e) {
			
		}
		
		// Every call returns a new JSONObject; an object with no flags set gives an empty {}.
		return __json;
	}

	@Override
	public void fromJson(JSONObject json, boolean full) {
		
		// Base fields are parsed only in full mode. full and isNested() are also passed to both
		// nested parsers, so the FAQ objects are read in the same mode.
		if(full)
			super.parseBase(json);

		
		// A missing "customer_service" key, or one holding a non-object, throws before the
		// assignment, so the earlier holder and its flag remain. Nothing is reset at the start of
		// parsing.
		try {
			this.customerService = YkBase.parseObject(json.getJSONObject("customer_service"), ClientDetailFaqList.class, full, this.isNested());
			this.hasCustomerService = true;
		} catch (JSONException e) {
			
		}
		// customer_service_faq must be a JSON array; any other type makes getJSONArray throw and
		// leaves the list untouched.
		try {
			this.customerServiceFaq = YkBase.parseList(json.getJSONArray("customer_service_faq"), ClientDetailFaq.class, full, this.isNested());
			this.hasCustomerServiceFaq = true;
		} catch (JSONException e) {
			
		}
		// Each text key is read in its own try, and getString throws when the key is absent. For
		// example, an object holding only share_home_title sets one string and one flag and leaves
		// the other nineteen strings as they were.
		try {
			this.shareJoinAgentContent = json.getString("share_join_agent_content");
			this.hasShareJoinAgentContent = true;
		} catch (JSONException e) {
			
		}
		try {
			this.shareCategoryContent = json.getString("share_category_content");
			this.hasShareCategoryContent = true;
		} catch (JSONException e) {
			
		}
		try {
			this.shareJoinAgentTitle = json.getString("share_join_agent_title");
			this.hasShareJoinAgentTitle = true;
		} catch (JSONException e) {
			
		}
		try {
			this.globalTipContent = json.getString("global_tip_content");
			this.hasGlobalTipContent = true;
		} catch (JSONException e) {
			
		}
		try {
			this.shareOfficeAccountTitle = json.getString("share_office_account_title");
			this.hasShareOfficeAccountTitle = true;
		} catch (JSONException e) {
			
		}
		try {
			this.shareCategoryTitle = json.getString("share_category_title");
			this.hasShareCategoryTitle = true;
		} catch (JSONException e) {
			
		}
		try {
			this.sharePromotionTitle = json.getString("share_promotion_title");
			this.hasSharePromotionTitle = true;
		} catch (JSONException e) {
			
		}
		try {
			this.sharePromotionContent = json.getString("share_promotion_content");
			this.hasSharePromotionContent = true;
		} catch (JSONException e) {
			
		}
		try {
			this.shareWishTitle = json.getString("share_wish_title");
			this.hasShareWishTitle = true;
		} catch (JSONException e) {
			
		}
		try {
			this.shareOfficeAccountContent = json.getString("share_office_account_content");
			this.hasShareOfficeAccountContent = true;
		} catch (JSONException e) {
			
		}
		try {
			this.shareHomeContent = json.getString("share_home_content");
			this.hasShareHomeContent = true;
		} catch (JSONException e) {
			
		}
		try {
			this.shareGlobalPicUrl = json.getString("share_global_pic_url");
			this.hasShareGlobalPicUrl = true;
		} catch (JSONException e) {
			
		}
		try {
			this.shareProductContent = json.getString("share_product_content");
			this.hasShareProductContent = true;
		} catch (JSONException e) {
			
		}
		try {
			this.shareShopContent = json.getString("share_shop_content");
			this.hasShareShopContent = true;
		} catch (JSONException e) {
			
		}
		try {
			this.shareHomeTitle = json.getString("share_home_title");
			this.hasShareHomeTitle = true;
		} catch (JSONException e) {
			
		}
		try {
			this.shareWishContent = json.getString("share_wish_content");
			this.hasShareWishContent = true;
		} catch (JSONException e) {
			
		}
		try {
			this.shareShopTitle = json.getString("share_shop_title");
			this.hasShareShopTitle = true;
		} catch (JSONException e) {
			
		}
		try {
			this.shareProductTitle = json.getString("share_product_title");
			this.hasShareProductTitle = true;
		} catch (JSONException e) {
			
		}
		try {
			this.shareLotteryTitle = json.getString("share_lottery_title");
			this.hasShareLotteryTitle = true;
		} catch (JSONException e) {
			
		}
		try {
			this.shareLotteryContent = json.getString("share_lottery_content");
			this.hasShareLotteryContent = true;
		} catch (JSONException e) {
			
		}
		
	}

	/**
	 * Getters return the stored references and ignore the has-flags, so a caller that changes a
	 * returned list changes this object. A caller also cannot tell an unread field from a read one
	 * through the getter alone.
	 */
	public ClientDetailFaqList getCustomerService() {
		return customerService;
	}

	public ArrayList<ClientDetailFaq> getCustomerServiceFaq() {
		return customerServiceFaq;
	}

	public String getGlobalTipContent() {
		return globalTipContent;
	}

	public String getShareProductContent() {
		return shareProductContent;
	}

	public String getShareShopContent() {
		return shareShopContent;
	}

	public String getShareShopTitle() {
		return shareShopTitle;
	}

	public String getShareProductTitle() {
		return shareProductTitle;
	}

	/**
	 * Prints the customer-service holder between begin and end markers, then the size of the FAQ
	 * list and only its first entry. After that come each flagged, non-null string in field order;
	 * trim drops the trailing newline.
	 */
	@Override
	public String toString() {
		StringBuilder __builder = new StringBuilder();
		
		__builder.append("=== class ClientDetailConfig ===\n");
		
		if(this.customerService != null)
		if(this.hasCustomerService) {
		__builder.append("--- the class ClientDetailFaqW begin ---\n");
		__builder.append(this.customerService.toString() + "\n");
		__builder.append("--- the class ClientDetailFaqW end -----\n");
		}
		// With an empty list only the "size: 0" line is printed, since the first-entry block needs
		// at least one element.
		if(this.hasCustomerServiceFaq)
			if(this.customerServiceFaq != null)
		{
			__builder.append("customer_service_faq<class ClientDetailFaq> size: " + this.customerServiceFaq.size() + "\n");
			if(this.customerServiceFaq.size() > 0)
			{
				__builder.append("--- the first ClientDetailFaq begin ---\n");
				__builder.append(this.customerServiceFaq.get(0).toString() + "\n");
				__builder.append("--- the first ClientDetailFaq end -----\n");
			}
		}
		if(this.hasShareJoinAgentContent)
			if(this.shareJoinAgentContent != null)
		__builder.append("share_join_agent_content: " + this.shareJoinAgentContent + "\n");
		if(this.hasShareCategoryContent)
			if(this.shareCategoryContent != null)
		__builder.append("share_category_content: " + this.shareCategoryContent + "\n");
		if(this.hasShareJoinAgentTitle)
			if(this.shareJoinAgentTitle != null)
		__builder.append("share_join_agent_title: " + this.shareJoinAgentTitle + "\n");
		if(this.hasGlobalTipContent)
			if(this.globalTipContent != null)
		__builder.append("global_tip_content: " + this.globalTipContent + "\n");
		if(this.hasShareOfficeAccountTitle)
			if(this.shareOfficeAccountTitle != null)
		__builder.append("share_office_account_title: " + this.shareOfficeAccountTitle + "\n");
		if(this.hasShareCategoryTitle)
			if(this.shareCategoryTitle != null)
		__builder.append("share_category_title: " + this.shareCategoryTitle + "\n");
		if(this.hasSharePromotionTitle)
			if(this.sharePromotionTitle != null)
		__builder.append("share_promotion_title: " + this.sharePromotionTitle + "\n");
		if(this.hasSharePromotionContent)
			if(this.sharePromotionContent != null)
		__builder.append("share_promotion_content: " + this.sharePromotionContent + "\n");
		if(this.hasShareWishTitle)
			if(this.shareWishTitle != null)
		__builder.append("share_wish_title: " + this.shareWishTitle + "\n");
		if(this.hasShareOfficeAccountContent)
			if(this.shareOfficeAccountContent != null)
		__builder.append("share_office_account_content: " + this.shareOfficeAccountContent + "\n");
		if(this.hasShareHomeContent)
			if(this.shareHomeContent != null)
		__builder.append("share_home_content: " + this.shareHomeContent + "\n");
		if(this.hasShareGlobalPicUrl)
			if(this.shareGlobalPicUrl != null)
		__builder.append("share_global_pic_url: " + this.shareGlobalPicUrl + "\n");
		if(this.hasShareProductContent)
			if(this.shareProductContent != null)
		__builder.append("share_product_content: " + this.shareProductContent + "\n");
		if(this.hasShareShopContent)
			if(this.shareShopContent != null)
		__builder.append("share_shop_content: " + this.shareShopContent + "\n");
		if(this.hasShareHomeTitle)
			if(this.shareHomeTitle != null)
		__builder.append("share_home_title: " + this.shareHomeTitle + "\n");
		if(this.hasShareWishContent)
			if(this.shareWishContent != null)
		__builder.append("share_wish_content: " + this.shareWishContent + "\n");
		if(this.hasShareShopTitle)
			if(this.shareShopTitle != null)
		__builder.append("share_shop_title: " + this.shareShopTitle + "\n");
		if(this.hasShareProductTitle)
			if(this.shareProductTitle != null)
		__builder.append("share_product_title: " + this.shareProductTitle + "\n");
		if(this.hasShareLotteryTitle)
			if(this.shareLotteryTitle != null)
		__builder.append("share_lottery_title: " + this.shareLotteryTitle + "\n");
		if(this.hasShareLotteryContent)
			if(this.shareLotteryContent != null)
		__builder.append("share_lottery_content: " + this.shareLotteryContent + "\n");
		
		return __builder.toString().trim();
	}

}
