/*
 * Inflates an item view on first use, then stores references to its content frame, five image
 * views and three text labels in a holder set as the view's tag. When a view is passed in for
 * reuse, inflate returns it untouched, so the lookups in bindViews run once for each created view
 * rather than on every reuse.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkFrameLayout;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkTextView;

public final class FiveImageHolder {
	
	public static final View inflate(LayoutInflater mInflater, View v, ViewGroup root){
		if (v == null) {
			// attachToRoot is false, so root only supplies layout parameters and the caller
			// decides where the view is added.
			v = mInflater.inflate(2130903272, root, false);
			FiveImageHolder holder = new FiveImageHolder();
			holder.bindViews(v);
			v.setTag(holder);
		}
		return v;
	}
	
	public YkFrameLayout root;
	public YkFrameLayout content;
	public YkImageView imageOne;
	public YkImageView imageTwo;
	public YkImageView imageThree;
	public YkImageView imageFour;
	public YkImageView imageFive;
	public YkTextView labelOne;
	public YkTextView labelTwo;
	public YkTextView labelThree;

	public void bindViews(final View convertView){
		root=(YkFrameLayout)convertView.findViewById(R.id.product_header_root);
		content=(YkFrameLayout)root.findViewById(R.id.content);
		imageOne=(YkImageView)content.findViewById(R.id.image_one);
		imageTwo=(YkImageView)content.findViewById(R.id.image_two);
		imageThree=(YkImageView)content.findViewById(R.id.image_three);
		imageFour=(YkImageView)content.findViewById(R.id.image_four);
		imageFive=(YkImageView)content.findViewById(R.id.image_five);
		labelOne=(YkTextView)content.findViewById(R.id.label_one);
		labelTwo=(YkTextView)content.findViewById(R.id.label_two);
		labelThree=(YkTextView)content.findViewById(R.id.label_three);
	}
	
}
