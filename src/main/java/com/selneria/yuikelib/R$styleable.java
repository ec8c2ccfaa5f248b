/*
 * Describes the attribute sets of custom views: each int[] lists attribute identifiers in
 * ascending order, and each Name_attr int gives the position of that attribute in the array Name.
 * The array elements are the values declared in R$attr, so the chain runs from attribute field to
 * array slot to index constant. For example, R$attr.dotgap is 2130772075, element 3 of
 * CircleFlowIndicator, and CircleFlowIndicator_dotgap is 3. The index ints are compile-time
 * constants, but the arrays are not, since an array field is never a constant variable.
 */
package com.selneria.yuikelib;

public final class R$styleable {
  /**
   * AutoViewHolder has one element, R$attr.autoviewholder, so this index can only be 0.
   */
  public static final int AutoViewHolder_autoviewholder = 0;
  public static final int[] AutoViewHolder = {2130772007};
  public static final int CircleFlowIndicator_activeColor = 0;
  public static final int CircleFlowIndicator_activeType = 8;
  public static final int CircleFlowIndicator_centered = 5;
  public static final int CircleFlowIndicator_dotgap = 3;
  public static final int CircleFlowIndicator_fadeOutTime = 6;
  public static final int CircleFlowIndicator_inactiveColor = 1;
  public static final int CircleFlowIndicator_inactiveType = 7;
  public static final int CircleFlowIndicator_radius = 2;
  public static final int CircleFlowIndicator_spacing = 4;
  /**
   * The nine values 2130772072 to 2130772080 have no gaps, so each index is its value minus
   * 2130772072; for example, fadeOutTime 2130772078 gives 6.
   */
  public static final int[] CircleFlowIndicator = {2130772072, 2130772073, 2130772074, 2130772075, 2130772076,
      2130772077, 2130772078, 2130772079, 2130772080};
  /**
   * 1, because el_contentLayout's value 2130771979 follows el_headerLayout's 2130771978 in the
   * array, even though it is declared first here.
   */
  public static final int ExpandableLayout_el_contentLayout = 1;
  public static final int ExpandableLayout_el_duration = 2;
  public static final int ExpandableLayout_el_headerLayout = 0;
  public static final int[] ExpandableLayout = {2130771978, 2130771979, 2130771980};
  public static final int FloatingActionButton_fab_colorDisabled = 3;
  public static final int FloatingActionButton_fab_colorNormal = 1;
  public static final int FloatingActionButton_fab_colorPressed = 0;
  public static final int FloatingActionButton_fab_colorRipple = 2;
  public static final int FloatingActionButton_fab_shadow = 4;
  public static final int FloatingActionButton_fab_type = 5;
  /**
   * The array starts at fab_colorPressed's value, so that field's index is 0 although it is
   * declared third among these indices.
   */
  public static final int[] FloatingActionButton = {2130771972, 2130771973, 2130771974, 2130771975, 2130771976,
      2130771977};
  public static final int JazzyViewPager_jazzy_fadeEnabled = 1;
  public static final int JazzyViewPager_jazzy_outlineColor = 3;
  public static final int JazzyViewPager_jazzy_outlineEnabled = 2;
  public static final int JazzyViewPager_jazzy_style = 0;
  public static final int[] JazzyViewPager = {2130772003, 2130772004, 2130772005, 2130772006};
  /**
   * Slot 0 holds 16842948, a value found in no field of R$attr, and it pushes the four
   * R$attr-based entries to indices 1 through 4.
   */
  public static final int RecyclerView_android_orientation = 0;
  public static final int RecyclerView_layoutManager = 1;
  public static final int RecyclerView_reverseLayout = 3;
  public static final int RecyclerView_spanCount = 2;
  public static final int RecyclerView_stackFromEnd = 4;
  public static final int[] RecyclerView = {16842948, 2130771968, 2130771969, 2130771970, 2130771971};
  /**
   * Each SwitchButton index equals its attribute value minus 2130771981; for example, thumb_height
   * 2130771990 gives 9.
   */
  public static final int SwitchButton_animationVelocity = 14;
  public static final int SwitchButton_insetBottom = 20;
  public static final int SwitchButton_insetLeft = 17;
  public static final int SwitchButton_insetRight = 18;
  public static final int SwitchButton_insetTop = 19;
  public static final int SwitchButton_mdradius = 15;
  public static final int SwitchButton_measureFactor = 16;
  public static final int SwitchButton_offColor = 11;
  public static final int SwitchButton_offDrawable = 1;
  public static final int SwitchButton_onColor = 10;
  public static final int SwitchButton_onDrawable = 0;
  public static final int SwitchButton_thumbColor = 12;
  public static final int SwitchButton_thumbDrawable = 2;
  public static final int SwitchButton_thumbPressedColor = 13;
  public static final int SwitchButton_thumb_height = 9;
  public static final int SwitchButton_thumb_margin = 3;
  public static final int SwitchButton_thumb_marginBottom = 5;
  public static final int SwitchButton_thumb_marginLeft = 6;
  public static final int SwitchButton_thumb_marginRight = 7;
  public static final int SwitchButton_thumb_marginTop = 4;
  public static final int SwitchButton_thumb_width = 8;
  /**
   * Twenty-one contiguous values, so the highest index, insetBottom at 20, is the length minus
   * one.
   */
  public static final int[] SwitchButton = {2130771981, 2130771982, 2130771983, 2130771984, 2130771985, 2130771986,
      2130771987, 2130771988, 2130771989, 2130771990, 2130771991, 2130771992, 2130771993, 2130771994, 2130771995,
      2130771996, 2130771997, 2130771998, 2130771999, 2130772000, 2130772001};
  public static final int ViewFlow_sidebuffer = 0;
  public static final int[] ViewFlow = {2130772071};
  public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 0;
  public static final int[] ViewPagerIndicator = {2130772002};
  /**
   * gridviewHeight gets 3 and gridviewWidth 4 because their values are 2130772084 and 2130772085.
   */
  public static final int YkDragGridView_columnCount = 0;
  public static final int YkDragGridView_gridviewHeight = 3;
  public static final int YkDragGridView_gridviewWidth = 4;
  public static final int YkDragGridView_horizontalSpacing = 1;
  public static final int YkDragGridView_verticalSpacing = 2;
  public static final int[] YkDragGridView = {2130772081, 2130772082, 2130772083, 2130772084, 2130772085};
  public static final int YkImageView_border_color = 7;
  public static final int YkImageView_border_width = 6;
  public static final int YkImageView_draw_imageview_border = 0;
  public static final int YkImageView_ignore_setbg_check = 3;
  public static final int YkImageView_imagesrc = 4;
  public static final int YkImageView_scaleType = 5;
  public static final int YkImageView_two_step_group_key = 2;
  public static final int YkImageView_two_step_image_src = 1;
  /**
   * Eight contiguous values from draw_imageview_border to border_color, covering indices 0 to 7.
   */
  public static final int[] YkImageView = {2130772057, 2130772058, 2130772059, 2130772060, 2130772061, 2130772062,
      2130772063, 2130772064};
  /**
   * Each YkLayout index equals its attribute value minus 2130772008; for example, padding
   * 2130772046 gives 38.
   */
  public static final int YkLayout_background_h3_src = 5;
  public static final int YkLayout_background_path_src = 8;
  public static final int YkLayout_background_w3_src = 4;
  public static final int YkLayout_background_w3x_ratio = 7;
  public static final int YkLayout_background_w3x_src = 6;
  public static final int YkLayout_background_x9_cblock = 3;
  public static final int YkLayout_background_x9_leftop = 2;
  public static final int YkLayout_background_x9_size = 1;
  public static final int YkLayout_background_x9_src = 0;
  public static final int YkLayout_backgroundk = 19;
  public static final int YkLayout_border_src = 9;
  public static final int YkLayout_border_tag = 10;
  public static final int YkLayout_constant = 20;
  public static final int YkLayout_margin = 31;
  public static final int YkLayout_margin_b = 28;
  public static final int YkLayout_margin_l = 29;
  public static final int YkLayout_margin_lr = 25;
  public static final int YkLayout_margin_r = 30;
  public static final int YkLayout_margin_t = 27;
  public static final int YkLayout_margin_tb = 26;
  public static final int YkLayout_max_height = 44;
  public static final int YkLayout_max_width = 45;
  public static final int YkLayout_min_height = 42;
  public static final int YkLayout_min_measure_height_aspre = 15;
  public static final int YkLayout_min_measure_width_aspre = 16;
  public static final int YkLayout_min_width = 43;
  public static final int YkLayout_ondraw_before_super = 17;
  public static final int YkLayout_padding = 38;
  public static final int YkLayout_padding_b = 35;
  public static final int YkLayout_padding_l = 36;
  public static final int YkLayout_padding_lr = 32;
  public static final int YkLayout_padding_r = 37;
  public static final int YkLayout_padding_t = 34;
  public static final int YkLayout_padding_tb = 33;
  public static final int YkLayout_ref_height = 47;
  public static final int YkLayout_ref_ratio = 48;
  public static final int YkLayout_ref_width = 46;
  public static final int YkLayout_set_height = 41;
  public static final int YkLayout_set_image = 21;
  public static final int YkLayout_set_measure_height_aspre = 11;
  public static final int YkLayout_set_measure_height_ratio = 13;
  public static final int YkLayout_set_measure_width_aspre = 12;
  public static final int YkLayout_set_measure_width_ratio = 14;
  public static final int YkLayout_set_size = 39;
  public static final int YkLayout_set_tag = 24;
  public static final int YkLayout_set_text = 22;
  public static final int YkLayout_set_visibility = 23;
  public static final int YkLayout_set_width = 40;
  public static final int YkLayout_ykResizeable = 18;
  /**
   * Inserting or removing an element here shifts every later position, so the YkLayout_* indices
   * above have to change along with this array.
   */
  public static final int[] YkLayout = {2130772008, 2130772009, 2130772010, 2130772011, 2130772012, 2130772013,
      2130772014, 2130772015, 2130772016, 2130772017, 2130772018, 2130772019, 2130772020, 2130772021, 2130772022,
      2130772023, 2130772024, 2130772025, 2130772026, 2130772027, 2130772028, 2130772029, 2130772030, 2130772031,
      2130772032, 2130772033, 2130772034, 2130772035, 2130772036, 2130772037, 2130772038, 2130772039, 2130772040,
      2130772041, 2130772042, 2130772043, 2130772044, 2130772045, 2130772046, 2130772047, 2130772048, 2130772049,
      2130772050, 2130772051, 2130772052, 2130772053, 2130772054, 2130772055, 2130772056};
  public static final int YkScrollView_horizontal_scroll_detect = 0;
  public static final int[] YkScrollView = {2130772070};
  /**
   * 0 and 1 because 2130772065 and 2130772066 are adjacent in YkTextView; min_textsize comes
   * before max_textsize for the same reason.
   */
  public static final int YkTextView_draw_xxoo_line = 0;
  public static final int YkTextView_draw_xxoo_line_flag = 1;
  public static final int YkTextView_max_textsize = 3;
  public static final int YkTextView_min_textsize = 2;
  public static final int YkTextView_text_align_hfill = 4;
  public static final int[] YkTextView = {2130772065, 2130772066, 2130772067, 2130772068, 2130772069};
}
