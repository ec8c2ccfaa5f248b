/*
 * Inflates the text item with a label and a child group and binds both inside the root. It tags
 * the view with the holder so recycled rows reuse them.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkLinearLayout;
import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextView;

public final class TextItemHolder2 {

    public YkRelativeLayout root;
    public YkTextView label;
    public YkLinearLayout group;

    public static final View inflate(LayoutInflater inflater, View contentView, ViewGroup parent) {

        if(contentView == null) {
            contentView = inflater.inflate(R.layout.uidef_textitem2, parent, false);
            TextItemHolder2 holder = new TextItemHolder2();
            holder.bindViews(contentView);
            contentView.setTag(holder);
        }

        return contentView;
    }

    public void bindViews(View root_view) {
        root = (YkRelativeLayout)root_view.findViewById(R.id.root);
        label = (YkTextView)root.findViewById(R.id.label);
        // group must be a YkLinearLayout under root; the cast fails if the layout gives that id
        // another type.
        group = (YkLinearLayout)root.findViewById(R.id.group);
    }
}
