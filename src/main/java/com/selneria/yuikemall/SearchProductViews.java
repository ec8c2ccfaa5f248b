/*
 * Binds a product header with a search bar and a footer, storing each found view in a public
 * field. bindViews finds the root from the given view and the header inside root. The title,
 * icons, price, badge, card texts and progress bar are found inside header, while the search bar
 * and footer are found from root. The header part uses the same ids and nesting as
 * ProductHeaderViews, while root here is a plain RelativeLayout.
 */
package com.selneria.yuikemall;

import android.view.View;
import android.widget.RelativeLayout;

import com.selneria.yuikemall.control.YkEditText;
import com.selneria.yuikemall.control.YkFrameLayout;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkLinearLayout;
import com.selneria.yuikemall.control.YkProgressBar;
import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextView;

public final class SearchProductViews {
	
	public RelativeLayout root;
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
	
	public YkLinearLayout searchBar;
	
	public YkEditText searchInput;
	public YkImageView searchIcon;
	
	public RelativeLayout footer;
	
	public void bindViews(final View rootView){
		// The root is cast to the platform RelativeLayout, so any RelativeLayout subclass at this
		// id satisfies the cast.
		root = (RelativeLayout)rootView.findViewById(R.id.product_header_root);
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
		
		footerFrame = (YkFrameLayout)header.findViewById(R.id.product_header_card_view);
		
		footerLabelOne = (YkTextView)footerFrame.findViewById(R.id.product_header_card_text_one);
		footerLabelTwo = (YkTextView)footerFrame.findViewById(R.id.product_header_card_text_two);
		
		progress = (YkProgressBar)header.findViewById(R.id.product_header_progress_bar);
		
		// The search bar is looked up from root, not header, so it may sit outside the header. Its
		// input and button are then searched inside it.
		searchBar = (YkLinearLayout)root.findViewById(R.id.search_bar);
		
		searchInput = (YkEditText)searchBar.findViewById(R.id.search_input);
		searchIcon = (YkImageView)searchBar.findViewById(R.id.search_button);
		
		// search_footer is found from root and cast to RelativeLayout, independently of the header
		// and search bar lookups.
		footer = (RelativeLayout)root.findViewById(R.id.search_footer);
	}
	
}
