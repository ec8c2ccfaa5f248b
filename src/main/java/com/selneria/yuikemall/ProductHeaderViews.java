/*
 * Binds a product header section and keeps its title, five icons, price, badge texts, card texts
 * and progress bar in public fields. bindViews finds the outer root from the given view, then the
 * header inside it, then everything else inside the header. The one exception is the page title,
 * which is found from the outer root. Nothing is inflated here, and the fields stay null until
 * bindViews runs.
 */
package com.selneria.yuikemall;

import android.view.View;

import com.selneria.yuikemall.control.YkFrameLayout;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkLinearLayout;
import com.selneria.yuikemall.control.YkProgressBar;
import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextView;

public final class ProductHeaderViews {
	
	public YkRelativeLayout root;
	public YkRelativeLayout header;
	
	public YkLinearLayout headerInfo;
	
	public YkTextView headerTitle;
	public YkImageView headerIconOne;
	public YkImageView headerIconTwo;
	public YkImageView headerIconThree;
	public YkImageView headerIconFour;
	public YkImageView headerIconFive;
	public YkTextView headerPrice;
	
	public YkFrameLayout badgeFrame;
	
	public YkTextView badgeLabel;
	public YkTextView badgeValue;
	
	public YkFrameLayout footerFrame;
	
	public YkTextView footerLabelOne;
	public YkTextView footerLabelTwo;
	
	public YkProgressBar progress;
	
	public YkTextView titleText;
	
	public void bindViews(final View rootView){
		root = (YkRelativeLayout)rootView.findViewById(R.id.product_header_root);
		// Every later lookup except titleText runs inside header, so a missing product_header
		// makes them all fail with NullPointerException.
		header = (YkRelativeLayout)root.findViewById(R.id.product_header);
		
		headerInfo = (YkLinearLayout)header.findViewById(R.id.product_header_info);
		headerTitle = (YkTextView)headerInfo.findViewById(R.id.product_header_title);
		headerIconOne = (YkImageView)header.findViewById(R.id.product_header_icon_one);
		headerIconTwo = (YkImageView)header.findViewById(R.id.product_header_icon_two);
		headerIconThree = (YkImageView)header.findViewById(R.id.product_header_icon_three);
		headerIconFour = (YkImageView)header.findViewById(R.id.product_header_icon_four);
		headerIconFive = (YkImageView)header.findViewById(R.id.product_header_icon_five);
		headerPrice = (YkTextView)header.findViewById(R.id.product_header_price);
		
		badgeFrame = (YkFrameLayout)header.findViewById(R.id.product_header_badge);
		
		badgeLabel = (YkTextView)badgeFrame.findViewById(R.id.product_header_badge_text);
		badgeValue = (YkTextView)badgeFrame.findViewById(R.id.product_header_badge_number);
		
		// footerFrame is bound to the card view under the header, and its two texts are searched
		// only inside it.
		footerFrame = (YkFrameLayout)header.findViewById(R.id.product_header_card_view);
		
		footerLabelOne = (YkTextView)footerFrame.findViewById(R.id.product_header_card_text_one);
		footerLabelTwo = (YkTextView)footerFrame.findViewById(R.id.product_header_card_text_two);
		
		progress = (YkProgressBar)header.findViewById(R.id.product_header_progress_bar);
		
		// The page title is searched from root rather than header, so it may lie outside the
		// header.
		titleText = (YkTextView)root.findViewById(R.id.product_header_page_title);
	}
	
}
