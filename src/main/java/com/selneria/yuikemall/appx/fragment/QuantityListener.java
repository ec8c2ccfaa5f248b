/*
 * Callback for the quantity dialog, whose note view reports 0 through it.
 */
package com.selneria.yuikemall.appx.fragment;

public interface QuantityListener {
    void select(int quantity);
}
