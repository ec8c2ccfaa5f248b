/*
 * Inflates an item view holding four frame layouts and, for each frame, binds one image view and
 * four plain views into a holder stored as the view's tag. The four frames contain children with
 * the same ids, so bindViews searches each frame on its own rather than the whole item view. A
 * view passed back in for reuse skips inflation and binding and is returned unchanged.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkFrameLayout;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkView;

public final class FourCellHolder {
	
	public static final View inflate(LayoutInflater mInflater, View v, ViewGroup root){
		if (v == null) {
			// With attachToRoot false, root only provides layout parameters for the inflated view.
			v = mInflater.inflate(2130903268, root, false);
			FourCellHolder holder = new FourCellHolder();
			holder.bindViews(v);
			v.setTag(holder);
		}
		return v;
	}
	
	public YkFrameLayout firstFrame;
	public YkImageView firstImage;
	public YkView firstViewOne;
	public YkView firstViewTwo;
	public YkView firstViewThree;
	public YkView firstViewFour;
	
	public YkFrameLayout secondFrame;
	public YkImageView secondImage;
	public YkView secondViewOne;
	public YkView secondViewTwo;
	public YkView secondViewThree;
	public YkView secondViewFour;
	
	public YkFrameLayout thirdFrame;
	public YkImageView thirdImage;
	public YkView thirdViewOne;
	public YkView thirdViewTwo;
	public YkView thirdViewThree;
	public YkView thirdViewFour;
	
	public YkFrameLayout fourthFrame;
	public YkImageView fourthImage;
	public YkView fourthViewOne;
	public YkView fourthViewTwo;
	public YkView fourthViewThree;
	public YkView fourthViewFour;
	
	public void bindViews(final View convertView){
		firstFrame=(YkFrameLayout)convertView.findViewById(R.id.first_frame);
		// findViewById returns the first matching view in its subtree, so limiting this search to
		// firstFrame picks the image inside that frame. Searching convertView instead would give
		// every frame the same child, whichever matching view comes first in the tree.
		firstImage=(YkImageView)firstFrame.findViewById(R.id.image_view);
		// The nine_ and six_ ids are bound in the same order in every frame: viewOne and viewTwo
		// get the nine_ pair, and viewThree and viewFour get the six_ pair.
		firstViewOne=(YkView)firstFrame.findViewById(R.id.nine_image_one);
		firstViewTwo=(YkView)firstFrame.findViewById(R.id.nine_image_two);
		firstViewThree=(YkView)firstFrame.findViewById(R.id.six_image_one);
		firstViewFour=(YkView)firstFrame.findViewById(R.id.six_image_two);
		
		secondFrame=(YkFrameLayout)convertView.findViewById(R.id.second_frame);
		secondImage=(YkImageView)secondFrame.findViewById(R.id.image_view);
		secondViewOne=(YkView)secondFrame.findViewById(R.id.nine_image_one);
		secondViewTwo=(YkView)secondFrame.findViewById(R.id.nine_image_two);
		secondViewThree=(YkView)secondFrame.findViewById(R.id.six_image_one);
		secondViewFour=(YkView)secondFrame.findViewById(R.id.six_image_two);
		
		thirdFrame=(YkFrameLayout)convertView.findViewById(R.id.third_frame);
		thirdImage=(YkImageView)thirdFrame.findViewById(R.id.image_view);
		thirdViewOne=(YkView)thirdFrame.findViewById(R.id.nine_image_one);
		thirdViewTwo=(YkView)thirdFrame.findViewById(R.id.nine_image_two);
		thirdViewThree=(YkView)thirdFrame.findViewById(R.id.six_image_one);
		thirdViewFour=(YkView)thirdFrame.findViewById(R.id.six_image_two);
		
		fourthFrame=(YkFrameLayout)convertView.findViewById(R.id.fourth_frame);
		fourthImage=(YkImageView)fourthFrame.findViewById(R.id.image_view);
		fourthViewOne=(YkView)fourthFrame.findViewById(R.id.nine_image_one);
		fourthViewTwo=(YkView)fourthFrame.findViewById(R.id.nine_image_two);
		fourthViewThree=(YkView)fourthFrame.findViewById(R.id.six_image_one);
		fourthViewFour=(YkView)fourthFrame.findViewById(R.id.six_image_two);
	}
	
}
