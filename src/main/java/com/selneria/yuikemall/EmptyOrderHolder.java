/*
 * Inflates the empty_order row and caches its four text views in a holder kept as the view's tag,
 * so reuse costs no lookups.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkTextView;

/**
 * Empty-state row of the order, cart, coupon and chat lists: a title line, the
 * message, a hint line and a button that leads on.
 */
public final class EmptyOrderHolder {
	public YkTextView titleText;
	public YkTextView messageText;
	public YkTextView hintText;
	public YkTextView actionButton;


	/**
	 * Inflates and tags a holder only when v is null; otherwise v is returned as given.
	 */
	public static final View inflate(LayoutInflater inflater,View v,ViewGroup root)
	{
		if(v == null)
		{
			v = inflater.inflate(R.layout.empty_order, root, false);
			EmptyOrderHolder holder = new EmptyOrderHolder();
			holder.bindViews(v);
			v.setTag(holder);
		}
		return v;
	}
	
	/**
	 * Each lookup searches the whole row. An id absent from empty_order leaves its field null, and
	 * a view of another class throws ClassCastException at the cast.
	 */
	public void bindViews(View v) {
		titleText = (YkTextView)v.findViewById(R.id.title_text);

		messageText = (YkTextView)v.findViewById(R.id.message_text);

		hintText = (YkTextView)v.findViewById(R.id.hint_text);

		actionButton = (YkTextView)v.findViewById(R.id.action_button);

	}
	
}
