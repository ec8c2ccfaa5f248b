/*
 * Inflates a row with a badge, left and right boxes that each hold a text and an icon, a summary
 * footer and a status line. All of these are cached in a holder stored as the view's tag, so
 * recycled rows skip the lookups.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkLinearLayout;
import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextView;

public final class MultiBadgeHolder {
  public YkLinearLayout badgeRow;
  public YkTextView badgeText;
  public YkRelativeLayout leftBox;
  public YkTextView leftText;
  public YkImageView leftIcon;
  public YkRelativeLayout rightBox;
  public YkTextView rightText;
  public YkImageView rightIcon;
  public YkLinearLayout footerRow;
  public YkTextView footerText;
  public YkLinearLayout statusRow;
  public YkTextView statusText;

  public static final View inflate(LayoutInflater inflater, View contentView, ViewGroup parent) {
    // Inflation and binding happen only for a new view. A recycled one keeps the holder set the
    // first time.
    if(contentView == null) {
      contentView = inflater.inflate(R.layout.item_type_multi_badge, parent, false);
      MultiBadgeHolder holder = new MultiBadgeHolder();
      holder.bindViews(contentView);
      contentView.setTag(holder);
    }
    return contentView;
  }

  public void bindViews(View contentView) {
    // Each group is found directly under contentView rather than through one shared root, and each
    // child is then searched only within its own group. This keeps lookups correct even if a child
    // id appears more than once in the layout.
    badgeRow = (YkLinearLayout)contentView.findViewById(R.id.type_multi_badge_root);
    badgeText = (YkTextView)badgeRow.findViewById(R.id.type_multi_badge_title_inner);
    // leftBox uses the listitem_image_text_default_title id. Its text and icon keep the
    // type_multi_badge_title ids.
    leftBox = (YkRelativeLayout)contentView.findViewById(R.id.listitem_image_text_default_title);
    leftText = (YkTextView)leftBox.findViewById(R.id.type_multi_badge_title);
    leftIcon = (YkImageView)leftBox.findViewById(R.id.type_multi_badge_title_icon);
    rightBox = (YkRelativeLayout)contentView.findViewById(R.id.type_multi_badge_content);
    rightText = (YkTextView)rightBox.findViewById(R.id.type_multi_badge_content_inner);
    rightIcon = (YkImageView)rightBox.findViewById(R.id.type_multi_badge_content_icon);
    // The footer and status rows each hold a single text view, found inside its own row.
    footerRow = (YkLinearLayout)contentView.findViewById(R.id.listitem_data_summary_root);
    footerText = (YkTextView)footerRow.findViewById(R.id.listitem_data_summary);
    statusRow = (YkLinearLayout)contentView.findViewById(R.id.listitem_my_trading_status);
    statusText = (YkTextView)statusRow.findViewById(R.id.listitem_my_trading_status_text);
  }
}
