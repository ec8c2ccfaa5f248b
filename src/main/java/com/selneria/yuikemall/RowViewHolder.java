/*
 * Binds a row of four icon-and-label items under a container and a column. It has no inflate
 * method, so the caller inflates the layout, calls bindViews and keeps the holder itself.
 */
package com.selneria.yuikemall;

import android.view.View;

import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkLinearLayout;
import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextView;

public final class RowViewHolder {

    public YkRelativeLayout root;
    public YkLinearLayout container;
    public YkLinearLayout column;
    public YkRelativeLayout firstItem;
    public YkImageView firstIcon;
    public YkTextView firstLabel;
    public YkRelativeLayout secondItem;
    public YkImageView secondIcon;
    public YkTextView secondLabel;
    public YkRelativeLayout thirdItem;
    public YkImageView thirdIcon;
    public YkTextView thirdLabel;
    public YkRelativeLayout fourthItem;
    public YkImageView fourthIcon;
    public YkTextView fourthLabel;

    /**
     * Resolves root, container and column in turn, then each item, then the item's icon and label.
     * root_view must contain R.id.row_root, and any missing id in this chain leaves a null that
     * makes the next lookup throw a NullPointerException.
     */
    public void bindViews(View root_view) {
        root = (YkRelativeLayout)root_view.findViewById(R.id.row_root);
        container = (YkLinearLayout)root.findViewById(R.id.container);
        column = (YkLinearLayout) container.findViewById(R.id.column);
        // Each item is searched inside column, and its icon and label inside that item.
        firstItem = (YkRelativeLayout)column.findViewById(R.id.first_item);
        firstIcon = (YkImageView)firstItem.findViewById(R.id.first_icon);
        firstLabel = (YkTextView)firstItem.findViewById(R.id.first_label);
        secondItem = (YkRelativeLayout)column.findViewById(R.id.second_item);
        secondIcon = (YkImageView)secondItem.findViewById(R.id.second_icon);
        secondLabel = (YkTextView)secondItem.findViewById(R.id.second_label);
        thirdItem = (YkRelativeLayout)column.findViewById(R.id.third_item);
        thirdIcon = (YkImageView)thirdItem.findViewById(R.id.third_icon);
        thirdLabel = (YkTextView)thirdItem.findViewById(R.id.third_label);
        fourthItem = (YkRelativeLayout)column.findViewById(R.id.fourth_item);
        fourthIcon = (YkImageView)fourthItem.findViewById(R.id.fourth_icon);
        fourthLabel = (YkTextView)fourthItem.findViewById(R.id.fourth_label);
    }
}
