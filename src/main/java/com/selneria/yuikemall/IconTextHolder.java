/*
 * Inflates an icon-and-text row once and keeps its icon, title and summary views in a holder set
 * as the view's tag.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkTextView;

public final class IconTextHolder {
	public YkImageView iconImage;
	public YkTextView titleText;
	public YkTextView subtitleText;
	
	public static final View obtainView(final LayoutInflater inflater, View view, ViewGroup root) {
		if (view == null) {
			view = inflater.inflate(R.layout.common_ml_icontext_item, root, false);
			final IconTextHolder oh = new IconTextHolder();

			oh.bindViews(view);

			view.setTag(oh);
		}

		return view;
	}

	/**
	 * All three views are searched directly from the inflated view, so a missing one only leaves
	 * its own field null and does not break the other lookups.
	 */
	public void bindViews(final View viewGroup) {
		iconImage = (YkImageView)viewGroup.findViewById(R.id.itemIconImage);
		titleText = (YkTextView)viewGroup.findViewById(R.id.itemTitleText);
		subtitleText = (YkTextView)viewGroup.findViewById(R.id.summaryText);
	}
}
