/*
 * Inflates the simple text item once, binds its root and label, and stores the holder as the
 * view's tag so recycled rows skip inflation and lookup.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextView;

public final class SimpleTextHolder {

    public YkRelativeLayout root;
    public YkTextView label;

    public static final View inflate(LayoutInflater inflater, View contentView, ViewGroup parent) {

        if(contentView == null) {
            contentView = inflater.inflate(R.layout.uidef_simpletextitem, parent, false);
            SimpleTextHolder holder = new SimpleTextHolder();
            holder.bindViews(contentView);
            contentView.setTag(holder);
        }

        return contentView;
    }

    public void bindViews(View root_view) {
        root = (YkRelativeLayout)root_view.findViewById(R.id.root);
        // The label must be a YkTextView nested inside the root found above.
        label = (YkTextView)root.findViewById(R.id.label);
    }
}
