/*
 * Holds 28 configuration values read from a JSON object: strings, longs and two Booleans. Each
 * value is paired with a has-flag that records whether it was ever set. fromJson sets a value and
 * its flag only when its key reads cleanly. toJson and toString emit only flagged values, and
 * merge copies another instance's flagged values onto this one. reset clears every flag and
 * restores defaults. The flags, not the values, decide what counts as present, so a parsed 0 or
 * false can still be told apart from a value that was never supplied.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

public class LcConfigGeneral extends BaseEntity {
	private static final long serialVersionUID = 6471353599743096940L;
	
	public LcConfigGeneral(){
		super();
	}
	
	@Override
	public BaseEntity asBase() {
		return this;
	}
	
	/**
	 * Restores each field to its default and clears every has-flag. Strings get DEFAULT_STRING,
	 * longs get 0 and Booleans get DEFAULT_BOOLEAN, all constants inherited from BaseEntity. After
	 * this, toJson returns an empty object and merging from this instance copies nothing.
	 */
	@Override
	public void reset(){

		_String_httpBasePath = DEFAULT_STRING;
		hasHttpBasePath = false;
		_Long_qualityRefreshInterval = 0l;
		hasQualityRefreshInterval = false;
		_Long_qualityUpdateCount = 0l;
		hasQualityUpdateCount = false;
		_Long_buywebToplineHeight = 0l;
		hasBuywebToplineHeight = false;
		_Long_buywebBottomlineHeight = 0l;
		hasBuywebBottomlineHeight = false;
		_Long_buywebWebviewMarginTop = 0l;
		hasBuywebWebviewMarginTop = false;
		_Long_buywebWebviewMarginBottom = 0l;
		hasBuywebWebviewMarginBottom = false;
		_String_tailImageUrl = DEFAULT_STRING;
		hasTailImageUrl = false;
		_Long_tailImageXh = 0l;
		hasTailImageXh = false;
		_Long_sortTypeDefault = 0l;
		hasSortTypeDefault = false;
		_Boolean_newUserGift = DEFAULT_BOOLEAN;
		hasNewUserGift = false;
		_String_newUserGiftTitle = DEFAULT_STRING;
		hasNewUserGiftTitle = false;
		_String_newUserGiftMessage = DEFAULT_STRING;
		hasNewUserGiftMessage = false;
		_String_newUserGiftTarget = DEFAULT_STRING;
		hasNewUserGiftTarget = false;
		_String_shareGiftTitle = DEFAULT_STRING;
		hasShareGiftTitle = false;
		_String_shareGiftMessage = DEFAULT_STRING;
		hasShareGiftMessage = false;
		_String_shareGiftTarget = DEFAULT_STRING;
		hasShareGiftTarget = false;
		_Long_imagelistLoadcount = 0l;
		hasImagelistLoadcount = false;
		_String_disclaimer = DEFAULT_STRING;
		hasDisclaimer = false;
		_String_couponInstruction = DEFAULT_STRING;
		hasCouponInstruction = false;
		_Long_beautymallServiceId = 0l;
		hasBeautymallServiceId = false;
		_String_privacyPolicy = DEFAULT_STRING;
		hasPrivacyPolicy = false;
		_Boolean_cpsIsopen = DEFAULT_BOOLEAN;
		hasCpsIsopen = false;
		_String_cpsMessage = DEFAULT_STRING;
		hasCpsMessage = false;
		_String_makeMoneyRule = DEFAULT_STRING;
		hasMakeMoneyRule = false;
		_String_walletDesc = DEFAULT_STRING;
		hasWalletDesc = false;
		// Unlike the other strings, these two get fixed literals instead of DEFAULT_STRING, yet
		// their flags are still cleared. So after reset their getters return these literals, while
		// toJson and toString leave the keys out until a parse or merge sets the flags.
		_String_ks3EndpointDomain = "bucket.storage.example";
		hasKs3EndpointDomain = false;
		_String_webviewAvRegex = "^beautymall:";
		hasWebviewAvRegex = false;
		
	}
	
	/**
	 * Returns this typed as LcConfigGeneral rather than BaseEntity, so calls can chain without a
	 * cast.
	 */
	public LcConfigGeneral self(){
		return this;
	}
	
	/**
	 * Builds a JSON object holding only flagged fields, under the same snake_case keys fromJson
	 * reads. Each put sits in its own try, so a JSONException on one key drops only that key and
	 * the rest are still written. Example: after parsing only {"sort_type_default":2}, the result
	 * is {"sort_type_default":2} rather than all 28 keys.
	 */
	@Override
	public JSONObject toJson(){
		JSONObject ret = new JSONObject();
		try{
			if (hasHttpBasePath){
				ret.put("http_base_path", _String_httpBasePath);
			}
		}catch (JSONException e){

		}
		try{
			if (hasQualityRefreshInterval){
				ret.put("quality_refresh_interval", _Long_qualityRefreshInterval);
			}
		}catch (JSONException e){

		}
		try{
			if (hasQualityUpdateCount){
				ret.put("quality_update_count", _Long_qualityUpdateCount);
			}
		}catch (JSONException e){

		}
		try{
			if (hasBuywebToplineHeight){
				ret.put("buyweb_topline_height", _Long_buywebToplineHeight);
			}
		}catch (JSONException e){

		}
		try{
			if (hasBuywebBottomlineHeight){
				ret.put("buyweb_bottomline_height", _Long_buywebBottomlineHeight);
			}
		}catch (JSONException e){

		}
		try{
			if (hasBuywebWebviewMarginTop){
				ret.put("buyweb_webview_margintop", _Long_buywebWebviewMarginTop);
			}
		}catch (JSONException e){

		}
		try{
			if (hasBuywebWebviewMarginBottom){
				ret.put("buyweb_webview_marginbottom", _Long_buywebWebviewMarginBottom);
			}
		}catch (JSONException e){

		}
		try{
			if (hasTailImageUrl){
				ret.put("tail_image_url", _String_tailImageUrl);
			}
		}catch (JSONException e){

		}
		try{
			if (hasTailImageXh){
				ret.put("tail_image_xh", _Long_tailImageXh);
			}
		}catch (JSONException e){

		}
		try{
			if (hasSortTypeDefault){
				ret.put("sort_type_default", _Long_sortTypeDefault);
			}
		}catch (JSONException e){

		}
		try{
			if (hasNewUserGift){
				ret.put("new_user_gift", _Boolean_newUserGift);
			}
		}catch (JSONException e){

		}
		try{
			if (hasNewUserGiftTitle){
				ret.put("new_user_gift_title", _String_newUserGiftTitle);
			}
		}catch (JSONException e){

		}
		try{
			if (hasNewUserGiftMessage){
				ret.put("new_user_gift_message", _String_newUserGiftMessage);
			}
		}catch (JSONException e){

		}
		try{
			if (hasNewUserGiftTarget){
				ret.put("new_user_gift_target", _String_newUserGiftTarget);
			}
		}catch (JSONException e){

		}
		try{
			if (hasShareGiftTitle){
				ret.put("share_gift_title", _String_shareGiftTitle);
			}
		}catch (JSONException e){

		}
		try{
			if (hasShareGiftMessage){
				ret.put("share_gift_message", _String_shareGiftMessage);
			}
		}catch (JSONException e){

		}
		try{
			if (hasShareGiftTarget){
				ret.put("share_gift_target", _String_shareGiftTarget);
			}
		}catch (JSONException e){

		}
		try{
			if (hasImagelistLoadcount){
				ret.put("imagelist_loadcount", _Long_imagelistLoadcount);
			}
		}catch (JSONException e){

		}
		try{
			if (hasDisclaimer){
				ret.put("disclaimer", _String_disclaimer);
			}
		}catch (JSONException e){

		}
		try{
			if (hasCouponInstruction){
				ret.put("coupon_instruction", _String_couponInstruction);
			}
		}catch (JSONException e){

		}
		try{
			if (hasBeautymallServiceId){
				ret.put("beautymall_service_id", _Long_beautymallServiceId);
			}
		}catch (JSONException e){

		}
		try{
			if (hasPrivacyPolicy){
				ret.put("privacy_policy", _String_privacyPolicy);
			}
		}catch (JSONException e){

		}
		try{
			if (hasCpsIsopen){
				ret.put("cps_isopen", _Boolean_cpsIsopen);
			}
		}catch (JSONException e){

		}
		try{
			if (hasCpsMessage){
				ret.put("cps_message", _String_cpsMessage);
			}
		}catch (JSONException e){

		}
		try{
			if (hasMakeMoneyRule){
				ret.put("make_money_rule", _String_makeMoneyRule);
			}
		}catch (JSONException e){

		}
		try{
			if (hasWalletDesc){
				ret.put("wallet_desc", _String_walletDesc);
			}
		}catch (JSONException e){

		}
		try{
			if (hasKs3EndpointDomain){
				ret.put("ks3_endpoint_domain", _String_ks3EndpointDomain);
			}
		}catch (JSONException e){

		}
		try{
			if (hasWebviewAvRegex){
				ret.put("webview_av_regex", _String_webviewAvRegex);
			}
		}catch (JSONException e){

		}
		return ret;
	}
	
	/**
	 * Copies every field the other instance has flagged onto this one and returns this. Fields the
	 * other has not flagged keep their current value and flag, so a merge never clears anything.
	 * Example: this has sort_type_default 1 and other has it flagged as 2, so the result is 2; if
	 * other never set it, it stays 1. other must be an LcConfigGeneral, because the cast throws
	 * ClassCastException for any other BaseEntity subtype. Only the fields declared in this class
	 * are copied.
	 */
	public LcConfigGeneral merge(BaseEntity other){
		// A null argument is a no-op, and merging an instance into itself returns at once.
		if (other == null) return this;
		if (this == other) return this;
		LcConfigGeneral that = (LcConfigGeneral)other;
		// Value and flag move together, so afterwards this instance's toJson and toString include
		// the key just as the other's do.
		if (that.hasHttpBasePath){
			this._String_httpBasePath = that._String_httpBasePath;
			this.hasHttpBasePath = true;
		}
		if (that.hasQualityRefreshInterval){
			this._Long_qualityRefreshInterval = that._Long_qualityRefreshInterval;
			this.hasQualityRefreshInterval = true;
		}
		if (that.hasQualityUpdateCount){
			this._Long_qualityUpdateCount = that._Long_qualityUpdateCount;
			this.hasQualityUpdateCount = true;
		}
		if (that.hasBuywebToplineHeight){
			this._Long_buywebToplineHeight = that._Long_buywebToplineHeight;
			this.hasBuywebToplineHeight = true;
		}
		if (that.hasBuywebBottomlineHeight){
			this._Long_buywebBottomlineHeight = that._Long_buywebBottomlineHeight;
			this.hasBuywebBottomlineHeight = true;
		}
		if (that.hasBuywebWebviewMarginTop){
			this._Long_buywebWebviewMarginTop = that._Long_buywebWebviewMarginTop;
			this.hasBuywebWebviewMarginTop = true;
		}
		if (that.hasBuywebWebviewMarginBottom){
			this._Long_buywebWebviewMarginBottom = that._Long_buywebWebviewMarginBottom;
			this.hasBuywebWebviewMarginBottom = true;
		}
		if (that.hasTailImageUrl){
			this._String_tailImageUrl = that._String_tailImageUrl;
			this.hasTailImageUrl = true;
		}
		if (that.hasTailImageXh){
			this._Long_tailImageXh = that._Long_tailImageXh;
			this.hasTailImageXh = true;
		}
		if (that.hasSortTypeDefault){
			this._Long_sortTypeDefault = that._Long_sortTypeDefault;
			this.hasSortTypeDefault = true;
		}
		if (that.hasNewUserGift){
			this._Boolean_newUserGift = that._Boolean_newUserGift;
			this.hasNewUserGift = true;
		}
		if (that.hasNewUserGiftTitle){
			this._String_newUserGiftTitle = that._String_newUserGiftTitle;
			this.hasNewUserGiftTitle = true;
		}
		if (that.hasNewUserGiftMessage){
			this._String_newUserGiftMessage = that._String_newUserGiftMessage;
			this.hasNewUserGiftMessage = true;
		}
		if (that.hasNewUserGiftTarget){
			this._String_newUserGiftTarget = that._String_newUserGiftTarget;
			this.hasNewUserGiftTarget = true;
		}
		if (that.hasShareGiftTitle){
			this._String_shareGiftTitle = that._String_shareGiftTitle;
			this.hasShareGiftTitle = true;
		}
		if (that.hasShareGiftMessage){
			this._String_shareGiftMessage = that._String_shareGiftMessage;
			this.hasShareGiftMessage = true;
		}
		if (that.hasShareGiftTarget){
			this._String_shareGiftTarget = that._String_shareGiftTarget;
			this.hasShareGiftTarget = true;
		}
		if (that.hasImagelistLoadcount){
			this._Long_imagelistLoadcount = that._Long_imagelistLoadcount;
			this.hasImagelistLoadcount = true;
		}
		if (that.hasDisclaimer){
			this._String_disclaimer = that._String_disclaimer;
			this.hasDisclaimer = true;
		}
		if (that.hasCouponInstruction){
			this._String_couponInstruction = that._String_couponInstruction;
			this.hasCouponInstruction = true;
		}
		if (that.hasBeautymallServiceId){
			this._Long_beautymallServiceId = that._Long_beautymallServiceId;
			this.hasBeautymallServiceId = true;
		}
		if (that.hasPrivacyPolicy){
			this._String_privacyPolicy = that._String_privacyPolicy;
			this.hasPrivacyPolicy = true;
		}
		if (that.hasCpsIsopen){
			this._Boolean_cpsIsopen = that._Boolean_cpsIsopen;
			this.hasCpsIsopen = true;
		}
		if (that.hasCpsMessage){
			this._String_cpsMessage = that._String_cpsMessage;
			this.hasCpsMessage = true;
		}
		if (that.hasMakeMoneyRule){
			this._String_makeMoneyRule = that._String_makeMoneyRule;
			this.hasMakeMoneyRule = true;
		}
		if (that.hasWalletDesc){
			this._String_walletDesc = that._String_walletDesc;
			this.hasWalletDesc = true;
		}
		// A flagged value from the other instance also replaces the literal that reset assigned,
		// and only then does this instance emit the key.
		if (that.hasKs3EndpointDomain){
			this._String_ks3EndpointDomain = that._String_ks3EndpointDomain;
			this.hasKs3EndpointDomain = true;
		}
		if (that.hasWebviewAvRegex){
			this._String_webviewAvRegex = that._String_webviewAvRegex;
			this.hasWebviewAvRegex = true;
		}
		return this;
	}
	
	/**
	 * Reads each known key on its own. A field and its flag change only when the key is present
	 * and readable as the field's type; otherwise the JSONException is swallowed and the field
	 * keeps whatever value and flag it had. reset is not called first, so parsing into a reused
	 * instance can leave flags set from earlier data. Keys not listed here are ignored.
	 */
	@Override
	public void fromJson(JSONObject json, boolean parseWithBase){
		final JSONObject o = json;
		// Base-level keys are read by parseBase only when parseWithBase is true; the fields below
		// are parsed either way.
		if (parseWithBase){
			super.parseBase(o);
		}
		try{
			// The value is assigned before the flag, so if getString throws, the flag line is
			// never reached. A flag is therefore only ever set together with a freshly read value.
			_String_httpBasePath = o.getString("http_base_path");
			hasHttpBasePath = true;
		}catch (JSONException e){

		}
		try{
			// getLong throws when the key is missing or its value cannot be read as a number, and
			// the earlier value then stays.
			_Long_qualityRefreshInterval = o.getLong("quality_refresh_interval");
			hasQualityRefreshInterval = true;
		}catch (JSONException e){

		}
		try{
			_Long_qualityUpdateCount = o.getLong("quality_update_count");
			hasQualityUpdateCount = true;
		}catch (JSONException e){

		}
		try{
			_Long_buywebToplineHeight = o.getLong("buyweb_topline_height");
			hasBuywebToplineHeight = true;
		}catch (JSONException e){

		}
		try{
			_Long_buywebBottomlineHeight = o.getLong("buyweb_bottomline_height");
			hasBuywebBottomlineHeight = true;
		}catch (JSONException e){

		}
		try{
			_Long_buywebWebviewMarginTop = o.getLong("buyweb_webview_margintop");
			hasBuywebWebviewMarginTop = true;
		}catch (JSONException e){

		}
		try{
			_Long_buywebWebviewMarginBottom = o.getLong("buyweb_webview_marginbottom");
			hasBuywebWebviewMarginBottom = true;
		}catch (JSONException e){

		}
		try{
			_String_tailImageUrl = o.getString("tail_image_url");
			hasTailImageUrl = true;
		}catch (JSONException e){

		}
		try{
			_Long_tailImageXh = o.getLong("tail_image_xh");
			hasTailImageXh = true;
		}catch (JSONException e){

		}
		try{
			_Long_sortTypeDefault = o.getLong("sort_type_default");
			hasSortTypeDefault = true;
		}catch (JSONException e){

		}
		// This Boolean accepts three encodings, tried in order. First getBoolean; if that fails,
		// getInt, where any value above 0 counts as true; if that fails too, the value's string
		// form is passed to TruthParser.isTruthy. The flag is set by whichever step first
		// succeeds.
		try{
			_Boolean_newUserGift = o.getBoolean("new_user_gift");
			hasNewUserGift = true;
		}catch (JSONException e){
			// 假如对应的key存在
			try{
				// Reached only after getBoolean failed. A value of 1 or 5 yields true, while 0 or
				// -3 yields false.
				_Boolean_newUserGift = (o.getInt("new_user_gift") > 0);
				hasNewUserGift = true;
			}catch (JSONException e1){
				try{
					// o.get throws when the key is absent, so a missing key leaves both field and
					// flag unchanged. Otherwise ""+ turns any remaining value, such as a JSON
					// string, into text, and isTruthy's result is stored as it is.
					_Boolean_newUserGift = TruthParser.isTruthy(""+o.get("new_user_gift"));
					hasNewUserGift = true;
				}catch (JSONException e2){
				}
			}
		}
		try{
			_String_newUserGiftTitle = o.getString("new_user_gift_title");
			hasNewUserGiftTitle = true;
		}catch (JSONException e){

		}
		try{
			_String_newUserGiftMessage = o.getString("new_user_gift_message");
			hasNewUserGiftMessage = true;
		}catch (JSONException e){

		}
		try{
			_String_newUserGiftTarget = o.getString("new_user_gift_target");
			hasNewUserGiftTarget = true;
		}catch (JSONException e){

		}
		try{
			_String_shareGiftTitle = o.getString("share_gift_title");
			hasShareGiftTitle = true;
		}catch (JSONException e){

		}
		try{
			_String_shareGiftMessage = o.getString("share_gift_message");
			hasShareGiftMessage = true;
		}catch (JSONException e){

		}
		try{
			_String_shareGiftTarget = o.getString("share_gift_target");
			hasShareGiftTarget = true;
		}catch (JSONException e){

		}
		try{
			_Long_imagelistLoadcount = o.getLong("imagelist_loadcount");
			hasImagelistLoadcount = true;
		}catch (JSONException e){

		}
		try{
			_String_disclaimer = o.getString("disclaimer");
			hasDisclaimer = true;
		}catch (JSONException e){

		}
		try{
			_String_couponInstruction = o.getString("coupon_instruction");
			hasCouponInstruction = true;
		}catch (JSONException e){

		}
		try{
			_Long_beautymallServiceId = o.getLong("beautymall_service_id");
			hasBeautymallServiceId = true;
		}catch (JSONException e){

		}
		try{
			_String_privacyPolicy = o.getString("privacy_policy");
			hasPrivacyPolicy = true;
		}catch (JSONException e){

		}
		// Same three-step fallback as new_user_gift: boolean, then an int above 0, then
		// TruthParser on the string form.
		try{
			_Boolean_cpsIsopen = o.getBoolean("cps_isopen");
			hasCpsIsopen = true;
		}catch (JSONException e){
			// 假如对应的key存在
			try{
				_Boolean_cpsIsopen = (o.getInt("cps_isopen") > 0);
				hasCpsIsopen = true;
			}catch (JSONException e1){
				try{
					_Boolean_cpsIsopen = TruthParser.isTruthy(""+o.get("cps_isopen"));
					hasCpsIsopen = true;
				}catch (JSONException e2){
				}
			}
		}
		try{
			_String_cpsMessage = o.getString("cps_message");
			hasCpsMessage = true;
		}catch (JSONException e){

		}
		try{
			_String_makeMoneyRule = o.getString("make_money_rule");
			hasMakeMoneyRule = true;
		}catch (JSONException e){

		}
		try{
			_String_walletDesc = o.getString("wallet_desc");
			hasWalletDesc = true;
		}catch (JSONException e){

		}
		try{
			// A parsed value replaces the literal from reset and sets the flag.
			_String_ks3EndpointDomain = o.getString("ks3_endpoint_domain");
			hasKs3EndpointDomain = true;
		}catch (JSONException e){

		}
		try{
			_String_webviewAvRegex = o.getString("webview_av_regex");
			hasWebviewAvRegex = true;
		}catch (JSONException e){

		}
	}
	
	// 序列化成员字段
	private boolean hasHttpBasePath = false;
	/**
	 * Every value field below is paired with the has-flag just above it. toJson, merge and
	 * toString test the flag, never the value, to decide whether a field is set.
	 */
	private String _String_httpBasePath;
	// 序列化成员字段
	private boolean hasQualityRefreshInterval = false;
	private long _Long_qualityRefreshInterval;
	// 序列化成员字段
	private boolean hasQualityUpdateCount = false;
	private long _Long_qualityUpdateCount;
	// 序列化成员字段
	private boolean hasBuywebToplineHeight = false;
	private long _Long_buywebToplineHeight;
	// 序列化成员字段
	private boolean hasBuywebBottomlineHeight = false;
	private long _Long_buywebBottomlineHeight;
	// 序列化成员字段
	private boolean hasBuywebWebviewMarginTop = false;
	private long _Long_buywebWebviewMarginTop;
	// 序列化成员字段
	private boolean hasBuywebWebviewMarginBottom = false;
	private long _Long_buywebWebviewMarginBottom;
	// 序列化成员字段
	private boolean hasTailImageUrl = false;
	private String _String_tailImageUrl;
	// 序列化成员字段
	private boolean hasTailImageXh = false;
	private long _Long_tailImageXh;
	// 序列化成员字段
	private boolean hasSortTypeDefault = false;
	private long _Long_sortTypeDefault;
	// 序列化成员字段
	private boolean hasNewUserGift = false;
	/**
	 * Boxed so it can hold null; the getter turns null into false, and toString skips it while
	 * null.
	 */
	private Boolean _Boolean_newUserGift;
	// 序列化成员字段
	private boolean hasNewUserGiftTitle = false;
	private String _String_newUserGiftTitle;
	// 序列化成员字段
	private boolean hasNewUserGiftMessage = false;
	private String _String_newUserGiftMessage;
	// 序列化成员字段
	private boolean hasNewUserGiftTarget = false;
	private String _String_newUserGiftTarget;
	// 序列化成员字段
	private boolean hasShareGiftTitle = false;
	private String _String_shareGiftTitle;
	// 序列化成员字段
	private boolean hasShareGiftMessage = false;
	private String _String_shareGiftMessage;
	// 序列化成员字段
	private boolean hasShareGiftTarget = false;
	private String _String_shareGiftTarget;
	// 序列化成员字段
	private boolean hasImagelistLoadcount = false;
	private long _Long_imagelistLoadcount;
	// 序列化成员字段
	private boolean hasDisclaimer = false;
	private String _String_disclaimer;
	// 序列化成员字段
	private boolean hasCouponInstruction = false;
	private String _String_couponInstruction;
	// 序列化成员字段
	private boolean hasBeautymallServiceId = false;
	private long _Long_beautymallServiceId;
	// 序列化成员字段
	private boolean hasPrivacyPolicy = false;
	private String _String_privacyPolicy;
	// 序列化成员字段
	private boolean hasCpsIsopen = false;
	private Boolean _Boolean_cpsIsopen;
	// 序列化成员字段
	private boolean hasCpsMessage = false;
	private String _String_cpsMessage;
	// 序列化成员字段
	private boolean hasMakeMoneyRule = false;
	private String _String_makeMoneyRule;
	// 序列化成员字段
	private boolean hasWalletDesc = false;
	private String _String_walletDesc;
	// 序列化成员字段
	private boolean hasKs3EndpointDomain = false;
	private String _String_ks3EndpointDomain;
	// 序列化成员字段
	private boolean hasWebviewAvRegex = false;
	private String _String_webviewAvRegex;
	
	/**
	 * Getters return the stored value without checking its has-flag. Through them an unset long
	 * reads as 0 and cannot be told apart from a parsed 0.
	 */
	public long getBuywebToplineHeight(){
		return _Long_buywebToplineHeight;
	}
	public long getBuywebBottomlineHeight(){
		return _Long_buywebBottomlineHeight;
	}
	public String getTailImageUrl(){
		return _String_tailImageUrl;
	}
	public long getSortTypeDefault(){
		return _Long_sortTypeDefault;
	}
	/**
	 * Maps a null field to false, so callers can unbox the result without a null check.
	 */
	public Boolean getNewUserGift(){
		return _Boolean_newUserGift == null ? false : _Boolean_newUserGift;
	}
	public String getNewUserGiftTitle(){
		return _String_newUserGiftTitle;
	}
	public String getNewUserGiftMessage(){
		return _String_newUserGiftMessage;
	}
	public String getNewUserGiftTarget(){
		return _String_newUserGiftTarget;
	}
	public String getShareGiftTitle(){
		return _String_shareGiftTitle;
	}
	public String getShareGiftMessage(){
		return _String_shareGiftMessage;
	}
	public String getShareGiftTarget(){
		return _String_shareGiftTarget;
	}
	public long getImagelistLoadcount(){
		return _Long_imagelistLoadcount;
	}
	public String getDisclaimer(){
		return _String_disclaimer;
	}
	public String getCouponInstruction(){
		return _String_couponInstruction;
	}
	public String getPrivacyPolicy(){
		return _String_privacyPolicy;
	}
	/**
	 * Same null-to-false mapping as getNewUserGift.
	 */
	public Boolean getCpsIsopen(){
		return _Boolean_cpsIsopen == null ? false : _Boolean_cpsIsopen;
	}
	public String getCpsMessage(){
		return _String_cpsMessage;
	}
	public String getMakeMoneyRule(){
		return _String_makeMoneyRule;
	}
	public String getWalletDesc(){
		return _String_walletDesc;
	}
	public String getKs3EndpointDomain(){
		return _String_ks3EndpointDomain;
	}
	public String getWebviewAvRegex(){
		return _String_webviewAvRegex;
	}
	/**
	 * Builds a debug listing with one "key: value" line per flagged field, in declaration order.
	 * Strings are null-checked because String.concat throws NullPointerException on a null
	 * argument, and Booleans are checked so no "null" text appears. Longs go through ""+ and
	 * cannot be null. The final trim drops the last newline, so with only sort_type_default 3 set
	 * the result is the header line, a newline and "sort_type_default: 3".
	 */
	@Override
	public String toString(){
		StringBuilder sb = new StringBuilder();
		sb.append("=== class LcConfigGeneral ===\n");
		if (hasHttpBasePath && _String_httpBasePath != null){
			sb.append("http_base_path: ".concat(_String_httpBasePath).concat("\n"));
		}
		if (hasQualityRefreshInterval){
			sb.append("quality_refresh_interval: ".concat(""+_Long_qualityRefreshInterval).concat("\n"));
		}
		if (hasQualityUpdateCount){
			sb.append("quality_update_count: ".concat(""+_Long_qualityUpdateCount).concat("\n"));
		}
		if (hasBuywebToplineHeight){
			sb.append("buyweb_topline_height: ".concat(""+_Long_buywebToplineHeight).concat("\n"));
		}
		if (hasBuywebBottomlineHeight){
			sb.append("buyweb_bottomline_height: ".concat(""+_Long_buywebBottomlineHeight).concat("\n"));
		}
		if (hasBuywebWebviewMarginTop){
			sb.append("buyweb_webview_margintop: ".concat(""+_Long_buywebWebviewMarginTop).concat("\n"));
		}
		if (hasBuywebWebviewMarginBottom){
			sb.append("buyweb_webview_marginbottom: ".concat(""+_Long_buywebWebviewMarginBottom).concat("\n"));
		}
		if (hasTailImageUrl && _String_tailImageUrl != null){
			sb.append("tail_image_url: ".concat(_String_tailImageUrl).concat("\n"));
		}
		if (hasTailImageXh){
			sb.append("tail_image_xh: ".concat(""+_Long_tailImageXh).concat("\n"));
		}
		if (hasSortTypeDefault){
			sb.append("sort_type_default: ".concat(""+_Long_sortTypeDefault).concat("\n"));
		}
		if (hasNewUserGift && _Boolean_newUserGift != null){
			sb.append("new_user_gift: ".concat(""+_Boolean_newUserGift).concat("\n"));
		}
		if (hasNewUserGiftTitle && _String_newUserGiftTitle != null){
			sb.append("new_user_gift_title: ".concat(_String_newUserGiftTitle).concat("\n"));
		}
		if (hasNewUserGiftMessage && _String_newUserGiftMessage != null){
			sb.append("new_user_gift_message: ".concat(_String_newUserGiftMessage).concat("\n"));
		}
		if (hasNewUserGiftTarget && _String_newUserGiftTarget != null){
			sb.append("new_user_gift_target: ".concat(_String_newUserGiftTarget).concat("\n"));
		}
		if (hasShareGiftTitle && _String_shareGiftTitle != null){
			sb.append("share_gift_title: ".concat(_String_shareGiftTitle).concat("\n"));
		}
		if (hasShareGiftMessage && _String_shareGiftMessage != null){
			sb.append("share_gift_message: ".concat(_String_shareGiftMessage).concat("\n"));
		}
		if (hasShareGiftTarget && _String_shareGiftTarget != null){
			sb.append("share_gift_target: ".concat(_String_shareGiftTarget).concat("\n"));
		}
		if (hasImagelistLoadcount){
			sb.append("imagelist_loadcount: ".concat(""+_Long_imagelistLoadcount).concat("\n"));
		}
		if (hasDisclaimer && _String_disclaimer != null){
			sb.append("disclaimer: ".concat(_String_disclaimer).concat("\n"));
		}
		if (hasCouponInstruction && _String_couponInstruction != null){
			sb.append("coupon_instruction: ".concat(_String_couponInstruction).concat("\n"));
		}
		if (hasBeautymallServiceId){
			sb.append("beautymall_service_id: ".concat(""+_Long_beautymallServiceId).concat("\n"));
		}
		if (hasPrivacyPolicy && _String_privacyPolicy != null){
			sb.append("privacy_policy: ".concat(_String_privacyPolicy).concat("\n"));
		}
		if (hasCpsIsopen && _Boolean_cpsIsopen != null){
			sb.append("cps_isopen: ".concat(""+_Boolean_cpsIsopen).concat("\n"));
		}
		if (hasCpsMessage && _String_cpsMessage != null){
			sb.append("cps_message: ".concat(_String_cpsMessage).concat("\n"));
		}
		if (hasMakeMoneyRule && _String_makeMoneyRule != null){
			sb.append("make_money_rule: ".concat(_String_makeMoneyRule).concat("\n"));
		}
		if (hasWalletDesc && _String_walletDesc != null){
			sb.append("wallet_desc: ".concat(_String_walletDesc).concat("\n"));
		}
		if (hasKs3EndpointDomain && _String_ks3EndpointDomain != null){
			sb.append("ks3_endpoint_domain: ".concat(_String_ks3EndpointDomain).concat("\n"));
		}
		if (hasWebviewAvRegex && _String_webviewAvRegex != null){
			sb.append("webview_av_regex: ".concat(_String_webviewAvRegex).concat("\n"));
		}
		return sb.toString().trim();
	}
}
