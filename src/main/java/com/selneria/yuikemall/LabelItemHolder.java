/*
 * Inflates a label-only list row and keeps its root and label in a holder saved as the view's tag.
 * A recycled view is returned unchanged.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextView;

public final class LabelItemHolder {
    public YkRelativeLayout root;
    public YkTextView label;

    public static final View create(LayoutInflater inflater, View convertView,
            ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.yk_list_item_label, parent, false);
            LabelItemHolder holder = new LabelItemHolder();
            holder.bindViews(convertView);
            convertView.setTag(holder);
        }
        return convertView;
    }

    public void bindViews(View view) {
        root = (YkRelativeLayout) view.findViewById(R.id.root);
        // label reads the id title.
        label = (YkTextView) root.findViewById(R.id.title);
    }
}
