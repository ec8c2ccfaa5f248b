/*
 * Lists integer IDs for the app's custom XML attributes under type byte 0x01; each ID names an
 * attribute, not a value set for it. The constants appear in name order, so IDs jump around the
 * list, while numeric order keeps attributes of one group next to each other.
 */
package cn.norvavio.gouwu;

public final class R$attr {
  /**
   * activeColor (0x68) and inactiveColor (0x69) sit with radius, dotgap, spacing, centered and
   * fadeOutTime at 0x6a to 0x6e, and activeType (0x70) follows inactiveType (0x6f).
   */
  public static final int activeColor=0x7f010068;
  public static final int activeType=0x7f010070;
  public static final int animationVelocity=0x7f01001b;
  public static final int autoviewholder=0x7f010027;
  /**
   * By ID the background group runs x9_src 0x28, x9_size 0x29, x9_leftop 0x2a, x9_cblock 0x2b,
   * then w3_src, h3_src, w3x_src, w3x_ratio and path_src up to 0x30, followed by border_src 0x31
   * and border_tag 0x32; the listing reverses much of this order.
   */
  public static final int background_h3_src=0x7f01002d;
  public static final int background_path_src=0x7f010030;
  public static final int background_w3_src=0x7f01002c;
  public static final int background_w3x_ratio=0x7f01002f;
  public static final int background_w3x_src=0x7f01002e;
  public static final int background_x9_cblock=0x7f01002b;
  public static final int background_x9_leftop=0x7f01002a;
  public static final int background_x9_size=0x7f010029;
  public static final int background_x9_src=0x7f010028;
  public static final int backgroundk=0x7f01003b;
  public static final int border_color=0x7f010060;
  public static final int border_src=0x7f010031;
  public static final int border_tag=0x7f010032;
  public static final int border_width=0x7f01005f;
  public static final int centered=0x7f01006d;
  public static final int columnCount=0x7f010071;
  public static final int constant=0x7f01003c;
  public static final int dotgap=0x7f01006b;
  public static final int draw_imageview_border=0x7f010059;
  public static final int draw_xxoo_line=0x7f010061;
  public static final int draw_xxoo_line_flag=0x7f010062;
  public static final int el_contentLayout=0x7f01000b;
  public static final int el_duration=0x7f01000c;
  public static final int el_headerLayout=0x7f01000a;
  /**
   * The fab_ IDs run 0x04 to 0x09 as colorPressed, colorNormal, colorRipple, colorDisabled, shadow
   * and type, right after layoutManager, spanCount, reverseLayout and stackFromEnd at 0x00 to
   * 0x03.
   */
  public static final int fab_colorDisabled=0x7f010007;
  public static final int fab_colorNormal=0x7f010005;
  public static final int fab_colorPressed=0x7f010004;
  public static final int fab_colorRipple=0x7f010006;
  public static final int fab_shadow=0x7f010008;
  public static final int fab_type=0x7f010009;
  public static final int fadeOutTime=0x7f01006e;
  /**
   * gridviewHeight (0x74) and gridviewWidth (0x75) follow columnCount, horizontalSpacing and
   * verticalSpacing at 0x71 to 0x73; 0x75 is the highest entry index in the class.
   */
  public static final int gridviewHeight=0x7f010074;
  public static final int gridviewWidth=0x7f010075;
  public static final int horizontalSpacing=0x7f010072;
  public static final int horizontal_scroll_detect=0x7f010066;
  public static final int ignore_setbg_check=0x7f01005c;
  public static final int imagesrc=0x7f01005d;
  public static final int inactiveColor=0x7f010069;
  public static final int inactiveType=0x7f01006f;
  /**
   * By ID the insets go left 0x1e, right 0x1f, top 0x20, bottom 0x21, while the listing shows them
   * as bottom, left, right, top.
   */
  public static final int insetBottom=0x7f010021;
  public static final int insetLeft=0x7f01001e;
  public static final int insetRight=0x7f01001f;
  public static final int insetTop=0x7f010020;
  public static final int jazzy_fadeEnabled=0x7f010024;
  public static final int jazzy_outlineColor=0x7f010026;
  public static final int jazzy_outlineEnabled=0x7f010025;
  public static final int jazzy_style=0x7f010023;
  public static final int layoutManager=0x7f010000;
  /**
   * margin_lr through margin use 0x41 to 0x47 and padding_lr through padding use 0x48 to 0x4e in
   * the same suffix order, so each padding ID is its margin counterpart plus 7: margin_t 0x43
   * gives padding_t 0x4a.
   */
  public static final int margin=0x7f010047;
  public static final int margin_b=0x7f010044;
  public static final int margin_l=0x7f010045;
  public static final int margin_lr=0x7f010041;
  public static final int margin_r=0x7f010046;
  public static final int margin_t=0x7f010043;
  public static final int margin_tb=0x7f010042;
  /**
   * The size bounds follow on: set_size 0x4f, set_width 0x50, set_height 0x51, then min height and
   * width at 0x52 and 0x53, max height and width at 0x54 and 0x55, and ref_width, ref_height,
   * ref_ratio at 0x56 to 0x58.
   */
  public static final int max_height=0x7f010054;
  public static final int max_textsize=0x7f010064;
  public static final int max_width=0x7f010055;
  public static final int mdradius=0x7f01001c;
  public static final int measureFactor=0x7f01001d;
  public static final int min_height=0x7f010052;
  public static final int min_measure_height_aspre=0x7f010037;
  public static final int min_measure_width_aspre=0x7f010038;
  public static final int min_textsize=0x7f010063;
  public static final int min_width=0x7f010053;
  public static final int offColor=0x7f010018;
  public static final int offDrawable=0x7f01000e;
  public static final int onColor=0x7f010017;
  public static final int onDrawable=0x7f01000d;
  public static final int ondraw_before_super=0x7f010039;
  public static final int padding=0x7f01004e;
  public static final int padding_b=0x7f01004b;
  public static final int padding_l=0x7f01004c;
  public static final int padding_lr=0x7f010048;
  public static final int padding_r=0x7f01004d;
  public static final int padding_t=0x7f01004a;
  public static final int padding_tb=0x7f010049;
  public static final int radius=0x7f01006a;
  public static final int ref_height=0x7f010057;
  public static final int ref_ratio=0x7f010058;
  public static final int ref_width=0x7f010056;
  public static final int reverseLayout=0x7f010002;
  public static final int scaleType=0x7f01005e;
  public static final int set_height=0x7f010051;
  public static final int set_image=0x7f01003d;
  public static final int set_measure_height_aspre=0x7f010033;
  public static final int set_measure_height_ratio=0x7f010035;
  public static final int set_measure_width_aspre=0x7f010034;
  public static final int set_measure_width_ratio=0x7f010036;
  public static final int set_size=0x7f01004f;
  public static final int set_tag=0x7f010040;
  public static final int set_text=0x7f01003e;
  public static final int set_visibility=0x7f01003f;
  public static final int set_width=0x7f010050;
  public static final int sidebuffer=0x7f010067;
  public static final int spacing=0x7f01006c;
  public static final int spanCount=0x7f010001;
  public static final int stackFromEnd=0x7f010003;
  public static final int text_align_hfill=0x7f010065;
  public static final int thumbColor=0x7f010019;
  public static final int thumbDrawable=0x7f01000f;
  public static final int thumbPressedColor=0x7f01001a;
  public static final int thumb_height=0x7f010016;
  /**
   * thumb_margin is 0x10 and its sides follow as top 0x11, bottom 0x12, left 0x13, right 0x14, a
   * different side order from the inset IDs.
   */
  public static final int thumb_margin=0x7f010010;
  public static final int thumb_marginBottom=0x7f010012;
  public static final int thumb_marginLeft=0x7f010013;
  public static final int thumb_marginRight=0x7f010014;
  public static final int thumb_marginTop=0x7f010011;
  public static final int thumb_width=0x7f010015;
  public static final int two_step_group_key=0x7f01005b;
  public static final int two_step_image_src=0x7f01005a;
  public static final int verticalSpacing=0x7f010073;
  public static final int vpiTabPageIndicatorStyle=0x7f010022;
  public static final int ykResizeable=0x7f01003a;
}
