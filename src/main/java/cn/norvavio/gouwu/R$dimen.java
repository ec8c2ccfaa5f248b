/*
 * Lists integer IDs for the app's dimension resources under type byte 0x06; each constant
 * identifies a dimension and is not itself a size.
 */
package cn.norvavio.gouwu;

public final class R$dimen {
  /**
   * The IDs run 0x00 to 0x2a without gaps, 43 in all, though the text-size constants are declared
   * out of numeric order.
   */
  public static final int item_touch_helper_max_drag_scroll_per_frame=0x7f060000;
  public static final int item_touch_helper_swipe_escape_velocity=0x7f060001;
  public static final int item_touch_helper_swipe_escape_max_velocity=0x7f060002;
  /**
   * fab_size_normal (0x03) through fab_press_translation_z (0x08) form one run of six, right after
   * the three item_touch_helper IDs.
   */
  public static final int fab_size_normal=0x7f060003;
  public static final int fab_size_mini=0x7f060004;
  public static final int fab_shadow_size=0x7f060005;
  public static final int fab_scroll_threshold=0x7f060006;
  public static final int fab_elevation_lollipop=0x7f060007;
  public static final int fab_press_translation_z=0x7f060008;
  public static final int activity_horizontal_margin=0x7f060009;
  public static final int activity_vertical_margin=0x7f06000a;
  /**
   * selneria_tiny_textsize_icon (0x0b) and selneria_tiny_textsize (0x0c) open the text-size run
   * that ends at selneria_vast_textsize, 0x14.
   */
  public static final int selneria_tiny_textsize_icon=0x7f06000b;
  public static final int selneria_tiny_textsize=0x7f06000c;
  /**
   * selneria_small_textsize is 0x0e while selneria_small_textsize_sub is 0x0d. The listing order is the
   * reverse of the numeric order.
   */
  public static final int selneria_small_textsize=0x7f06000e;
  public static final int selneria_small_textsize_sub=0x7f06000d;
  /**
   * Within the normal trio the sub size comes first at 0x0f, then normal_textsize 0x10 and
   * normal_textsize_read 0x11.
   */
  public static final int selneria_normal_textsize_sub=0x7f06000f;
  public static final int selneria_normal_textsize=0x7f060010;
  public static final int selneria_normal_textsize_read=0x7f060011;
  /**
   * selneria_big_textsize is 0x12, which is below selneria_large_textsize (0x13) and selneria_vast_textsize
   * (0x14). The IDs therefore give no size ranking.
   */
  public static final int selneria_large_textsize=0x7f060013;
  public static final int selneria_vast_textsize=0x7f060014;
  public static final int selneria_big_textsize=0x7f060012;
  public static final int dgv_overlap_if_switch_straight_line=0x7f060015;
  /**
   * The seven loginview IDs occupy 0x16 to 0x1c: text size, padding, then its left, right, top and
   * bottom sides, then compound drawable padding.
   */
  public static final int com_sina_weibo_sdk_loginview_text_size=0x7f060016;
  public static final int com_sina_weibo_sdk_loginview_padding=0x7f060017;
  public static final int com_sina_weibo_sdk_loginview_padding_left=0x7f060018;
  public static final int com_sina_weibo_sdk_loginview_padding_right=0x7f060019;
  public static final int com_sina_weibo_sdk_loginview_padding_top=0x7f06001a;
  public static final int com_sina_weibo_sdk_loginview_padding_bottom=0x7f06001b;
  public static final int com_sina_weibo_sdk_loginview_compound_drawable_padding=0x7f06001c;
  public static final int title_fontsize=0x7f06001d;
  public static final int recommendapp_title_fontsize=0x7f06001e;
  public static final int recommendapp_desc_fontsize=0x7f06001f;
  public static final int settings_item_fontsize=0x7f060020;
  public static final int settings_title_fontsize=0x7f060021;
  public static final int friends_content_fontsize=0x7f060022;
  public static final int selneria_ixcho_corner_radius=0x7f060023;
  public static final int selneria_ixcho_corner_radius2=0x7f060024;
  public static final int selneria_inputitem_height=0x7f060025;
  public static final int selneria_nav_size=0x7f060026;
  /**
   * selneria_indicator_height is 0x27, followed by the two sub heights at 0x28 and 0x29 and
   * selneria_indicator_more_width at 0x2a, the last ID.
   */
  public static final int selneria_indicator_height=0x7f060027;
  public static final int selneria_indicator_sub_height=0x7f060028;
  public static final int selneria_indicator9_sub_height=0x7f060029;
  public static final int selneria_indicator_more_width=0x7f06002a;
}
