/*
 * Inflates the item_holder row layout once and keeps its root, title and divider views on an
 * ItemHolder stored as the view's tag, so callers can read them back from a reused row.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextView;
import com.selneria.yuikemall.control.YkView;

public final class ItemHolder {

    public YkRelativeLayout root;
    public YkTextView title;
    public YkView divider;

    public static final View inflateHolder(LayoutInflater inflater, View view, ViewGroup parent) {
        if (view == null) {
            // Only a null view is inflated and bound; a non-null view comes back unchanged, with
            // whatever tag it already carries.
            view = inflater.inflate(R.layout.item_holder, parent, false);
            ItemHolder holder = new ItemHolder();
            holder.bindViews(view);
            view.setTag(holder);
        }
        return view;
    }

    public void bindViews(View view) {
        this.root = (YkRelativeLayout) view.findViewById(R.id.item_holder);
        // Title and divider are searched inside root, so the item_holder view found above must
        // contain both ids.
        this.title = (YkTextView) root.findViewById(R.id.title);
        this.divider = (YkView) root.findViewById(R.id.divider);
    }
}
