/*
 * Builds absolute, signed request URLs and adds the same five client parameters to URLs, JSON
 * bodies and Bundles. A relative path goes through buildApiUrl or buildSessionUrl. These pick a
 * base address and a .php or .json suffix, and both end in signUrl. signUrl adds the common
 * parameters, tidies separators and fills an empty sign parameter with a digest. The common
 * parameters never overwrite a value the caller already set.
 */
package com.selneria.yuikemall.engine;

import android.os.Bundle;
import android.text.TextUtils;

import com.selneria.AppCore;
import com.selneria.yuikemall.AppParameter;
import com.selneria.yuikemall.DebugFlags;
import com.selneria.yuikemall.util.Md5Util;
import com.selneria.yuikemall.util.Navigator;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseApi {
	
	/**
	 * A null site, or any site other than "gmall" (case ignored), gets the session base plus the
	 * sid. "gmall" gets the other base, and the sid is not used.
	 */
	public static String selectApiUrl(String site, String relativePath, String sid){
		if(site == null || !site.equalsIgnoreCase("gmall")){
			return buildSessionUrl(relativePath, sid, true);
		}else{
			return buildApiUrl(relativePath, true);
		}
	}
	
	public static String buildUrlWithSid(String relativePath, String sid){
		return buildSessionUrl(relativePath, sid, true);
	}
	
	public static String buildUrl(String relativePath){
		return buildApiUrl(relativePath, true);
	}
	
	/**
	 * Read once when the class loads. When true, the public base paths turn ".php?" into ".json?",
	 * otherwise the reverse. The inner datasite always uses ".php?".
	 */
	private static final boolean jsonApiEnabled = AppParameter.selneria_apiv_json.getBoolean(false);
	
	/**
	 * Adds name=value only when the name is not already a parameter. It uses "?" for the first
	 * parameter and "&" after that, and the value is not encoded. Example: "a.php" becomes
	 * "a.php?mid=7", and "a.php?x=1" becomes "a.php?x=1&mid=7".
	 */
	private static final String appendParam(String urlString, String name, String value){
		if(urlString.contains("?" + name + "=") || urlString.contains("&" + name + "=")){
			return urlString;
		}else{
			if (!urlString.contains("?")) {
				urlString += "?";
			} else {
				urlString += "&";
			}
			urlString += name + "=" + value;
		}
		return urlString;
	}
	
	private static final JSONObject putIfAbsent(JSONObject jsonObject, String name, String value){
		if(!jsonObject.has(name)){
			try{
				jsonObject.put(name, value);
			}catch(JSONException e){
				
			}
		}
		return jsonObject;
	}
	
	private static final Bundle putIfAbsentBundle(Bundle bundle, String name, String value){
		if(!bundle.containsKey(name)){
			bundle.putString(name, value);
		}
		return bundle;
	}
	
	/**
	 * All three overloads add the same five keys and skip keys already present, so a caller's
	 * value wins. Null input returns null.
	 */
	public static final String addCommonParams(String urlString){
		if(urlString == null)
			return null;
		
		urlString = appendParam(urlString, "yk_pid", AppCore.productId + "");
		urlString = appendParam(urlString, "yk_appid", AppCore.appId + "");
		urlString = appendParam(urlString, "yk_cc", AppCore.appContext.getChannel() + "");
		urlString = appendParam(urlString, "yk_cvc", Navigator.getVersionCode(AppCore.appContext) + "");
		urlString = appendParam(urlString, "mid", AppCore.mid + "");
		
		return urlString;
	}
	
	public static final JSONObject addCommonParams(JSONObject jsonPost){
		if(jsonPost == null)
			return null;
		
		jsonPost = putIfAbsent(jsonPost, "yk_pid", AppCore.productId + "");
		jsonPost = putIfAbsent(jsonPost, "yk_appid", AppCore.appId + "");
		jsonPost = putIfAbsent(jsonPost, "yk_cc", AppCore.appContext.getChannel() + "");
		jsonPost = putIfAbsent(jsonPost, "yk_cvc", Navigator.getVersionCode(AppCore.appContext) + "");
		jsonPost = putIfAbsent(jsonPost, "mid", AppCore.mid + "");
		return jsonPost;
	}
	
	public static final Bundle addCommonParams(Bundle bundlePost){
		if(bundlePost == null)
			return null;
		
		bundlePost = putIfAbsentBundle(bundlePost, "yk_pid", AppCore.productId + "");
		bundlePost = putIfAbsentBundle(bundlePost, "yk_appid", AppCore.appId + "");
		bundlePost = putIfAbsentBundle(bundlePost, "yk_cc", AppCore.appContext.getChannel() + "");
		bundlePost = putIfAbsentBundle(bundlePost, "yk_cvc", Navigator.getVersionCode(AppCore.appContext) + "");
		bundlePost = putIfAbsentBundle(bundlePost, "mid", AppCore.mid + "");
		return bundlePost;
	}
	
	/**
	 * A path containing ":/" is taken as already absolute and is only signed; otherwise it is
	 * appended to one of the two base addresses. Example: with JSON enabled and the inner flag
	 * off, "goods.php?id=1" becomes the base followed by "goods.json?id=1".
	 */
	protected static String buildApiUrl(String relativePath, boolean protocolIgnored){
		String absoluteUrl;
		if (relativePath.indexOf(":/") == -1) {
			if(!DebugFlags.isUseInnerDatasite()){
				absoluteUrl = AppCore.server("http://mall-service.example/gmall/api/1.0/") + (jsonApiEnabled ? relativePath.replace(".php?", ".json?") : relativePath.replace(".json?", ".php?"));
			}else{
				absoluteUrl = AppCore.server("http://mall-service.example/gmalltest/api/1.0/") + relativePath.replace(".json?", ".php?");
			}
		} else {
			absoluteUrl = relativePath;
		}
		return signUrl(absoluteUrl, protocolIgnored);
	}
	
	public static String buildSessionUrl(String relativePath, String sid, boolean protocolIgnored){
		String absoluteUrl;
		if (relativePath.indexOf(":/") == -1) {
			if(!DebugFlags.isUseInnerDatasite()){
				absoluteUrl = AppParameter.general_http_basev2_path.getValue() + "/" + (jsonApiEnabled ? relativePath.replace(".php?", ".json?") : relativePath.replace(".json?", ".php?"));
			}else{
				absoluteUrl = AppParameter.general_http_basev2_path_inner.getValue() + relativePath.replace(".json?", ".php?");
			}
		} else {
			absoluteUrl = relativePath;
		}
		
		// The sid is joined with "&", so this relies on the path already carrying a "?". A bare
		// "x.php?" becomes "x.php?sid=..." once signUrl collapses "?&".
		if(!TextUtils.isEmpty(sid)){
			absoluteUrl += "&sid=" + sid;
		}
		
		return signUrl(absoluteUrl, protocolIgnored);
	}
	
	private static String signUrl(String absoluteUrl, boolean protocolIgnored){
		String signedUrl = absoluteUrl;
		
		signedUrl = addCommonParams(signedUrl);
		
		// Collapses separators left by empty pieces, then drops a trailing "?" or "&". Example:
		// "a.php?&x=1&&" becomes "a.php?x=1&" and then "a.php?x=1".
		signedUrl = signedUrl.replace("?&", "?").replace("&&", "&");
		if(signedUrl.endsWith("?") || signedUrl.endsWith("&")){
			signedUrl = signedUrl.substring(0, signedUrl.length() - 1);
		}
		signedUrl = signedUrl.replace("//", "/");
		signedUrl = signedUrl.replace(":/", "://");

		// An empty "sign" parameter is filled with the MD5 of the sorted, decoded parameters plus the salt
		if(signedUrl.contains("?") && (signedUrl.contains("?sign=&") || signedUrl.endsWith("?sign=") || signedUrl.contains("&sign=&") || signedUrl.endsWith("&sign="))){
			// Only pairs with a non-empty name and value enter the digest, which keeps the empty
			// sign itself out. Values are decoded but names are not, and sorting compares whole
			// "name=value" strings. Example: "?b=2&sign=&a=x%20y" signs "a=x y&b=2".
			String[] params = TextUtils.split(signedUrl.split("\\?", 2)[1], "&");
			ArrayList<String> paramsList = new ArrayList<String>();
			for(String p : params) {
				if(!TextUtils.isEmpty(p) && p.contains("=") && !TextUtils.isEmpty(p.split("=", 2)[0]) && !TextUtils.isEmpty(p.split("=", 2)[1])) {
					paramsList.add(p.split("=", 2)[0] + "=" + urlDecode(p.split("=", 2)[1]));
				}
			}
			String[] paramsArry = new String[paramsList.size()];
			paramsList.toArray(paramsArry);
			Arrays.sort(paramsArry);
			String signString = TextUtils.join("&", paramsArry);
			signString = Md5Util.md5(signString + "YOUR_SIGN_SALT").toLowerCase();
			signedUrl = signedUrl.replace("?sign=", "?sign=" + signString).replace("&sign=", "&sign=" + signString);
		}
		
		return signedUrl;
	}
	
	public static final String defaultValue = null;

	/**
	 * Returns "" for a null list, and a null element throws NullPointerException. Example: [1, 2,
	 * 3] gives "1,2,3".
	 */
	public static<T> String joinList(ArrayList<T> list){
		if(list == null)
			return "";
		
		StringBuilder builder = new StringBuilder();
		for(T item : list){
			if(builder.length() > 0)
				builder.append("," + item.toString());
			else
				builder.append(item.toString());
		}
		return builder.toString();
	}

	/**
	 * Null becomes "". If UTF-8 were unsupported, the raw text is returned with &, ?, =, backslash
	 * and # removed, so it cannot split the query.
	 */
	public static String urlEncode(String str){
		try{
			if(str == null)
				return "";
			return URLEncoder.encode(str, "UTF-8");
		}catch(UnsupportedEncodingException e){
			return str.replaceAll("[&\\?=\\\\#]", "");
		}
	}

	public static String computeSign(String realParamString){
		return BaseApi.urlEncode(Md5Util.md5(realParamString + "YOUR_SIGN_SALT").toLowerCase());
	}
	
	/**
	 * Null becomes "", and a decoding failure returns the input unchanged. URLDecoder also turns
	 * "+" into a space, so signUrl signs "a+b" as "a b".
	 */
	protected static String urlDecode(String str){
		try{
			if(str == null)
				return "";
			return URLDecoder.decode(str, "UTF-8");
		}catch(UnsupportedEncodingException e){
			
		}
		return str;
	}
	
	/**
	 * Scrambles a string by substituting lowercase letters and taking characters
	 * alternately from the start and the end.
	 */
	public static final String scrambleString(String geoUrl){
		// Null or empty input is returned as is. The output has the same length, and "abcde" is
		// read in index order 0, 4, 1, 3, 2. A lowercase letter is replaced by the table character
		// at its offset from 'a'; other characters pass through unchanged.
		String ret = geoUrl;
		if (!TextUtils.isEmpty(geoUrl)) {
			StringBuilder builder = new StringBuilder();
			int index_l = 0;
			int index_r = geoUrl.length() - 1;
			while (index_l <= index_r) {
				if (index_l <= index_r) {
					char ch = geoUrl.charAt(index_l);
					if (ch >= 'a' && ch <= 'z') {
						int ch_index = ch - 'a';
						ch = "qazwsxedcrfvtgbyhnmjuiklop".charAt(ch_index);
					}
					builder.append(ch);
					index_l++;
				}
				if (index_l <= index_r) {
					char ch = geoUrl.charAt(index_r);
					if (ch >= 'a' && ch <= 'z') {
						int ch_index = ch - 'a';
						ch = "qazwsxedcrfvtgbyhnmjuiklop".charAt(ch_index);
					}
					builder.append(ch);
					index_r--;
				}
			}
			ret = builder.toString();
		}
		return ret;
	}
}
