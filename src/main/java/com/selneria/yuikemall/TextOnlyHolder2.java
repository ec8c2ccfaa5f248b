/*
 * Inflates the text-only item once, binds its root and label, and stores this holder as the view's
 * tag, so a recycled row skips inflation and lookups.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextView;

public final class TextOnlyHolder2 {

    public YkRelativeLayout root;
    public YkTextView label;

    public static final View inflate(LayoutInflater inflater, View contentView, ViewGroup parent) {

        // Passing false keeps the new view out of parent, leaving the caller to attach it.
        if(contentView == null) {
            contentView = inflater.inflate(R.layout.uidef_textonlyitem2, parent, false);
            TextOnlyHolder2 holder = new TextOnlyHolder2();
            holder.bindViews(contentView);
            contentView.setTag(holder);
        }

        return contentView;
    }

    public void bindViews(View root_view) {
        root = (YkRelativeLayout)root_view.findViewById(R.id.root);
        label = (YkTextView)root.findViewById(R.id.label);
    }
}
