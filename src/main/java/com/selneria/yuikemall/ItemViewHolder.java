/*
 * Caches the child views of the item layout: an outer frame, a row with an icon and title, a badge
 * frame and a group of five info labels. inflate builds and tags the view only on first use.
 * bindViews walks down the nesting, and each lookup starts from the container found before it.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkFrameLayout;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkLinearLayout;
import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextView;

public final class ItemViewHolder {

    public YkFrameLayout frame;
    public YkRelativeLayout row;
    public YkRelativeLayout innerRow;
    public YkImageView icon;
    public YkTextView title;
    public YkFrameLayout badgeFrame;
    public YkLinearLayout infoGroup;
    public YkTextView label1;
    public YkTextView label2;
    public YkTextView label3;
    public YkTextView label4;
    public YkTextView label5;

    public static final View inflate(LayoutInflater inflater, View contentView, ViewGroup parent) {

        if(contentView == null) {
            contentView = inflater.inflate(R.layout.uidef_item, parent, false);
            ItemViewHolder holder = new ItemViewHolder();
            holder.bindViews(contentView);
            contentView.setTag(holder);
        }

        return contentView;
    }

    public void bindViews(View root_view) {
        // The outer frame is found by R.id.root, and the cast requires that view to be a
        // YkFrameLayout.
        frame = (YkFrameLayout)root_view.findViewById(R.id.root);
        row = (YkRelativeLayout)frame.findViewById(R.id.row);
        innerRow = (YkRelativeLayout)row.findViewById(R.id.inner_row);
        icon = (YkImageView)innerRow.findViewById(R.id.icon);
        title = (YkTextView)innerRow.findViewById(R.id.title);
        // badgeFrame and infoGroup are searched from row, so they may lie anywhere under it, not
        // only inside innerRow.
        badgeFrame = (YkFrameLayout)row.findViewById(R.id.badge_frame);
        infoGroup = (YkLinearLayout)row.findViewById(R.id.info_group);
        // All five labels must be descendants of infoGroup.
        label1 = (YkTextView)infoGroup.findViewById(R.id.info_label1);
        label2 = (YkTextView)infoGroup.findViewById(R.id.info_label2);
        label3 = (YkTextView)infoGroup.findViewById(R.id.info_label3);
        label4 = (YkTextView)infoGroup.findViewById(R.id.info_label4);
        label5 = (YkTextView)infoGroup.findViewById(R.id.info_label5);
    }
}
