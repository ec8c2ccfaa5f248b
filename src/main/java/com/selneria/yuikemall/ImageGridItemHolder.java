/*
 * Inflates the image grid row and caches four image views and three text views in a holder set as
 * the view's tag. create binds only on first inflation and returns a recycled view unchanged.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextView;

public final class ImageGridItemHolder {
    public YkRelativeLayout root;
    public YkImageView image1;
    public YkImageView image2;
    public YkImageView image3;
    public YkImageView image4;
    public YkTextView text1;
    public YkTextView text2;
    public YkTextView text3;

    public static final View create(LayoutInflater inflater, View convertView,
            ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.yk_list_item_image_grid, parent, false);
            ImageGridItemHolder holder = new ImageGridItemHolder();
            holder.bindViews(convertView);
            convertView.setTag(holder);
        }
        return convertView;
    }

    public void bindViews(View view) {
        root = (YkRelativeLayout) view.findViewById(R.id.root);
        // All seven children are looked up directly under root, so their nesting inside the layout
        // does not matter as long as they are descendants of root.
        image1 = (YkImageView) root.findViewById(R.id.image1);
        image2 = (YkImageView) root.findViewById(R.id.image2);
        image3 = (YkImageView) root.findViewById(R.id.image3);
        image4 = (YkImageView) root.findViewById(R.id.image4);
        text1 = (YkTextView) root.findViewById(R.id.text1);
        text2 = (YkTextView) root.findViewById(R.id.text2);
        // text3 is found by the id title, not by text3.
        text3 = (YkTextView) root.findViewById(R.id.title);
    }
}
