/*
 * Sends analytics events to MobclickAgent in two forms. ActionEvent calls put one trimmed value
 * under the event's paramKey. onStatEvent takes free key/value pairs, normalises price, brand id
 * and brand title, and adds the client version. Both sampling settings are read once from
 * AppParameter when the class loads.
 */
package com.selneria.yuikemall;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.selneria.AppCore;
import com.selneria.yuikemall.util.Navigator;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;

public class StatsReporter {

    private static final int reportSampleRate = AppParameter.general_random_report_number.getInt(20);
    private static final String apiStatKey = AppParameter.general_doReportPerformance_API_STATx.getValueOr("API_STATx");

    /**
     * Adds the app's version name under clientv, then returns the same map it changed. A null map
     * is returned untouched.
     */
    private static HashMap<String, String> addClientVersion(HashMap<String, String> paras) {
        if(paras != null) {
            paras.put("clientv", Navigator.getVersionName(AppCore.appContext));
        }
        return paras;
    }

    /**
     * 是否应该采用当中时间的值
     */
    public static boolean shouldSample() {
        // With a rate of 20 this is true when the current millisecond count modulo 20 is 1, so
        // about one call in twenty.
        return reportSampleRate > 0 && System.currentTimeMillis() % reportSampleRate == 1;
    }

    /**
     * 按接口耗时分档并抽样，目前不上报任何数据
     */
    public static void reportApiTime(long stime, long etime, String httpUrl, boolean successed) {

        URI uri;
        // A URL that cannot be parsed, or one without a host or path, ends the method early.
        try {
            uri = new URI(httpUrl);
        } catch (URISyntaxException e) {
            return;
        }

        String mobclickUrl = uri.getHost();
        String mobclickQuery = uri.getPath();
        if (mobclickUrl == null || mobclickQuery == null) return;

        String time0 = ""+Math.round((etime - stime) / 1000f) * 1000;
        String time1 = ""+Math.round((etime - stime) / 1000f) * 1000;

        String time2;
        // Under 10 s the duration is rounded to whole seconds, so 400 ms gives 0. From 10 s it is
        // rounded to tens of seconds: 23500 ms gives 2.35, rounded to 2, so 20000.
        if(etime - stime < 1000) time2 = ""+Math.round((etime - stime) / 1000f) * 1000;
        else if(etime - stime < 10000) time2 = ""+Math.round((etime - stime) / 1000f) * 1000;
        else time2 = ""+Math.round((etime - stime) / 10000f) * 10000;

        boolean yuikehost = mobclickUrl.endsWith("selneria.com");
        boolean wpshost = mobclickUrl.endsWith("api.gou.norvavio.cn") && (mobclickQuery.endsWith(".php") || mobclickQuery.endsWith(".json"));
        if(!wpshost && yuikehost && mobclickQuery != null && mobclickQuery.lastIndexOf("/") >= 0){
            String c = mobclickQuery.substring(0, mobclickQuery.lastIndexOf("/"));
        }

        if(wpshost) {
            StatsReporter.shouldSample();
        } else if(yuikehost) {
            StatsReporter.shouldSample();
        } else {
            StatsReporter.shouldSample();
        }
    }

    // 目前为空实现
    public static void trackPage(Context context, String viewUrl) {
    }

    //统计参数带context
    public static void onEvent(Context context, ActionEvent actionEvent, String value) {
        // A null value is sent as the text null. The value is trimmed and stored as the only
        // parameter.
        if (value == null) value = "null";
        HashMap<String, String> paras = new HashMap<String, String>();
        paras.put(actionEvent.paramKey, (value + "").trim());
        MobclickAgent.onEvent(context, actionEvent.code, paras);
    }

    //统计参数带context
    public static void onEventBegin(Context context, ActionEvent actionEvent, String value,String id) {
        if (value == null) value = "null";
        HashMap<String, String> paras = new HashMap<String, String>();
        paras.put(actionEvent.paramKey, (value + "").trim());
        // Starts a timed event keyed by id; onEventEnd must later be called with the same
        // ActionEvent and id to close it.
        MobclickAgent.onKVEventBegin(context, actionEvent.code, paras, id);
    }

    //统计参数带context
    public static void onEventEnd(Context context, ActionEvent actionEvent, String value,String id) {
        MobclickAgent.onKVEventEnd(context, actionEvent.code, id);
    }

    //统计参数可以自定义类型和数量
    public static void onStatEvent(Context context, StatsKey statsKey, String... paraArray) {
        HashMap<String, String> paras = new HashMap<String, String>();
        // With no pairs the event is sent with only clientv, and this path sends it even when
        // DebugFlags.isDevelopKey is true.
        if (paraArray.length <= 0) {
            MobclickAgent.onEvent(context, statsKey.name(), addClientVersion(paras));
        } else {
            // Reads arguments in key/value pairs. A trailing key without a value is ignored, so
            // (a, 1, b) sends only a=1.
            for (int i = 0; i + 1 < paraArray.length; i = i + 2) {
                //两两分组
                String pkey = paraArray[i];
                String pvalue = paraArray[i + 1];
                if (pvalue == null) pvalue = "null";
                if (pkey.equals("babyprice")) {
                    pvalue = formatPrice(pvalue);
                    paras.put(pkey, pvalue);
                } else if (pkey.equals("brandid")) {
                    pvalue = formatBrandId(pvalue);
                    paras.put(pkey, pvalue);
                } else if (pkey.equals("brandtitle")) {
                    pvalue = formatBrandTitle(pvalue);
                    paras.put(pkey, pvalue);
                }else if (pkey.equals("minespace")) {
                    // minespace values are stored as given, without trimming.
                    paras.put(pkey, pvalue);
                } else {
                    paras.put(pkey, (pvalue + "").trim());
                }
            }
            // Events with parameters are dropped when DebugFlags.isDevelopKey returns true.
            if(!DebugFlags.isDevelopKey()) MobclickAgent.onEvent(context, statsKey.name(), addClientVersion(paras));
        }
    }

    /**
     * Clamps the price to 0..9800 and rounds it to the nearest 10: 12.3 gives 1.23, rounded to 1,
     * so 10, and 12345 is capped to 9800. Empty or unparsable text yields 0.
     */
    private static String formatPrice(String pvalue) {
        String rs = "0";
        if (TextUtils.isEmpty(pvalue)) return rs;
        double price = 0;
        try {
            price = Double.parseDouble(pvalue.trim());
        } catch (Exception e) {
        }
        if (price >= 9800.0) {
            //大于9800取9800
            price = 9800;
        }
        if (price <= 0) {
            //必须大于0
            price = 0;
        }
        //按10元取整
        rs = Math.round(price / 10.0) * 10L + "";
        return rs;
    }

    /**
     * An empty id becomes 0; any other id is trimmed.
     */
    private static String formatBrandId(String pvalue) {
        if (TextUtils.isEmpty(pvalue)) return "0";
        return pvalue.trim();
    }

    /**
     * An empty title becomes the text null; any other title is trimmed.
     */
    private static String formatBrandTitle(String pvalue) {
        if (TextUtils.isEmpty(pvalue)) return "null";
        return pvalue.trim();
    }
}
