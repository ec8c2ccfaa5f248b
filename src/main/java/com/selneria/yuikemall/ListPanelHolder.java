/*
 * Resolves a titled list panel: the outer filler panel, the inner panel, its header and title, and
 * the list view itself. The list view is searched inside the inner panel rather than the header,
 * so it need not be a child of the header.
 */
package com.selneria.yuikemall;

import android.view.View;

import com.selneria.yuikemall.control.YkListView;
import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextView;

public final class ListPanelHolder {
	public YkRelativeLayout root;
	public YkRelativeLayout listPanel;
	public YkRelativeLayout listHeaderPanel;
	public YkTextView listTitle;
	public YkListView listView;

    public void bindViews(View root) {
    	this.root = (YkRelativeLayout)root.findViewById(R.id.filler);
    	this.listPanel = (YkRelativeLayout)this.root.findViewById(R.id.innerpanel);
    	this.listHeaderPanel = (YkRelativeLayout)this.listPanel.findViewById(R.id.listheaderpanel);
    	this.listTitle = (YkTextView)this.listHeaderPanel.findViewById(R.id.listtitle);
    	this.listView = (YkListView)this.listPanel.findViewById(R.id.listview);
    }
}
