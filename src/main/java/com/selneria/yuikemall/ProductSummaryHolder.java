/*
 * Creates or reuses a summary row with name, price and stock texts. A new row is inflated and
 * bound only when convertView is null, and its holder travels with it as the view's tag.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selneria.yuikemall.control.YkLinearLayout;

public final class ProductSummaryHolder {
    public YkLinearLayout rootLayout;
    public TextView nameText;
    public TextView priceText;
    public TextView stockText;

    public static final View create(LayoutInflater inflater, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.product_summary, parent, false);
            ProductSummaryHolder holder = new ProductSummaryHolder();
            holder.bindViews(convertView);
            convertView.setTag(holder);
        }
        return convertView;
    }

    public void bindViews(View root) {
        // The three texts are searched under rootLayout, which must be a YkLinearLayout.
        rootLayout = (YkLinearLayout) root.findViewById(R.id.root_layout);
        nameText = (TextView) rootLayout.findViewById(R.id.product_summary_name);
        priceText = (TextView) rootLayout.findViewById(R.id.product_summary_price);
        stockText = (TextView) rootLayout.findViewById(R.id.product_summary_stock);
    }
}
