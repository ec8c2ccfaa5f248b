/*
 * Binds a panel built around a pull-to-refresh list: a header with an icon row, a footer with a
 * note, the list and an image, all under the inner panel. Lookups chain through their containers:
 * header, then icon row, then icons; footer, then its text. Each container must therefore resolve
 * before its children.
 */
package com.selneria.yuikemall;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkPullToRefreshListView;
import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextView;

public final class RefreshListHolder {
	public YkRelativeLayout root;
	public YkRelativeLayout contentPanel;
	public RelativeLayout headerLayout;
	public LinearLayout iconRow;
	public ImageView icon1;
	public ImageView icon2;
	public RelativeLayout footerLayout;
	public YkTextView footerText;
	public YkPullToRefreshListView listView;
	public YkImageView image;

    public void bindViews(View root) {
    	this.root = (YkRelativeLayout)root.findViewById(R.id.filler);
    	this.contentPanel = (YkRelativeLayout)this.root.findViewById(R.id.innerpanel);
    	// The header, icon row and icons are cast to plain framework types, so any RelativeLayout,
    	// LinearLayout or ImageView in those places satisfies the casts.
    	this.headerLayout = (RelativeLayout)this.contentPanel.findViewById(R.id.listheaderpanel);
    	this.iconRow = (LinearLayout)this.headerLayout.findViewById(R.id.labelpanel);
    	this.icon1 = (ImageView)this.iconRow.findViewById(R.id.icon1);
    	this.icon2 = (ImageView)this.iconRow.findViewById(R.id.icon2);
    	this.footerLayout = (RelativeLayout)this.contentPanel.findViewById(R.id.footer);
    	this.footerText = (YkTextView)this.footerLayout.findViewById(R.id.note);
    	this.listView = (YkPullToRefreshListView)this.contentPanel.findViewById(R.id.listview);
    	this.image = (YkImageView)this.contentPanel.findViewById(R.id.image1);
    }
}
