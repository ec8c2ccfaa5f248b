/*
 * Inflates a collected-products grid row. The holder, stored as the view's tag, keeps a label, a
 * title, four grid images and a detail box holding two name/value/icon entries, a brand and an
 * attribute text.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkLinearLayout;
import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextView;

public final class ProductGridHolder {
  public YkLinearLayout root;
  public YkTextView textA;
  public YkTextView textB;
  public YkImageView imageA;
  public YkImageView imageB;
  public YkImageView imageC;
  public YkImageView imageD;
  public YkRelativeLayout detailBox;
  public YkTextView detail1;
  public YkTextView detail2;
  public YkTextView detail3;
  public YkImageView detailImage;
  public YkTextView detail4;
  public YkTextView detail5;
  public YkImageView detailImage2;
  public YkTextView detail6;

  public static final View inflate(LayoutInflater inflater, View contentView, ViewGroup parent) {
    // A recycled contentView is returned as is, with the holder that was tagged when it was first
    // inflated.
    if(contentView == null) {
      contentView = inflater.inflate(R.layout.product_collect_grid_row, parent, false);
      ProductGridHolder holder = new ProductGridHolder();
      holder.bindViews(contentView);
      contentView.setTag(holder);
    }
    return contentView;
  }

  public void bindViews(View contentView) {
    root = (YkLinearLayout)contentView.findViewById(R.id.listitem_image_text_default_root);
    textA = (YkTextView)root.findViewById(R.id.product_collect_grid_label);
    // textB is bound through the product_collect_list_row2_title id, which ProductRowHolder2 also
    // uses.
    textB = (YkTextView)root.findViewById(R.id.product_collect_list_row2_title);
    // The grid images numbered 1 to 4 in their ids map in order to imageA..imageD.
    imageA = (YkImageView)root.findViewById(R.id.product_detail_item_1_grid_1_3_3);
    imageB = (YkImageView)root.findViewById(R.id.product_detail_item_1_grid_2_3_3);
    imageC = (YkImageView)root.findViewById(R.id.product_detail_item_1_grid_3_3_3);
    imageD = (YkImageView)root.findViewById(R.id.product_detail_item_1_grid_4_3_3);
    // The detail fields are searched only within detailBox. ProductRowHolder2 binds the same
    // detail ids through the same box id, so both rows share that sub-structure.
    detailBox = (YkRelativeLayout)root.findViewById(R.id.product_collect_list_row2_detail);
    // detail1, detail2 and detail3 are item 1's name, value and brand, and detailImage is item 1's
    // icon.
    detail1 = (YkTextView)detailBox.findViewById(R.id.product_detail_item_1_name);
    detail2 = (YkTextView)detailBox.findViewById(R.id.product_detail_item_1_value);
    detail3 = (YkTextView)detailBox.findViewById(R.id.product_detail_item_1_brand);
    detailImage = (YkImageView)detailBox.findViewById(R.id.product_detail_item_1_icon);
    // detail4, detail5 and detailImage2 belong to item 2. detail6 is item 1's attribute selection
    // text, not an item 2 field.
    detail4 = (YkTextView)detailBox.findViewById(R.id.product_detail_item_2_name);
    detail5 = (YkTextView)detailBox.findViewById(R.id.product_detail_item_2_value);
    detailImage2 = (YkImageView)detailBox.findViewById(R.id.product_detail_item_2_icon);
    detail6 = (YkTextView)detailBox.findViewById(R.id.product_detail_item_1_attr_select_item);
  }
}
