/*
 * Receives push broadcasts and does nothing when push is turned off in app parameters. Message and
 * notification-click broadcasts start the splash screen if it has not been shown yet, otherwise
 * the main activity, with ACTIVITY_DEEPTH set to 0 or 1 to match. Response broadcasts are copied
 * into a new intent and handed straight to PushHelper.handlePushIntent with the receiver's
 * context.
 */
package cn.norvavio.gouwu.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selneria.AppCore;
import com.selneria.yuikemall.ActionEvent;
import com.selneria.yuikemall.AppParameter;
import com.selneria.yuikemall.DebugFlags;
import com.selneria.yuikemall.appx.SplashActivity;
import com.selneria.yuikemall.appx.YuikemallActivity;

public class PushMessageReceiver extends BroadcastReceiver {
	
	public static final String TAG = PushMessageReceiver.class.getSimpleName();

	@Override
	public void onReceive(Context context, Intent intent) {
		
		if (AppParameter.selneria_baidupush_closed.getBoolean(false)) return;

		if (intent.getAction().equals(PushConstants.actionMessage)) {
			// Appends one "//ACTION_RECEIVE" marker per arriving message to the stored reach-count
			// string.
			AppCore.putString(ActionEvent.GlobalPushReachCount.name(),
					AppCore.getString(ActionEvent.GlobalPushReachCount.name(), "") + "//ACTION_RECEIVE");
			intent.getExtras();
			
			Intent it = new Intent();
			it.setClass(context, !SplashActivity.sSplashShown?SplashActivity.class:YuikemallActivity.class);
			it.putExtra("ACTIVITY_DEEPTH", !SplashActivity.sSplashShown ? 0 : 1);
			// NEW_TASK is needed to start an activity from a receiver context.
			it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(it);
		} else if (intent.getAction().equals(PushConstants.actionResponse)) {
			if(DebugFlags.isDevelopKey()) {
			}
			
			Intent it = new Intent(PushConstants.actionResponse);
			// Copying all extras keeps method, errcode and content for the bind handling.
			it.putExtras(intent);
			it.putExtra("ACTIVITY_DEEPTH", 1);
			it.setClass(context, YuikemallActivity.class);
			it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			PushHelper.handlePushIntent(it, context);
			
		} else if (intent.getAction().equals(PushConstants.actionShowMessage)) {
			//处理通知栏被用户点击时的动作
			
			//获取消息内容
			String data_type = intent.getStringExtra("data_type");
			String data_raw = intent.getStringExtra("data_raw");
			
			Intent it = new Intent();
			// Only data_type and data_raw are forwarded to the started activity.
			it.putExtra("data_type", data_type);
			it.putExtra("data_raw", data_raw);
			
			it.setClass(context, !SplashActivity.sSplashShown?SplashActivity.class:YuikemallActivity.class);
			it.putExtra("ACTIVITY_DEEPTH", SplashActivity.sSplashShown ? 1 : 0);
			it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(it);
		}
	}

}
