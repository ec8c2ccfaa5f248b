/*
 * Builds or reuses a row showing an image and a title. create inflates the row only when
 * convertView is null, binds a new holder and keeps it as the view's tag for later reuse.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextView;

public final class ImageTextHolder {
    public YkRelativeLayout rootLayout;
    public YkImageView iconImage;
    public YkTextView titleText;

    public static final View create(LayoutInflater inflater, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.image_text_row, parent, false);
            ImageTextHolder holder = new ImageTextHolder();
            holder.bindViews(convertView);
            convertView.setTag(holder);
        }
        return convertView;
    }

    public void bindViews(View root) {
        rootLayout = (YkRelativeLayout) root.findViewById(R.id.image_text_root);
        iconImage = (YkImageView) rootLayout.findViewById(R.id.image_text_icon);
        // The title uses the common_header_left_text id and is searched only inside rootLayout.
        titleText = (YkTextView) rootLayout.findViewById(R.id.common_header_left_text);
    }
}
