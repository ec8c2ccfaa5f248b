package com.selneria.yuikemall;

import android.text.TextUtils;

/**
 * Server-configurable parameters, read by name. An empty value means the parameter is not set,
 * so the getters that take a default return that default.
 */
public enum AppParameter {
	HumaneCare_midnight_tip_message(""),
	baidu_push_apikey(""),
	general_beautymall_download_urlx(""),
	general_chat_heart_beat(""),
	general_doReportPerformance_API_STATx(""),
	/**
	 * The three server base URLs share one value; the _config and _inner paths are joined
	 * without a "/", so the value ends with one.
	 */
	general_http_basev2_path(Server.BASE_URL),
	general_http_basev2_path_config(Server.BASE_URL),
	general_http_basev2_path_inner(Server.BASE_URL),
	general_http_user_agent(""),
	general_http_xtypev2(""),
	general_random_report_number(""),
	msgc_heart_beat_ts(""),
	qqshare_appid(""),
	selneria_apiv_json(""),
	selneria_apiv_section_count(""),
	selneria_baidupush_closed(""),
	selneria_recmd_tofriend_subject(""),
	selneria_recmd_tofriend_text(""),
	sina_weibo_appkey_android(""),
	sina_weibo_appredirect_android(""),
	sina_weibo_scope_android(""),
	snsreinforce_autofollow_sinaweibo(""),
	snsreinforce_autofollow_sinaweibo_screen_name(""),
	snsreinforce_autofollow_sinaweibo_uid(""),
	snsreinforce_autotail_qqshare(""),
	snsreinforce_autotail_sinaweibo(""),
	snsreinforce_autotail_tencweibo(""),
	taobao_3g_url_template(""),
	taobao_xxbuy_place_magic(""),
	taobao_xxbuy_urlx_pattern(""),
	wechat_appid("");

	private final String value;

	AppParameter(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	public String value() {
		return getValue();
	}

	public String getValueOr(String defaultValue) {
		return TextUtils.isEmpty(value) ? defaultValue : value;
	}

	public int getInt(int defaultValue) {
		try {
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	public long getLong(long defaultValue) {
		try {
			return Long.parseLong(value.trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	// "1" and "true" read as true, any other set value as false
	public boolean getBoolean(boolean defaultValue) {
		if (TextUtils.isEmpty(value)) return defaultValue;
		return value.trim().equals("1") || value.trim().equalsIgnoreCase("true");
	}

	private static final class Server {
		static final String BASE_URL = "http://api.shop.example/vmall/api/1.0/";
	}
}
