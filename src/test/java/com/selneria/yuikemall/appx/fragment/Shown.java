package com.selneria.yuikemall.appx.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** What a screen shows: its texts, list rows built as the list builds them, and taps on them. */
final class Shown {

	/** The texts of the visible text views under root. */
	static List<String> texts(View root) {
		List<String> out = new ArrayList<>();
		collect(root, out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
	}

	static <T extends View> T first(View root, Class<T> type) {
		if (type.isInstance(root)) return type.cast(root);
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = first(((ViewGroup) root).getChildAt(i), type);
				if (found != null) return found;
			}
		}
		return null;
	}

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
		while (!v.hasOnClickListeners()) {
			ViewParent p = v.getParent();
			v = (View) p;
		}
		v.performClick();
	}
}
