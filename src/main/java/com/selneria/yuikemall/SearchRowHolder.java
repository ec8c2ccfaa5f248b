/*
 * Inflates the search-row layout on demand and caches its views in a holder set as the view's tag.
 * It reads the same ids as SearchItemHolder, searchLayout and its four children, into differently
 * named fields. The subtitle id is stored as moreText.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextView;

public final class SearchRowHolder {
	public LinearLayout rootLayout;
	public YkRelativeLayout infoLayout;
	public YkImageView iconImage;
	public YkTextView titleText;
	public YkImageView arrowImage;
	public YkTextView moreText;

	/**
	 * Inflates only when view is null, so a recycled view keeps the holder from its first
	 * inflation.
	 */
	public static final View obtainView(final LayoutInflater inflater, View view, ViewGroup root) {
		if (view == null) {
			view = inflater.inflate(R.layout.common_ml_searchrow_item, root, false);
			final SearchRowHolder oh = new SearchRowHolder();

			oh.bindViews(view);

			view.setTag(oh);
		}

		return view;
	}
	
	public void bindViews(final View viewGroup) {
		rootLayout = (LinearLayout)viewGroup.findViewById(R.id.rootLayout);

		// Each child lookup below is scoped to this container.
		infoLayout = (YkRelativeLayout)rootLayout.findViewById(R.id.searchLayout);
		iconImage = (YkImageView)infoLayout.findViewById(R.id.searchIconImage);
		titleText = (YkTextView)infoLayout.findViewById(R.id.searchTitleText);
		arrowImage = (YkImageView)infoLayout.findViewById(R.id.searchArrowImage);
		moreText = (YkTextView)infoLayout.findViewById(R.id.searchSubtitleText);
	}
}
