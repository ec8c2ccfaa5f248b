/*
 * Holds the int identifiers of dimension resources. About half the text-size fields are blank
 * finals filled in by the static block, so only the fields with literal initializers are
 * compile-time constants. A switch over dimension ids can use the literal-initialized fields as
 * case labels but not the others.
 */
package com.selneria.yuikelib;

public final class R$dimen {
  /**
   * Assigned 2131099669 in the static block, the highest value in this class.
   */
  public static final int dgv_overlap_if_switch_straight_line;
  public static final int fab_elevation_lollipop = 2131099655;
  public static final int fab_press_translation_z = 2131099656;
  public static final int fab_scroll_threshold = 2131099654;
  public static final int fab_shadow_size = 2131099653;
  public static final int fab_size_mini = 2131099652;
  public static final int fab_size_normal = 2131099651;
  public static final int item_touch_helper_max_drag_scroll_per_frame = 2131099648;
  public static final int item_touch_helper_swipe_escape_max_velocity = 2131099650;
  public static final int item_touch_helper_swipe_escape_velocity = 2131099649;
  /**
   * Blank final: the big, large, normal, small, tiny and vast text sizes all take their values
   * from the static block, while their _sub, _read and _icon variants are literal constants.
   */
  public static final int selneria_big_textsize;
  public static final int selneria_large_textsize;
  public static final int selneria_normal_textsize;
  public static final int selneria_normal_textsize_read = 2131099665;
  public static final int selneria_normal_textsize_sub = 2131099663;
  public static final int selneria_small_textsize;
  public static final int selneria_small_textsize_sub = 2131099661;
  public static final int selneria_tiny_textsize;
  public static final int selneria_tiny_textsize_icon = 2131099659;
  public static final int selneria_vast_textsize;

  static {
    dgv_overlap_if_switch_straight_line = 2131099669;
    selneria_big_textsize = 2131099666;
    selneria_large_textsize = 2131099667;
    selneria_normal_textsize = 2131099664;
    selneria_small_textsize = 2131099662;
    selneria_tiny_textsize = 2131099660;
    selneria_vast_textsize = 2131099668;
  }
}
