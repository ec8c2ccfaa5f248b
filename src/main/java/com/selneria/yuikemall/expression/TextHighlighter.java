/*
 * Every method scans the same static item list, built once by EmoticonItem.createDefaultList.
 * fillExpressions lists resource ids for one panel page, getExpressionKey maps an id back to its
 * text key, isExpression tests a whole string, and highlight lays image spans over every key in a
 * message.
 */
package com.selneria.yuikemall.expression;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.selneria.yuikemall.activity.EmoticonItem;

import java.util.ArrayList;

/**
 * Chat expressions: the text "[label]" stands for the drawable of the emoticon with that label
 * (EmoticonItem's table).
 */
public class TextHighlighter {

	/**
	 * One page of the chat panel: 5 rows of 8 cells, the last cell being the delete key.
	 */
	private static final int PAGE_SIZE = 39;

	private static final ArrayList<EmoticonItem> items = EmoticonItem.createDefaultList();

	public static void fillExpressions(ArrayList<Integer> resIds) {
		// Takes the first 39 items, or all of them when there are fewer.
		for (int i = 0; i < PAGE_SIZE && i < items.size(); i++) {
			resIds.add(items.get(i).resourceId);
		}
	}

	/**
	 * The key without its closing "]", which the caller appends; null for a drawable that is not
	 * an expression (the delete key).
	 */
	public static String getExpressionKey(Integer resId) {
		for (EmoticonItem item : items) {
			// Compared with Integer equality; a null id matches nothing and gives null.
			if (item.resourceId.equals(resId)) return "[" + item.label;
		}
		return null;
	}

	public static boolean isExpression(String text) {
		for (EmoticonItem item : items) {
			// Only the whole string counts, so a key followed by a space does not match.
			if (("[" + item.label + "]").equals(text)) return true;
		}
		return false;
	}

	// Replaces every "[label]" in text with its emoticon image
	public static Spannable highlight(Context context, String text) {
		SpannableString spannable = new SpannableString(text == null ? "" : text);
		String s = spannable.toString();
		for (EmoticonItem item : items) {
			String key = "[" + item.label + "]";
			int start = s.indexOf(key);
			while (start >= 0) {
				spannable.setSpan(new ImageSpan(context, item.resourceId), start, start + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				// The search resumes after each match, so "[a][a]" gets two spans.
				start = s.indexOf(key, start + key.length());
			}
		}
		return spannable;
	}
}
