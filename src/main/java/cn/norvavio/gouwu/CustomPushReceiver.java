/*
 * Receives the push SDK callbacks for registration, unregistration, tag changes, text messages and
 * shown or clicked notifications. Each callback except the click handler builds a status string
 * and passes it to reportResult. A successful registration writes the token through AppCore before
 * calling PushHelper.reportStoredBinding, and getPushToken reads that token back from the same
 * key.
 */
package cn.norvavio.gouwu;

import android.content.Context;

import cn.norvavio.gouwu.push.PushHelper;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;
import com.selneria.AppCore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收消息的类
 */
public class CustomPushReceiver extends XGPushBaseReceiver {

    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
        final String str;

        // Only errorCode 0 is treated as success; any other code is appended to the status string.
        if (errorCode == 0) {
            str = ""+ message + "";
            message.getToken();
        } else {
            str = ""+message + "" + errorCode;
        }

        reportResult(context, str);

        //保存token在本地，便于以后使用
        if (errorCode == 0) {
            // The token is stored before reportStoredBinding is called, and failed registrations
            // store nothing.
            AppCore.putString("", message.getToken());
            PushHelper.reportStoredBinding(context);
        }
    }

    //取得当前设备的token
    public static final String getPushToken() {
        // Uses the same key that onRegisterResult writes the token under.
        return AppCore.getString("", "");
    }

    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        final String str;

        // The same success test applies here and in both tag callbacks: errorCode 0 succeeds, and
        // other codes are appended.
        if (errorCode == 0) {
            str = "";
        } else {
            str = "" + errorCode;
        }

        reportResult(context, str);
    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
        final String str;

        if (errorCode == 0) {
            str = "" + tagName + "";
        } else {
            str = "" + tagName + "" + errorCode;
        }

        reportResult(context, str);
    }

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
        final String str;
        if (errorCode == 0) {
            str = "" + tagName + "";
        } else {
            str = "" + tagName + "" + errorCode;
        }

        reportResult(context, str);
    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        String text = "" + message.toString();
        String customContent = message.getCustomContent();

        //获取自定义key-value
        if (customContent != null && customContent.length() != 0) {
            // Malformed custom content throws JSONException, which is caught, so the message still
            // reaches reportResult. isNull is true for a missing key or a JSON null, so getString
            // runs only on a present value.
            try {
                JSONObject obj = new JSONObject(customContent);
                if (!obj.isNull("key")) {
                    String value = obj.getString("key");
                }
            } catch (JSONException e) {
            }
        }

        reportResult(context, text);
    }

    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult message) {
        // A null context or result ends the callback before any parsing.
        if (context == null || message == null) {
            return;
        }

        String text = "";
        if (message.getActionType() == 0) {
            //不做处理
        } else if (message.getActionType() == 2) {
            //不做处理
        }

        text = "" + message;

        String customContent = message.getCustomContent();
        // The JSON handling matches onTextMessage, but this callback passes nothing to
        // reportResult.
        if (customContent != null && customContent.length() != 0) {
            try {
                JSONObject obj = new JSONObject(customContent);
                if (!obj.isNull("key")) {
                    String value = obj.getString("key");
                }
            } catch (JSONException e) {
            }
        }
    }

    @Override
    public void onNotifactionShowedResult(Context context,
                                          XGPushShowedResult notifiShowedRlt) {
        String text = "" + notifiShowedRlt;

        reportResult(context, text);
    }

    /**
     * Every status string built by the callbacks above is passed here.
     */
    private void reportResult(final Context context, final String text) {
    }

}
