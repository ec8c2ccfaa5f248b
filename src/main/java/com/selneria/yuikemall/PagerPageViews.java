/*
 * Holds a page's header with two icons and a title bar, a body with a view pager and a tab
 * indicator, and a footer, all found by bindViews from a root view that is already built. The
 * header, body frame and footer are each looked up from rootView, and the remaining views from
 * inside one of them. Every field is null until bindViews has run.
 */
package com.selneria.yuikemall;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.selneria.yuikemall.control.MyViewPager;
import com.selneria.yuikemall.control.YkFrameLayout;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkLinearLayout;
import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextView;
import com.selneria.yuikemall.control.indicator.TabPageIndicator;

public final class PagerPageViews {
	
	public YkRelativeLayout root;
	
	public YkImageView iconOne;
	public YkImageView iconTwo;
	public YkLinearLayout titleBar;
	public YkTextView titleText;
	
	public YkFrameLayout bodyFrame;
	public LinearLayout bodyLayout;
	public FrameLayout bodyPageContainer;
	public MyViewPager pager;
	
	public YkRelativeLayout tabBar;
	public YkFrameLayout tabContainer;
	public TabPageIndicator tabIndicator;
	
	public YkFrameLayout footer;
	
	public void bindViews(View rootView){
		root=(YkRelativeLayout)rootView.findViewById(R.id.product_header);
		
		iconOne=(YkImageView)root.findViewById(R.id.page_one_icon);
		iconTwo=(YkImageView)root.findViewById(R.id.page_two_icon);
		titleBar=(YkLinearLayout)root.findViewById(R.id.title_bar);
		titleText=(YkTextView)titleBar.findViewById(R.id.title_text);
		
		bodyFrame=(YkFrameLayout)rootView.findViewById(R.id.body_frame);
		bodyLayout=(LinearLayout)bodyFrame.findViewById(R.id.body_content);
		// The page container and the pager are both searched in bodyLayout, so the pager is found
		// at any depth under body_content, inside pager_container or not.
		bodyPageContainer=(FrameLayout)bodyLayout.findViewById(R.id.pager_container);
		pager=(MyViewPager)bodyLayout.findViewById(R.id.pager);
		tabBar=(YkRelativeLayout)bodyFrame.findViewById(R.id.tab_content);
		tabContainer=(YkFrameLayout)tabBar.findViewById(R.id.indicator_container);
		tabIndicator=(TabPageIndicator)tabBar.findViewById(R.id.indicator);
		
		footer=(YkFrameLayout)rootView.findViewById(R.id.footer);
	}
	
}
