/*
 * Inflates and caches one list row with two icons, two dividers, two texts and a YkView, following
 * the adapter convert-view pattern. create inflates a new row only when no recycled view is given,
 * binds a holder to it and stores the holder as the view's tag.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selneria.yuikemall.control.YkView;

public final class IconRowHolder {
    public LinearLayout rootLayout;
    public View topDivider;
    public ImageView leftIcon;
    public ImageView rightIcon;
    public View bottomDivider;
    public TextView titleText;
    public TextView subtitleText;
    public YkView customView;

    /**
     * A non-null convertView is returned unchanged, so callers read its holder back with getTag.
     * Inflating with attachToRoot false lets the row take its layout params from parent without
     * being added to it.
     */
    public static final View create(LayoutInflater inflater, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.icon_row, parent, false);
            IconRowHolder holder = new IconRowHolder();
            holder.bindViews(convertView);
            convertView.setTag(holder);
        }
        return convertView;
    }

    public void bindViews(View root) {
        rootLayout = (LinearLayout) root.findViewById(R.id.icon_row_layout);
        topDivider = rootLayout.findViewById(R.id.icon_row_divider_top);
        leftIcon = (ImageView) rootLayout.findViewById(R.id.icon_row_icon_0);
        rightIcon = (ImageView) rootLayout.findViewById(R.id.icon_row_icon_1);
        bottomDivider = rootLayout.findViewById(R.id.icon_row_divider_bottom);
        titleText = (TextView) rootLayout.findViewById(R.id.icon_row_text_0);
        subtitleText = (TextView) rootLayout.findViewById(R.id.icon_row_text_1);
        customView = (YkView) rootLayout.findViewById(R.id.custom_view);
    }
}
