/*
 * Holds the views of two panels, a header and a footer, each containing an icon, a title and a
 * subtitle that use the same child ids. bindViews must run before the fields are read; it finds
 * each panel from the root and then searches only inside that panel.
 */
package com.selneria.yuikemall;

import android.view.View;

import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextView;

public final class DualPanelHolder {
	public YkRelativeLayout headerPanel;
	public YkImageView headerIcon;
	public YkTextView headerTitle;
	public YkTextView headerSubtitle;
	
	public YkRelativeLayout footerPanel;
	public YkImageView footerIcon;
	public YkTextView footerTitle;
	public YkTextView footerSubtitle;
	
	/**
	 * 绑定视图到成员view元素变量
	 * @param view
	 */
	public void bindViews(View view){
		this.headerPanel = (YkRelativeLayout)view.findViewById(R.id.headerPanel);
		// The three child ids occur in both panels; searching from headerPanel picks the header's
		// copies, whereas a search from the root would return whichever match comes first in the
		// tree.
		this.headerIcon = (YkImageView)this.headerPanel.findViewById(R.id.frameLayoutIcon);
		this.headerTitle = (YkTextView)this.headerPanel.findViewById(R.id.frameLayoutTitle);
		this.headerSubtitle = (YkTextView)this.headerPanel.findViewById(R.id.frameLayoutSubtitle);
		
		this.footerPanel = (YkRelativeLayout)view.findViewById(R.id.footerPanel);
		// Scoping the search to footerPanel yields the footer's own icon, title and subtitle
		// rather than the header's.
		this.footerIcon = (YkImageView)this.footerPanel.findViewById(R.id.frameLayoutIcon);
		this.footerTitle = (YkTextView)this.footerPanel.findViewById(R.id.frameLayoutTitle);
		this.footerSubtitle = (YkTextView)this.footerPanel.findViewById(R.id.frameLayoutSubtitle);
	}
}
