/*
 * Holds the two side-by-side cards of the dual card layout. It inflates and tags the row once,
 * then binds each card's frame, image and label.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkFrameLayout;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextView;

public final class DualCardHolder2 {

    public YkRelativeLayout row1;
    public YkRelativeLayout row2;
    public YkFrameLayout frame1;
    public YkImageView image1;
    public YkTextView label1;
    public YkRelativeLayout row3;
    public YkFrameLayout frame2;
    public YkImageView image2;
    public YkTextView label2;

    /**
     * Builds and tags a new row only when contentView is null; a recycled view is returned as is.
     */
    public static final View inflate(LayoutInflater inflater, View contentView, ViewGroup parent) {

        if(contentView == null) {
            contentView = inflater.inflate(R.layout.uidef_dualcard2, parent, false);
            DualCardHolder2 holder = new DualCardHolder2();
            holder.bindViews(contentView);
            contentView.setTag(holder);
        }

        return contentView;
    }

    public void bindViews(View root_view) {
        row1 = (YkRelativeLayout)root_view.findViewById(R.id.row1);
        row2 = (YkRelativeLayout)row1.findViewById(R.id.row2);
        frame1 = (YkFrameLayout)row2.findViewById(R.id.frame1);
        image1 = (YkImageView)frame1.findViewById(R.id.image);
        label1 = (YkTextView)frame1.findViewById(R.id.label);
        row3 = (YkRelativeLayout)row1.findViewById(R.id.row3);
        // Both cards reuse the ids frame1, image and label. Searching from row3 here, and from
        // row2 above, makes the second set resolve to the second card rather than to the first
        // again.
        frame2 = (YkFrameLayout)row3.findViewById(R.id.frame1);
        image2 = (YkImageView)frame2.findViewById(R.id.image);
        label2 = (YkTextView)frame2.findViewById(R.id.label);
    }
}
