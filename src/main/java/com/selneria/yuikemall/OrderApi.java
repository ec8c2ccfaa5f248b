/*
 * Builds order endpoint URLs, each passing a relative path with its query and the current access
 * token to UserParams.buildUrlWithSid. Endpoints that need a signature compute it here: the
 * lowercased Md5Util.md5 digest of a caller-supplied string with a fixed key appended. Only the
 * digest goes into the query, so the caller must send the same payload the digest was taken over.
 */
package com.selneria.yuikemall;

import com.selneria.yuikemall.auth.AccountManager;
import com.selneria.yuikemall.util.Md5Util;

final public class OrderApi {
	public static final String getConfirmGoodsUrl(long order_id) { 
		return UserParams.buildUrlWithSid("order/confirm_goods2.php?order_id="+order_id, AccountManager.getCurrentAccessToken());
	}

	public static final String getInServiceUrl(String sign) { 
		sign = Md5Util.md5(sign+"YOUR_SIGN_KEY").toLowerCase();
		return UserParams.buildUrlWithSid("order/in_service.php?sign="+sign, AccountManager.getCurrentAccessToken());
	}

	public static final String getListUrl(long m_status, long cursor, int count) { 
		return UserParams.buildUrlWithSid("order/list.php?m_status="+m_status+"&cursor="+cursor+"&count="+count, AccountManager.getCurrentAccessToken());
	}

	/**
	 * When m_status is 0 the order is identified by trade_id, otherwise by order_id; for example
	 * m_status 2 with order_id 77 gives order/cancel.php?order_id=77&m_status=2.
	 */
	public static final String getCancelUrl(long trade_id, long order_id, long m_status) { 
		if (m_status==0) { 
			return UserParams.buildUrlWithSid("order/cancel.php?trade_id="+trade_id+"&m_status="+m_status, AccountManager.getCurrentAccessToken());
		}
		else { 
			return UserParams.buildUrlWithSid("order/cancel.php?order_id="+order_id+"&m_status="+m_status, AccountManager.getCurrentAccessToken());
		}
	}

	public static final String getDeleteUrl(long order_id, long m_status) { 
		return UserParams.buildUrlWithSid("order/delete.php?order_id="+order_id+"&m_status="+m_status, AccountManager.getCurrentAccessToken());
	}

	public static final String getDetailUrl(long order_id, long yk_user_id) { 
		return UserParams.buildUrlWithSid("order/detail.php?sign="+ ""+"&id="+order_id+"&yk_user_id="+yk_user_id, AccountManager.getCurrentAccessToken());
	}

	public static final String getDetailByStatusUrl(long trade_id, long order_id, long m_status) { 
		// Uses the same id choice as getCancelUrl: m_status 0 sends trade_id as id, and any other
		// value sends order_id.
		return UserParams.buildUrlWithSid("order/detail.php?m_status="+m_status+"&id="+(m_status==0?trade_id:order_id), AccountManager.getCurrentAccessToken());
	}

	public static final String getCreateUrl(String sign) { 
		sign = Md5Util.md5(sign+"YOUR_SIGN_KEY").toLowerCase();
		return UserParams.buildUrlWithSid("order/create.php?sign="+sign, AccountManager.getCurrentAccessToken());
	}

	public static final String getInitUrl(String sign) { 
		sign = Md5Util.md5(sign+"YOUR_SIGN_KEY").toLowerCase();
		return UserParams.buildUrlWithSid("order/init.php?sign="+sign, AccountManager.getCurrentAccessToken());
	}

	//sign: md5(sid=xxx&trade_id=xxx&key)
	public static final String getCheckoutUrl(long trade_id) { 
		String sid = AccountManager.getCurrentAccessToken();
		// The token read here is embedded in the signed string, while buildUrlWithSid receives its
		// own read of the token, so both reads must give the same session for the digest to match
		// what is sent.
		String url1 = "sid="+sid+"&trade_id="+trade_id;
		String sign = Md5Util.md5(url1+"YOUR_SIGN_KEY").toLowerCase();
		return UserParams.buildUrlWithSid("order/checkout.php?sign="+sign+"&trade_id="+trade_id, AccountManager.getCurrentAccessToken());
	}
}
