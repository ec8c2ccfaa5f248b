/*
 * Holds the title bar, channel tabs and pull-to-refresh list of the channel page so page code
 * reaches them without repeated lookups. inflate creates channel_page only when no view is passed
 * in, binds a new holder with bind and stores it as the view's tag; a caller reusing the view
 * reads the holder with getTag. Only the brand and product tabs have a new-mark field.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkPullToRefreshListView;
import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextView;
import com.selneria.yuikemall.control.YkView;

/**
 * "My content" page: title bar with the message entry and settings button, five channel
 * tabs with their new-marks, and the pull-to-refresh list with its go-top button.
 */
public final class ChannelViews {
	public YkTextView titleView;
	public YkTextView messageEntry;
	public YkRelativeLayout rightLayout;
	public YkImageView rightButton;
	public YkTextView brandTab;
	public YkView brandNewMark;
	public YkTextView activityTab;
	public YkTextView productTab;
	public YkView productNewMark;
	public YkTextView albumTab;
	public YkTextView shareTab;
	public YkPullToRefreshListView listView;
	public YkImageView gotopView;


	/**
	 * Inflates and tags a holder only when v is null; otherwise v is returned as given.
	 */
	public static final View inflate(LayoutInflater inflater,View v,ViewGroup root)
	{
		if(v == null)
		{
			// attach is false, so the caller adds the returned page to root itself.
			v = inflater.inflate(R.layout.channel_page, root, false);
			ChannelViews holder = new ChannelViews();
			holder.bind(v);
			v.setTag(holder);
		}
		return v;
	}
	
	public void bind(View v) {
		titleView = (YkTextView)v.findViewById(R.id.title_view);

		messageEntry = (YkTextView)v.findViewById(R.id.message_entry);

		rightLayout = (YkRelativeLayout)v.findViewById(R.id.right_layout);

		// The settings button is searched only inside right_layout; every other view is searched
		// from the page root.
		rightButton = (YkImageView)rightLayout.findViewById(R.id.right_button);

		brandTab = (YkTextView)v.findViewById(R.id.brand_tab);

		brandNewMark = (YkView)v.findViewById(R.id.brand_new_mark);

		activityTab = (YkTextView)v.findViewById(R.id.activity_tab);

		productTab = (YkTextView)v.findViewById(R.id.product_tab);

		productNewMark = (YkView)v.findViewById(R.id.product_new_mark);

		albumTab = (YkTextView)v.findViewById(R.id.album_tab);

		shareTab = (YkTextView)v.findViewById(R.id.share_tab);

		// The cast names the exact pull-to-refresh class, so the layout must declare that list
		// type.
		listView = (YkPullToRefreshListView)v.findViewById(R.id.list_view);

		gotopView = (YkImageView)v.findViewById(R.id.gotop_view);

	}
	
}
