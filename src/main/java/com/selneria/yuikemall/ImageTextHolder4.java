/*
 * Inflates the image-and-label item layout once and binds the image and label inside its root. It
 * keeps the holder as the view's tag, so a recycled view skips both steps.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextView;

public final class ImageTextHolder4 {

    public YkRelativeLayout root;
    public YkImageView icon;
    public YkTextView label;

    public static final View inflate(LayoutInflater inflater, View contentView, ViewGroup parent) {

        // A non-null contentView must already carry an ImageTextHolder4 tag and is returned
        // unchanged.
        if(contentView == null) {
            contentView = inflater.inflate(R.layout.uidef_imagetextitem4, parent, false);
            ImageTextHolder4 holder = new ImageTextHolder4();
            holder.bindViews(contentView);
            contentView.setTag(holder);
        }

        return contentView;
    }

    public void bindViews(View root_view) {
        root = (YkRelativeLayout)root_view.findViewById(R.id.root);
        icon = (YkImageView)root.findViewById(R.id.image);
        label = (YkTextView)root.findViewById(R.id.label);
    }
}
