// Stand-in for Umeng analytics' MobclickAgent (com.umeng.analytics, not served): keeps what it is given, sends nothing.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
    /** What reached Umeng, oldest first: "error <text>", "event <id> <values>", "begin/end <id> ...", "resume/pause <page>". */
    public static final List<String> received = Collections.synchronizedList(new ArrayList<String>());

    /**
     * setDebugMode, updateOnlineConfig, flush and onKillProcess do nothing here; Umeng's agent
     * logs, fetches online parameters, uploads and saves the session.
     */
    public static void setDebugMode(boolean debug) {
    }

    public static void updateOnlineConfig(Context context) {
    }

    public static void reportError(Context context, String error) {
        received.add("error " + error);
    }

    public static void flush(Context context) {
    }

    public static void onResume(Context context) {
        received.add("resume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        received.add("pause " + context.getClass().getName());
    }

    public static void onKillProcess(Context context) {
    }

    public static void onEvent(Context context, String eventId, String label) {
        received.add("event " + eventId + " " + label);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> values) {
        received.add("event " + eventId + " " + values);
    }

    public static void onKVEventBegin(Context context, String eventId, Map<String, String> values, String flag) {
        received.add("begin " + eventId + " " + values + " " + flag);
    }

    public static void onKVEventEnd(Context context, String eventId, String flag) {
        received.add("end " + eventId + " " + flag);
    }
}
