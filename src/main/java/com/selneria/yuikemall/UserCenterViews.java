/*
 * Inflates the user_center layout when no view is recycled and caches its views in a holder kept
 * as the view's tag. bindViews walks from root into the content frame, which holds the header,
 * avatar images, name, two framed text pairs and the progress bar. It then finds the list, the
 * floating icon and the empty text under root, and finally a grid row whose cells each carry a
 * title or text, two of them with an icon. Many fields have names unlike the ids they bind, so the
 * ids tell which view each field holds.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkFrameLayout;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkLinearLayout;
import com.selneria.yuikemall.control.YkProgressBar;
import com.selneria.yuikemall.control.YkPullToRefreshListView;
import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextView;

/**
 * Fields are declared in a different order from the one bindViews assigns them in; only the
 * assignment order matters for the lookups.
 */
public final class UserCenterViews {
	public YkRelativeLayout productButton;
	public YkTextView gridCellCTitle;
	public YkImageView productEmptyView;
	public YkLinearLayout shareButton;
	public YkTextView gridCellDText;
	public YkLinearLayout albumButton;
	public YkTextView gridCellEText;
	public YkRelativeLayout root;
	public YkRelativeLayout contentRow;
	public YkLinearLayout headerRow;
	public YkTextView headerTitle;
	public YkImageView avatar;
	public YkImageView avatarBadge;
	public YkImageView avatarRing;
	public YkImageView avatarEdit;
	public YkImageView avatarFrame;
	public YkTextView nameText;
	public YkFrameLayout statusFrame;
	public YkTextView statusText;
	public YkTextView statusCount;
	public YkFrameLayout actionFrame;
	public YkTextView actionTitle;
	public YkTextView actionCount;
	public YkProgressBar progress;
	public YkPullToRefreshListView listView;
	public YkImageView gotopView;
	public YkTextView emptyText;
	public YkLinearLayout tabBar;
	public YkLinearLayout activityButton;
	public YkTextView gridCellATitle;
	public YkRelativeLayout brandButton;
	public YkTextView gridCellBTitle;
	public YkImageView brandEmptyView;


	public static final View inflate(LayoutInflater inflater,View v,ViewGroup root)
	{
		if(v == null)
		{
			v = inflater.inflate(R.layout.user_center, root, false);
			UserCenterViews holder = new UserCenterViews();
			holder.bindViews(v);
			v.setTag(holder);
		}
		return v;
	}
	
	public void bindViews(View v) {
		root = (YkRelativeLayout)v.findViewById(R.id.root);

		// contentRow binds the content_frame id and is cast to a relative layout, so that element
		// in user_center must be a YkRelativeLayout or a subclass.
		contentRow = (YkRelativeLayout)root.findViewById(R.id.content_frame);

		headerRow = (YkLinearLayout)contentRow.findViewById(R.id.header_layout);

		headerTitle = (YkTextView)headerRow.findViewById(R.id.header_title);

		// The avatar images and nameText are bound by the header icon and label ids; avatarBadge
		// and avatarFrame have ids of their own.
		avatar = (YkImageView)contentRow.findViewById(R.id.header_icon_left);

		avatarBadge = (YkImageView)contentRow.findViewById(R.id.avatar_badge);

		avatarRing = (YkImageView)contentRow.findViewById(R.id.header_icon_right);

		avatarEdit = (YkImageView)contentRow.findViewById(R.id.header_icon_mid);

		avatarFrame = (YkImageView)contentRow.findViewById(R.id.avatar_frame);

		nameText = (YkTextView)contentRow.findViewById(R.id.header_label);

		statusFrame = (YkFrameLayout)contentRow.findViewById(R.id.badge_frame);

		statusText = (YkTextView)statusFrame.findViewById(R.id.badge_text);

		statusCount = (YkTextView)statusFrame.findViewById(R.id.badge_count);

		// actionFrame binds status_frame and its two texts, while statusFrame binds badge_frame;
		// the two text pairs are kept apart by searching each inside its own frame.
		actionFrame = (YkFrameLayout)contentRow.findViewById(R.id.status_frame);

		actionTitle = (YkTextView)actionFrame.findViewById(R.id.status_text);

		actionCount = (YkTextView)actionFrame.findViewById(R.id.status_count);

		progress = (YkProgressBar)contentRow.findViewById(R.id.progress);

		listView = (YkPullToRefreshListView)root.findViewById(R.id.listView);

		gotopView = (YkImageView)root.findViewById(R.id.floating_icon);

		emptyText = (YkTextView)root.findViewById(R.id.empty_text);

		// The grid cells are searched under tabBar, which must exist or the first cell lookup
		// throws NullPointerException.
		tabBar = (YkLinearLayout)root.findViewById(R.id.grid_row);

		// activityButton binds inner_row_second and brandButton binds inner_row; searching under
		// tabBar limits each match to views inside the grid row.
		activityButton = (YkLinearLayout)tabBar.findViewById(R.id.inner_row_second);

		gridCellATitle = (YkTextView)activityButton.findViewById(R.id.grid_cell_a_title);

		brandButton = (YkRelativeLayout)tabBar.findViewById(R.id.inner_row);

		gridCellBTitle = (YkTextView)brandButton.findViewById(R.id.grid_cell_b_title);

		brandEmptyView = (YkImageView)brandButton.findViewById(R.id.grid_cell_b_icon);

		// Cells C, D and E are siblings found under tabBar; each cell's text and icon are then
		// searched inside that cell only, so the cell must be bound first.
		productButton = (YkRelativeLayout)tabBar.findViewById(R.id.grid_cell_c);

		gridCellCTitle = (YkTextView)productButton.findViewById(R.id.grid_cell_c_title);

		productEmptyView = (YkImageView)productButton.findViewById(R.id.grid_cell_c_icon);

		shareButton = (YkLinearLayout)tabBar.findViewById(R.id.grid_cell_d);

		gridCellDText = (YkTextView)shareButton.findViewById(R.id.grid_cell_d_text);

		albumButton = (YkLinearLayout)tabBar.findViewById(R.id.grid_cell_e);

		gridCellEText = (YkTextView)albumButton.findViewById(R.id.grid_cell_e_text);

	}
	
}
