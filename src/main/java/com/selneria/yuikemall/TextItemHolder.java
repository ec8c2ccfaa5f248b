/*
 * Inflates a single-text list row and keeps its container and title text in a holder set as the
 * view's tag. A recycled convertView is returned without rebinding.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selneria.yuikemall.control.YkTextView;

public final class TextItemHolder {
    public LinearLayout container;
    public YkTextView titleText;

    public static final View create(LayoutInflater inflater, View convertView,
            ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.yk_list_item_text, parent, false);
            TextItemHolder holder = new TextItemHolder();
            holder.bindViews(convertView);
            convertView.setTag(holder);
        }
        return convertView;
    }

    public void bindViews(View view) {
        // container reads the id root, and titleText reads text inside it.
        container = (LinearLayout) view.findViewById(R.id.root);
        titleText = (YkTextView) container.findViewById(R.id.text);
    }
}
