/*
 * Recycles or builds a section title row, storing a TitleItemHolder in the row's tag. The two
 * texts sit inside wrapper, so changing wrapper's visibility shows or hides both at once.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkLinearLayout;
import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextView;

/**
 * Sticky section title of the featured, category and brand-rank lists: a title and a
 * count line in a wrapper that callers collapse for sections without a title.
 */
public final class TitleItemHolder {
	public YkRelativeLayout itemRoot;
	public YkLinearLayout wrapper;
	public YkTextView nameText;
	public YkTextView priceText;


	/**
	 * Inflates and tags a holder only when v is null; otherwise v is returned as given.
	 */
	public static final View inflate(LayoutInflater inflater,View v,ViewGroup root)
	{
		if(v == null)
		{
			// Inflated against root with attachToRoot false; the list adds the row.
			v = inflater.inflate(R.layout.title_item, root, false);
			TitleItemHolder holder = new TitleItemHolder();
			holder.bindViews(v);
			v.setTag(holder);
		}
		return v;
	}
	
	/**
	 * Lookups go item root, then wrapper, then the texts; a missing wrapper id makes the text
	 * lookups throw NullPointerException.
	 */
	public void bindViews(View v) {
		itemRoot = (YkRelativeLayout)v.findViewById(R.id.item_root);

		wrapper = (YkLinearLayout)itemRoot.findViewById(R.id.wrapper);

		// nameText and priceText are found only inside wrapper.
		nameText = (YkTextView)wrapper.findViewById(R.id.name_text);

		priceText = (YkTextView)wrapper.findViewById(R.id.price_text);

	}
	
}
