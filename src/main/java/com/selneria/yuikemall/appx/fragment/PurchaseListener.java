/*
 * Receives the chosen SKU id and quantity once every buy check passes.
 */
package com.selneria.yuikemall.appx.fragment;

public interface PurchaseListener {
    void purchase(long skuid, int quantity);
}
