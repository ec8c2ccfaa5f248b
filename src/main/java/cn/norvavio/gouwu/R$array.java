/*
 * Holds the integer resource IDs of two array resources, both under type byte 0x0b.
 */
package cn.norvavio.gouwu;

public final class R$array {
  public static final int selneria_color_array=0x7f0b0000;
  public static final int jazzy_effects=0x7f0b0001;
}
