/*
 * Parses a prepay response JSON into a status, error code, error message and prepay id. Status
 * ends as ERR_OK only when "prepayid" exists and errcode and errmsg both parse. Null or empty
 * content, bad JSON or a missing field gives ERR_JSON.
 */
package cn.norvavio.gouwu.wxapi;

import android.util.Log;

import org.json.JSONObject;

public class PrepayResult {
	/**
	 * Stays ERR_OTHER until parseFrom runs.
	 */
	public PrepayStatus status = PrepayStatus.ERR_OTHER;
	public int errCode;
	public String errMsg;
	public String prepayId;
	public final PayParams payParams = new PayParams();
	
    public void parseFrom(String content) {

        if (content != null && content.length() > 0) {
            try {
                JSONObject json = new JSONObject(content);
                
                if (json.has("prepayid")) {
                    this.prepayId = json.getString("prepayid");
                    
                    status = PrepayStatus.ERR_OK;
                } else {
                	status = PrepayStatus.ERR_JSON;
                }
				// A missing errcode or errmsg throws here and turns an ERR_OK set above into
				// ERR_JSON.
				this.errCode = json.getInt("errcode");
				this.errMsg = json.getString("errmsg");
            } catch (Exception e) {
            	status = PrepayStatus.ERR_JSON;
            }
        } else {
            Log.e("MicroMsg.SDKSample.PayActivity.GetPrepayIdResult", "parseFrom fail, content is null");
            status = PrepayStatus.ERR_JSON;
        }
    }
}
