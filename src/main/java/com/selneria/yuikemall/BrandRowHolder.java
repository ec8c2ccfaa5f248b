/*
 * Inflates the brand_row layout on demand and caches its title, logo, texts, link row and images
 * in a holder kept as the view's tag. bindViews searches almost every view directly under the
 * relative-layout root; only the link icon and link text are searched inside linkRow.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkLinearLayout;
import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextView;

public final class BrandRowHolder {
	public YkRelativeLayout root;
	public YkTextView title;
	public YkImageView logo;
	public YkTextView subtitle;
	public YkTextView tagline;
	public YkLinearLayout linkRow;
	public YkImageView linkIcon;
	public YkTextView linkText;
	public YkImageView imageLeft;
	public YkImageView imageRight;
	public YkTextView textA;
	public YkTextView textB;
	public YkImageView imageC;
	public YkImageView shortcutButton;


	public static final View inflate(LayoutInflater inflater,View v,ViewGroup root)
	{
		if(v == null)
		{
			v = inflater.inflate(R.layout.brand_row, root, false);
			BrandRowHolder holder = new BrandRowHolder();
			holder.bindViews(v);
			v.setTag(holder);
		}
		return v;
	}
	
	public void bindViews(View v) {
		root = (YkRelativeLayout)v.findViewById(R.id.root);

		title = (YkTextView)root.findViewById(R.id.brand_title);

		logo = (YkImageView)root.findViewById(R.id.logo);

		subtitle = (YkTextView)root.findViewById(R.id.brand_subtitle);

		tagline = (YkTextView)root.findViewById(R.id.tagline);

		// linkRow must be found before its two children, or their lookups throw
		// NullPointerException.
		linkRow = (YkLinearLayout)root.findViewById(R.id.link_row);

		linkIcon = (YkImageView)linkRow.findViewById(R.id.link_icon);

		linkText = (YkTextView)linkRow.findViewById(R.id.link_text);

		// The two side images are bound by the cover_b and cover_c ids; the search runs from root,
		// so only views inside this inflated row can match.
		imageLeft = (YkImageView)root.findViewById(R.id.cover_b);

		imageRight = (YkImageView)root.findViewById(R.id.cover_c);

		textA = (YkTextView)root.findViewById(R.id.text_a);

		textB = (YkTextView)root.findViewById(R.id.text_b);

		imageC = (YkImageView)root.findViewById(R.id.image_c);

		shortcutButton = (YkImageView)root.findViewById(R.id.shortcut_button);

	}
	
}
