/*
 * Maps each custom view attribute name to its int identifier. The same numbers reappear as
 * elements of the int arrays in R$styleable, so a field here and its slot in a styleable array
 * must agree. For example, activeType holds 2130772080, which is element 8 of
 * R$styleable.CircleFlowIndicator, and that is why CircleFlowIndicator_activeType is 8. Fields are
 * listed by name, not by value, so their order here says nothing about array positions. Every
 * field except vpiTabPageIndicatorStyle has a literal initializer.
 */
package com.selneria.yuikelib;

public final class R$attr {
  /**
   * 2130772072 is the first element of R$styleable.CircleFlowIndicator, so
   * CircleFlowIndicator_activeColor is 0.
   */
  public static final int activeColor = 2130772072;
  public static final int activeType = 2130772080;
  /**
   * 2130771995 minus the first SwitchButton element 2130771981 gives 14, the value of
   * SwitchButton_animationVelocity.
   */
  public static final int animationVelocity = 2130771995;
  /**
   * The only element of R$styleable.AutoViewHolder, so its index there can only be 0.
   */
  public static final int autoviewholder = 2130772007;
  public static final int background_h3_src = 2130772013;
  public static final int background_path_src = 2130772016;
  public static final int background_w3_src = 2130772012;
  public static final int background_w3x_ratio = 2130772015;
  public static final int background_w3x_src = 2130772014;
  public static final int background_x9_cblock = 2130772011;
  public static final int background_x9_leftop = 2130772010;
  public static final int background_x9_size = 2130772009;
  /**
   * 2130772008 is the smallest value of the YkLayout group, so background_x9_src is index 0 of
   * that 49-element styleable array.
   */
  public static final int background_x9_src = 2130772008;
  public static final int backgroundk = 2130772027;
  /**
   * 2130772064 is element 7 of R$styleable.YkImageView (2130772057 + 7), while border_src further
   * up falls in YkLayout at index 9.
   */
  public static final int border_color = 2130772064;
  public static final int border_src = 2130772017;
  public static final int border_tag = 2130772018;
  public static final int border_width = 2130772063;
  public static final int centered = 2130772077;
  public static final int columnCount = 2130772081;
  public static final int constant = 2130772028;
  public static final int dotgap = 2130772075;
  public static final int draw_imageview_border = 2130772057;
  public static final int draw_xxoo_line = 2130772065;
  public static final int draw_xxoo_line_flag = 2130772066;
  /**
   * Declared before el_headerLayout, but its value is one higher, so its ExpandableLayout index is
   * 1 and el_headerLayout's is 0.
   */
  public static final int el_contentLayout = 2130771979;
  public static final int el_duration = 2130771980;
  public static final int el_headerLayout = 2130771978;
  /**
   * 2130771975 is three above fab_colorPressed's 2130771972, the first FloatingActionButton
   * element, so its index there is 3.
   */
  public static final int fab_colorDisabled = 2130771975;
  public static final int fab_colorNormal = 2130771973;
  public static final int fab_colorPressed = 2130771972;
  public static final int fab_colorRipple = 2130771974;
  public static final int fab_shadow = 2130771976;
  public static final int fab_type = 2130771977;
  public static final int fadeOutTime = 2130772078;
  public static final int gridviewHeight = 2130772084;
  public static final int gridviewWidth = 2130772085;
  public static final int horizontalSpacing = 2130772082;
  public static final int horizontal_scroll_detect = 2130772070;
  public static final int ignore_setbg_check = 2130772060;
  public static final int imagesrc = 2130772061;
  public static final int inactiveColor = 2130772073;
  public static final int inactiveType = 2130772079;
  public static final int insetBottom = 2130772001;
  public static final int insetLeft = 2130771998;
  public static final int insetRight = 2130771999;
  public static final int insetTop = 2130772000;
  public static final int jazzy_fadeEnabled = 2130772004;
  public static final int jazzy_outlineColor = 2130772006;
  public static final int jazzy_outlineEnabled = 2130772005;
  public static final int jazzy_style = 2130772003;
  /**
   * Element 1 of R$styleable.RecyclerView, since slot 0 of that array holds a value that is not
   * declared in this class.
   */
  public static final int layoutManager = 2130771968;
  public static final int margin = 2130772039;
  public static final int margin_b = 2130772036;
  public static final int margin_l = 2130772037;
  public static final int margin_lr = 2130772033;
  public static final int margin_r = 2130772038;
  public static final int margin_t = 2130772035;
  public static final int margin_tb = 2130772034;
  public static final int max_height = 2130772052;
  public static final int max_textsize = 2130772068;
  public static final int max_width = 2130772053;
  public static final int mdradius = 2130771996;
  public static final int measureFactor = 2130771997;
  public static final int min_height = 2130772050;
  public static final int min_measure_height_aspre = 2130772023;
  public static final int min_measure_width_aspre = 2130772024;
  public static final int min_textsize = 2130772067;
  public static final int min_width = 2130772051;
  public static final int offColor = 2130771992;
  public static final int offDrawable = 2130771982;
  public static final int onColor = 2130771991;
  public static final int onDrawable = 2130771981;
  public static final int ondraw_before_super = 2130772025;
  public static final int padding = 2130772046;
  public static final int padding_b = 2130772043;
  public static final int padding_l = 2130772044;
  public static final int padding_lr = 2130772040;
  public static final int padding_r = 2130772045;
  public static final int padding_t = 2130772042;
  public static final int padding_tb = 2130772041;
  public static final int radius = 2130772074;
  public static final int ref_height = 2130772055;
  public static final int ref_ratio = 2130772056;
  public static final int ref_width = 2130772054;
  public static final int reverseLayout = 2130771970;
  /**
   * Element 5 of R$styleable.YkImageView (2130772062 - 2130772057).
   */
  public static final int scaleType = 2130772062;
  public static final int set_height = 2130772049;
  public static final int set_image = 2130772029;
  public static final int set_measure_height_aspre = 2130772019;
  public static final int set_measure_height_ratio = 2130772021;
  public static final int set_measure_width_aspre = 2130772020;
  public static final int set_measure_width_ratio = 2130772022;
  public static final int set_size = 2130772047;
  public static final int set_tag = 2130772032;
  public static final int set_text = 2130772030;
  public static final int set_visibility = 2130772031;
  public static final int set_width = 2130772048;
  public static final int sidebuffer = 2130772071;
  public static final int spacing = 2130772076;
  public static final int spanCount = 2130771969;
  public static final int stackFromEnd = 2130771971;
  public static final int text_align_hfill = 2130772069;
  public static final int thumbColor = 2130771993;
  public static final int thumbDrawable = 2130771983;
  public static final int thumbPressedColor = 2130771994;
  public static final int thumb_height = 2130771990;
  public static final int thumb_margin = 2130771984;
  public static final int thumb_marginBottom = 2130771986;
  public static final int thumb_marginLeft = 2130771987;
  public static final int thumb_marginRight = 2130771988;
  public static final int thumb_marginTop = 2130771985;
  public static final int thumb_width = 2130771989;
  public static final int two_step_group_key = 2130772059;
  public static final int two_step_image_src = 2130772058;
  public static final int verticalSpacing = 2130772083;
  /**
   * Assigned only in the static block, so it is not a constant expression: it cannot be used as a
   * switch case label or an annotation value, and every read loads the field at run time, which
   * starts class initialization if needed. Its value 2130772002 is the only element of
   * R$styleable.ViewPagerIndicator.
   */
  public static final int vpiTabPageIndicatorStyle;
  /**
   * 2130772026 - 2130772008 = 18, the value of YkLayout_ykResizeable.
   */
  public static final int ykResizeable = 2130772026;

  static {
    vpiTabPageIndicatorStyle = 2130772002;
  }
}
