package com.selneria.yuikemall;

import android.text.TextUtils;

import com.selneria.yuikemall.auth.AccountManager;
import com.selneria.yuikemall.util.Md5Util;

final public class UserApi {
	public static final String getRealtimeUrl(long yk_user_id) { 
		// One user_have.php endpoint serves several views, chosen by type; this one asks for
		// realtime and has no paging.
		return UserParams.buildUrlWithSid("user/user_have.php?type=realtime&yk_user_id="+yk_user_id, AccountManager.getCurrentAccessToken());
	}

	public static final String getMessageUrl(long yk_user_id, long cursor, int count) { 
		// Cursor -1 gives the marker string; cursor 0 with count 20 gives the first type=message
		// page for that user.
		return cursor<0 ? "beautymall://cursor-endx" :
			UserParams.buildUrlWithSid("user/user_have.php?type=message&yk_user_id="+yk_user_id+"&cursor="+cursor+"&count="+count, AccountManager.getCurrentAccessToken());
	}

	public static final String getUpdateMessageStatusUrl(String status, long unread_msg_ids) { 
		// status is appended without encoding, and id takes a single long, so each call names one
		// message id.
		return UserParams.buildUrlWithSid("user/update_message_status.php?status="+status+"&id="+unread_msg_ids, AccountManager.getCurrentAccessToken());
	}

	public static final String getCommentUrl(long yk_user_id, long cursor, int count) { 
		return cursor<0 ? "beautymall://cursor-endx" :
			UserParams.buildUrlWithSid("user/user_have.php?type=comment&yk_user_id="+yk_user_id+"&cursor="+cursor+"&count="+count, AccountManager.getCurrentAccessToken());
	}

	public static final String getDetailUrl(long yk_user_id, long souce_yk_user_id) { 
		// souce_yk_user_id is sent under that exact spelling.
		return UserParams.buildUrlWithSid("user/detail.php?yk_user_id="+yk_user_id+"&souce_yk_user_id="+souce_yk_user_id, AccountManager.getCurrentAccessToken());
	}

	public static final String getDetailExUrl() { 
		return UserParams.buildUrlWithSid("user/detail_ex.php?", AccountManager.getCurrentAccessToken());
	}

	public static final String getSaveUrl(String user_name, String user_image_url, String phone, String email, String qq, String weixin, String sex, String birthday, String description) { 
		// The path ends with ? and each field adds its own leading &, so the query starts ?& when
		// any field is set; when none are set, only the bare path is sent.
		StringBuilder url = new StringBuilder("user/save.php?");
		// Each field is sent only when it is non-empty and not the text null in any case, and it
		// is encoded with UserParams.urlEncode; for example sex F gives &sex=F, while NULL is
		// skipped.
		if (!TextUtils.isEmpty(user_name)&&!user_name.equalsIgnoreCase("null")) { 
			url.append("&user_name="+UserParams.urlEncode(user_name));
		}
		if (!TextUtils.isEmpty(user_image_url)&&!user_image_url.equalsIgnoreCase("null")) { 
			url.append("&user_image_url="+UserParams.urlEncode(user_image_url));
		}
		if (!TextUtils.isEmpty(phone)&&!phone.equalsIgnoreCase("null")) { 
			url.append("&phone="+UserParams.urlEncode(phone));
		}
		if (!TextUtils.isEmpty(email)&&!email.equalsIgnoreCase("null")) { 
			url.append("&email="+UserParams.urlEncode(email));
		}
		if (!TextUtils.isEmpty(qq)&&!qq.equalsIgnoreCase("null")) { 
			url.append("&qq="+UserParams.urlEncode(qq));
		}
		if (!TextUtils.isEmpty(weixin)&&!weixin.equalsIgnoreCase("null")) { 
			url.append("&weixin="+UserParams.urlEncode(weixin));
		}
		if (!TextUtils.isEmpty(sex)&&!sex.equalsIgnoreCase("null")) { 
			url.append("&sex="+UserParams.urlEncode(sex));
		}
		if (!TextUtils.isEmpty(birthday)&&!birthday.equalsIgnoreCase("null")) { 
			url.append("&birthday="+UserParams.urlEncode(birthday));
		}
		if (!TextUtils.isEmpty(description)&&!description.equalsIgnoreCase("null")) { 
			url.append("&description="+UserParams.urlEncode(description));
		}
		return UserParams.buildUrlWithSid(url.toString(), AccountManager.getCurrentAccessToken());
	}

