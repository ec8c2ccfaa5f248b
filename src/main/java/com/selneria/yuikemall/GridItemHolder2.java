/*
 * Inflates a grid row and caches a header title plus eight image views in a holder stored as the
 * view's tag. bindViews chains its lookups from the root to the header layout, then the grid
 * layout, then the images. Each is searched within the container before it.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkTextView;

public final class GridItemHolder2 {
	public LinearLayout rootLayout;

	public LinearLayout headerLayout;
	public YkTextView headerTitle;
	public LinearLayout gridLayout;
	public YkImageView image1;
	public YkImageView image2;
	public YkImageView image3;
	public YkImageView image4;
	public YkImageView image5;
	public YkImageView image6;
	public YkImageView image7;
	public YkImageView image8;

	/**
	 * A supplied view is returned unchanged, and only new inflations get a holder.
	 */
	public static final View obtainView(final LayoutInflater inflater, View view, ViewGroup root) {
		if (view == null) {
			view = inflater.inflate(R.layout.common_ml_grid2_item, root, false);
			final GridItemHolder2 oh = new GridItemHolder2();

			oh.bindViews(view);

			view.setTag(oh);
		}

		return view;
	}

	public void bindViews(final View viewGroup) {
		rootLayout = (LinearLayout)viewGroup.findViewById(R.id.rootLayout);

		headerLayout = (LinearLayout)rootLayout.findViewById(R.id.headerLayout);
		headerTitle = (YkTextView)headerLayout.findViewById(R.id.headerTitle);
		// gridLayout is searched inside headerLayout, so the eight image lookups below depend on
		// it being nested there. If it is not found, gridLayout is null and the lookup for image1
		// throws NullPointerException.
		gridLayout = (LinearLayout)headerLayout.findViewById(R.id.gridLayout);
		image1 = (YkImageView)gridLayout.findViewById(R.id.image1);
		image2 = (YkImageView)gridLayout.findViewById(R.id.image2);
		image3 = (YkImageView)gridLayout.findViewById(R.id.image3);
		image4 = (YkImageView)gridLayout.findViewById(R.id.image4);
		image5 = (YkImageView)gridLayout.findViewById(R.id.image5);
		image6 = (YkImageView)gridLayout.findViewById(R.id.image6);
		image7 = (YkImageView)gridLayout.findViewById(R.id.image7);
		image8 = (YkImageView)gridLayout.findViewById(R.id.image8);
	}
}
