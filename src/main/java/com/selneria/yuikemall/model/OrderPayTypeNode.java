/*
 * Describes one payment option: id, code, title, description, icon URLs for the enabled and
 * disabled states, an enable flag, and two account flags for phone binding and payment password.
 * Each value is paired with a Set flag that fromJson raises only when the key is read. toJson and
 * toString emit only flagged values. The three Boolean fields are parsed leniently, and their
 * getters map a null value to false.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderPayTypeNode extends YkBase {
	private static final long serialVersionUID = -7827054408161275328L;
	
	// properties
	
	private long id;
	private boolean idSet = false;
	
	private String code;
	private boolean codeSet = false;
	
	private String title;
	private boolean titleSet = false;
	
	private String desc;
	private boolean descSet = false;
	
	private String picUrl;
	private boolean picUrlSet = false;
	
	/**
	 * A boxed Boolean, so it can hold null; getEnable converts null to false for callers.
	 */
	private Boolean enable;
	private boolean enableSet = false;
	
	private String disablePicUrl;
	private boolean disablePicUrlSet = false;
	
	//是否已经绑定手机号
	private Boolean isBindPayPhone;
	private boolean isBindPayPhoneSet = false;
	
	private Boolean isSetPayPwd;
	private boolean isSetPayPwdSet = false;
	
	public OrderPayTypeNode() {
	}
	
	@Override
	public BaseEntity asBase() {
		return initNested();
	}

	@Override
	public void reset() {
		id = 0L;
		idSet = false;
		code = DEFAULT_STRING;
		codeSet = false;
		title = DEFAULT_STRING;
		titleSet = false;
		desc = DEFAULT_STRING;
		descSet = false;
		picUrl = DEFAULT_STRING;
		picUrlSet = false;
		enable = DEFAULT_BOOLEAN;
		enableSet = false;
		disablePicUrl = DEFAULT_STRING;
		disablePicUrlSet = false;
		isBindPayPhone = DEFAULT_BOOLEAN;
		isBindPayPhoneSet = false;
		isSetPayPwd = DEFAULT_BOOLEAN;
		isSetPayPwdSet = false;
	}

	public OrderPayTypeNode initNested() {
		return this;
	}

	@Override
	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			if ( idSet ) {
					json.put("id", id);
			}
		} catch ( JSONException e ) {}
		try {
			if ( codeSet ) {
				json.put("code", code);
			}
		} catch ( JSONException e ) {}
		try {
			if ( titleSet ) {
				json.put("title", title);
			}
		} catch ( JSONException e ) {}
		try {
			if ( descSet ) {
				json.put("desc", desc);
			}
		} catch ( JSONException e ) {}
		try {
			if ( picUrlSet ) {
					json.put("pic_url", picUrl);
			}
		} catch ( JSONException e ) {}
		try {
			if ( enableSet ) {
				json.put("enable", enable);
			}
		} catch ( JSONException e ) {}
		try {
			if ( disablePicUrlSet ) {
				json.put("disable_pic_url", disablePicUrl);
			}
		} catch ( JSONException e ) {}
		try {
			if ( isBindPayPhoneSet ) {
				json.put("is_bind_pay_phone", isBindPayPhone);
			}
		} catch ( JSONException e ) {}
		try {
			if ( isSetPayPwdSet ) {
				json.put("is_set_pay_pwd", isSetPayPwd);
			}
		} catch ( JSONException e ) {}
		return json;
	}

	@Override
	public void fromJson(JSONObject json, boolean nested) {
		if ( nested ) {
			super.parseBase(json);
		}
		// Each key is tried on its own, so a failed read leaves that field and its flag as they
		// were.
		try {
			id = json.getLong("id");
			idSet = true;
		} catch ( JSONException e ) {}
		try {
			code = json.getString("code");
			codeSet = true;
		} catch ( JSONException e ) {}
		try {
			title = json.getString("title");
			titleSet = true;
		} catch ( JSONException e ) {}
		try {
			desc = json.getString("desc");
			descSet = true;
		} catch ( JSONException e ) {}
		try {
			picUrl = json.getString("pic_url");
			picUrlSet = true;
		} catch ( JSONException e ) {}
		try {
			// A true JSON boolean is tried first, then an int (greater than 0 means true, so 1
			// gives true and 0 or -1 give false), then any other value as text through
			// TruthParser.isTruthy.
			enable = json.getBoolean("enable");
			enableSet = true;
		} catch ( JSONException e ) {
			try {
				enable = json.getInt("enable") > 0;
				enableSet = true;
			} catch ( JSONException e2 ) {
				// json.get throws when the key is missing, so a missing "enable" leaves enableSet
				// false after all three attempts. A present value is turned into text with "" +
				// before the TruthParser check.
				try {
					enable = TruthParser.isTruthy("" + json.get("enable"));
					enableSet = true;
				} catch ( JSONException e3 ) {}
			}
		}
		try {
			disablePicUrl = json.getString("disable_pic_url");
			disablePicUrlSet = true;
		} catch ( JSONException e ) {}
		
		// 是否已经绑定手机号和设置了支付密码
		try{
			// is_bind_pay_phone, and is_set_pay_pwd below, go through the same three-step fallback
			// as enable.
			isBindPayPhone = json.getBoolean("is_bind_pay_phone");
			isBindPayPhoneSet = true;
		}catch(JSONException e){
			try {
				isBindPayPhone = json.getInt("is_bind_pay_phone") > 0;
				isBindPayPhoneSet = true;
			} catch (JSONException e2) {
				try {
					isBindPayPhone = TruthParser.isTruthy("" + json.get("is_bind_pay_phone"));
					isBindPayPhoneSet = true;
				} catch (JSONException e3) {}
			}
		}
		try{
			isSetPayPwd = json.getBoolean("is_set_pay_pwd");
			isSetPayPwdSet = true;
		}catch(JSONException e){
			try {
				isSetPayPwd = json.getInt("is_set_pay_pwd") > 0;
				isSetPayPwdSet = true;
			} catch (JSONException e2) {
				try {
					isSetPayPwd = TruthParser.isTruthy("" + json.get("is_set_pay_pwd"));
					isSetPayPwdSet = true;
				} catch (JSONException e3) {}
			}
		}
	}
	
	public long getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getDesc() {
		return desc;
	}

	public String getPicUrl() {
		return picUrl;
	}

	/**
	 * Returns false both when enable is false and when it is null, so callers never get null.
	 * enableSet is not consulted, so an unread flag also reads as whatever enable currently holds.
	 */
	public Boolean getEnable() {
		return enable == null ? false : enable;
	}

	public String getDisablePicUrl() {
		return disablePicUrl;
	}

	/**
	 * Returns a boxed Boolean despite the predicate-style name. A null field maps to false, as in
	 * getEnable.
	 */
	public Boolean isBindPayPhone(){
		return isBindPayPhone == null ? false : isBindPayPhone;
	}
	
	/**
	 * Same null-to-false mapping as isBindPayPhone, for the payment password flag.
	 */
	public Boolean isSetPayPwd(){
		return isSetPayPwd == null ? false : isSetPayPwd;
	}
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		StringBuilder sbuilder = new StringBuilder();
		sbuilder.append("=== class OrderPayTypeNode ===\n");
		if ( idSet ) {
			sbuilder.append("id: " + id + "\n");
		}
		if ( codeSet ) {
			if ( code != null )
				sbuilder.append("code: " + code + "\n");
		}
		if ( titleSet ) {
			if ( title != null )
				sbuilder.append("title: " + title + "\n");
		}
		if ( descSet ) {
			if ( desc != null )
				sbuilder.append("desc: " + desc + "\n");
		}
		if ( picUrlSet ) {
			if ( picUrl != null )
				sbuilder.append("pic_url: " + picUrl + "\n");
		}
		// A flagged Boolean is printed only when non-null, since the boxed fields can hold null.
		if ( enableSet ) {
			if ( enable != null )
				sbuilder.append("enable: " + enable + "\n");
		}
		if ( disablePicUrlSet ) {
			if ( disablePicUrl != null )
				sbuilder.append("disable_pic_url: " + disablePicUrl + "\n");
		}
		if(isBindPayPhoneSet){
			if(isBindPayPhone != null){
				sbuilder.append("is_bind_pay_phone: "+isBindPayPhone+"\n");
			}
		}
		
		if(isSetPayPwdSet){
			if(isSetPayPwd != null){
				sbuilder.append("is_set_pay_pwd: "+isSetPayPwd+"\n");
			}
		}
		return sbuilder.toString().trim();
	}
}
