/*
 * Builds a JSON description of the device, OS, app build, channel, identifiers and network type,
 * which the loaders send as the Selneria-Info header. The object is filled once under its own
 * lock, and its string form is returned on every later call. The values therefore reflect the
 * first call, and later changes such as a new network type are not picked up.
 */
package com.selneria.yuikemall.engine;

import android.content.Context;
import android.os.Build;

import com.selneria.AppCore;
import com.selneria.yuikemall.util.Navigator;
import com.selneria.yuikemall.util.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo {
	/**
	 * Serves as both cache and lock. An empty object means not yet filled, so if every put failed,
	 * the next call would build it again.
	 */
	private static final JSONObject infoCache = new JSONObject();
	public static final String getDeviceInfo(Context context){
		synchronized (infoCache) {
			if(infoCache.length() > 0)
				return infoCache.toString();
			
			String imei = Navigator.getImei(context);
			String imsi = Navigator.getImsi(context);
			String mac = Navigator.getMac(context);
			
			try{
				// Spaces inside brand and model become underscores, so the single space between
				// them stays the only separator.
				String value = android.os.Build.BRAND.replace(" ", "_") + " " + android.os.Build.MODEL.replace(" ", "_");
				infoCache.put("device_name", value);
			}catch(JSONException e){}
			
			try{
				String value = AppCore.getScreenWidth() + "x" + AppCore.getScreenHeight();
				infoCache.put("screen_size", value);
			}catch(JSONException e){}
			
			try{
				String value = AppCore.osName;
				infoCache.put("os_name", value);
			}catch(JSONException e){}
			
			try{
				String value = android.os.Build.VERSION.RELEASE;
				infoCache.put("os_version", value);
			}catch(JSONException e){}
			
			try{
				int value = android.os.Build.VERSION.SDK_INT;
				infoCache.put("os_version_code", value);
			}catch(JSONException e){}
			
			try{
				String value = Navigator.getVersionName(context);
				infoCache.put("client_version", value);
			}catch(JSONException e){}
			
			try{
				int value = Navigator.getVersionCode(context);
				infoCache.put("client_version_code", value);
			}catch(JSONException e){}
			
			try{
				String value = AppCore.clientBuild;
				infoCache.put("client_build", value);
			}catch(JSONException e){}
			
			try{
				String value = AppCore.appContext.getChannel();
				infoCache.put("client_channel", value);
			}catch(JSONException e){}
			
			try{
				String value = context.getPackageName();
				infoCache.put("bundle_id", value);
			}catch(JSONException e){}
			
			try{
				// In org.json, putting a null value removes the key, so a missing identifier
				// simply leaves its field out.
				String value = imei;
				infoCache.put("imei", value);
			}catch(JSONException e){}
			
			try{
				String value = imsi;
				infoCache.put("imsi", value);
			}catch(JSONException e){}
			
			try{
				String value = mac;
				infoCache.put("mac", value);
			}catch(JSONException e){}
			
			try{
				String value = NetworkUtils.getNetworkType(context);
				infoCache.put("network", value);
			}catch(JSONException e){}
			
			return infoCache.toString();
		}
	}
}
