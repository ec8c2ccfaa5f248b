/*
 * Holds the outcome of parsing an access-token reply: status starts as ERR_OTHER, and parseFrom
 * sets it to ERR_OK only when the JSON has an access_token field, otherwise to ERR_JSON.
 */
package cn.norvavio.gouwu.wxapi;

import android.util.Log;

import org.json.JSONObject;

public class TokenResponse {
	public PrepayStatus status = PrepayStatus.ERR_OTHER;
	public String accessToken;
	
    public void parseFrom(String content) {

        if (content != null && content.length() > 0) {
            try {
                JSONObject json = new JSONObject(content);
                
                if (json.has("access_token")) {
                    // accessToken is assigned only here, so a later failed parse keeps an earlier
                    // token while status turns to ERR_JSON.
                    this.accessToken = json.getString("access_token");
                    
                    status = PrepayStatus.ERR_OK;
                } else {
                	status = PrepayStatus.ERR_JSON;
                }
            } catch (Exception e) {
            	status = PrepayStatus.ERR_JSON;
            }
        } else {
            Log.e("MicroMsg.SDKSample.PayActivity.GetAccessTokenResult", "parseFrom fail, content is null");
            status = PrepayStatus.ERR_JSON;
        }
    }
}
