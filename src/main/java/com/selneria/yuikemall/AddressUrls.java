/*
 * Builds the request paths for the address endpoints. Each path goes through
 * UserParams.buildUrlWithSid together with the access token that AccountManager holds at the
 * moment of the call, so no token is cached here. Only the save request carries a signature, and
 * it is worked out from the caller's parameter string.
 */
package com.selneria.yuikemall;

import com.selneria.yuikemall.auth.AccountManager;
import com.selneria.yuikemall.util.Md5Util;

public final class AddressUrls {

  public static final String getLocationListUrl() {
    return UserParams.buildUrlWithSid("address/location_list.php?", AccountManager.getCurrentAccessToken());
  }

  public static final String getSaveUrl(String param, long yk_user_id) {
    // The signature is the lowercase MD5 of param followed by a fixed salt. param itself is not
    // added to this URL; only its digest is.
    String params = Md5Util.md5((new StringBuilder().append(param).append("<SIGN_SALT>").toString())).toLowerCase();
    return UserParams.buildUrlWithSid((new StringBuilder()).append("address/save.php?yk_user_id=").append(yk_user_id).append("&sign=").append(params).toString(), AccountManager.getCurrentAccessToken());
  }
  public static final String getRemoveUrl(long yk_user_id, long address_id) {

    return UserParams.buildUrlWithSid((new StringBuilder()).append("address/remove.php?yk_user_id=").append(yk_user_id).append("&address_id=").append(address_id).toString(), AccountManager.getCurrentAccessToken());
  }
  public static final String getListUrl(long yk_user_id) {
    return UserParams.buildUrlWithSid((new StringBuilder()).append("address/list.php?yk_user_id=").append(yk_user_id).toString(), AccountManager.getCurrentAccessToken());
  }
  public static final String getSetDefaultUrl(long yk_user_id, long address_id) {

    return UserParams.buildUrlWithSid((new StringBuilder()).append("address/set_default.php?yk_user_id=").append(yk_user_id).append("&address_id=").append(address_id).toString(), AccountManager.getCurrentAccessToken());
  }
}
