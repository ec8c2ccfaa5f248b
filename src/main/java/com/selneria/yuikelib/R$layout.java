/*
 * Holds the int identifiers of layout resources. Fields assigned in the static block are blank
 * finals read at run time, while the others are compile-time constants. For xlistview_footer and
 * xlistview_header the base layout is a blank final and the ...2 variant is a literal.
 */
package com.selneria.yuikelib;

public final class R$layout {
  /**
   * Set to 2130903056 in the static block, below every literal in this class.
   */
  public static final int expandable_view;
  public static final int umeng_fb_activity_contact = 2130903059;
  public static final int umeng_fb_activity_conversation = 2130903060;
  public static final int umeng_fb_list_header = 2130903061;
  public static final int umeng_fb_list_item = 2130903062;
  public static final int umeng_fb_new_reply_alert_dialog = 2130903063;
  /**
   * 2130903064 from the static block; xlistview_footer2 right after it is a literal one higher.
   */
  public static final int xlistview_footer;
  public static final int xlistview_footer2 = 2130903065;
  public static final int xlistview_header;
  public static final int xlistview_header2 = 2130903067;
  public static final int selneria_alert_dialog_inner = 2130903109;
  public static final int selneria_alert_dialog_inner_flat = 2130903110;
  /**
   * The x1, x2, x3 and x3_flat alert dialog layouts are blank finals with the consecutive values
   * 2130903129 to 2130903132; x86 is a literal continuing at 2130903133.
   */
  public static final int selneria_alert_dialog_x1;
  public static final int selneria_alert_dialog_x2;
  public static final int selneria_alert_dialog_x3;
  public static final int selneria_alert_dialog_x3_flat;
  public static final int selneria_alert_dialog_x86 = 2130903133;
  public static final int selneria_global_dialog;
  public static final int selneria_global_dialog_toast;
  public static final int selneria_loading_popup;
  public static final int selneria_toast;
  public static final int selneria_video_layout = 2130903346;
  public static final int selneria_video_loading;
  public static final int selneria_webalert = 2130903360;

  static {
    expandable_view = 2130903056;
    xlistview_footer = 2130903064;
    xlistview_header = 2130903066;
    selneria_alert_dialog_x1 = 2130903129;
    selneria_alert_dialog_x2 = 2130903130;
    selneria_alert_dialog_x3 = 2130903131;
    selneria_alert_dialog_x3_flat = 2130903132;
    selneria_global_dialog = 2130903187;
    selneria_global_dialog_toast = 2130903188;
    selneria_loading_popup = 2130903240;
    selneria_toast = 2130903341;
    selneria_video_loading = 2130903347;
  }
}
