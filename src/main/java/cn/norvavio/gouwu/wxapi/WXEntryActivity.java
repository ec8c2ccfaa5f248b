/*
 * Receives WeChat callbacks through the app-wide IWXAPI, which dispatches the launching intent and
 * later intents to onReq or onResp. Pay responses whose transaction string carries a type digit
 * and an amount post app events with that amount. Auth responses post either the login code or a
 * cancel event, and all other responses show a toast. The activity finishes after every callback,
 * so it stays up only while one is handled.
 */
package cn.norvavio.gouwu.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.norvavio.gouwu.R;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.sdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.selneria.AppCore;
import com.selneria.yuikemall.YuikemallApplication;
import com.selneria.yuikemall.util.Toaster;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	
	private IWXAPI wxApi = null;
	private TextView resultView = null;
	private String resultText = "";
	
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View vRoot = findViewById(android.R.id.content);
        vRoot.setBackgroundResource(R.drawable.bg_light);
        
        // Taken from the application here; onNewIntent relies on it already being set.
        wxApi = YuikemallApplication.instance.getWxApi();
        wxApi.handleIntent(getIntent(), this);
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// setIntent keeps getIntent in step with the newest delivery before it is handled.
		setIntent(intent);
        wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		switch (req.getType()) {
		case 4: // 微信请求展示消息
			showMessage((ShowMessageFromWX.Req) req);
			break;
		default:
			break;
		}
		this.finish();
	}

	public void onResp(BaseResp resp) {
		// Only type 2 responses parse the transaction string.
		if (resp.getType() == 2) {
			if (resp.errCode == 0) {
				// Needs digits, a dot, digits, a dot, then anything. For example, "0.1500.abc"
				// splits into "0", "1500" and "abc", so 1500 is passed as the amount and the "0."
				// prefix picks event 10103. Prefixes such as "2." or "10." post nothing.
				if (resp.transaction != null && resp.transaction.matches("[0-9]+\\.[0-9]+\\..*?")) {
					if (resp.transaction.startsWith("0.")) {
						int totalFee_RMB = Integer.parseInt(resp.transaction.split("\\.")[1]);
						AppCore.app.postEvent(10103, resp.transaction, totalFee_RMB);
					}
					
					if (resp.transaction.startsWith("1.")) {
						int totalFee_RMB = Integer.parseInt(resp.transaction.split("\\.")[1]);
						AppCore.app.postEvent(10104, resp.transaction, totalFee_RMB);
					}
				}
			} else {
				// On failure the same parsing posts 10203 or 10204 instead, and the second part is
				// still the amount.
				if (resp.transaction != null && resp.transaction.matches("[0-9]+\\.[0-9]+\\..*?")) {
					if (resp.transaction.startsWith("0.")) {
						int totalFee_RMB = Integer.parseInt(resp.transaction.split("\\.")[1]);
						AppCore.app.postEvent(10203, resp.transaction, totalFee_RMB);
					}

					if (resp.transaction.startsWith("1.")) {
						int totalFee_RMB = Integer.parseInt(resp.transaction.split("\\.")[1]);
						AppCore.app.postEvent(10204, resp.transaction, totalFee_RMB);
					}
				}
			}
		}

		// Maps the error code to a message resource; any code other than the three listed gets the
		// unknown message.
		int result = 0;
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			result = R.string.errcode_success;
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			result = R.string.errcode_cancel;
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			result = R.string.errcode_deny;
			break;
		default:
			result = R.string.errcode_unknown;
			break;
		}
		
		// 类型1为授权登录的回调
		if (resp.getType() != 1) {
			// Every response that is not type 1, pay included, gets a toast.
			Toaster.makeToastRes(this, result, Toast.LENGTH_SHORT).show();
		} else {
			// The cast relies on type 1 responses being SendAuth.Resp.
			SendAuth.Resp authResp = (SendAuth.Resp) resp;
			
			switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				// Denied and cancelled both post the same event with no payload; other failure
				// codes post nothing.
				AppCore.app.postEvent(10044, null);
				break;
			case BaseResp.ErrCode.ERR_OK:
				//code里面是登录码
				AppCore.app.postEvent(10043, authResp.code);
				break;
			default:
				break;
			}
		}
		
		Bundle bundle = new Bundle();
		resp.toBundle(bundle);
		// Each response appends three newlines plus the bundle's text dump.
		resultText += "\n\n\n" + bundle.toString();
		
		if (resultView != null) {
			resultView.setText(resultText);
		}
		
		this.finish();
	}
	
	// 微信发送请求到第三方应用时，会回调到该方法
	private void showMessage(ShowMessageFromWX.Req showReq) {
		WXMediaMessage wxMsg = showReq.message;
		if (wxMsg.mediaObject != null
				&& (wxMsg.mediaObject instanceof WXAppExtendObject)) {
			WXAppExtendObject obj = (WXAppExtendObject) wxMsg.mediaObject;
		}
	}
}
