/*
 * Builds the request paths for the album endpoints, each with the current access token added by
 * UserParams.buildUrlWithSid. Free-text titles pass through UserParams.urlEncode, while numeric
 * ids are added as plain decimal text.
 */
package com.selneria.yuikemall;

import java.util.ArrayList;

import com.selneria.yuikemall.auth.AccountManager;

public final class AlbumUrls {

  public static final String getCreateUrl(String title)
  {
    // Encoding the title stops characters such as '&', '=' or spaces from splitting or corrupting
    // the query string.
    return UserParams.buildUrlWithSid((new StringBuilder()).append("album/create.php?title=").append(UserParams.urlEncode(title)).toString(), AccountManager.getCurrentAccessToken());
  }

  public static final String getDeleteUrl(long object_id) 
  {
    return UserParams.buildUrlWithSid((new StringBuilder()).append("album/delete.php?object_id=").append(object_id).toString(), AccountManager.getCurrentAccessToken());
  }

  public static final String getRenameUrl(long object_id, String title)
  {
    return UserParams.buildUrlWithSid((new StringBuilder()).append("album/rename.php?object_id=").append(object_id).append("&title=").append(UserParams.urlEncode(title)).toString(), AccountManager.getCurrentAccessToken());
  }

  public static final String getAddProductUrl(long object_id, long product_id)
  {
    // The product id is sent under the taobao_num_iid key, not under a product_id key.
    return UserParams.buildUrlWithSid((new StringBuilder()).append("album/add_product.php?object_id=").append(object_id).append("&taobao_num_iid=").append(product_id).toString(), AccountManager.getCurrentAccessToken());
  }

  public static final String getRemoveProductUrl(long object_id, ArrayList<Long> product_ids)
  {
    // All ids travel in one taobao_num_iids value made by UserParams.joinList, so the separator
    // between ids is whatever that helper uses.
    return UserParams.buildUrlWithSid((new StringBuilder()).append("album/remove_product.php?object_id=").append(object_id).append("&taobao_num_iids=").append(UserParams.joinList(product_ids)).toString(), AccountManager.getCurrentAccessToken());
  }
}
