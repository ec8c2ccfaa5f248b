/*
 * Inflates a search bar and caches its content box, left and right icons, hint text and input
 * field in a holder stored as the view's tag.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkEditText;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextViewHB;

/**
 * 搜索栏的holder
 * */
public final class SearchBarHolder2
{
	public YkRelativeLayout root;
	public YkRelativeLayout content;
	public YkImageView leftIcon, rightIcon;
	public YkTextViewHB hintText;
	public YkEditText input;
	
	/**
	 * A fresh view is inflated, bound and tagged only when convertView is null; otherwise the
	 * given view is returned as it is.
	 */
	public static final View inflate(LayoutInflater inflater, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.ykreuse_holder_searchbar2, parent, false);
			SearchBarHolder2 holder = new SearchBarHolder2();
			holder.bindViews(convertView);
			convertView.setTag(holder);
		}
		return convertView;
	}

	/**
	 * The bar box is found under root and the four inner views under that box, so the input's
	 * ykreuse id must also lie inside the searchbar2 box.
	 */
	public void bindViews(View convertView)
	{
		root = (YkRelativeLayout) convertView.findViewById(R.id.ykreuse_root);
		content = (YkRelativeLayout) root.findViewById(R.id.yuikemall_questions_searchbar2);
		leftIcon = (YkImageView) content.findViewById(R.id.yuikemall_questions_searchbar2_leftIcon);
		rightIcon = (YkImageView) content.findViewById(R.id.yuikemall_questions_searchbar2_rightIcon);
		hintText = (YkTextViewHB) content.findViewById(R.id.yuikemall_questions_searchbar2_hint);
		input = (YkEditText) content.findViewById(R.id.ykreuse_input);
	}
}
