/*
 * Holds the int identifiers of view ids. Many view ids, including all the xlistview header and
 * footer parts and the dialog parts, are blank finals assigned in the static block; the rest are
 * literal constants. Only the literal ones can be case labels in a switch over a view id, so a
 * switch needs if/else branches for the others. Several names also appear in other classes here
 * with other values, so the class decides which id a name stands for.
 */
package com.selneria.yuikelib;

public final class R$id {
  /**
   * Within this class, a field named R obscures the type R when the simple name R is used in an
   * expression.
   */
  public static final int B = 2131165203;
  public static final int L = 2131165200;
  public static final int PATH_TARCH = 2131165199;
  public static final int R = 2131165201;
  public static final int T = 2131165202;
  public static final int accordion = 2131165198;
  /**
   * The btn_*, button_* and dialog_* ids are blank finals: a switch on a clicked view's id cannot
   * list them as case labels.
   */
  public static final int btn_left;
  public static final int btn_mid;
  public static final int btn_right;
  public static final int button_left;
  public static final int button_midx;
  public static final int button_right;
  public static final int checkbox_nextime = 2131165403;
  public static final int checkbox_nextime_image = 2131165404;
  public static final int checkbox_nextime_text = 2131165405;
  public static final int cubein = 2131165189;
  public static final int cubeout = 2131165190;
  /**
   * Set to 2131165210 in the static block; the nearby literal values end at stroke (2131165208)
   * and fill (2131165209).
   */
  public static final int dgv_wobble_tag;
  public static final int dialog_background;
  public static final int dialog_content;
  public static final int dialog_title;
  public static final int error_console = 2131166063;
  public static final int fill = 2131165209;
  public static final int fitBottom = 2131165206;
  public static final int fitCenter = 2131165205;
  public static final int fitLeft = 2131165207;
  public static final int fitTop = 2131165204;
  public static final int fliphorizontal = 2131165192;
  public static final int flipvertical = 2131165191;
  public static final int info_wv = 2131166094;
  /**
   * 2131165184 is the lowest value in this class.
   */
  public static final int item_touch_helper_previous_elevation = 2131165184;
  public static final int main_content = 2131166064;
  public static final int message;
  public static final int mini = 2131165186;
  public static final int normal = 2131165185;
  public static final int progress_indicator = 2131166066;
  public static final int rootlayout = 2131165294;
  public static final int rootlayout_main;
  public static final int rotatedown = 2131165197;
  public static final int rotateup = 2131165196;
  public static final int stack = 2131165193;
  public static final int standard = 2131165187;
  public static final int stroke = 2131165208;
  public static final int tablet = 2131165188;
  public static final int text_message;
  public static final int umeng_fb_back = 2131165266;
  public static final int umeng_fb_contact_header = 2131165265;
  public static final int umeng_fb_contact_info = 2131165268;
  public static final int umeng_fb_contact_update_at = 2131165269;
  public static final int umeng_fb_conversation_contact_entry = 2131165271;
  public static final int umeng_fb_conversation_header = 2131165270;
  public static final int umeng_fb_conversation_list_wrapper = 2131165272;
  public static final int umeng_fb_conversation_umeng_logo = 2131165277;
  public static final int umeng_fb_list_reply_header = 2131165278;
  public static final int umeng_fb_reply_content = 2131165276;
  public static final int umeng_fb_reply_content_wrapper = 2131165274;
  public static final int umeng_fb_reply_date = 2131165279;
  public static final int umeng_fb_reply_list = 2131165273;
  public static final int umeng_fb_save = 2131165267;
  public static final int umeng_fb_send = 2131165275;
  public static final int video_custom_fullscreen;
  public static final int video_custom_screen;
  public static final int view_expandable_contentLayout;
  public static final int view_expandable_headerlayout;
  public static final int webview;
  /**
   * R$layout also declares xlistview_footer, with 2130903064; this one holds 2131165285 and names
   * a view, not a layout.
   */
  public static final int xlistview_footer;
  public static final int xlistview_footer_content;
  public static final int xlistview_footer_hint_textview;
  public static final int xlistview_footer_loadinglayout;
  public static final int xlistview_footer_topgap;
  public static final int xlistview_footer_topgap2;
  public static final int xlistview_header;
  public static final int xlistview_header_arrow;
  public static final int xlistview_header_content;
  public static final int xlistview_header_hint_textview;
  public static final int xlistview_header_progressbar;
  /**
   * The only xlistview_header entry with a literal initializer; its siblings get their values in
   * the static block.
   */
  public static final int xlistview_header_text = 2131165287;
  public static final int xlistview_header_time;
  public static final int xlistview_header_time_pre;
  /**
   * The three loading ids are blank finals with the consecutive values 2131165809 to 2131165811,
   * text first and close last.
   */
  public static final int selneria_loading_close;
  public static final int selneria_loading_line;
  public static final int selneria_loading_text;
  public static final int zoomin = 2131165194;
  public static final int zoomout = 2131165195;

  static {
    btn_left = 2131165656;
    btn_mid = 2131165657;
    btn_right = 2131165658;
    button_left = 2131165406;
    button_midx = 2131165408;
    button_right = 2131165407;
    dgv_wobble_tag = 2131165210;
    dialog_background = 2131165401;
    dialog_content = 2131165655;
    dialog_title = 2131165654;
    message = 2131165659;
    rootlayout_main = 2131165808;
    text_message = 2131165402;
    video_custom_fullscreen = 2131166062;
    video_custom_screen = 2131166061;
    view_expandable_contentLayout = 2131165257;
    view_expandable_headerlayout = 2131165256;
    webview = 2131166065;
    xlistview_footer = 2131165285;
    xlistview_footer_content = 2131165281;
    xlistview_footer_hint_textview = 2131165283;
    xlistview_footer_loadinglayout = 2131165282;
    xlistview_footer_topgap = 2131165280;
    xlistview_footer_topgap2 = 2131165284;
    xlistview_header = 2131165293;
    xlistview_header_arrow = 2131165291;
    xlistview_header_content = 2131165286;
    xlistview_header_hint_textview = 2131165288;
    xlistview_header_progressbar = 2131165292;
    xlistview_header_time = 2131165290;
    xlistview_header_time_pre = 2131165289;
    selneria_loading_close = 2131165811;
    selneria_loading_line = 2131165810;
    selneria_loading_text = 2131165809;
  }
}
