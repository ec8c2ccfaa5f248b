/*
 * Caches a search bar's root frame, inner frame, edit field and clear-key frame, found by one
 * bindViews call that searches each level inside the one before it.
 */
package com.selneria.yuikemall;

import android.view.View;

import com.selneria.yuikemall.control.YkEditText;
import com.selneria.yuikemall.control.YkFrameLayout;

public final class SearchBarHolder {
    public YkFrameLayout rootFrame;
    public YkFrameLayout searchFrame;
    public YkEditText searchEdit;
    public YkFrameLayout clearFrame;

    public void bindViews(View root) {
        rootFrame = (YkFrameLayout) root.findViewById(R.id.root_layout);
        searchFrame = (YkFrameLayout) rootFrame.findViewById(R.id.content_container);
        searchEdit = (YkEditText) searchFrame.findViewById(R.id.search_bar_edit);
        // The clear frame is searched inside searchFrame, alongside the edit field.
        clearFrame = (YkFrameLayout) searchFrame.findViewById(R.id.search_bar_clear_key);
    }
}
