/*
 * Inflates a row with a titled cell that holds a content box. The cell, its title, the content box
 * and its text are cached in a holder stored as the view's tag.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextView;

public final class RelativeTextHolder {
  public YkRelativeLayout root;
  public YkRelativeLayout rowA;
  public YkTextView rowAText;
  public YkRelativeLayout rowB;
  public YkTextView rowBText;

  public static final View inflate(LayoutInflater inflater, View contentView, ViewGroup parent) {
    // Inflation and binding run only for a new view. A recycled view comes back with its holder
    // already set.
    if(contentView == null) {
      contentView = inflater.inflate(R.layout.item_type_relative_text, parent, false);
      RelativeTextHolder holder = new RelativeTextHolder();
      holder.bindViews(contentView);
      contentView.setTag(holder);
    }
    return contentView;
  }

  public void bindViews(View contentView) {
    root = (YkRelativeLayout)contentView.findViewById(R.id.listitem_image_text_default_root);
    // rowB is searched inside rowA, not root, so the content box must be nested within the cell in
    // the layout.
    rowA = (YkRelativeLayout)root.findViewById(R.id.type_default_cell);
    rowAText = (YkTextView)rowA.findViewById(R.id.type_default_cell_title);
    rowB = (YkRelativeLayout)rowA.findViewById(R.id.type_default_content);
    rowBText = (YkTextView)rowB.findViewById(R.id.type_default_content_inner);
  }
}
