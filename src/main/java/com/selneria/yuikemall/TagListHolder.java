/*
 * Inflates the tag list row and keeps its TaglistPanel in a holder stored as the view's tag, so
 * recycled rows reuse it without a lookup.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.TaglistPanel;

public final class TagListHolder {
	public TaglistPanel tagPanel;
	
	public static final View obtainView(final LayoutInflater inflater, View view, ViewGroup root) {
		if (view == null) {
			view = inflater.inflate(R.layout.common_ml_taglist_item, root, false);
			final TagListHolder oh = new TagListHolder();

			oh.bindViews(view);

			view.setTag(oh);
		}

		return view;
	}
	
	public void bindViews(final View viewGroup) {
		// The cast throws ClassCastException if the tagPanel id resolves to a view that is not a
		// TaglistPanel.
		tagPanel = (TaglistPanel)viewGroup.findViewById(R.id.tagPanel);
	}
}
