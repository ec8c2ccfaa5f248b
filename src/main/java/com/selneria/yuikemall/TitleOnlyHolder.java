/*
 * Inflates a headline-only row and caches its one text view in a holder set as the view's tag,
 * found once per inflation.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkTextView;

public final class TitleOnlyHolder {
	public YkTextView titleText;
	
	public static final View obtainView(final LayoutInflater inflater, View view, ViewGroup root) {
		if (view == null) {
			view = inflater.inflate(R.layout.common_ml_titleonly_item, root, false);
			final TitleOnlyHolder oh = new TitleOnlyHolder();

			oh.bindViews(view);

			view.setTag(oh);
		}

		return view;
	}

	public void bindViews(final View viewGroup) {
		// Reads id headlineText into titleText, and a missing id leaves the field null.
		titleText = (YkTextView)viewGroup.findViewById(R.id.headlineText);
	}
}
