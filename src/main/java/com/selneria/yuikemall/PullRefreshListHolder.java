/*
 * Caches the views of a user-center screen. This covers a content box (header text, five icons, a
 * title, two frames with two texts each and a progress bar), a trading section that repeats the
 * multi-badge groups, and a pull-to-refresh list. There is no inflate method: the caller passes an
 * already inflated view to bindViews, and every field stays null until then.
 */
package com.selneria.yuikemall;

import android.view.View;

import com.selneria.yuikemall.control.YkFrameLayout;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkLinearLayout;
import com.selneria.yuikemall.control.YkProgressBar;
import com.selneria.yuikemall.control.YkPullToRefreshListView;
import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextView;

public final class PullRefreshListHolder {
  public YkLinearLayout root;
  public YkRelativeLayout contentBox;
  public YkLinearLayout headerRow;
  public YkTextView headerText;
  public YkImageView imageA;
  public YkImageView imageB;
  public YkImageView imageC;
  public YkImageView imageD;
  public YkImageView imageE;
  public YkTextView titleText;
  public YkFrameLayout frameA;
  public YkTextView frameAText1;
  public YkTextView frameAText2;
  public YkFrameLayout frameB;
  public YkTextView frameBText1;
  public YkTextView frameBText2;
  public YkProgressBar progress;
  public YkLinearLayout sectionRow;
  public YkRelativeLayout sectionBox;
  public YkTextView sectionText;
  public YkTextView sectionSubText;
  public YkLinearLayout sectionLinear;
  public YkTextView sectionLinearText;
  public YkRelativeLayout relBox;
  public YkTextView relText;
  public YkLinearLayout linearA;
  public YkTextView linearAText;
  public YkLinearLayout linearB;
  public YkTextView linearBText;
  public YkPullToRefreshListView listView;

  /**
   * The view must already contain every id below in this nesting. Any missing container makes the
   * lookup after it throw a NullPointerException.
   */
  public void bindViews(View view) {
    root = (YkLinearLayout)view.findViewById(R.id.listitem_image_text_default_root);
    contentBox = (YkRelativeLayout)root.findViewById(R.id.listitem_user_center);
    // Everything up to the progress bar is searched within contentBox, and the header text within
    // headerRow.
    headerRow = (YkLinearLayout)contentBox.findViewById(R.id.listitem_user_center_header);
    headerText = (YkTextView)headerRow.findViewById(R.id.listitem_user_header_text);
    imageA = (YkImageView)contentBox.findViewById(R.id.listitem_univcountry_icon);
    imageB = (YkImageView)contentBox.findViewById(R.id.listitem_user_center_band_icon);
    imageC = (YkImageView)contentBox.findViewById(R.id.listitem_user_center_pro);
    imageD = (YkImageView)contentBox.findViewById(R.id.listitem_univ_pro);
    imageE = (YkImageView)contentBox.findViewById(R.id.listitem_user_center_crown);
    // The title reuses the type_avatar_item_2_title id.
    titleText = (YkTextView)contentBox.findViewById(R.id.type_avatar_item_2_title);
    frameA = (YkFrameLayout)contentBox.findViewById(R.id.listitem_user_center_order_custom);
    // Frame A holds the two order counters (all and fail ids), and frame B holds the balance and
    // tip counters.
    frameAText1 = (YkTextView)frameA.findViewById(R.id.listitem_user_center_order_all);
    frameAText2 = (YkTextView)frameA.findViewById(R.id.listitem_user_center_fail);
    frameB = (YkFrameLayout)contentBox.findViewById(R.id.listitem_user_center_money_custom);
    frameBText1 = (YkTextView)frameB.findViewById(R.id.listitem_user_center_balance_count);
    frameBText2 = (YkTextView)frameB.findViewById(R.id.listitem_user_center_tip_count);
    progress = (YkProgressBar)contentBox.findViewById(R.id.listitem_step_level);
    // The trading section is found under root, and its children only inside sectionRow. It reuses
    // the multi-badge, status and summary ids, plus a subtitle; scoping the search keeps them from
    // matching the same ids elsewhere.
    sectionRow = (YkLinearLayout)root.findViewById(R.id.listitem_my_trading);
    sectionBox = (YkRelativeLayout)sectionRow.findViewById(R.id.listitem_image_text_default_title);
    sectionText = (YkTextView)sectionBox.findViewById(R.id.type_multi_badge_title);
    sectionSubText = (YkTextView)sectionBox.findViewById(R.id.listitem_my_trading_subtitle);
    sectionLinear = (YkLinearLayout)sectionRow.findViewById(R.id.type_multi_badge_root);
    sectionLinearText = (YkTextView)sectionLinear.findViewById(R.id.type_multi_badge_title_inner);
    relBox = (YkRelativeLayout)sectionRow.findViewById(R.id.type_multi_badge_content);
    relText = (YkTextView)relBox.findViewById(R.id.type_multi_badge_content_inner);
    linearA = (YkLinearLayout)sectionRow.findViewById(R.id.listitem_my_trading_status);
    linearAText = (YkTextView)linearA.findViewById(R.id.listitem_my_trading_status_text);
    linearB = (YkLinearLayout)sectionRow.findViewById(R.id.listitem_data_summary_root);
    linearBText = (YkTextView)linearB.findViewById(R.id.listitem_data_summary);
    // The list is searched directly under root, outside both contentBox and sectionRow.
    listView = (YkPullToRefreshListView)root.findViewById(R.id.list);
  }
}
