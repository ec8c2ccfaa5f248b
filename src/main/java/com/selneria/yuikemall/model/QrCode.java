/*
 * Carries a QR code record with four string values: a base64 form, a short URI, a long URI and a
 * plain QR code URI, each tied to its own set flag. fromJson fills a value and its flag when the
 * key is readable. toJson and toString output only flagged values, and reset returns everything to
 * defaults.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

public class QrCode extends YkBase {
    private static final long serialVersionUID = -7658591285444267520L;
    
	/**
	 * Only the base64 value has a public getter. The three URI fields leave the object only
	 * through toJson and toString.
	 */
	private String qrcodeUriBase64;
	private boolean qrcodeUriBase64Set = false;
	private String shortUri;
	private boolean shortUriSet = false;
	private String longUri;
	private boolean longUriSet = false;
	private String qrcodeUri;
	private boolean qrcodeUriSet = false;
	
	
	@Override
	public BaseEntity asBase() {
		return getSelf();
	}

	@Override
	public void reset() {
		
		qrcodeUriBase64 = DEFAULT_STRING;
		qrcodeUriBase64Set = false;
		shortUri = DEFAULT_STRING;
		shortUriSet = false;
		longUri = DEFAULT_STRING;
		longUriSet = false;
		qrcodeUri = DEFAULT_STRING;
		qrcodeUriSet = false;
		
	}

	public QrCode getSelf() {
		return this;
	}
	
	@Override
	public JSONObject toJson() {
		final JSONObject json = new JSONObject();
        // The keys written here match the keys fromJson reads, so toJson output fed back to
        // fromJson restores the same set of flagged fields.
        try {if (qrcodeUriBase64Set) {json.put("qrcodeuribase64", qrcodeUriBase64);} } catch (JSONException e) {}
        try {if (shortUriSet) {json.put("short", shortUri);} } catch (JSONException e) {}
        try {if (longUriSet) {json.put("long", longUri);} } catch (JSONException e) {}
        try {if (qrcodeUriSet) {json.put("qrcodeuri", qrcodeUri);} } catch (JSONException e) {}
        return json;
	}

	@Override
	public void fromJson(JSONObject jsonObj, boolean parseBaseFirst) {
	    if (parseBaseFirst) {
	        super.parseBase(jsonObj);
	    }
	    // A missing key throws JSONException and is skipped, so the other three keys are still
	    // read.
	    try {qrcodeUriBase64 = jsonObj.getString("qrcodeuribase64"); qrcodeUriBase64Set = true;} catch (JSONException e) {}
	    try {shortUri = jsonObj.getString("short"); shortUriSet = true;} catch (JSONException e) {}
	    try {longUri = jsonObj.getString("long"); longUriSet = true;} catch (JSONException e) {}
	    try {qrcodeUri = jsonObj.getString("qrcodeuri"); qrcodeUriSet = true;} catch (JSONException e) {}
	}
	
	public String getQrcodeUriBase64() {
		return qrcodeUriBase64;
	}
	
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("=== class VQrCode ===\n");
	    if (qrcodeUriBase64Set && qrcodeUriBase64 != null) {
	        sb.append("qrcodeuribase64: " + qrcodeUriBase64 + "\n");
	    }
	    if (shortUriSet && shortUri != null) {
	        // The label is built by concatenation and prints as short$uri: followed by the value;
	        // the long URI line below follows the same pattern.
	        sb.append("short" + "$" + "uri: " + shortUri + "\n");
	    }
	    if (longUriSet && longUri != null) {
	        sb.append("long" + "$" + "uri: " + longUri + "\n");
	    }
	    if (qrcodeUriSet && qrcodeUri != null) {
	        sb.append("qrcodeuri: " + qrcodeUri + "\n");
	    }
		return sb.toString().trim();
	}
}
