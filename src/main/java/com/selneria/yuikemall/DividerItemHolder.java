/*
 * Inflates the divider list row and keeps its root and divider views in a holder saved as the
 * view's tag. A non-null convertView is passed back as it is, without rebinding.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public final class DividerItemHolder {
    public LinearLayout root;
    public View divider;

    public static final View create(LayoutInflater inflater, View convertView,
            ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.yk_list_item_divider, parent, false);
            DividerItemHolder holder = new DividerItemHolder();
            holder.bindViews(convertView);
            convertView.setTag(holder);
        }
        return convertView;
    }

    public void bindViews(View view) {
        root = (LinearLayout) view.findViewById(R.id.root);
        // divider stays a plain View, so no cast can fail on this lookup.
        divider = root.findViewById(R.id.divider);
    }
}
