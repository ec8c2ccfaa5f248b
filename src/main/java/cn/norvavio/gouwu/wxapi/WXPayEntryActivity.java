/*
 * Activity that the WeChat SDK opens with a result; the shared IWXAPI from YuikemallApplication
 * decodes each intent and calls back onReq or onResp. A pay result goes on AppCore's message bus
 * as message 10206 with the response as obj, and every callback ends by finishing the activity.
 */
package cn.norvavio.gouwu.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.selneria.AppCore;
import com.selneria.yuikemall.YuikemallApplication;

/**
 * 微信支付的回调页：把支付结果作为消息10206转给支付页（MyOrderResultActivity）。
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	
	private IWXAPI wxApi = null;
	
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = YuikemallApplication.instance.getWxApi();
        wxApi.handleIntent(getIntent(), this);
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// setIntent keeps getIntent in step with the latest intent when the activity is reused.
		setIntent(intent);
        wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		this.finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		// 类型5为支付结果
		if (resp.getType() == 5) {
			// post only queues delivery on the main looper, so receivers get the response after
			// finish below has been called.
			AppCore.eventBus.post(10206, resp);
		}
		this.finish();
	}
}
