/*
 * Inflates the form row layout and caches its label, value, editor and action views in a holder
 * set as the view's tag. A recycled convertView is returned without rebinding. bindViews finds
 * panel under root and every other child under panel, so all of those views must be nested inside
 * panel.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkEditText;
import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextView;

public final class FormRowHolder {
    public YkRelativeLayout root;
    public YkRelativeLayout panel;
    public YkTextView label;
    public YkTextView value;
    public YkEditText editor;
    public YkRelativeLayout actionPanel;

    public static final View create(LayoutInflater inflater, View convertView,
            ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.yk_list_item_form_row, parent, false);
            FormRowHolder holder = new FormRowHolder();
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
        // editor is cast to YkEditText, so the view with id editor must be that type or the cast
        // throws.
        editor = (YkEditText) panel.findViewById(R.id.editor);
        actionPanel = (YkRelativeLayout) panel.findViewById(R.id.action_panel);
    }
}
