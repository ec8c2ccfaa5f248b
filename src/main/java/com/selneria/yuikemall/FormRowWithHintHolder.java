/*
 * Inflates the form row with hint layout and caches its label, value, detail and action views in a
 * holder kept as the view's tag. A recycled convertView is returned as is. Every child past panel
 * is searched inside panel, so a missing panel id makes the next lookup throw.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextView;

public final class FormRowWithHintHolder {
    public YkRelativeLayout root;
    public YkRelativeLayout panel;
    public YkTextView label;
    public YkTextView value;
    public YkTextView detail;
    public YkRelativeLayout actionPanel;

    public static final View create(LayoutInflater inflater, View convertView,
            ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.yk_list_item_form_row_with_hint, parent, false);
            FormRowWithHintHolder holder = new FormRowWithHintHolder();
            holder.bindViews(convertView);
            convertView.setTag(holder);
        }
        return convertView;
    }

    public void bindViews(View view) {
        root = (YkRelativeLayout) view.findViewById(R.id.root);
        panel = (YkRelativeLayout) root.findViewById(R.id.panel);
        label = (YkTextView) panel.findViewById(R.id.label);
        value = (YkTextView) panel.findViewById(R.id.value);
        // detail reads the id editor but is cast to YkTextView, while FormRowHolder casts the same
        // id to YkEditText. In this layout that id must name a view that fits YkTextView.
        detail = (YkTextView) panel.findViewById(R.id.editor);
        actionPanel = (YkRelativeLayout) panel.findViewById(R.id.action_panel);
    }
}
