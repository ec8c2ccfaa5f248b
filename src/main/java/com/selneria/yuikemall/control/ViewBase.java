/*
 * Static view helpers for debugging and layout values: tinting a view tree with random colors,
 * dumping a hierarchy as indented text, and evaluating layout expressions through YkLayoutAttrs
 * with a value cache.
 */
package com.selneria.yuikemall.control;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.DebugFlags;

import java.util.Random;

public class ViewBase {
	private static final Random random = new Random();

	/**
	 * Read once when the class loads.
	 */
	protected static final boolean debugEnabled = DebugFlags.isBitmapDrawBorder();
	
	public static final void randomizeBackgrounds(ViewGroup vg) {
		// Half-transparent colors, with each channel from 0 to 199.
		vg.setBackgroundColor(Color.argb(128, random.nextInt(200), random.nextInt(200), random.nextInt(200)));
		for (int i = 0; i < vg.getChildCount(); i++) {
			View child = vg.getChildAt(i);
			child.setBackgroundColor(Color.argb(128, random.nextInt(200), random.nextInt(200), random.nextInt(200)));
			// Non-group children throw ClassCastException on the cast, which is swallowed. A child
			// group gets a second color in the recursive call, which replaces the first.
			try { randomizeBackgrounds((ViewGroup)child);	} catch (Exception e) {  }
		} 
	}
	
	public static double getDouble(String vstring, ValueCache<String, Double> cache) {
		// Forwards the string and the cache to YkLayoutAttrs.evaluate.
		return YkLayoutAttrs.evaluate(vstring, cache);
	}
	
	public static String dumpViewTree(View view) {
		return dumpView(view, 0);
	}
	
	/**
	 * Builds one line per view, indented by depth, with the class simple name and visibility. Each
	 * child's dump follows on a new line at depth plus one.
	 */
	private static String dumpView(View view, int level) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < level; i++) {
			sb.append("    "); //4个空格来表示缩进
		}
		
		sb.append(view.getClass().getSimpleName());
		// A visibility other than these three constants adds nothing.
		if (view.getVisibility() == View.GONE) {
			sb.append(" GONE");
		} else if (view.getVisibility() == View.VISIBLE) {
			sb.append(" VISIBLE");
		} else if (view.getVisibility() == View.INVISIBLE) {
			sb.append(" INVISIBLE");
		}
		sb.append(String.format("", view.getLeft(), view.getTop(), view.getRight(), view.getBottom()));
		if (view.getPaddingLeft() != 0 
				|| view.getPaddingRight() != 0 
				|| view.getPaddingTop() != 0 
				|| view.getPaddingBottom() != 0) {
			sb.append(String.format("", view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom()));
		}
		sb.append(String.format("", view.getWidth(), view.getHeight()));
		
		if (view instanceof ViewGroup) {
			ViewGroup vg = (ViewGroup)view;
			for (int i = 0; i < vg.getChildCount(); i++) {
				sb.append("\n" + dumpView(vg.getChildAt(i), level + 1));
			}
		}
		
		return sb.toString();
	}
}
