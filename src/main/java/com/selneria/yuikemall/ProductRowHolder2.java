/*
 * Inflates the second collected-products list row. Its holder, stored as the view's tag, keeps an
 * image, five texts, a detail box with two name/value/icon entries and a trailing arrow image.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextView;

public final class ProductRowHolder2 {
  /**
   * The root is cast to YkRelativeLayout, so this layout's root must have that type.
   */
  public YkRelativeLayout root;
  public YkImageView image;
  public YkTextView text1;
  public YkTextView text2;
  public YkTextView text3;
  public YkTextView text4;
  public YkTextView text5;
  public YkRelativeLayout detailBox;
  public YkTextView detail1;
  public YkTextView detail2;
  public YkTextView detail3;
  public YkImageView detailImage;
  public YkTextView detail4;
  public YkTextView detail5;
  public YkImageView detailImage2;
  public YkTextView detail6;
  public YkImageView trailingImage;

  public static final View inflate(LayoutInflater inflater, View contentView, ViewGroup parent) {
    // Only a null contentView leads to inflation and binding. A recycled one keeps its holder in
    // the tag.
    if(contentView == null) {
      contentView = inflater.inflate(R.layout.product_collect_list_row2, parent, false);
      ProductRowHolder2 holder = new ProductRowHolder2();
      holder.bindViews(contentView);
      contentView.setTag(holder);
    }
    return contentView;
  }

  public void bindViews(View contentView) {
    root = (YkRelativeLayout)contentView.findViewById(R.id.listitem_image_text_default_root);
    image = (YkImageView)root.findViewById(R.id.product_collect_list_row2_img);
    // text1..text5 map in order to the label, title, price, original price and description ids.
    text1 = (YkTextView)root.findViewById(R.id.product_collect_list_row2_label);
    text2 = (YkTextView)root.findViewById(R.id.product_collect_list_row2_title);
    text3 = (YkTextView)root.findViewById(R.id.product_collect_list_row2_price);
    text4 = (YkTextView)root.findViewById(R.id.product_collect_list_row2_org_price);
    text5 = (YkTextView)root.findViewById(R.id.product_collect_list_row2_des);
    // The detail lookups are limited to detailBox, and each id maps to the same field as in
    // ProductGridHolder.
    detailBox = (YkRelativeLayout)root.findViewById(R.id.product_collect_list_row2_detail);
    detail1 = (YkTextView)detailBox.findViewById(R.id.product_detail_item_1_name);
    detail2 = (YkTextView)detailBox.findViewById(R.id.product_detail_item_1_value);
    detail3 = (YkTextView)detailBox.findViewById(R.id.product_detail_item_1_brand);
    detailImage = (YkImageView)detailBox.findViewById(R.id.product_detail_item_1_icon);
    detail4 = (YkTextView)detailBox.findViewById(R.id.product_detail_item_2_name);
    detail5 = (YkTextView)detailBox.findViewById(R.id.product_detail_item_2_value);
    detailImage2 = (YkImageView)detailBox.findViewById(R.id.product_detail_item_2_icon);
    detail6 = (YkTextView)detailBox.findViewById(R.id.product_detail_item_1_attr_select_item);
    // The arrow is searched from root, not from detailBox, so it sits outside the detail area.
    trailingImage = (YkImageView)root.findViewById(R.id.product_collect_list_right_arrow);
  }
}
