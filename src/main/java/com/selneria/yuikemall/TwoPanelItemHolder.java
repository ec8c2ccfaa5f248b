/*
 * Inflates a row split into a left and a right panel and keeps both panels and the root in a
 * holder stored as the view's tag. A recycled view is returned untouched.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selneria.yuikemall.control.YkRelativeLayout;

public final class TwoPanelItemHolder {
    public LinearLayout root;
    public YkRelativeLayout leftPanel;
    public YkRelativeLayout rightPanel;

    public static final View create(LayoutInflater inflater, View convertView,
            ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.yk_list_item_panel2, parent, false);
            TwoPanelItemHolder holder = new TwoPanelItemHolder();
            holder.bindViews(convertView);
            convertView.setTag(holder);
        }
        return convertView;
    }

    public void bindViews(View view) {
        root = (LinearLayout) view.findViewById(R.id.root);
        // Both panels are searched under root and cast to YkRelativeLayout, so their ids must name
        // that type.
        leftPanel = (YkRelativeLayout) root.findViewById(R.id.left_panel);
        rightPanel = (YkRelativeLayout) root.findViewById(R.id.right_panel);
    }
}
