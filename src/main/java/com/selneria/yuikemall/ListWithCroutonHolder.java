/*
 * Caches a pull-to-refresh list, its crouton, the refresh, load-more and empty icons, and an
 * overlay, each found directly under the passed view. The caller inflates the layout and must call
 * bindViews before using the fields.
 */
package com.selneria.yuikemall;

import android.view.View;
import android.widget.FrameLayout;

import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkPullToRefreshListView;
import com.selneria.yuikemall.control.crouton.CroutonView;

/**
 * 带crouton的列表容器
 * */
public final class ListWithCroutonHolder
{
	public YkPullToRefreshListView list;
	public CroutonView crouton;
	public YkImageView refreshIcon, loadIcon, emptyIcon;
	
	public FrameLayout overlay;
	
	public void bindViews(View convertView)
	{
		// Each lookup stands on its own, so a missing id leaves only that field null.
		list = (YkPullToRefreshListView) convertView.findViewById(R.id.ykreuse_primarylist);
		crouton = (CroutonView) convertView.findViewById(R.id.yuikemall_morelist_crouton);
		refreshIcon = (YkImageView) convertView.findViewById(R.id.ykreuse_loadmorebar_topicon);
		loadIcon = (YkImageView) convertView.findViewById(R.id.ykreuse_loadmorebar_bottomicon);
		emptyIcon = (YkImageView) convertView.findViewById(R.id.ykreuse_emptyview_icon);
		
		overlay = (FrameLayout) convertView.findViewById(R.id.ykreuse_morelist_overlay);
	}
}