	public static final String getFriendsUrl(long yk_user_id, long cursor, int count) { 
		// Friends and fans use user_relation.json rather than a .php endpoint, with the same
		// negative-cursor rule.
		return cursor<0 ? "beautymall://cursor-endx" :
			UserParams.buildUrlWithSid("user/user_relation.json?type=friends&yk_user_id="+yk_user_id+"&cursor="+cursor+"&count="+count, AccountManager.getCurrentAccessToken());
	}

	public static final String getFansUrl(long yk_user_id, long cursor, int count) { 
		return cursor<0 ? "beautymall://cursor-endx" :
			UserParams.buildUrlWithSid("user/user_relation.json?type=fans&yk_user_id="+yk_user_id+"&cursor="+cursor+"&count="+count, AccountManager.getCurrentAccessToken());
	}

	public static final String getBrandUrl(long yk_user_id, long cursor, int count) { 
		// Only the brand list adds sort=1.
		return cursor<0 ? "beautymall://cursor-endx" :
			UserParams.buildUrlWithSid("user/user_have.php?type=brand&yk_user_id="+yk_user_id+"&cursor="+cursor+"&count="+count+"&sort=1", AccountManager.getCurrentAccessToken());
	}

	public static final String getShareUrl(long yk_user_id, long cursor, int count) { 
		return cursor<0 ? "beautymall://cursor-endx" :
			UserParams.buildUrlWithSid("user/user_have.php?type=share&yk_user_id="+yk_user_id+"&cursor="+cursor+"&count="+count, AccountManager.getCurrentAccessToken());
	}

	public static final String getActivityUrl(long yk_user_id, long cursor, int count) { 
		return cursor<0 ? "beautymall://cursor-endx" :
			UserParams.buildUrlWithSid("user/user_have.php?type=activity&yk_user_id="+yk_user_id+"&cursor="+cursor+"&count="+count, AccountManager.getCurrentAccessToken());
	}

	public static final String getProductUrl(long yk_user_id, long cursor, int count) { 
		return cursor<0 ? "beautymall://cursor-endx" :
			UserParams.buildUrlWithSid("user/user_have.php?type=product&yk_user_id="+yk_user_id+"&cursor="+cursor+"&count="+count, AccountManager.getCurrentAccessToken());
	}

	public static final String getAlbumUrl(long yk_user_id, long cursor, int count) { 
		return cursor<0 ? "beautymall://cursor-endx" :
			UserParams.buildUrlWithSid("user/user_have.php?type=album&yk_user_id="+yk_user_id+"&cursor="+cursor+"&count="+count, AccountManager.getCurrentAccessToken());
	}

	public static final String getOAuthUrl(LoginType loginType, String sign) { 
		// Without this, string concatenation would turn null into the four letters null and sign
		// those.
		if (sign==null)sign="";
		sign = Md5Util.md5(sign+"YOUR_SIGN_KEY").toLowerCase();
		// loginType.value is sent as login_type; the digest covers only the caller's sign text and
		// the key.
		return UserParams.buildUrlWithSid("oauth.php?login_type="+loginType.value+"&sign="+sign, AccountManager.getCurrentAccessToken());
	}

	public static final String getLikePropsUrl() { 
		return UserParams.buildUrlWithSid("user/update_like_props.php?", AccountManager.getCurrentAccessToken());
	}

	public static final String getFollowFriendUrl(long friend_yk_user_ids) { 
		// friend_yk_user_ids takes a single long, so each call follows one user.
		return UserParams.buildUrlWithSid("user/follow_friend.php?friend_yk_user_ids="+friend_yk_user_ids, AccountManager.getCurrentAccessToken());
	}

	public static final String getCancelFollowFriendUrl(long friend_yk_user_ids) { 
		return UserParams.buildUrlWithSid("user/cancel_follow_friend.php?friend_yk_user_ids="+friend_yk_user_ids, AccountManager.getCurrentAccessToken());
	}
}
