/*
 * Maps a client's profile JSON onto fields: ids, names, image and page URLs, two yes/no flags and
 * a nested ClientDetailConfig. Each field has a has-flag that is set only when fromJson reads its
 * key. toJson and toString write only flagged fields, so a round trip keeps the same set of keys.
 * init creates the config if needed and runs its init, which in turn prepares that config's
 * customer-service list; asBase returns the result of init.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ClientDetail extends YkBase {

	private static final long serialVersionUID = -4360145113313197426L;
	
	/**
	 * isAgent and isSupportRefund are Boolean objects rather than primitives, so toString checks
	 * them for null before printing.
	 */
	private Boolean isAgent;
	private long id;
	private String productImgScale;
	private Boolean isSupportRefund;
	private long merchantType;
	private String nick;
	private String wxName;
	private String description;
	private ClientDetailConfig config;
	private String h5CodeImgUrl;
	private String h5Url;
	private String logoUrl;
	private String logoIcoUrl;
	
	private boolean hasIsAgent = false;
	private boolean hasId = false;
	private boolean hasProductImgScale = false;
	private boolean hasIsSupportRefund = false;
	private boolean hasMerchantType = false;
	private boolean hasNick = false;
	private boolean hasWxName = false;
	private boolean hasDescription = false;
	private boolean hasConfig = false;
	private boolean hasH5CodeImgUrl = false;
	private boolean hasH5Url = false;
	private boolean hasLogoUrl = false;
	private boolean hasLogoIcoUrl = false;
	
	@Override
	public BaseEntity asBase() {
		return init();
	}
	
	@Override
	public void reset() {
		this.isAgent = DEFAULT_BOOLEAN;
		this.hasIsAgent = false;
		this.id = 0;
		this.hasId = false;
		this.productImgScale = DEFAULT_STRING;
		this.hasProductImgScale = false;
		this.isSupportRefund = DEFAULT_BOOLEAN;
		this.hasIsSupportRefund = false;
		this.merchantType = 0;
		this.hasMerchantType = false;
		this.nick = DEFAULT_STRING;
		this.hasNick = false;
		this.wxName = DEFAULT_STRING;
		this.hasWxName = false;
		this.description = DEFAULT_STRING;
		this.hasDescription = false;
		this.config = null;
		this.hasConfig = false;
		this.h5CodeImgUrl = DEFAULT_STRING;
		this.hasH5CodeImgUrl = false;
		this.h5Url = DEFAULT_STRING;
		this.hasH5Url = false;
		this.logoUrl = DEFAULT_STRING;
		this.hasLogoUrl = false;
		this.logoIcoUrl = DEFAULT_STRING;
		this.hasLogoIcoUrl = false;
	}
	
	/**
	 * Reuses an existing config and only re-runs its init. hasConfig is not set here, so toJson
	 * leaves "config" out until fromJson has read one.
	 */
	public ClientDetail init(){
		if(this.config == null)
		{
			this.config = new ClientDetailConfig();
			this.config.init();
		} else {
			this.config.init();
		}
		 
		return this;
	}
	
	/**
	 * Each put has its own try, so an exception on one key still lets the remaining keys be
	 * written. The config is written only when it is both flagged and not null.
	 */
	@Override
	public JSONObject toJson() {
		JSONObject __json = new JSONObject();
		
		try {
			if(this.hasIsAgent)
				__json.put("is_agent", this.isAgent);
		} catch (JSONException e) {
			
		}
		try {
			if(this.hasId)
				__json.put("id", this.id);
		} catch (JSONException e) {
			
		}
		try {
			if(this.hasProductImgScale)
				__json.put("product_img_scale", this.productImgScale);
		} catch (JSONException e) {
			
		}
		try {
			if(this.hasIsSupportRefund)
				__json.put("is_support_refund", this.isSupportRefund);
		} catch (JSONException e) {
			
		}
		try {
			if(this.hasMerchantType)
				__json.put("merchant_type", this.merchantType);
		} catch (JSONException e) {
			
		}
		try {
			if(this.hasNick)
				__json.put("nick", this.nick);
		} catch (JSONException e) {
			
		}
		try {
			if(this.hasWxName)
				__json.put("wx_name", this.wxName);
		} catch (JSONException e) {
			
		}
		try {
			if(this.hasDescription)
				__json.put("description", this.description);
		} catch (JSONException e) {
			
		}
		try {
			if(this.hasConfig)if(this.config != null)__json.put("config", this.config.toJson());
		} catch (JSONException e) {
			
		}
		try {
			if(this.hasH5CodeImgUrl)
				__json.put("h5_code_img_url", this.h5CodeImgUrl);
		} catch (JSONException e) {
			
		}
		try {
			if(this.hasH5Url)
				__json.put("h5_url", this.h5Url);
		} catch (JSONException e) {
			
		}
		try {
			if(this.hasLogoUrl)
				__json.put("logo_url", this.logoUrl);
		} catch (JSONException e) {
			
		}
		try {
			if(this.hasLogoIcoUrl)
				__json.put("logo_ico_url", this.logoIcoUrl);
		} catch (JSONException e) {
			
		}
		
		return __json;
	}

	@Override
	public void fromJson(JSONObject json, boolean full) {
		
		// Base fields are read only when full is true; full and isNested() are also passed on to
		// the config parser.
		if(full)
			super.parseBase(json);

		
		// Flags may arrive as a boolean, a number or a text value
		boolean boolval;
		int intval;
		// getBoolean accepts a JSON boolean or the text true or false, and throws on a number.
		// getInt then maps any value above 0 to true, so 2 gives true while 0 or -1 give false. A
		// fractional 0.5 is cut to 0 by getInt and gives false.
		try {
			boolval = json.getBoolean("is_agent");
			this.isAgent = boolval;
			this.hasIsAgent = true;
		} catch (JSONException e1) {
			try {
				intval = json.getInt("is_agent");
				this.isAgent = (intval > 0 ? true : false);
				this.hasIsAgent = true;
			} catch (JSONException e2) {
				// As a last step, the raw value is turned into text and passed to
				// TruthParser.isTruthy. json.get throws only when the key is missing, which leaves
				// the field and its flag as they were.
				try {
					this.isAgent = TruthParser.isTruthy(json.get("is_agent") + "");
					this.hasIsAgent = true;
				} catch (JSONException e) {
				}
			}
		}
		// A missing or non-numeric id leaves the earlier value and flag in place, since nothing is
		// cleared before parsing.
		try {
			this.id = json.getLong("id");
			this.hasId = true;
		} catch (JSONException e) {
			
		}
		try {
			this.productImgScale = json.getString("product_img_scale");
			this.hasProductImgScale = true;
		} catch (JSONException e) {
			
		}
		// Uses the same three-step fallback as is_agent: a boolean, then an integer above 0, then
		// TruthParser on the text form.
		try {
			boolval = json.getBoolean("is_support_refund");
			this.isSupportRefund = boolval;
			this.hasIsSupportRefund = true;
		} catch (JSONException e1) {
			try {
				intval = json.getInt("is_support_refund");
				this.isSupportRefund = (intval > 0 ? true : false);
				this.hasIsSupportRefund = true;
			} catch (JSONException e2) {
				try {
					this.isSupportRefund = TruthParser.isTruthy(json.get("is_support_refund") + "");
					this.hasIsSupportRefund = true;
				} catch (JSONException e) {
				}
			}
		}
		try {
			this.merchantType = json.getLong("merchant_type");
			this.hasMerchantType = true;
		} catch (JSONException e) {
			
		}
		try {
			this.nick = json.getString("nick");
			this.hasNick = true;
		} catch (JSONException e) {
			
		}
		try {
			this.wxName = json.getString("wx_name");
			this.hasWxName = true;
		} catch (JSONException e) {
			
		}
		try {
			this.description = json.getString("description");
			this.hasDescription = true;
		} catch (JSONException e) {
			
		}
		// The config is built by the shared object parser. If the key is missing or does not hold
		// an object, the previous config and its flag are kept.
		try {
			this.config = YkBase.parseObject(json.getJSONObject("config"), ClientDetailConfig.class, full, this.isNested());
			this.hasConfig = true;
		} catch (JSONException e) {
			
		}
		try {
			this.h5CodeImgUrl = json.getString("h5_code_img_url");
			this.hasH5CodeImgUrl = true;
		} catch (JSONException e) {
			
		}
		try {
			this.h5Url = json.getString("h5_url");
			this.hasH5Url = true;
		} catch (JSONException e) {
			
		}
		try {
			this.logoUrl = json.getString("logo_url");
			this.hasLogoUrl = true;
		} catch (JSONException e) {
			
		}
		try {
			this.logoIcoUrl = json.getString("logo_ico_url");
			this.hasLogoIcoUrl = true;
		} catch (JSONException e) {
			
		}
		
	}

	public ClientDetailConfig getConfig() {
		return config;
	}

	/**
	 * Prints flagged fields in declaration order and skips null strings and Booleans. The nested
	 * config sits between begin and end lines, and the final trim drops the last newline.
	 */
	@Override
	public String toString() {
		StringBuilder __builder = new StringBuilder();
		
		__builder.append("=== class ClientDetail ===\n");
		
		if(this.hasIsAgent)
			if(this.isAgent != null)
				__builder.append("is_agent: " + this.isAgent + "\n");
		if(this.hasId)
		__builder.append("id: " + this.id + "\n");
		if(this.hasProductImgScale)
			if(this.productImgScale != null)
		__builder.append("product_img_scale: " + this.productImgScale + "\n");
		if(this.hasIsSupportRefund)
			if(this.isSupportRefund != null)
				__builder.append("is_support_refund: " + this.isSupportRefund + "\n");
		if(this.hasMerchantType)
		__builder.append("merchant_type: " + this.merchantType + "\n");
		if(this.hasNick)
			if(this.nick != null)
		__builder.append("nick: " + this.nick + "\n");
		if(this.hasWxName)
			if(this.wxName != null)
		__builder.append("wx_name: " + this.wxName + "\n");
		if(this.hasDescription)
			if(this.description != null)
		__builder.append("description: " + this.description + "\n");
		if(this.config != null)
		if(this.hasConfig) {
		__builder.append("--- the class ClientDetailConfig begin ---\n");
		__builder.append(this.config.toString() + "\n");
		__builder.append("--- the class ClientDetailConfig end -----\n");
		}
		if(this.hasH5CodeImgUrl)
			if(this.h5CodeImgUrl != null)
		__builder.append("h5_code_img_url: " + this.h5CodeImgUrl + "\n");
		if(this.hasH5Url)
			if(this.h5Url != null)
		__builder.append("h5_url: " + this.h5Url + "\n");
		if(this.hasLogoUrl)
			if(this.logoUrl != null)
		__builder.append("logo_url: " + this.logoUrl + "\n");
		if(this.hasLogoIcoUrl)
			if(this.logoIcoUrl != null)
		__builder.append("logo_ico_url: " + this.logoIcoUrl + "\n");
		
		return __builder.toString().trim();
	}

}
