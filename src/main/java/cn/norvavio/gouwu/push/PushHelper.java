/*
 * Handles push broadcasts and reports this device's push binding to the server. A successful bind
 * response is parsed for appid, channel_id and user_id. These are saved to default shared
 * preferences and passed to reportDeviceInfo, and reportStoredBinding replays the saved trio
 * later. reportDeviceInfo builds a JSON body with the account, location, push token and device id.
 * It skips the upload when the body matches the last successful one; otherwise it posts the body
 * on a background task that records the returned device index. Message broadcasts are shown in a
 * dialog, so the context passed in must be able to host one.
 */
package cn.norvavio.gouwu.push;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Toast;

import cn.norvavio.gouwu.CustomPushReceiver;

import com.selneria.AppCore;
import com.selneria.yuikemall.AppSettings;
import com.selneria.yuikemall.DebugFlags;
import com.selneria.yuikemall.UserApi;
import com.selneria.yuikemall.UploadApi;
import com.selneria.yuikemall.auth.AccountManager;
import com.selneria.yuikemall.cache.TaskExecutor;
import com.selneria.yuikemall.cache.TaskPriority;
import com.selneria.yuikemall.engine.BaseApi;
import com.selneria.yuikemall.engine.DataLoader;
import com.selneria.yuikemall.engine.LoadRequest;
import com.selneria.yuikemall.engine.SelneriaException;
import com.selneria.yuikemall.model.ReportInfo;
import com.selneria.yuikemall.model.UpdateUserProps;
import com.selneria.yuikemall.util.Toaster;

import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

public class PushHelper {

	/**
	 * Fair lock passed to every DataLoader call made here; because it is fair, waiting threads
	 * acquire it in request order.
	 */
	static final ReentrantLock lock = new ReentrantLock(true);
	/**
	 * Set true after a successful upload or when an identical report was already done, and false
	 * when the upload throws; written from the background task.
	 */
	public static boolean reported = false;
	
	// 用已保存的绑定信息上报设备信息
	public static void reportStoredBinding(Context context) {
		// Empty-string defaults make reportDeviceInfo return early when no bind has been saved
		// yet.
		SharedPreferences defaultSettings = PreferenceManager.getDefaultSharedPreferences(context);
		reportDeviceInfo(context, defaultSettings.getString("appid", ""), defaultSettings.getString("channel_id", ""), defaultSettings.getString("user_id", ""));
	}
	
	public static String getLastKnownLocation() {
		return AppCore.getString("SelneriaLastKnownLocation", null);
	}
	
	public static String getLastKnownCity() {
		return AppCore.getString("SelneriaLastKnownCity", null);
	}
	
