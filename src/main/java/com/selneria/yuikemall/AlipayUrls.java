/*
 * Gives the payment notify address: it is built like the other endpoints, then cut at the first
 * '?' so that none of the query text added by buildUrlWithSid is kept.
 */
package com.selneria.yuikemall;

import com.selneria.yuikemall.auth.AccountManager;

public final class AlipayUrls {

  public static final String getNotifyUrl()
  {
    String s = UserParams.buildUrlWithSid("alipay/secure_pay_notify_url.php?", AccountManager.getCurrentAccessToken());
    int i = s.indexOf("?");
    return s.substring(0, i);
  }

}
