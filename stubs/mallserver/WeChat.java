// Stands in for WeChat's open API (api.weixin.qq.com/sns/, cgi-bin/token, pay/genprepay): sign-in tokens and profile, app pay token and prepay id.
package mallserver;

import java.security.MessageDigest;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import static mallserver.MallData.obj;

/** Bare JSON answers (no envelope), as WeChat gives them; errors carry errcode/errmsg. */
final class WeChat {

	static JSONObject answer(String path, Map<String, String> p) {
		if (path.equals("oauth2/access_token")) {
			String code = p.getOrDefault("code", "");
			// Any non-empty code passes here, while WeChat rejects codes it did not issue.
			if (code.isEmpty()) return obj("errcode", 40029L, "errmsg", "invalid code");
			// one WeChat user on this device: the open id depends on the app only
			String openId = "o" + md5("openid:" + p.getOrDefault("appid", "")).substring(0, 27);
			return obj("access_token", openId + "." + md5(code), "expires_in", 7200L, "refresh_token", md5("refresh:" + code),
					"openid", openId, "scope", "snsapi_userinfo", "unionid", "u" + openId.substring(1));
		}
		if (path.equals("userinfo")) {
			String token = p.getOrDefault("access_token", "");
			int dot = token.indexOf('.');
			// Only the token's shape is checked and the profile is fixed, while WeChat validates
			// the token and returns the user's real data.
			if (dot <= 0) return obj("errcode", 40001L, "errmsg", "invalid credential");
			String openId = token.substring(0, dot);
			return obj("openid", openId, "nickname", "微信用户", "sex", 1L, "province", "", "city", "", "country", "CN",
					"headimgurl", "", "privilege", new JSONArray(), "unionid", "u" + openId.substring(1));
		}
		// app pay: the app's token, then a prepay id for the order it posts
		if (path.equals("token")) {
			if (p.getOrDefault("appid", "").isEmpty()) return obj("errcode", 40013L, "errmsg", "invalid appid");
			return obj("access_token", "t" + md5("token:" + p.get("appid") + ":" + p.getOrDefault("secret", "")), "expires_in", 7200L);
		}
		if (path.equals("genprepay")) {
			String token = p.getOrDefault("access_token", "");
			if (!token.startsWith("t")) return obj("errcode", 40001L, "errmsg", "invalid credential");
			return obj("prepayid", "wx" + md5("prepay:" + token + System.nanoTime()).substring(0, 28), "errcode", 0L, "errmsg", "Success");
		}
		return obj("errcode", 40066L, "errmsg", "invalid url");
	}

	private static String md5(String s) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) sb.append(String.format("%02x", b & 0xff));
			return sb.toString();
		} catch (Exception e) {
			return Integer.toHexString(s.hashCode());
		}
	}
}
