/*
 * Inflates a row holding two side-by-side relative containers and keeps them in a holder stored as
 * the view's tag. Only the two containers are cached; anything inside them is not.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selneria.yuikemall.control.YkRelativeLayout;

public final class DualRelativeHolder {
  public LinearLayout root;
  public YkRelativeLayout leftBox;
  public YkRelativeLayout rightBox;

  public static final View inflate(LayoutInflater inflater, View contentView, ViewGroup parent) {
    // Inflation and binding run only for a new view; a recycled view comes back as is, with its
    // holder already in the tag.
    if(contentView == null) {
      contentView = inflater.inflate(R.layout.item_type_dual_relative, parent, false);
      DualRelativeHolder holder = new DualRelativeHolder();
      holder.bindViews(contentView);
      contentView.setTag(holder);
    }
    return contentView;
  }

  public void bindViews(View contentView) {
    root = (LinearLayout)contentView.findViewById(R.id.listitem_image_text_default_root);
    // Both boxes are searched under root, so a missing root id makes these lookups throw a
    // NullPointerException.
    leftBox = (YkRelativeLayout)root.findViewById(R.id.type_dual_left);
    rightBox = (YkRelativeLayout)root.findViewById(R.id.type_dual_right);
  }
}
