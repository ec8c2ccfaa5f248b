/*
 * Recycles or builds the product page's service row, whose four icon and label pairs are filled
 * one by one by the caller through the holder kept in the row's tag.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkTextView;

/**
 * The four service promises of the product page, each an icon and a label.
 */
public final class ServicesHolder {
	public YkImageView icon1;
	public YkTextView label1;
	public YkImageView icon2;
	public YkTextView label2;
	public YkImageView icon3;
	public YkTextView label3;
	public YkImageView icon4;
	public YkTextView label4;


	/**
	 * Inflates and tags a holder only when v is null; otherwise v is returned as given.
	 */
	public static final View from(LayoutInflater inflater,View v,ViewGroup root)
	{
		if(v == null)
		{
			// Root only supplies layout params here; the row is not attached to it.
			v = inflater.inflate(R.layout.services, root, false);
			ServicesHolder holder = new ServicesHolder();
			holder.bindViews(v);
			// Later calls with this row as v skip inflation and the lookups, so a caller refills
			// the existing holder from getTag().
			v.setTag(holder);
		}
		return v;
	}
	
	/**
	 * Pairs are numbered 1 to 4 in id and field alike; the holder has no array, so code that fills
	 * them addresses each field by name.
	 */
	public void bindViews(View v) {
		icon1 = (YkImageView)v.findViewById(R.id.icon1);

		label1 = (YkTextView)v.findViewById(R.id.label1);

		icon2 = (YkImageView)v.findViewById(R.id.icon2);

		label2 = (YkTextView)v.findViewById(R.id.label2);

		icon3 = (YkImageView)v.findViewById(R.id.icon3);

		label3 = (YkTextView)v.findViewById(R.id.label3);

		icon4 = (YkImageView)v.findViewById(R.id.icon4);

		label4 = (YkTextView)v.findViewById(R.id.label4);

	}
	
}
