/*
 * Binds the views of a product page made of a header, a body with a view pager and tab strip, and
 * a footer, storing each one in a public field. bindViews takes the root view, which is already
 * built, and finds the header, body frame and footer from it. It then looks up every other view
 * inside one of those three. Nothing is inflated here, and each field is null until bindViews has
 * run.
 */
package com.selneria.yuikemall;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.selneria.yuikemall.control.MyViewPager;
import com.selneria.yuikemall.control.YkFrameLayout;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkLinearLayout;
import com.selneria.yuikemall.control.YkProgressBar;
import com.selneria.yuikemall.control.YkTextView;
import com.selneria.yuikemall.control.indicator.TabPageIndicator;

public final class ProductDetailViews {
	
	public YkFrameLayout header;
	
	public YkLinearLayout headerInfo;
	
	public YkTextView headerTitle;
	public YkImageView headerIconOne;
	public YkImageView headerIconTwo;
	public YkImageView headerIconThree;
	public YkTextView headerPrice;
	
	public YkFrameLayout headerBadge;
	
	public YkTextView badgeLabel;
	public YkTextView badgeValue;
	
	public YkProgressBar headerProgress;
	
	public YkFrameLayout bodyFrame;
	
	public LinearLayout bodyLayout;
	
	public FrameLayout bodyPageContainer;
	
	public MyViewPager pager;
	
	public LinearLayout tabLayout;
	
	public YkFrameLayout tabContainer;
	
	public TabPageIndicator tabIndicator;		
	
	public YkLinearLayout tabBar;
	
	public YkLinearLayout tabOneLayout;
	public YkTextView tabOneText;
	public YkImageView tabOneIcon;
	public YkLinearLayout tabTwoLayout;
	public YkTextView tabTwoText;
	public YkImageView tabTwoIcon;
	public YkLinearLayout tabThreeLayout;
	public YkTextView tabThreeText;
	public YkImageView tabThreeIcon;
	public YkLinearLayout tabFourLayout;
	public YkTextView tabFourText;
	public YkImageView tabFourIcon;
	
	public YkFrameLayout footer;
	
	public void bindViews(final View rootView){
		header=(YkFrameLayout)rootView.findViewById(R.id.product_header);
		headerInfo=(YkLinearLayout)header.findViewById(R.id.product_header_info);
		headerTitle=(YkTextView)headerInfo.findViewById(R.id.product_header_title);
		// The header icons, price, badge and progress bar are searched from header, not
		// headerInfo, so they may sit anywhere under the header frame.
		headerIconOne=(YkImageView)header.findViewById(R.id.product_header_icon_one);
		headerIconTwo=(YkImageView)header.findViewById(R.id.product_header_icon_three);
		headerIconThree=(YkImageView)header.findViewById(R.id.product_header_icon_four);
		headerPrice=(YkTextView)header.findViewById(R.id.product_header_price);
		headerBadge=(YkFrameLayout)header.findViewById(R.id.product_header_badge);
		// The badge texts are searched inside headerBadge, which must therefore be found first.
		badgeLabel=(YkTextView)headerBadge.findViewById(R.id.product_header_badge_text);
		badgeValue=(YkTextView)headerBadge.findViewById(R.id.product_header_badge_number);
		headerProgress=(YkProgressBar)header.findViewById(R.id.product_header_progress_bar);
		
		// The body frame is found from rootView, independently of the header lookups above.
		bodyFrame=(YkFrameLayout)rootView.findViewById(R.id.body_frame);
		bodyLayout=(LinearLayout)bodyFrame.findViewById(R.id.body_content);
		bodyPageContainer=(FrameLayout)bodyLayout.findViewById(R.id.pager_container);
		pager=(MyViewPager)bodyLayout.findViewById(R.id.pager);
		
		// tab_content is searched inside bodyFrame, so the tab area must lie under body_frame for
		// this lookup and every tab lookup below to succeed.
		tabLayout=(LinearLayout)bodyFrame.findViewById(R.id.tab_content);
		tabContainer=(YkFrameLayout)tabLayout.findViewById(R.id.indicator_container);
		tabIndicator=(TabPageIndicator)tabLayout.findViewById(R.id.indicator);
		tabBar = (YkLinearLayout)tabLayout.findViewById(R.id.tab_bar);
		// Each tab's text and icon are looked up inside that tab's own layout, found through
		// tabBar. The four tabs repeat the same three steps with their own ids.
		tabOneLayout = (YkLinearLayout)tabBar.findViewById(R.id.tab_one_layout);
		tabOneText = (YkTextView)tabOneLayout.findViewById(R.id.tab_one_text);
		tabOneIcon = (YkImageView)tabOneLayout.findViewById(R.id.tab_one_icon);
		tabTwoLayout = (YkLinearLayout)tabBar.findViewById(R.id.tab_two_layout);
		tabTwoText = (YkTextView)tabTwoLayout.findViewById(R.id.tab_two_text);
		tabTwoIcon = (YkImageView)tabTwoLayout.findViewById(R.id.tab_two_icon);
		tabThreeLayout = (YkLinearLayout)tabBar.findViewById(R.id.tab_three_layout);
		tabThreeText = (YkTextView)tabThreeLayout.findViewById(R.id.tab_three_text);
		tabThreeIcon = (YkImageView)tabThreeLayout.findViewById(R.id.tab_three_icon);
		tabFourLayout = (YkLinearLayout)tabBar.findViewById(R.id.tab_four_layout);
		tabFourText = (YkTextView)tabFourLayout.findViewById(R.id.tab_four_text);
		tabFourIcon = (YkImageView)tabFourLayout.findViewById(R.id.tab_four_icon);
		
		// The footer is looked up from rootView, so it does not depend on the header or body
		// lookups above.
		footer=(YkFrameLayout)rootView.findViewById(R.id.footer);
	}
	
}
