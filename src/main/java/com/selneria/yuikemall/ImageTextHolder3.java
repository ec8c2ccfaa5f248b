/*
 * Inflates a row of three icon-and-text pairs and keeps them in a holder attached as the view's
 * tag. A recycled row can then be refilled without searching its views again.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextView;

public final class ImageTextHolder3 {
  /**
   * Here the root is a YkRelativeLayout, unlike the holders whose root is a LinearLayout. The cast
   * has to match the root type in this layout or it throws a ClassCastException.
   */
  public YkRelativeLayout root;
  public YkImageView iconA;
  public YkImageView iconB;
  public YkImageView iconC;
  public YkTextView textA;
  public YkTextView textB;
  public YkTextView textC;

  public static final View inflate(LayoutInflater inflater, View contentView, ViewGroup parent) {
    // Only a null contentView leads to inflation. A recycled one already carries its holder and is
    // returned untouched.
    if(contentView == null) {
      contentView = inflater.inflate(R.layout.item_type_image_text3, parent, false);
      ImageTextHolder3 holder = new ImageTextHolder3();
      holder.bindViews(contentView);
      contentView.setTag(holder);
    }
    return contentView;
  }

  public void bindViews(View contentView) {
    root = (YkRelativeLayout)contentView.findViewById(R.id.listitem_image_text_default_root);
    // The ids numbered 1 to 3 map in order to iconA..iconC and textA..textC, all searched directly
    // under root.
    iconA = (YkImageView)root.findViewById(R.id.type_image_text3_icon1);
    iconB = (YkImageView)root.findViewById(R.id.type_image_text3_icon2);
    iconC = (YkImageView)root.findViewById(R.id.type_image_text3_icon3);
    textA = (YkTextView)root.findViewById(R.id.type_image_text3_text1);
    textB = (YkTextView)root.findViewById(R.id.type_image_text3_text2);
    textC = (YkTextView)root.findViewById(R.id.type_image_text3_text3);
  }
}
