/*
 * Lets an owner decide, per tab index, whether the indicator shows, which tab is selected, each
 * tab's size, whether a tab icon is selected or changed, and how tab text is laid out.
 */
package com.selneria.yuikemall.control.indicator;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkTextView;

public interface TabIndicatorAdapter {
	public boolean isIndicatorVisible();
	public boolean isTabSelected(int index);
	public int getTabWidth(int index);
	public int getTabHeight(int index);
	public boolean isTabIconSelected(ImageView tabItem, int index);
	public boolean isTabIconChanged(YkImageView pattern, YkImageView pattern2, int index);
	public void layoutTabText(YkTextView tv, RelativeLayout.LayoutParams params, int index);
}