	public static void reportDeviceInfo(final Context context, String appid, String channel_id, String user_id) {
		// Any empty id aborts silently, so nothing is sent until a bind has supplied all three.
		if (TextUtils.isEmpty(appid)) return;
		if (TextUtils.isEmpty(channel_id)) return;
		if (TextUtils.isEmpty(user_id)) return;
		
		final long yk_user_id = AccountManager.getCurrentUserId();
		//把获取到的信息发到服务器
		final String jsonStr;
		
		JSONObject obj = new JSONObject();
		try {
			obj.put("appid", appid);
			obj.put("channel_id", channel_id);
			obj.put("user_id", user_id);
			obj.put("yk_user_id", yk_user_id);
			obj.put("city", getLastKnownCity());
			obj.put("location", getLastKnownLocation());
			obj.put("tx_xg_token", CustomPushReceiver.getPushToken());
			obj.put("yk_DeviceMachineId", AppSettings.getDeviceIdentifier(context.getApplicationContext()));
			// Common request params are merged in before serializing, so they are part of the hash
			// used for the duplicate check below.
			jsonStr = BaseApi.addCommonParams(obj).toString();
		} catch (JSONException e) {
			// A JSON error drops this report; nothing is queued.
			return;
		}
		
		final String url = UploadApi.getDeviceInfoUrl(jsonStr);
		final String likePropsUrl = UserApi.getLikePropsUrl();
		
		// 与上次成功上报的内容相同且已有设备编号时不再重复上报
		final String lastok_key = AppCore.getString("doReportDeviceinfo_lastok", "");
		// Key is the upload URL with the body's String hash appended. A change to either, such as
		// a new location or push token, forces a new upload.
		final String lastok_value = url + jsonStr.hashCode();
		// The upload is skipped only when a device index is also stored; if getDeviceIndex returns
		// 0, the report is sent again even when the key matches.
		if (lastok_key.equals(lastok_value) && AccountManager.getDeviceIndex(0L) > 0) {
			reported = true;
			return;
		}

		TaskExecutor.INSTANCE.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// The lastok key is saved only after this post succeeds, so a failed post is
					// retried on the next call.
					ReportInfo reportInfo = DataLoader.post(url, jsonStr, lock, LoadRequest.forceNetwork(), ReportInfo.class);
					reported = true;
					AccountManager.setDeviceIndex(reportInfo.getYkDeviceId());
					AppCore.putString("doReportDeviceinfo_lastok", lastok_value);
					
					// Runs only after the report succeeded; a failure in either request lands in
					// the catch and clears reported.
					UpdateUserProps updateUserProps = DataLoader.load(likePropsUrl, lock, LoadRequest.forceNetwork(), UpdateUserProps.class);
				} catch (SelneriaException e) {
					// Only SelneriaException is caught here.
					reported = false;
				}
			}
		}, TaskPriority.WaterfallLevel);
	}
	
	/**
	 * 处理百度推送回来的rawIntent
	 * @param rawIntent
	 * @param activityContext application context不能用来Yuike Dialog
	 */
	public static void handlePushIntent(Intent rawIntent, Context activityContext) {
		Intent intent = rawIntent;
		String action = intent.getAction();

		// Under the response action, only bind results are handled; other methods fall through
		// with no effect.
		if (PushConstants.actionResponse.equals(action)) {
			String method = intent.getStringExtra("method");
			if (PushConstants.METHOD_BIND.equals(method)) {
				// errcode defaults to 0 when the extra is missing, so a response without it is
				// treated as a success.
				int errorCode = intent.getIntExtra("errcode", 0);
				String content = "";
				String response_params = "";
				if (errorCode == 0) {
					content = intent.getStringExtra("content");
					
					String appid = "";
					String channel_id = "";
					String user_id = "";
					{
						boolean success = false;
						JSONObject jsonContent = null;
						JSONObject params = null;
						// A parse failure leaves success false and all three ids empty, which
						// later makes reportDeviceInfo return early.
						try {
							jsonContent = new JSONObject(content);
							params = jsonContent.getJSONObject("response_params");
							success = true;
						} catch (JSONException e) {
						}

						if (success) {
							// Each field is read separately so that one missing key does not
							// discard the others.
							try {
								appid = params.getString("appid");
							} catch (JSONException e) {
							}
							try {
								channel_id = params.getString("channel_id");
							} catch (JSONException e) {
							}
							try {
								user_id = params.getString("user_id");
							} catch (JSONException e) {
							}
						}
					}
					
					SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activityContext).edit();
					// Only non-empty values are written, so a partial response keeps earlier
					// stored ids for the missing fields; commit writes synchronously before the
					// report starts.
					if (!TextUtils.isEmpty(appid)) editor.putString("appid", appid);
					if (!TextUtils.isEmpty(channel_id)) editor.putString("channel_id", channel_id);
					if (!TextUtils.isEmpty(user_id)) editor.putString("user_id", user_id);
					editor.commit();
					
					// Passes the freshly parsed values, not the merged stored ones, so a partial
					// response sends nothing.
					reportDeviceInfo(activityContext, appid, channel_id, user_id);
					
					response_params = "Bind Success";
				} else {
					response_params = "Bind Fail, Error Code: " + errorCode;
				}
				
				if (DebugFlags.isDevelopKey()) {
					Toaster.makeToast(activityContext, response_params, Toast.LENGTH_LONG).show();
				}
			}
		} else if (PushConstants.actionLogin.equals(action)) {
			intent.getStringExtra("access_token");
		} else if (PushConstants.actionMessage.equals(action)) {
			String message = intent.getStringExtra("message");
			
			// A non-JSON message is shown as received; a JSON message is re-indented with four
			// spaces.
			try {
				JSONObject jsonMessage = new JSONObject(message);
				message = jsonMessage.toString(4);
			} catch (JSONException e) {
			}
			message = "Receive message from server:\n\t" + message;
			
			AlertDialog.Builder dialog = new AlertDialog.Builder(activityContext);
			dialog.setMessage(message);
			// The dialog closes on back and on a touch outside it.
			dialog.setCancelable(true);
			Dialog alert = dialog.create();
			alert.setCanceledOnTouchOutside(true);
			alert.show();
		}
	}
}
