/*
 * Caches the views of one album_row, which holds two rows built alike, each with a four-image
 * cover block, a title and an info block of texts and images. inflate creates and binds the row
 * only when no recycled view is given, and stores the holder as the view's tag. bindViews walks
 * from the outer root into each row, then into its cover and info containers, so every lookup
 * after the first depends on the container found just before it.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkLinearLayout;
import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextView;
import com.selneria.yuikemall.control.YkView;

/**
 * Fields prefixed second mirror the unprefixed ones but belong to the second inner row.
 */
public final class AlbumRowHolder {
	public YkLinearLayout root;
	public YkLinearLayout innerRow;
	public YkView divider;
	public YkRelativeLayout leftCover;
	public YkImageView coverA;
	public YkImageView coverB;
	public YkImageView coverC;
	public YkImageView coverD;
	public YkTextView title;
	public YkRelativeLayout infoRow;
	public YkTextView infoTitle;
	public YkTextView infoSubtitle;
	public YkTextView infoPrice;
	public YkImageView infoIcon;
	public YkTextView infoTag;
	public YkTextView infoCaption;
	public YkImageView infoImage;
	public YkTextView infoCount;
	public YkLinearLayout secondRow;
	public YkView secondDivider;
	public YkRelativeLayout secondCover;
	public YkImageView secondCoverA;
	public YkImageView secondCoverB;
	public YkImageView secondCoverC;
	public YkImageView secondCoverD;
	public YkTextView secondTitle;
	public YkRelativeLayout secondInfoRow;
	public YkTextView secondInfoTitle;
	public YkTextView secondInfoSubtitle;
	public YkTextView secondInfoPrice;
	public YkImageView secondInfoIcon;
	public YkTextView secondInfoTag;
	public YkTextView secondInfoCaption;
	public YkImageView secondInfoImage;
	public YkTextView secondInfoCount;


	public static final View inflate(LayoutInflater inflater,View v,ViewGroup root)
	{
		if(v == null)
		{
			// attachToRoot is false, so the view is not added to root here; root only supplies the
			// layout parameters.
			v = inflater.inflate(R.layout.album_row, root, false);
			AlbumRowHolder holder = new AlbumRowHolder();
			holder.bindViews(v);
			v.setTag(holder);
		}
		return v;
	}
	
	public void bindViews(View v) {
		root = (YkLinearLayout)v.findViewById(R.id.root);

		// Each container is looked up before its children; if a container id is missing, its first
		// child lookup throws NullPointerException.
		innerRow = (YkLinearLayout)root.findViewById(R.id.inner_row);

		divider = (YkView)innerRow.findViewById(R.id.row_divider);

		leftCover = (YkRelativeLayout)innerRow.findViewById(R.id.left_cover);

		coverA = (YkImageView)leftCover.findViewById(R.id.cover_a);

		coverB = (YkImageView)leftCover.findViewById(R.id.cover_b);

		coverC = (YkImageView)leftCover.findViewById(R.id.cover_c);

		coverD = (YkImageView)leftCover.findViewById(R.id.cover_d);

		title = (YkTextView)innerRow.findViewById(R.id.title);

		infoRow = (YkRelativeLayout)innerRow.findViewById(R.id.info_row1);

		infoTitle = (YkTextView)infoRow.findViewById(R.id.info_title);

		infoSubtitle = (YkTextView)infoRow.findViewById(R.id.info_subtitle);

		infoPrice = (YkTextView)infoRow.findViewById(R.id.info_price);

		infoIcon = (YkImageView)infoRow.findViewById(R.id.info_icon);

		infoTag = (YkTextView)infoRow.findViewById(R.id.info_tag);

		infoCaption = (YkTextView)infoRow.findViewById(R.id.info_caption);

		infoImage = (YkImageView)infoRow.findViewById(R.id.info_image);

		infoCount = (YkTextView)infoRow.findViewById(R.id.info_count);

		// The second row is found from root, not from innerRow, and the two rows share child ids
		// such as left_cover, title and the info ids; searching within each row picks that row's
		// copy rather than the first match in the tree.
		secondRow = (YkLinearLayout)root.findViewById(R.id.inner_row_second);

		// Unlike the first row, this row's divider is bound by the divider2 id.
		secondDivider = (YkView)secondRow.findViewById(R.id.divider2);

		// left_cover is resolved within secondRow, so this is a different view from leftCover even
		// though the id is the same.
		secondCover = (YkRelativeLayout)secondRow.findViewById(R.id.left_cover);

		secondCoverA = (YkImageView)secondCover.findViewById(R.id.cover_a);

		secondCoverB = (YkImageView)secondCover.findViewById(R.id.cover_b);

		secondCoverC = (YkImageView)secondCover.findViewById(R.id.cover_c);

		secondCoverD = (YkImageView)secondCover.findViewById(R.id.cover_d);

		secondTitle = (YkTextView)secondRow.findViewById(R.id.title);

		secondInfoRow = (YkRelativeLayout)secondRow.findViewById(R.id.info_row1);

		secondInfoTitle = (YkTextView)secondInfoRow.findViewById(R.id.info_title);

		secondInfoSubtitle = (YkTextView)secondInfoRow.findViewById(R.id.info_subtitle);

		secondInfoPrice = (YkTextView)secondInfoRow.findViewById(R.id.info_price);

		secondInfoIcon = (YkImageView)secondInfoRow.findViewById(R.id.info_icon);

		secondInfoTag = (YkTextView)secondInfoRow.findViewById(R.id.info_tag);

		secondInfoCaption = (YkTextView)secondInfoRow.findViewById(R.id.info_caption);

		secondInfoImage = (YkImageView)secondInfoRow.findViewById(R.id.info_image);

		secondInfoCount = (YkTextView)secondInfoRow.findViewById(R.id.info_count);

	}
	
}
