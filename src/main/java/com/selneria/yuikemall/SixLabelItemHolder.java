/*
 * Inflates a row of six labels and caches the root and each TextView in a holder stored as the
 * view's tag. create binds only when convertView is null and otherwise returns the recycled view.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selneria.yuikemall.control.YkLinearLayout;

public final class SixLabelItemHolder {
    public YkLinearLayout root;
    public TextView label1;
    public TextView label2;
    public TextView label3;
    public TextView label4;
    public TextView label5;
    public TextView label6;

    public static final View create(LayoutInflater inflater, View convertView,
            ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.yk_list_item_lables6, parent, false);
            SixLabelItemHolder holder = new SixLabelItemHolder();
            holder.bindViews(convertView);
            convertView.setTag(holder);
        }
        return convertView;
    }

    public void bindViews(View view) {
        root = (YkLinearLayout) view.findViewById(R.id.root);
        // Each label is searched under root by its own id, label1 to label6, and cast to TextView,
        // so subclasses of TextView also pass.
        label1 = (TextView) root.findViewById(R.id.label1);
        label2 = (TextView) root.findViewById(R.id.label2);
        label3 = (TextView) root.findViewById(R.id.label3);
        label4 = (TextView) root.findViewById(R.id.label4);
        label5 = (TextView) root.findViewById(R.id.label5);
        label6 = (TextView) root.findViewById(R.id.label6);
    }
}
