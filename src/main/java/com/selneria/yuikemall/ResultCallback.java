/*
 * A callback that reports an outcome either as a ProductItem or as an error string.
 */
package com.selneria.yuikemall;

import com.selneria.yuikemall.model.ProductItem;

public interface ResultCallback {
  public void onSuccess(ProductItem item);
  public void onError(String error);
}
