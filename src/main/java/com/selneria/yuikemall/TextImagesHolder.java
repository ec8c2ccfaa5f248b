/*
 * Inflates a row with one label and two images, binds them inside the group, and stores the holder
 * as the view's tag for recycling.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkLinearLayout;
import com.selneria.yuikemall.control.YkTextView;

public final class TextImagesHolder {

    public YkLinearLayout group;
    public YkTextView label;
    public YkImageView image1;
    public YkImageView image2;

    public static final View inflate(LayoutInflater inflater, View contentView, ViewGroup parent) {

        // Only a null contentView is inflated; a reused view keeps its earlier holder.
        if(contentView == null) {
            contentView = inflater.inflate(R.layout.uidef_textimages, parent, false);
            TextImagesHolder holder = new TextImagesHolder();
            holder.bindViews(contentView);
            contentView.setTag(holder);
        }

        return contentView;
    }

    public void bindViews(View root_view) {
        // The group is bound from R.id.image_row, not root, and the label and both images must be
        // nested inside it.
        group = (YkLinearLayout)root_view.findViewById(R.id.image_row);
        label = (YkTextView)group.findViewById(R.id.label);
        image1 = (YkImageView)group.findViewById(R.id.image1);
        image2 = (YkImageView)group.findViewById(R.id.image2);
    }
}
