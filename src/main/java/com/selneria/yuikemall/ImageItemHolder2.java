/*
 * Inflates the single-image item layout when no recycled view is given, binds its root and image,
 * and stores the holder as the view's tag for reuse.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkRelativeLayout;

public final class ImageItemHolder2 {

    public YkRelativeLayout root;
    public YkImageView icon;

    public static final View inflate(LayoutInflater inflater, View contentView, ViewGroup parent) {

        if(contentView == null) {
            contentView = inflater.inflate(R.layout.uidef_imageitem2, parent, false);
            ImageItemHolder2 holder = new ImageItemHolder2();
            holder.bindViews(contentView);
            contentView.setTag(holder);
        }

        return contentView;
    }

    public void bindViews(View root_view) {
        root = (YkRelativeLayout)root_view.findViewById(R.id.root);
        // The image id is searched inside root, so it must be nested there.
        icon = (YkImageView)root.findViewById(R.id.image);
    }
}
