/*
 * Lists integer IDs for the app's color resources under type byte 0x08, in an order unrelated to
 * the IDs. Names that look alike still name separate resources with distinct IDs.
 */
package cn.norvavio.gouwu;

public final class R$color {
  public static final int material_blue_500=0x7f080000;
  /**
   * The constant declared after the two pulltorefresh colors holds entry 0x01, so in listing order
   * the first four IDs read 0x00, 0x02, 0x03, 0x01.
   */
  public static final int pulltorefresh_darkcolor=0x7f080002;
  public static final int pulltorefresh_tipcolor=0x7f080003;
  public static final int tae_sdk_login_qr_colors_highlight=0x7f080001;
  /**
   * selneria_color_white is 0x05 and selneria_ncolor_red is 0x04; the gray shades that fill 0x06
   * to 0x0c are declared near the end of the class.
   */
  public static final int selneria_color_white=0x7f080005;
  public static final int selneria_ncolor_red=0x7f080004;
  public static final int selneria_color_titlebg=0x7f080016;
  /**
   * From 0x0d to 0x16 the IDs go red_darker, red, pink, pink_lighter, orange, orangeA, coin,
   * coin_answer, golden and titlebg, with orange and orangeA declared far below.
   */
  public static final int selneria_color_red_darker=0x7f08000d;
  public static final int selneria_color_red=0x7f08000e;
  public static final int selneria_color_pink=0x7f08000f;
  public static final int selneria_color_pink_lighter=0x7f080010;
  public static final int selneria_color_coin=0x7f080013;
  public static final int selneria_color_coin_answer=0x7f080014;
  public static final int selneria_color_golden=0x7f080015;
  public static final int jazzy_holo_blue=0x7f08001b;
  public static final int crouton_alert=0x7f080017;
  public static final int crouton_confirm=0x7f080018;
  public static final int crouton_info=0x7f080019;
  public static final int crouton_notify=0x7f08001a;
  /**
   * red (0x23) is a different resource from selneria_color_red (0x0e) and selneria_ncolor_red
   * (0x04); using one in place of another changes which color is loaded.
   */
  public static final int red=0x7f080023;
  public static final int green=0x7f080024;
  public static final int blue=0x7f080025;
  public static final int yellow=0x7f080026;
  public static final int cyan=0x7f080027;
  public static final int magenta=0x7f080028;
  /**
   * black, darkgray, dkgray, gray, lightgray, ltgray and white take 0x1c to 0x22 in alphabetical
   * order of their names; darkgray and dkgray are distinct IDs, as are lightgray, ltgray and
   * lightlightgray (0x3f).
   */
  public static final int white=0x7f080022;
  public static final int ltgray=0x7f080021;
  public static final int gray=0x7f08001f;
  public static final int dkgray=0x7f08001e;
  public static final int darkgray=0x7f08001d;
  public static final int black=0x7f08001c;
  public static final int lightgray=0x7f080020;
  /**
   * transparent (0x29) and alpha (0x2a) come right after the six hues red to magenta at 0x23 to
   * 0x28.
   */
  public static final int transparent=0x7f080029;
  public static final int alpha=0x7f08002a;
  public static final int umeng_fb_color_btn_normal=0x7f08002b;
  public static final int umeng_fb_color_btn_pressed=0x7f08002c;
  public static final int com_sina_weibo_sdk_blue=0x7f08002d;
  public static final int com_sina_weibo_sdk_loginview_text_color=0x7f08002e;
  public static final int recommendapp_title_textcolor=0x7f08002f;
  public static final int recommendapp_desc_textcolor=0x7f080030;
  public static final int dark_slate_gray=0x7f080031;
  public static final int gray_2=0x7f080032;
  public static final int gray_1=0x7f080033;
  public static final int lightlightgray=0x7f08003f;
  /**
   * The ixcho pairs run gril at 0x34 and 0x35, boy at 0x36 and 0x37, mother at 0x38 and 0x39, then
   * babyboy and babygril at 0x3a to 0x3d, which are declared at the end of the class.
   */
  public static final int selneria_ixcho_gril1=0x7f080034;
  public static final int selneria_ixcho_gril2=0x7f080035;
  public static final int selneria_ixcho_boy1=0x7f080036;
  public static final int selneria_ixcho_boy2=0x7f080037;
  public static final int selneria_ixcho_mother1=0x7f080038;
  public static final int selneria_ixcho_mother2=0x7f080039;
  public static final int sign_activity_bg=0x7f08003e;
  public static final int sheet_style_background=0x7f080040;
  /**
   * nav_color_normal, nav_color_selected and nav_color_pressed take 0x41 to 0x43, while
   * selneria_nav_color is a separate resource at 0x53.
   */
  public static final int selneria_nav_color_normal=0x7f080041;
  public static final int selneria_nav_color_selected=0x7f080042;
  public static final int selneria_nav_color_pressed=0x7f080043;
  public static final int selneria_itemgroup_color_black=0x7f080044;
  public static final int selneria_itemgroup_color_gray=0x7f080045;
  public static final int sharecate_info_textcolor=0x7f080049;
  public static final int sharecate_info_bgcolor=0x7f080048;
  public static final int product_head_bgcolor=0x7f08004a;
  public static final int buybar_bgcolor=0x7f08004b;
  public static final int brandproduct_pager_bgcolor=0x7f08004d;
  public static final int splash_guide_bgcolor=0x7f08004c;
  public static final int brand_cate_search_textcolor=0x7f080046;
  public static final int search_type_color=0x7f08004e;
  public static final int meizu_smartbar_bgcolor=0x7f08004f;
  public static final int selneria_itemgroup_color=0x7f080050;
  public static final int selneria_white_selcolor=0x7f080057;
  public static final int selneria_pinklight2_selcolor=0x7f080054;
  public static final int selneria_pinkstate_color=0x7f080055;
  public static final int selneria_recmdapp_catecolor=0x7f080056;
  public static final int selneria_ixcho_textcolor=0x7f080051;
  public static final int selneria_ixcho_textcolor_red=0x7f080052;
  public static final int selneria_nav_color=0x7f080053;
  public static final int selneria_color_orange=0x7f080011;
  public static final int selneria_color_orangeA=0x7f080012;
  public static final int album_info_bgcolor=0x7f080047;
  /**
   * The selneria gray shades 0x06 to 0x0c sit at consecutive indices in light-to-dark order of their
   * names. That ordering is a fact about the IDs, not about the color values.
   */
  public static final int selneria_color_graytiptip=0x7f080006;
  public static final int selneria_color_graytip=0x7f080007;
  public static final int selneria_color_graytime=0x7f080008;
  public static final int selneria_color_gray=0x7f080009;
  public static final int selneria_color_graydark=0x7f08000a;
  public static final int selneria_color_grayblack=0x7f08000b;
  public static final int selneria_color_black=0x7f08000c;
  public static final int selneria_ixcho_babyboy1=0x7f08003a;
  public static final int selneria_ixcho_babyboy2=0x7f08003b;
  public static final int selneria_ixcho_babygril1=0x7f08003c;
  public static final int selneria_ixcho_babygril2=0x7f08003d;
}
