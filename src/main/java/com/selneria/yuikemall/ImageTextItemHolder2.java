/*
 * Inflates the image and text row and caches its thumbnail, title and badge in a holder stored as
 * the view's tag. A recycled convertView skips inflation and binding.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkTextView;

public final class ImageTextItemHolder2 {
    public LinearLayout root;
    public RelativeLayout content;
    public YkImageView thumbnail;
    public YkTextView title;
    public YkImageView badge;

    public static final View create(LayoutInflater inflater, View convertView,
            ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.yk_list_item_image_text2, parent, false);
            ImageTextItemHolder2 holder = new ImageTextItemHolder2();
            holder.bindViews(convertView);
            convertView.setTag(holder);
        }
        return convertView;
    }

    public void bindViews(View view) {
        root = (LinearLayout) view.findViewById(R.id.root);
        // content is a plain RelativeLayout, and thumbnail, title and badge are searched inside
        // it. A missing content id leaves it null, and the following lookups throw.
        content = (RelativeLayout) root.findViewById(R.id.content);
        thumbnail = (YkImageView) content.findViewById(R.id.thumbnail);
        // title reads the id text.
        title = (YkTextView) content.findViewById(R.id.text);
        badge = (YkImageView) content.findViewById(R.id.badge);
    }
}
