/*
 * Holds the int identifiers of animation resources, one public static final field per resource,
 * each set from a literal so that code reading it can use it as a compile-time constant.
 */
package com.selneria.yuikelib;

public final class R$anim {
  public static final int expandable_hide = 2130968576;
  public static final int expandable_show = 2130968577;
  public static final int fab_press_elevation = 2130968578;
  public static final int umeng_fb_slide_in_from_left = 2130968585;
  public static final int umeng_fb_slide_in_from_right = 2130968586;
  public static final int umeng_fb_slide_out_from_left = 2130968587;
  public static final int umeng_fb_slide_out_from_right = 2130968588;
}
