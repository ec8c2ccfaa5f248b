/*
 * Creates or reuses a product list row with six text views. create inflates product_row only when
 * convertView is null, binds a fresh holder and stores it as the tag. A recycled view comes back
 * as it is, and its holder is read back with getTag.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selneria.yuikemall.control.YkLinearLayout;

public final class ProductRowHolder {
    public YkLinearLayout rootLayout;
    public TextView titleText;
    public TextView subtitleText;
    public TextView priceText;
    public TextView countText;
    public TextView statusText;
    public TextView noteText;

    public static final View create(LayoutInflater inflater, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.product_row, parent, false);
            ProductRowHolder holder = new ProductRowHolder();
            holder.bindViews(convertView);
            convertView.setTag(holder);
        }
        return convertView;
    }

    public void bindViews(View root) {
        // Each text is searched inside rootLayout, so the row's root_layout view must be a
        // YkLinearLayout or the cast fails.
        rootLayout = (YkLinearLayout) root.findViewById(R.id.root_layout);
        titleText = (TextView) rootLayout.findViewById(R.id.product_row_title);
        subtitleText = (TextView) rootLayout.findViewById(R.id.product_row_subtitle);
        priceText = (TextView) rootLayout.findViewById(R.id.product_row_price);
        countText = (TextView) rootLayout.findViewById(R.id.product_row_count);
        statusText = (TextView) rootLayout.findViewById(R.id.product_row_status);
        noteText = (TextView) rootLayout.findViewById(R.id.product_row_note);
    }
}
