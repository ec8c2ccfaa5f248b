/*
 * Inflates or recycles a product cell with a name, a subtitle, a YkTextViewHB view, a price
 * container holding the price text, and a tag container holding a nested layout with a tag text.
 * The views are cached in a holder stored as the view's tag and bound once per inflation.
 * bindViews finds each container before searching inside it.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextView;
import com.selneria.yuikemall.control.YkTextViewHB;

public final class ProductCellHolder {
	public YkTextView nameView;
	public YkTextView subtitleView;
	public YkTextViewHB ratingBar;
	public LinearLayout priceContainer;
	public YkTextView priceView;
	public LinearLayout tagContainer;
	public YkRelativeLayout tagLayout;
	public YkTextView tagView;

	/**
	 * 获取视图
	 * @param inflater
	 * @param convertView
	 * @param parent
	 * @return
	 */
	public static final View getView(LayoutInflater inflater, View convertView, ViewGroup parent){
		View view = convertView;
		// Only a null convertView is inflated and bound; an existing view is returned with the
		// holder already in its tag.
		if (view == null){
			view = inflater.inflate(R.layout.product_cell, parent, false);
			ProductCellHolder holder = new ProductCellHolder();
		    holder.bindViews(view);
			view.setTag(holder);
		}
		return view;
	}
	
	/**
	 * 绑定视图到成员view元素变量
	 * @param view
	 */
	public void bindViews(View view){
	    this.nameView = (YkTextView)view.findViewById(R.id.nameView);
		this.subtitleView = (YkTextView)view.findViewById(R.id.subtitleView);
		this.ratingBar = (YkTextViewHB)view.findViewById(R.id.ratingBar);
		this.priceContainer = (LinearLayout)view.findViewById(R.id.priceContainer);
		// The price text is searched only inside priceContainer.
		this.priceView = (YkTextView)this.priceContainer.findViewById(R.id.priceView);
		this.tagContainer = (LinearLayout)view.findViewById(R.id.tagContainer);
		// Starting from tagContainer limits the root lookup to that container's subtree, so a view
		// with the root id elsewhere in the cell, including the cell view itself, is not returned.
		this.tagLayout = (YkRelativeLayout)this.tagContainer.findViewById(R.id.root);
		this.tagView = (YkTextView)this.tagLayout.findViewById(R.id.tagView);
	}
}
