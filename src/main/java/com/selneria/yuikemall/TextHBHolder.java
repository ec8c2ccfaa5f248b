/*
 * Inflates the text item whose label is a YkTextViewHB and binds the label inside the root. It
 * tags the view with this holder so recycled rows skip both steps.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextViewHB;

public final class TextHBHolder {

    public YkRelativeLayout root;
    public YkTextViewHB label;

    public static final View inflate(LayoutInflater inflater, View contentView, ViewGroup parent) {

        // A non-null contentView is returned unchanged and must already carry a TextHBHolder tag.
        if(contentView == null) {
            contentView = inflater.inflate(R.layout.uidef_texthbitem, parent, false);
            TextHBHolder holder = new TextHBHolder();
            holder.bindViews(contentView);
            contentView.setTag(holder);
        }

        return contentView;
    }

    public void bindViews(View root_view) {
        root = (YkRelativeLayout)root_view.findViewById(R.id.root);
        label = (YkTextViewHB)root.findViewById(R.id.label);
    }
}
