/*
 * Inflates the title row once and caches its one label, which is bound by R.id.title_label
 * straight from the root view with no container in between.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkTextView;

public final class TitleHolder2 {

    public YkTextView label;

    public static final View inflate(LayoutInflater inflater, View contentView, ViewGroup parent) {

        // A recycled view is returned as is and must already hold a TitleHolder2 tag.
        if(contentView == null) {
            contentView = inflater.inflate(R.layout.uidef_title2, parent, false);
            TitleHolder2 holder = new TitleHolder2();
            holder.bindViews(contentView);
            contentView.setTag(holder);
        }

        return contentView;
    }

    public void bindViews(View root_view) {
        label = (YkTextView)root_view.findViewById(R.id.title_label);
    }
}
