/*
 * Holds a phone string and a registration Boolean, each with a flag raised only when fromJson
 * reads the key. toJson and toString include only the flagged fields.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterStatus extends YkBase {
	private static final long serialVersionUID = 1769536425616378476L;
	private String phone	;
	private boolean phoneSet = false;
	private Boolean isRegister	;
	private boolean isRegisterSet = false;

	@Override
	public void reset() {
		phone = DEFAULT_STRING;
		phoneSet = false;

		isRegister = DEFAULT_BOOLEAN;
		isRegisterSet = false;

	}

	public RegisterStatus self(){


		return this;		
	}

	@Override
	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try{if(phoneSet) json.put("phone", phone);}catch(JSONException e){}
		try{if(isRegisterSet) json.put("is_register", isRegister);}catch(JSONException e){}

		return json;
	}

	@Override
	public void fromJson(JSONObject json, boolean parseBase) {
		if(parseBase) super.parseBase(json);
		try{phone = json.getString("phone");phoneSet = true;}catch(JSONException e){}
		// Tries a JSON boolean first, then an integer (above 0 means true), then the value's
		// string form passed to TruthParser.isTruthy. If the key is absent, the flag stays false.
		try{isRegister = json.getBoolean("is_register");isRegisterSet = true;}
		catch(JSONException e){try{isRegister = json.getInt("is_register") > 0;isRegisterSet = true;}catch(JSONException e1){try{isRegister = TruthParser.isTruthy("" + json.get("is_register"));isRegisterSet = true;}catch(JSONException e2){}}}

	}

	/**
	 * Returns false when the field is null, whatever the flag says.
	 */
	public Boolean getIsRegister(){
		return this.isRegister == null? false : this.isRegister;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("=== class RegIsRegister ===\n");
		if(phoneSet && phone!=null) builder.append("phone: " + phone + "\n");
		if(isRegisterSet && isRegister!=null) builder.append("is_register: " + isRegister + "\n");

		return builder.toString().trim();
	}
	@Override
	public YkBase asBase(){
		return self();
	}
}
