/*
 * Creates or reuses a title row. create inflates title_row only for a null convertView and tags it
 * with a holder whose header title comes from the header layout and whose left and right texts
 * come from root.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selneria.yuikemall.control.YkTextView;

public final class TitleRowHolder {
    public RelativeLayout headerLayout;
    public TextView headerTitle;
    public YkTextView leftText;
    public YkTextView rightText;

    public static final View create(LayoutInflater inflater, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.title_row, parent, false);
            TitleRowHolder holder = new TitleRowHolder();
            holder.bindViews(convertView);
            convertView.setTag(holder);
        }
        return convertView;
    }

    public void bindViews(View root) {
        headerLayout = (RelativeLayout) root.findViewById(R.id.common_header_layout);
        // Only headerTitle is scoped to headerLayout. leftText and rightText are searched from
        // root, so they may lie outside the header.
        headerTitle = (TextView) headerLayout.findViewById(R.id.common_header_text);
        leftText = (YkTextView) root.findViewById(R.id.title_row_left);
        rightText = (YkTextView) root.findViewById(R.id.title_row_right);
    }
}
