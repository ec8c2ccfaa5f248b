/*
 * Receives a link result as either a URL or a JSON object.
 */
package com.selneria.yuikemall.appx.link;

import org.json.JSONException;
import org.json.JSONObject;

public interface LinkCallback {
	void onUrl(String url);
	void onJson(JSONObject json) throws JSONException;
}
