/*
 * Inflates the product info item once and binds its two images and three labels under the root
 * group. It attaches the holder as the view's tag so recycled rows reuse it.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkLinearLayout;
import com.selneria.yuikemall.control.YkTextView;

public final class ProductInfoHolder {

    public YkLinearLayout group;
    public YkImageView image1;
    public YkImageView image2;
    public YkTextView label1;
    public YkTextView label2;
    public YkTextView label3;

    /**
     * Recycled views are returned untouched.
     */
    public static final View inflate(LayoutInflater inflater, View contentView, ViewGroup parent) {

        if(contentView == null) {
            contentView = inflater.inflate(R.layout.uidef_productinfoitem, parent, false);
            ProductInfoHolder holder = new ProductInfoHolder();
            holder.bindViews(contentView);
            contentView.setTag(holder);
        }

        return contentView;
    }

    public void bindViews(View root_view) {
        // The group is bound from R.id.root, image1 from R.id.image and image2 from
        // R.id.side_image. All five children are searched inside that group.
        group = (YkLinearLayout)root_view.findViewById(R.id.root);
        image1 = (YkImageView)group.findViewById(R.id.image);
        image2 = (YkImageView)group.findViewById(R.id.side_image);
        label1 = (YkTextView)group.findViewById(R.id.label);
        label2 = (YkTextView)group.findViewById(R.id.label2);
        label3 = (YkTextView)group.findViewById(R.id.label3);
    }
}
