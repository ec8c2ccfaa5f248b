/*
 * Holds the int identifiers of array resources; jazzy_effects gets its value in the static block.
 */
package com.selneria.yuikelib;

public final class R$array {
  public static final int jazzy_effects;
  public static final int selneria_color_array = 2131427328;

  static {
    jazzy_effects = 2131427329;
  }
}
