/*
 * Inflates a search row and caches its icon, title, arrow and subtitle views in a holder stored as
 * the view's tag. bindViews finds them inside the search layout under the root.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextView;

public final class SearchItemHolder {
	public LinearLayout rootLayout;

	public YkRelativeLayout contentLayout;
	public YkImageView leftImage;
	public YkTextView titleText;
	public YkImageView rightImage;
	public YkTextView subtitleText;
	
	/**
	 * A non-null view is returned as given, with no check that its tag is a SearchItemHolder.
	 */
	public static final View obtainView(final LayoutInflater inflater, View view, ViewGroup root) {
		if (view == null) {
			view = inflater.inflate(R.layout.common_ml_search_item, root, false);
			final SearchItemHolder oh = new SearchItemHolder();

			oh.bindViews(view);

			view.setTag(oh);
		}

		return view;
	}

	public void bindViews(final View viewGroup) {
		rootLayout = (LinearLayout)viewGroup.findViewById(R.id.rootLayout);

		// The four child lookups below all search this container, so it must resolve first.
		contentLayout = (YkRelativeLayout)rootLayout.findViewById(R.id.searchLayout);
		leftImage = (YkImageView)contentLayout.findViewById(R.id.searchIconImage);
		titleText = (YkTextView)contentLayout.findViewById(R.id.searchTitleText);
		rightImage = (YkImageView)contentLayout.findViewById(R.id.searchArrowImage);
		subtitleText = (YkTextView)contentLayout.findViewById(R.id.searchSubtitleText);
	}
}
