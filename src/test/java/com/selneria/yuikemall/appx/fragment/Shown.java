/*
 * Finds views by the exact text they show, builds list rows through the adapter, and taps views
 * the way a user would. text searches the tree depth first and returns the first exact match. row
 * and tap both build on it, so the text must be on screen before tap is called.
 */
package com.selneria.yuikemall.appx.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

/** Views a screen shows: the current page of a pager tab, texts, list rows as the list builds them, and taps on them. */
final class Shown {

	/** The view of the page a pager tab shows now. */
	static View currentPage(MyViewPagerFragment tab) {
		return tab.pagerAdapter.getCachedFragment(tab.viewPager.getCurrentItem()).getView();
	}

	/** The text view showing exactly this text, or null. */
	static TextView text(View root, String text) {
		if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) return (TextView) root;
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView found = text(((ViewGroup) root).getChildAt(i), text);
				if (found != null) return found;
			}
		}
		return null;
	}

	/** The list row (built by the list's adapter) that shows this text, or null. */
	static View row(ListView list, String text) {
		// The adapter is read again on every pass, so a list with no adapter gives null at once.
		// Each row comes from getView with no view to reuse, so it is a newly built view rather
		// than the one on screen.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (text(row, text) != null) return row;
		}
		return null;
	}

	/** Taps the text: the nearest view that takes the click, itself or a parent. */
	static void tap(View root, String text) {
		tap(text(root, text));
	}

	/** Taps the view: the nearest view that takes the click, itself or a parent. */
	static void tap(View v) {
		// Climbs from the view to its parents until one has a click listener. The loop has no
		// other stop, so the view or one of its ancestors must have a listener.
		while (!v.hasOnClickListeners()) {
			v = (View) v.getParent();
		}
		v.performClick();
	}
}
