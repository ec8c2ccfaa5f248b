/*
 * Holds the int identifiers of color resources. Fields with a literal initializer are constant
 * variables, so their values are copied into any code that reads them when that code is compiled,
 * and a changed value reaches such code only once it is recompiled. The three fields assigned in
 * the static block are blank finals instead: they are read from this class at run time.
 */
package com.selneria.yuikelib;

public final class R$color {
  public static final int alpha = 2131230762;
  public static final int black = 2131230748;
  public static final int blue = 2131230757;
  public static final int crouton_alert = 2131230743;
  public static final int crouton_confirm = 2131230744;
  public static final int crouton_info = 2131230745;
  public static final int crouton_notify = 2131230746;
  public static final int cyan = 2131230759;
  public static final int darkgray = 2131230749;
  public static final int dkgray = 2131230750;
  public static final int gray = 2131230751;
  public static final int green = 2131230756;
  /**
   * A blank final, so it cannot appear as a switch case label or an annotation value; 2131230747
   * reaches it through the static block.
   */
  public static final int jazzy_holo_blue;
  public static final int lightgray = 2131230752;
  public static final int ltgray = 2131230753;
  public static final int magenta = 2131230760;
  /**
   * 2131230720 is the lowest value in this class, which shows that fields are ordered by name and
   * not by value.
   */
  public static final int material_blue_500 = 2131230720;
  public static final int pulltorefresh_darkcolor = 2131230722;
  public static final int pulltorefresh_tipcolor = 2131230723;
  public static final int red = 2131230755;
  public static final int transparent = 2131230761;
  public static final int umeng_fb_color_btn_normal = 2131230763;
  public static final int umeng_fb_color_btn_pressed = 2131230764;
  public static final int white = 2131230754;
  public static final int yellow = 2131230758;
  public static final int selneria_color_black = 2131230732;
  public static final int selneria_color_coin = 2131230739;
  public static final int selneria_color_coin_answer = 2131230740;
  public static final int selneria_color_golden = 2131230741;
  public static final int selneria_color_gray = 2131230729;
  public static final int selneria_color_grayblack = 2131230731;
  public static final int selneria_color_graydark = 2131230730;
  public static final int selneria_color_graytime = 2131230728;
  public static final int selneria_color_graytip = 2131230727;
  /**
   * Set in the static block to 2131230726, which lies between its neighbours graytip (2131230727)
   * and white (2131230725) by value.
   */
  public static final int selneria_color_graytiptip;
  public static final int selneria_color_orange = 2131230737;
  public static final int selneria_color_orangeA = 2131230738;
  public static final int selneria_color_pink;
  public static final int selneria_color_pink_lighter = 2131230736;
  public static final int selneria_color_red = 2131230734;
  public static final int selneria_color_red_darker = 2131230733;
  public static final int selneria_color_titlebg = 2131230742;
  public static final int selneria_color_white = 2131230725;
  public static final int selneria_ncolor_red = 2131230724;

  static {
    jazzy_holo_blue = 2131230747;
    selneria_color_graytiptip = 2131230726;
    selneria_color_pink = 2131230735;
  }
}
