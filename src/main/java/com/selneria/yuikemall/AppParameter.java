/*
 * Named parameters with string and typed getters that fall back to a caller's default. Every
 * constant is built with an empty value, so getValue returns empty except for the three base-path
 * constants, whose overrides read AppCore fields on each call; for the other constants the typed
 * getters return their defaults.
 */
package com.selneria.yuikemall;

import android.text.TextUtils;

import com.selneria.AppCore;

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
	 * The server base URLs are the ones the app gives AppCore.init, each kept once in AppCore;
	 * the _config and _inner paths are joined without a "/", so they end with one.
	 */
	general_http_basev2_path("") {
		// Reads AppCore on each call instead of the stored empty value.
		@Override
		public String getValue() {
			return AppCore.basePath;
		}
	},
	general_http_basev2_path_config("") {
		@Override
		public String getValue() {
			return AppCore.configPath;
		}
	},
	general_http_basev2_path_inner("") {
		@Override
		public String getValue() {
			return AppCore.innerPath;
		}
	},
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

	/**
	 * Same result as getValue, so the overrides apply through both.
	 */
	public String value() {
		return getValue();
	}

	public String getValueOr(String defaultValue) {
		// Null and empty both give the default, as TextUtils.isEmpty treats them alike.
		return TextUtils.isEmpty(getValue()) ? defaultValue : getValue();
	}

	public int getInt(int defaultValue) {
		try {
			// Surrounding spaces are ignored; empty or non-numeric text gives the default, e.g. "
			// 30 " gives 30 and "30s" the default.
			return Integer.parseInt(getValue().trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	public long getLong(long defaultValue) {
		try {
			// Same parsing as getInt, for values beyond the int range.
			return Long.parseLong(getValue().trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	// "1" and "true" read as true, any other set value as false
	public boolean getBoolean(boolean defaultValue) {
		String v = getValue();
		if (TextUtils.isEmpty(v)) return defaultValue;
		// Compares after trimming and ignores case for "true", so " TRUE " reads as true while
		// "yes" reads as false.
		return v.trim().equals("1") || v.trim().equalsIgnoreCase("true");
	}
}
