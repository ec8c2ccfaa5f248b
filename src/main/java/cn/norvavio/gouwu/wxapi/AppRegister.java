/*
 * Registers the app with WeChat through the application singleton whenever this receiver gets any
 * broadcast; the intent is not read.
 */
package cn.norvavio.gouwu.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selneria.yuikemall.YuikemallApplication;

public class AppRegister extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// 将该app注册到微信
		YuikemallApplication.instance.registerWxApp();
	}
}
