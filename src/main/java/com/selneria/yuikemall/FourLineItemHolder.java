/*
 * Inflates a four-line list row and caches its root and four TextViews in a holder stored as the
 * view's tag. A recycled convertView is returned without being bound again.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selneria.yuikemall.control.YkLinearLayout;

public final class FourLineItemHolder {
    public YkLinearLayout root;
    public TextView line1;
    public TextView line2;
    public TextView line3;
    public TextView line4;

    public static final View create(LayoutInflater inflater, View convertView,
            ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.yk_list_item_lines4, parent, false);
            FourLineItemHolder holder = new FourLineItemHolder();
            holder.bindViews(convertView);
            convertView.setTag(holder);
        }
        return convertView;
    }

    public void bindViews(View view) {
        root = (YkLinearLayout) view.findViewById(R.id.root);
        line1 = (TextView) root.findViewById(R.id.line1);
        // line2 comes from the id value, not from a line2 id, so this layout must use value for
        // its second line.
        line2 = (TextView) root.findViewById(R.id.value);
        line3 = (TextView) root.findViewById(R.id.line3);
        line4 = (TextView) root.findViewById(R.id.line4);
    }
}
