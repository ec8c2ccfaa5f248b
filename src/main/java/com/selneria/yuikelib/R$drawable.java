/*
 * Holds the int identifiers of drawable resources. Most fields are literal constants that are
 * inlined into reading code at its compile time; those listed in the static block are read from
 * this class at run time and cannot be switch case labels. A name is unique only within this
 * class: fab_shadow here is 2130837756, while R$attr.fab_shadow is 2130771976, so code must pick
 * the class that matches the resource kind it needs.
 */
package com.selneria.yuikelib;

public final class R$drawable {
  /**
   * A blank final whose value 2130837704 comes from the static block, so reading it goes through
   * this class at run time.
   */
  public static final int coin;
  /**
   * The same name in R$attr holds 2130771976; passing this drawable id where an attribute id is
   * expected would look up a different resource.
   */
  public static final int fab_shadow = 2130837756;
  public static final int fab_shadow_mini = 2130837757;
  /**
   * ic_dialog_alert is assigned 2130837901 in the static block, one below ic_launcher's literal
   * 2130837902.
   */
  public static final int ic_dialog_alert;
  public static final int ic_launcher = 2130837902;
  public static final int ic_launcher_yuikelib = 2130837903;
  public static final int md_back_off = 2130838100;
  public static final int md_back_on = 2130838101;
  public static final int md_switch_thumb_disable = 2130838102;
  public static final int md_switch_thumb_off_normal = 2130838103;
  public static final int md_switch_thumb_off_pressed = 2130838104;
  public static final int md_switch_thumb_on_normal = 2130838105;
  public static final int md_switch_thumb_on_pressed = 2130838106;
  public static final int md_thumb = 2130838107;
  public static final int scrollbar_vertical_thumb = 2130838142;
  public static final int umeng_fb_arrow_right = 2130838246;
  public static final int umeng_fb_back_normal = 2130838247;
  public static final int umeng_fb_back_selected = 2130838248;
  public static final int umeng_fb_back_selector = 2130838249;
  public static final int umeng_fb_bar_bg = 2130838250;
  public static final int umeng_fb_btn_bg_selector = 2130838251;
  public static final int umeng_fb_conversation_bg = 2130838252;
  public static final int umeng_fb_gradient_green = 2130838253;
  public static final int umeng_fb_gradient_orange = 2130838254;
  public static final int umeng_fb_gray_frame = 2130838255;
  public static final int umeng_fb_list_item = 2130838256;
  public static final int umeng_fb_list_item_pressed = 2130838257;
  public static final int umeng_fb_list_item_selector = 2130838258;
  public static final int umeng_fb_logo = 2130838259;
  public static final int umeng_fb_point_new = 2130838260;
  public static final int umeng_fb_point_normal = 2130838261;
  public static final int umeng_fb_reply_left_bg = 2130838262;
  public static final int umeng_fb_reply_right_bg = 2130838263;
  public static final int umeng_fb_see_list_normal = 2130838264;
  public static final int umeng_fb_see_list_pressed = 2130838265;
  public static final int umeng_fb_see_list_selector = 2130838266;
  public static final int umeng_fb_statusbar_icon = 2130838267;
  public static final int umeng_fb_submit_selector = 2130838268;
  public static final int umeng_fb_tick_normal = 2130838269;
  public static final int umeng_fb_tick_selected = 2130838270;
  public static final int umeng_fb_tick_selector = 2130838271;
  public static final int umeng_fb_top_banner = 2130838272;
  public static final int umeng_fb_user_bubble = 2130838273;
  public static final int umeng_fb_write_normal = 2130838274;
  public static final int umeng_fb_write_pressed = 2130838275;
  public static final int umeng_fb_write_selector = 2130838276;
  /**
   * wheel_bg and wheel_val are both blank finals, set to the adjacent values 2130838320 and
   * 2130838321 in the static block.
   */
  public static final int wheel_bg;
  public static final int wheel_val;
  public static final int xlistview_arrow = 2130838322;
  public static final int xlistview_arrow_ego = 2130838323;
  /**
   * The base alert button entry is a blank final, while its _sp and _un variants just below are
   * literal constants, so only the variants can serve as switch case labels.
   */
  public static final int selneria_alert_button_empty;
  public static final int selneria_alert_button_empty_sp = 2130838347;
  public static final int selneria_alert_button_empty_un = 2130838348;
  public static final int selneria_alert_dialog_gou = 2130838349;
  public static final int selneria_alert_dialog_ngou = 2130838350;
  /**
   * All three alert empty entries are blank finals, assigned the consecutive values 2130838351 to
   * 2130838353 in the static block.
   */
  public static final int selneria_alert_empty;
  public static final int selneria_alert_empty2;
  public static final int selneria_alert_empty3;
  public static final int selneria_costum_progressbarp = 2130838465;
  public static final int selneria_costum_progressbarpx = 2130838466;
  public static final int selneria_costum_progressbarpx_ego = 2130838467;
  public static final int selneria_crouton_notifybar = 2130838468;
  public static final int selneria_global_dialog_ctrl = 2130838471;
  public static final int selneria_global_dialog_divider = 2130838472;
  /**
   * The loading bg, cancel and line entries come from the static block, while loading_refresh
   * beside them is a literal; R$id declares a loading_line field too, holding 2131165810 rather
   * than this class's 2130838548.
   */
  public static final int selneria_loading_bg;
  public static final int selneria_loading_cancel;
  public static final int selneria_loading_line;
  public static final int selneria_loading_refresh = 2130838549;
  public static final int selneria_page_tagadd;
  public static final int selneria_page_tagadd_sp = 2130838763;
  public static final int selneria_page_tagadd_un = 2130838764;
  public static final int selneria_page_tagbg;
  public static final int selneria_toast_frame = 2130838867;
  /**
   * The video poster and the two waterfall entries are the last blank finals, set in the static
   * block to 2130838871, 2130838873 and 2130838874.
   */
  public static final int selneria_video_poster;
  public static final int selneria_waterfall_imagebg;
  public static final int selneria_waterfall_priceline;

  static {
    coin = 2130837704;
    ic_dialog_alert = 2130837901;
    wheel_bg = 2130838320;
    wheel_val = 2130838321;
    selneria_alert_button_empty = 2130838346;
    selneria_alert_empty = 2130838351;
    selneria_alert_empty2 = 2130838352;
    selneria_alert_empty3 = 2130838353;
    selneria_loading_bg = 2130838546;
    selneria_loading_cancel = 2130838547;
    selneria_loading_line = 2130838548;
    selneria_page_tagadd = 2130838762;
    selneria_page_tagbg = 2130838765;
    selneria_video_poster = 2130838871;
    selneria_waterfall_imagebg = 2130838873;
    selneria_waterfall_priceline = 2130838874;
  }
}
