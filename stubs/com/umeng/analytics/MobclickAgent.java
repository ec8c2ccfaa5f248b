// Stand-in for Umeng analytics' MobclickAgent (com.umeng.analytics, not served): reports nothing.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {
    public static void setDebugMode(boolean debug) {
    }

    public static void updateOnlineConfig(Context context) {
    }

    public static void reportError(Context context, String error) {
    }

    public static void flush(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onKillProcess(Context context) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }

    public static void onEvent(Context context, String eventId, Map<String, String> values) {
    }

    public static void onKVEventBegin(Context context, String eventId, Map<String, String> values, String flag) {
    }

    public static void onKVEventEnd(Context context, String eventId, String flag) {
    }
}
