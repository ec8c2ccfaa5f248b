/*
 * Carries one report made of four long values and nineteen string fields. Each field has a flag
 * that fromJson raises only on a successful read. toJson and toString include only flagged fields,
 * so the JSON sent back holds exactly the keys that were read or left from earlier parses. No
 * field is nested, and only the device id has a getter.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportInfo extends YkBase {
	private static final long serialVersionUID = -8621579929496554636L;
	private long ykDeviceId	;
	/**
	 * Each field's Set flag decides whether toJson writes it. The longs cannot be null, so the
	 * flag is the only way to tell a real 0 from an unread one.
	 */
	private boolean ykDeviceIdSet = false;
	private long ykUserId	;
	private boolean ykUserIdSet = false;
	private String baiduAppid	;
	private boolean baiduAppidSet = false;
	private String baiduChannelId	;
	private boolean baiduChannelIdSet = false;
	private String baiduUserId	;
	private boolean baiduUserIdSet = false;
	private String imei	;
	private boolean imeiSet = false;
	private String imsi	;
	private boolean imsiSet = false;
	private String mac	;
	private boolean macSet = false;
	private String osVersion	;
	private boolean osVersionSet = false;
	private long osVersionCode	;
	private boolean osVersionCodeSet = false;
	private String osName	;
	private boolean osNameSet = false;
	private String bundleId	;
	private boolean bundleIdSet = false;
	private String clientVersion	;
	private boolean clientVersionSet = false;
	private long clientVersionCode	;
	private boolean clientVersionCodeSet = false;
	private String clientBuild	;
	private boolean clientBuildSet = false;
	private String clientChannel	;
	private boolean clientChannelSet = false;
	private String deviceName	;
	private boolean deviceNameSet = false;
	private String screenSize	;
	private boolean screenSizeSet = false;
	private String network	;
	private boolean networkSet = false;
	private String location	;
	private boolean locationSet = false;
	private String city	;
	private boolean citySet = false;
	private String deviceMachineId	;
	private boolean deviceMachineIdSet = false;
	private String txXgToken	;
	private boolean txXgTokenSet = false;

	/**
	 * Puts every field back to 0 or the shared string default and lowers all 23 flags. After this,
	 * toJson yields an empty object until fromJson reads keys again.
	 */
	@Override
	public void reset() {
		ykDeviceId = 0;
		ykDeviceIdSet = false;

		ykUserId = 0;
		ykUserIdSet = false;

		baiduAppid = DEFAULT_STRING;
		baiduAppidSet = false;

		baiduChannelId = DEFAULT_STRING;
		baiduChannelIdSet = false;

		baiduUserId = DEFAULT_STRING;
		baiduUserIdSet = false;

		imei = DEFAULT_STRING;
		imeiSet = false;

		imsi = DEFAULT_STRING;
		imsiSet = false;

		mac = DEFAULT_STRING;
		macSet = false;

		osVersion = DEFAULT_STRING;
		osVersionSet = false;

		osVersionCode = 0;
		osVersionCodeSet = false;

		osName = DEFAULT_STRING;
		osNameSet = false;

		bundleId = DEFAULT_STRING;
		bundleIdSet = false;

		clientVersion = DEFAULT_STRING;
		clientVersionSet = false;

		clientVersionCode = 0;
		clientVersionCodeSet = false;

		clientBuild = DEFAULT_STRING;
		clientBuildSet = false;

		clientChannel = DEFAULT_STRING;
		clientChannelSet = false;

		deviceName = DEFAULT_STRING;
		deviceNameSet = false;

		screenSize = DEFAULT_STRING;
		screenSizeSet = false;

		network = DEFAULT_STRING;
		networkSet = false;

		location = DEFAULT_STRING;
		locationSet = false;

		city = DEFAULT_STRING;
		citySet = false;

		deviceMachineId = DEFAULT_STRING;
		deviceMachineIdSet = false;

		txXgToken = DEFAULT_STRING;
		txXgTokenSet = false;

	}

	/**
	 * There is nothing nested to prepare, so this just returns the instance for asBase.
	 */
	public ReportInfo self(){


		return this;		
	}

	/**
	 * Builds a new object with one key per flagged field, using the snake_case names that fromJson
	 * reads. Each put is guarded on its own, so one failure drops only that key.
	 */
	@Override
	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		// Long fields are written as numbers, so a device id parsed as 42 comes back as 42, not
		// "42".
		try{if(ykDeviceIdSet) json.put("yk_device_id", ykDeviceId);}catch(JSONException e){}
		try{if(ykUserIdSet) json.put("yk_user_id", ykUserId);}catch(JSONException e){}
		try{if(baiduAppidSet) json.put("baidu_appid", baiduAppid);}catch(JSONException e){}
		try{if(baiduChannelIdSet) json.put("baidu_channel_id", baiduChannelId);}catch(JSONException e){}
		try{if(baiduUserIdSet) json.put("baidu_user_id", baiduUserId);}catch(JSONException e){}
		try{if(imeiSet) json.put("imei", imei);}catch(JSONException e){}
		try{if(imsiSet) json.put("imsi", imsi);}catch(JSONException e){}
		try{if(macSet) json.put("mac", mac);}catch(JSONException e){}
		try{if(osVersionSet) json.put("os_version", osVersion);}catch(JSONException e){}
		try{if(osVersionCodeSet) json.put("os_version_code", osVersionCode);}catch(JSONException e){}
		try{if(osNameSet) json.put("os_name", osName);}catch(JSONException e){}
		try{if(bundleIdSet) json.put("bundle_id", bundleId);}catch(JSONException e){}
		try{if(clientVersionSet) json.put("client_version", clientVersion);}catch(JSONException e){}
		try{if(clientVersionCodeSet) json.put("client_version_code", clientVersionCode);}catch(JSONException e){}
		try{if(clientBuildSet) json.put("client_build", clientBuild);}catch(JSONException e){}
		try{if(clientChannelSet) json.put("client_channel", clientChannel);}catch(JSONException e){}
		try{if(deviceNameSet) json.put("device_name", deviceName);}catch(JSONException e){}
		try{if(screenSizeSet) json.put("screen_size", screenSize);}catch(JSONException e){}
		try{if(networkSet) json.put("network", network);}catch(JSONException e){}
		try{if(locationSet) json.put("location", location);}catch(JSONException e){}
		try{if(citySet) json.put("city", city);}catch(JSONException e){}
		try{if(deviceMachineIdSet) json.put("device_machine_id", deviceMachineId);}catch(JSONException e){}
		try{if(txXgTokenSet) json.put("tx_xg_token", txXgToken);}catch(JSONException e){}

		return json;
	}

	/**
	 * No reset is done first, and each key is read in its own try. Parsing {"city":"A"} on an
	 * instance that already holds a network value keeps that network value and its flag, and adds
	 * city.
	 */
	@Override
	public void fromJson(JSONObject json, boolean parseBase) {
		// Base-level keys are read only when parseBase is true.
		if(parseBase) super.parseBase(json);
		// A missing or non-numeric value throws here, leaving ykDeviceId and ykDeviceIdSet
		// unchanged.
		try{ykDeviceId = json.getLong("yk_device_id");ykDeviceIdSet = true;}catch(JSONException e){}
		try{ykUserId = json.getLong("yk_user_id");ykUserIdSet = true;}catch(JSONException e){}
		// The string fields follow the same pattern, so each key succeeds or fails on its own,
		// independent of the others.
		try{baiduAppid = json.getString("baidu_appid");baiduAppidSet = true;}catch(JSONException e){}
		try{baiduChannelId = json.getString("baidu_channel_id");baiduChannelIdSet = true;}catch(JSONException e){}
		try{baiduUserId = json.getString("baidu_user_id");baiduUserIdSet = true;}catch(JSONException e){}
		try{imei = json.getString("imei");imeiSet = true;}catch(JSONException e){}
		try{imsi = json.getString("imsi");imsiSet = true;}catch(JSONException e){}
		try{mac = json.getString("mac");macSet = true;}catch(JSONException e){}
		try{osVersion = json.getString("os_version");osVersionSet = true;}catch(JSONException e){}
		try{osVersionCode = json.getLong("os_version_code");osVersionCodeSet = true;}catch(JSONException e){}
		try{osName = json.getString("os_name");osNameSet = true;}catch(JSONException e){}
		try{bundleId = json.getString("bundle_id");bundleIdSet = true;}catch(JSONException e){}
		try{clientVersion = json.getString("client_version");clientVersionSet = true;}catch(JSONException e){}
		try{clientVersionCode = json.getLong("client_version_code");clientVersionCodeSet = true;}catch(JSONException e){}
		try{clientBuild = json.getString("client_build");clientBuildSet = true;}catch(JSONException e){}
		try{clientChannel = json.getString("client_channel");clientChannelSet = true;}catch(JSONException e){}
		try{deviceName = json.getString("device_name");deviceNameSet = true;}catch(JSONException e){}
		try{screenSize = json.getString("screen_size");screenSizeSet = true;}catch(JSONException e){}
		try{network = json.getString("network");networkSet = true;}catch(JSONException e){}
		try{location = json.getString("location");locationSet = true;}catch(JSONException e){}
		try{city = json.getString("city");citySet = true;}catch(JSONException e){}
		try{deviceMachineId = json.getString("device_machine_id");deviceMachineIdSet = true;}catch(JSONException e){}
		try{txXgToken = json.getString("tx_xg_token");txXgTokenSet = true;}catch(JSONException e){}

	}

	/**
	 * The only getter in this class; every other field can be reached only through toJson or
	 * toString.
	 */
	public long getYkDeviceId(){
		return this.ykDeviceId;
	}

	/**
	 * Long fields print whenever flagged, while string fields also need to be non-null. The result
	 * is trimmed to drop the final newline.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("=== class ReportInfoRes ===\n");
		if(ykDeviceIdSet) builder.append("yk_device_id: " + ykDeviceId + "\n");
		if(ykUserIdSet) builder.append("yk_user_id: " + ykUserId + "\n");
		if(baiduAppidSet && baiduAppid!=null) builder.append("baidu_appid: " + baiduAppid + "\n");
		if(baiduChannelIdSet && baiduChannelId!=null) builder.append("baidu_channel_id: " + baiduChannelId + "\n");
		if(baiduUserIdSet && baiduUserId!=null) builder.append("baidu_user_id: " + baiduUserId + "\n");
		if(imeiSet && imei!=null) builder.append("imei: " + imei + "\n");
		if(imsiSet && imsi!=null) builder.append("imsi: " + imsi + "\n");
		if(macSet && mac!=null) builder.append("mac: " + mac + "\n");
		if(osVersionSet && osVersion!=null) builder.append("os_version: " + osVersion + "\n");
		if(osVersionCodeSet) builder.append("os_version_code: " + osVersionCode + "\n");
		if(osNameSet && osName!=null) builder.append("os_name: " + osName + "\n");
		if(bundleIdSet && bundleId!=null) builder.append("bundle_id: " + bundleId + "\n");
		if(clientVersionSet && clientVersion!=null) builder.append("client_version: " + clientVersion + "\n");
		if(clientVersionCodeSet) builder.append("client_version_code: " + clientVersionCode + "\n");
		if(clientBuildSet && clientBuild!=null) builder.append("client_build: " + clientBuild + "\n");
		if(clientChannelSet && clientChannel!=null) builder.append("client_channel: " + clientChannel + "\n");
		if(deviceNameSet && deviceName!=null) builder.append("device_name: " + deviceName + "\n");
		if(screenSizeSet && screenSize!=null) builder.append("screen_size: " + screenSize + "\n");
		if(networkSet && network!=null) builder.append("network: " + network + "\n");
		if(locationSet && location!=null) builder.append("location: " + location + "\n");
		if(citySet && city!=null) builder.append("city: " + city + "\n");
		if(deviceMachineIdSet && deviceMachineId!=null) builder.append("device_machine_id: " + deviceMachineId + "\n");
		if(txXgTokenSet && txXgToken!=null) builder.append("tx_xg_token: " + txXgToken + "\n");

		return builder.toString().trim();
	}
	@Override
	public YkBase asBase(){
		return self();
	}
}
