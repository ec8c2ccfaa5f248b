/*
 * Creates or reuses a row of three labels. A new row is inflated only when convertView is null,
 * bound once, and carries its holder as the tag, so a recycled row needs no further lookups.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selneria.yuikemall.control.YkTextView;

public final class TripleLabelHolder {
    public LinearLayout rootLayout;
    public YkTextView labelOne;
    public YkTextView labelTwo;
    public YkTextView labelThree;

    public static final View create(LayoutInflater inflater, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.triple_label_row, parent, false);
            TripleLabelHolder holder = new TripleLabelHolder();
            holder.bindViews(convertView);
            convertView.setTag(holder);
        }
        return convertView;
    }

    public void bindViews(View root) {
        // root_layout is cast to LinearLayout here. If it is absent, findViewById returns null and
        // the three label lookups throw.
        rootLayout = (LinearLayout) root.findViewById(R.id.root_layout);
        labelOne = (YkTextView) rootLayout.findViewById(R.id.triple_label_first);
        labelTwo = (YkTextView) rootLayout.findViewById(R.id.triple_label_second);
        labelThree = (YkTextView) rootLayout.findViewById(R.id.triple_label_third);
    }
}
