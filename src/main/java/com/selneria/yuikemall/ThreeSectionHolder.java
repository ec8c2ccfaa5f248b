/*
 * Inflates a three-part item: a title and a subtitle, then three rows that each hold an icon and
 * three text views. inflate builds and binds a holder only for a null convertView and stores it as
 * the view's tag. bindViews finds each row under the background view, then searches the row's icon
 * and texts inside that row alone.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkLinearLayout;
import com.selneria.yuikemall.control.YkTextView;

/**
 * yuike通用的三段式布局
 * */
public final class ThreeSectionHolder
{
	public YkLinearLayout root;
	public YkTextView titleA, subtitleA;
	public YkLinearLayout rowA; public YkImageView iconA; public YkTextView textA1, textA2, textA3;
	public YkLinearLayout rowB; public YkImageView iconB; public YkTextView textB1, textB2, textB3;
	public YkLinearLayout rowC; public YkImageView iconC; public YkTextView textC1, textC2, textC3;

	public static final View inflate(LayoutInflater inflater, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.ykreuse_holder_threesection, parent, false);
			
			ThreeSectionHolder holder = new ThreeSectionHolder();
			holder.bindViews(convertView);
			convertView.setTag(holder);
		}
		return convertView;
	}

	public void bindViews(View convertView)
	{
		root = (YkLinearLayout) convertView.findViewById(R.id.ykreuse_background);
		
		titleA = (YkTextView) root.findViewById(R.id.ykreuse_identify1_left);
		subtitleA = (YkTextView) root.findViewById(R.id.ykreuse_identify1_right);
		
		// Row A uses the listitem ids, while rows B and C use the identify2 and identify3
		// containers, whose icons take the identify2 center and right ids. Ids that differ only by
		// litem, litem1 and litem2 keep the three rows' texts apart.
		rowA =  (YkLinearLayout) root.findViewById(R.id.ykreuse_listitem);
		iconA = (YkImageView) rowA.findViewById(R.id.ykreuse_listitem_icon);
		textA1 = (YkTextView) rowA.findViewById(R.id.ykreuse_litem_labelleft);
		textA2 = (YkTextView) rowA.findViewById(R.id.ykreuse_litem_labelcenter);
		textA3 = (YkTextView) rowA.findViewById(R.id.ykreuse_litem_labelright);

		// The search is scoped to rowB, so a matching id outside it is not found and the field
		// stays null.
		rowB =  (YkLinearLayout) root.findViewById(R.id.ykreuse_identify2);
		iconB = (YkImageView) rowB.findViewById(R.id.ykreuse_identify2_center);
		textB1 = (YkTextView) rowB.findViewById(R.id.ykreuse_litem1_labelleft);
		textB2 = (YkTextView) rowB.findViewById(R.id.ykreuse_litem_center);
		textB3 = (YkTextView) rowB.findViewById(R.id.ykreuse_litem1_labelright);

		rowC =  (YkLinearLayout) root.findViewById(R.id.ykreuse_identify3);
		iconC = (YkImageView) rowC.findViewById(R.id.ykreuse_identify2_right);
		textC1 = (YkTextView) rowC.findViewById(R.id.ykreuse_litem2_labelleft);
		textC2 = (YkTextView) rowC.findViewById(R.id.ykreuse_litem2_labelinside);
		textC3 = (YkTextView) rowC.findViewById(R.id.ykreuse_litem2_labelright);
	}
}
