/*
 * Holds the int identifiers of string resources. Roughly half are blank finals assigned in the
 * static block, so whether a name is a compile-time constant varies even within one family, such
 * as btn_sure versus btn_surex. Besides display text, the class declares yk_imageview_* and
 * yk_listview_* entries; the lowest, yk_imageview_imagebak_urlkey at 2131296462, directly follows
 * xlistview_footer_hint_loadend at 2131296461.
 */
package com.selneria.yuikelib;

public final class R$string {
  public static final int app_name = 2131296266;
  public static final int app_name_yuikelib = 2131296499;
  /**
   * btn_cancel (2131296481) and btn_sure (2131296482) come from the static block; btn_exit and
   * btn_iknow nearby are literals.
   */
  public static final int btn_cancel;
  public static final int btn_exit = 2131296480;
  public static final int btn_iknow = 2131296484;
  public static final int btn_sure;
  /**
   * A literal constant, 2131296483, directly after btn_sure's value.
   */
  public static final int btn_surex = 2131296483;
  public static final int define_FloatingActionButton = 2131296256;
  public static final int download_repeat_tip;
  public static final int download_tip;
  public static final int goto_taobao_tip_checkbox = 2131296475;
  public static final int library_FloatingActionButton_author = 2131296257;
  public static final int library_FloatingActionButton_authorWebsite = 2131296258;
  public static final int library_FloatingActionButton_isOpenSource = 2131296263;
  public static final int library_FloatingActionButton_libraryDescription = 2131296260;
  public static final int library_FloatingActionButton_libraryName = 2131296259;
  public static final int library_FloatingActionButton_libraryVersion = 2131296262;
  public static final int library_FloatingActionButton_libraryWebsite = 2131296261;
  public static final int library_FloatingActionButton_licenseId = 2131296265;
  public static final int library_FloatingActionButton_repositoryLink = 2131296264;
  public static final int loading_video = 2131296498;
  /**
   * The six menu_* entries are blank finals, assigned 2131296485 to 2131296490 in the static
   * block.
   */
  public static final int menu_check_update;
  public static final int menu_color_view_tree;
  public static final int menu_delete_self;
  public static final int menu_help_center;
  public static final int menu_soft_about;
  public static final int menu_umeng_feedback;
  public static final int network_unknown_host;
  /**
   * Use the name exactly as written here; a differently spelled reference will not compile.
   */
  public static final int netwrok_not_available;
  public static final int tagpanel_tagtitle;
  public static final int umeng_fb_back = 2131296502;
  public static final int umeng_fb_contact_info = 2131296503;
  public static final int umeng_fb_contact_info_hint = 2131296504;
  public static final int umeng_fb_contact_title = 2131296505;
  public static final int umeng_fb_contact_update_at = 2131296506;
  public static final int umeng_fb_notification_content_formatter_multiple_msg = 2131296507;
  public static final int umeng_fb_notification_content_formatter_single_msg = 2131296508;
  public static final int umeng_fb_notification_ticker_text = 2131296509;
  public static final int umeng_fb_powered_by = 2131296510;
  public static final int umeng_fb_reply_content_default = 2131296511;
  public static final int umeng_fb_reply_content_hint = 2131296512;
  public static final int umeng_fb_reply_date_default = 2131296513;
  public static final int umeng_fb_send = 2131296514;
  public static final int umeng_fb_title = 2131296515;
  /**
   * The five up_* entries are blank finals spanning 2131296491 to 2131296495.
   */
  public static final int up_apkfile_not_exist;
  public static final int up_content_tip;
  public static final int up_current_is_the_newest;
  public static final int up_downinstapk_error;
  public static final int up_downloading;
  public static final int waterfallv2_cellinfo;
  public static final int waterfallv2_debugtv;
  /**
   * Of the xlistview footer and header hints, only xlistview_footer_hint_loading has a literal
   * initializer; the other six take their values in the static block.
   */
  public static final int xlistview_footer_hint_loadend;
  public static final int xlistview_footer_hint_loading = 2131296460;
  public static final int xlistview_footer_hint_normal;
  public static final int xlistview_footer_hint_ready;
  public static final int xlistview_header_hint_loading;
  public static final int xlistview_header_hint_normal;
  public static final int xlistview_header_hint_ready;
  public static final int xlistview_header_last_time = 2131296457;
  /**
   * The four yk_imageview_* entries are blank finals with the values 2131296462 to 2131296465.
   */
  public static final int yk_imageview_imagebak_urlkey;
  public static final int yk_imageview_lastimage_magicnumber;
  public static final int yk_imageview_lastimage_urlbak;
  public static final int yk_imageview_loadingbak_urlkey;
  public static final int yk_listview_itemkey_tagset;
  public static final int yk_listview_itempath_tagkey;
  /**
   * The yk_listview_linedata_* entries are literals from 2131296466 to 2131296472, while the two
   * yk_listview_item* entries are blank finals with the next two values.
   */
  public static final int yk_listview_linedata_adview = 2131296470;
  public static final int yk_listview_linedata_key = 2131296466;
  public static final int yk_listview_linedata_key2 = 2131296467;
  public static final int yk_listview_linedata_key3 = 2131296468;
  public static final int yk_listview_linedata_pageadapter = 2131296469;
  public static final int yk_listview_linedata_typekey = 2131296471;
  public static final int yk_listview_linedata_typekey_foradapter = 2131296472;
  public static final int selneria_loadingx = 2131296476;

  static {
    btn_cancel = 2131296481;
    btn_sure = 2131296482;
    download_repeat_tip = 2131296497;
    download_tip = 2131296496;
    menu_check_update = 2131296487;
    menu_color_view_tree = 2131296488;
    menu_delete_self = 2131296489;
    menu_help_center = 2131296486;
    menu_soft_about = 2131296490;
    menu_umeng_feedback = 2131296485;
    network_unknown_host = 2131296478;
    netwrok_not_available = 2131296477;
    tagpanel_tagtitle = 2131296479;
    up_apkfile_not_exist = 2131296495;
    up_content_tip = 2131296492;
    up_current_is_the_newest = 2131296491;
    up_downinstapk_error = 2131296494;
    up_downloading = 2131296493;
    waterfallv2_cellinfo = 2131296501;
    waterfallv2_debugtv = 2131296500;
    xlistview_footer_hint_loadend = 2131296461;
    xlistview_footer_hint_normal = 2131296458;
    xlistview_footer_hint_ready = 2131296459;
    xlistview_header_hint_loading = 2131296456;
    xlistview_header_hint_normal = 2131296454;
    xlistview_header_hint_ready = 2131296455;
    yk_imageview_imagebak_urlkey = 2131296462;
    yk_imageview_lastimage_magicnumber = 2131296465;
    yk_imageview_lastimage_urlbak = 2131296464;
    yk_imageview_loadingbak_urlkey = 2131296463;
    yk_listview_itemkey_tagset = 2131296474;
    yk_listview_itempath_tagkey = 2131296473;
  }
}
