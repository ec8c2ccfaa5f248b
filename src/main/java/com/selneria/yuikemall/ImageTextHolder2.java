/*
 * Inflates the imagetextholder2 row and caches its root relative layout, a leading image, a text
 * and a trailing image in a holder attached as the tag, building the holder only for a new row.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextView;

/**
 *  public static final View inflate(LayoutInflater inflater, View convertView, ViewGroup parent);
 */
public final class ImageTextHolder2 {
    public YkRelativeLayout root;
    public YkImageView image1;
    public YkTextView text;
    public YkImageView image2;
    public static final View inflate(LayoutInflater inflater, View convertView, ViewGroup parent) {
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.imagetextholder2, parent, false);
            ImageTextHolder2 holder = new ImageTextHolder2();
            holder.bindViews(convertView);
            convertView.setTag(holder);
        }
        return convertView;
    }
    public void bindViews(View convertView) {
        this.root = (YkRelativeLayout)convertView.findViewById(R.id.root);
        // The three children are searched within root, so root must be bound first; image1 maps to
        // leading_image and image2 to trailing_image.
        this.image1 = (YkImageView)root.findViewById(R.id.leading_image);
        this.text = (YkTextView)root.findViewById(R.id.text);
        this.image2 = (YkImageView)root.findViewById(R.id.trailing_image);
    }
}
