/*
 * Inflates an item view with five row layouts under one container, each row holding one image view
 * and one text view, and keeps references to all of them in a holder set as the view's tag.
 * inflate only builds and binds when it is given no view. A non-null view is returned as is and
 * must already carry a FiveRowHolder tag from an earlier call.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkLinearLayout;
import com.selneria.yuikemall.control.YkTextView;

public final class FiveRowHolder {
	
	public static final View inflate(LayoutInflater mInflater, View v, ViewGroup root){
		if (v == null) {
			// root is passed only for layout parameters; with attachToRoot false, the new view is
			// not added to it.
			v = mInflater.inflate(2130903256, root, false);
			FiveRowHolder holder = new FiveRowHolder();
			holder.bindViews(v);
			v.setTag(holder);
		}
		return v;
	}
	
	public YkLinearLayout container;
	public YkLinearLayout rowOne;
	public YkImageView imageOne;
	public YkTextView textOne;
	public YkLinearLayout rowTwo;
	public YkImageView imageTwo;
	public YkTextView textTwo;
	public YkLinearLayout rowThree;
	public YkImageView imageThree;
	public YkTextView textThree;
	public YkLinearLayout rowFour;
	public YkImageView imageFour;
	public YkTextView textFour;
	public YkLinearLayout rowFive;
	public YkImageView imageFive;
	public YkTextView textFive;
	
	public void bindViews(final View convertView){
		container=(YkLinearLayout)convertView.findViewById(R.id.row_container);
		// Each image and text is looked up inside its own row layout. If a row lookup finds
		// nothing it returns null, and the chained findViewById on it then throws
		// NullPointerException.
		rowOne=(YkLinearLayout)container.findViewById(R.id.row_one);
		imageOne=(YkImageView)rowOne.findViewById(R.id.first_image);
		textOne=(YkTextView)rowOne.findViewById(R.id.first_image_text);
		rowTwo=(YkLinearLayout)container.findViewById(R.id.row_two);
		imageTwo=(YkImageView)rowTwo.findViewById(R.id.second_image);
		textTwo=(YkTextView)rowTwo.findViewById(R.id.second_image_text);
		rowThree=(YkLinearLayout)container.findViewById(R.id.row_three);
		imageThree=(YkImageView)rowThree.findViewById(R.id.third_image);
		textThree=(YkTextView)rowThree.findViewById(R.id.third_image_text);
		rowFour=(YkLinearLayout)container.findViewById(R.id.row_four);
		imageFour=(YkImageView)rowFour.findViewById(R.id.fourth_image);
		textFour=(YkTextView)rowFour.findViewById(R.id.fourth_image_text);
		rowFive=(YkLinearLayout)container.findViewById(R.id.row_five);
		imageFive=(YkImageView)rowFive.findViewById(R.id.fifth_image);
		textFive=(YkTextView)rowFive.findViewById(R.id.fifth_image_text);
	}
	
}
