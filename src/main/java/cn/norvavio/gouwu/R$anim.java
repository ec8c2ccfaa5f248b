/*
 * Maps each animation resource name to its integer resource ID; the class holds only constants and
 * has no behavior.
 */
package cn.norvavio.gouwu;

public final class R$anim {
  /**
   * Each ID reads as 0x7f for the application package, then 0x04, the resource type byte every
   * constant in this class shares, then a 16-bit entry index; expandable_hide is entry 0.
   */
  public static final int expandable_hide=0x7f040000;
  public static final int expandable_show=0x7f040001;
  public static final int fab_press_elevation=0x7f040002;
  public static final int fade_in_popup_goup=0x7f040003;
  public static final int fade_in_popup_tofall=0x7f040004;
  public static final int fade_out_popup=0x7f040005;
  public static final int popup_window_in=0x7f040006;
  public static final int popup_window_out=0x7f040007;
  public static final int sheet_push_up_in=0x7f040008;
  public static final int umeng_fb_slide_in_from_left=0x7f040009;
  public static final int umeng_fb_slide_in_from_right=0x7f04000a;
  public static final int umeng_fb_slide_out_from_left=0x7f04000b;
  public static final int umeng_fb_slide_out_from_right=0x7f04000c;
  /**
   * Entry indices rise by one down the list, 0x00 through 0x2b with no gaps, so
   * yk_enter_fade_quick at 0x0d is the fourteenth entry.
   */
  public static final int yk_enter_fade_quick=0x7f04000d;
  public static final int yk_enter_from_bottom=0x7f04000e;
  public static final int yk_enter_from_left=0x7f04000f;
  public static final int yk_enter_from_right=0x7f040010;
  public static final int yk_enter_from_top=0x7f040011;
  public static final int yk_enter_from_top_quick=0x7f040012;
  public static final int yk_enter_from_top_quickquick=0x7f040013;
  public static final int yk_enter_hold=0x7f040014;
  public static final int yk_exit_fade_quick=0x7f040015;
  public static final int yk_exit_hold=0x7f040016;
  public static final int yk_exit_to_bottom=0x7f040017;
  public static final int yk_exit_to_left=0x7f040018;
  public static final int yk_exit_to_right=0x7f040019;
  public static final int yk_exit_to_top=0x7f04001a;
  public static final int yk_exit_to_top_quick=0x7f04001b;
  public static final int yk_exit_to_top_quickquick=0x7f04001c;
  public static final int yk_rotate=0x7f04001d;
  public static final int yka_back_b_of_in=0x7f04001e;
  public static final int yka_back_b_of_out=0x7f04001f;
  public static final int yka_to_b_of_in=0x7f040020;
  public static final int yka_to_b_of_out=0x7f040021;
  /**
   * These are compile-time constants, so Java copies their values into each class that reads them;
   * a renumbered ID takes effect there only after that class is recompiled.
   */
  public static final int selneria_cart_anim=0x7f040022;
  public static final int selneria_cycle_7=0x7f040023;
  public static final int selneria_enter_from_right=0x7f040024;
  public static final int selneria_enter_hold=0x7f040025;
  public static final int selneria_exit_hold=0x7f040026;
  public static final int selneria_exit_to_right=0x7f040027;
  public static final int selneria_guide_enter=0x7f040028;
  public static final int selneria_guide_exit=0x7f040029;
  public static final int selneria_shake=0x7f04002a;
  /**
   * selneria_shake2 closes the table at entry 0x2b, so the class holds 44 IDs.
   */
  public static final int selneria_shake2=0x7f04002b;
}
