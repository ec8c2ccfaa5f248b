/*
 * Inflates a row of five cells and keeps each cell with its text view in a holder attached as the
 * view's tag. The caller then fills the five texts without searching the view again.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextView;

public final class PriceRowsHolder {
  public LinearLayout root;
  public YkRelativeLayout rowOne;
  public YkTextView rowOneText;
  public YkRelativeLayout rowTwo;
  public YkTextView rowTwoText;
  public YkRelativeLayout rowThree;
  public YkTextView rowThreeText;
  public YkRelativeLayout rowFour;
  public YkTextView rowFourText;
  public YkRelativeLayout rowFive;
  public YkTextView rowFiveText;

  public static final View inflate(LayoutInflater inflater, View contentView, ViewGroup parent) {
    // Only a new view is inflated and bound. A recycled one already has its holder in the tag.
    if(contentView == null) {
      contentView = inflater.inflate(R.layout.item_type_price_rows, parent, false);
      PriceRowsHolder holder = new PriceRowsHolder();
      holder.bindViews(contentView);
      contentView.setTag(holder);
    }
    return contentView;
  }

  public void bindViews(View contentView) {
    root = (LinearLayout)contentView.findViewById(R.id.listitem_image_text_default_root);
    // All five cells use the same child id, type_default_cell_text. Searching inside each cell is
    // what yields five different text views; searching from root five times would return the first
    // cell's text every time.
    rowOne = (YkRelativeLayout)root.findViewById(R.id.type_default_cell_1);
    rowOneText = (YkTextView)rowOne.findViewById(R.id.type_default_cell_text);
    rowTwo = (YkRelativeLayout)root.findViewById(R.id.type_default_cell_2);
    rowTwoText = (YkTextView)rowTwo.findViewById(R.id.type_default_cell_text);
    rowThree = (YkRelativeLayout)root.findViewById(R.id.type_default_cell_3);
    rowThreeText = (YkTextView)rowThree.findViewById(R.id.type_default_cell_text);
    rowFour = (YkRelativeLayout)root.findViewById(R.id.type_default_cell_4);
    rowFourText = (YkTextView)rowFour.findViewById(R.id.type_default_cell_text);
    rowFive = (YkRelativeLayout)root.findViewById(R.id.type_default_cell_5);
    rowFiveText = (YkTextView)rowFive.findViewById(R.id.type_default_cell_text);
  }
}
