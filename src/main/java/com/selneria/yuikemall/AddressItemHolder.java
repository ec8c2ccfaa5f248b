/*
 * Holds the controls of one address row so a list adapter fills a recycled row without looking its
 * views up again. inflate builds the row once and stores the holder as its tag, and callers
 * reusing a row read the holder back through getTag.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextView;

/**
 * Row of the address list: name, phone and address, a default marker and badge, and
 * the select, edit and delete controls.
 */
public final class AddressItemHolder {
	public YkRelativeLayout selectArea;
	public YkImageView selectButton;
	public YkTextView nameText;
	public YkTextView phoneText;
	public YkTextView addressText;
	public YkImageView defaultIcon;
	public YkTextView defaultBadge;
	public YkTextView editButton;
	public YkTextView deleteButton;


	/**
	 * Inflates and tags a holder only when v is null; otherwise v is returned as given.
	 */
	public static final View inflate(LayoutInflater inflater,View v,ViewGroup root)
	{
		if(v == null)
		{
			// Passing the parent with attach false gives the row the parent's layout parameters
			// without adding it; the list adds it.
			v = inflater.inflate(R.layout.address_item, root, false);
			AddressItemHolder holder = new AddressItemHolder();
			holder.bindViews(v);
			v.setTag(holder);
		}
		return v;
	}
	
	/**
	 * Every lookup searches the whole row; a view missing from the layout leaves its field null,
	 * and a view of another type fails the cast.
	 */
	public void bindViews(View v) {
		selectArea = (YkRelativeLayout)v.findViewById(R.id.select_area);

		selectButton = (YkImageView)v.findViewById(R.id.select_button);

		nameText = (YkTextView)v.findViewById(R.id.name_text);

		phoneText = (YkTextView)v.findViewById(R.id.phone_text);

		addressText = (YkTextView)v.findViewById(R.id.address_text);

		defaultIcon = (YkImageView)v.findViewById(R.id.default_icon);

		defaultBadge = (YkTextView)v.findViewById(R.id.default_badge);

		editButton = (YkTextView)v.findViewById(R.id.edit_button);

		deleteButton = (YkTextView)v.findViewById(R.id.delete_button);

	}
	
}
