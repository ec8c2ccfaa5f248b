/*
 * Builds signed upload URLs for device info, events and buy clicks, each signing a caller-supplied
 * string with the key-suffixed, lowercased Md5Util.md5 digest. buildEventUploadUrl assembles the
 * event JSON and stores its text in the caller's holder. It then returns the event URL signed over
 * that exact text, so the holder carries the body that matches the signature.
 */
package com.selneria.yuikemall;

import com.selneria.AppCore;
import com.selneria.Holder;
import com.selneria.yuikemall.auth.AccountManager;
import com.selneria.yuikemall.engine.BaseApi;
import com.selneria.yuikemall.model.BaseEntity;
import com.selneria.yuikemall.util.Md5Util;

import org.json.JSONObject;

final public class UploadApi {
	public static final String getDeviceInfoUrl(String sign) { 
		sign = Md5Util.md5(sign+"YOUR_SIGN_KEY").toLowerCase();
		return UserParams.buildUrlWithSid("upload/device_info.php?pid=3&sign="+sign, AccountManager.getCurrentAccessToken());
	}

	protected static final String getEventUrl(String sign) { 
		sign = Md5Util.md5(sign+"YOUR_SIGN_KEY").toLowerCase();
		return UserParams.buildUrlWithSid("upload/event.php?pid=3&sign="+sign, AccountManager.getCurrentAccessToken());
	}

	public static final String getClickBuyUrl(String sign) { 
		sign = Md5Util.md5(sign+"YOUR_SIGN_KEY").toLowerCase();
		return UserParams.buildUrlWithSid("upload/click_buy.php?pid=3&sign="+sign, AccountManager.getCurrentAccessToken());
	}

	public static final String buildEventUploadUrl(BaseEntity baseEntity, int objectType, String eventType, Holder<String> jsonHolder, String url_trigger) { 
		String url = null;
		do { 
			try { 
				JSONObject json = new JSONObject();
				json.put("event_type", eventType);
				json.put("created_time", System.currentTimeMillis()/1000);
				json.put("yk_pid", 3);
				json.put("yk_appid", 1);
				json.put("yk_user_id", AccountManager.getCurrentUserId());
				json.put("yk_device_id", AccountManager.getDeviceIndex(0L));
				json.put("mid", AppCore.mid);
				// Fields put after this call land only on the returned object, which is why json
				// is reassigned before object_type, object and url_trigger are added.
				json = BaseApi.addCommonParams(json);	//这一步会生成新的对象
				json.put("object_type", objectType);
				json.put("object", baseEntity.toJson());
				// The parameter is read with a default of true, so url_trigger is sent scrambled
				// unless that flag is turned off.
				if (AppParameter.taobao_xxbuy_place_magic.getBoolean(true)) { 
					json.put("url_trigger", UserParams.scrambleString(url_trigger));
				}
				else { 
					json.put("url_trigger", url_trigger);
				}
				jsonHolder.value = json.toString();
				url = UploadApi.getEventUrl(jsonHolder.value);
			} catch (Exception e) { 
			}
		} while (false);
		// Returns null when any step in the try throws, for example with a null baseEntity;
		// jsonHolder.value is set only once the JSON has been fully built.
		return url;
	}
}
