/*
 * One holder class serves two different row layouts. create inflates tab_row and binds the tab-bar
 * fields through bindViews, while from inflates product_detail_tabs and binds only the three tab
 * buttons through bindTabs. Both follow the convert-view pattern, inflating and tagging a holder
 * only when convertView is null, so a holder from either path leaves the other path's fields null.
 * Pass each factory only views it produced itself, because a recycled view is returned unchanged
 * whatever layout it holds.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextView;

public final class TabBarHolder {
    public YkRelativeLayout tabBar;
    public YkImageView tabIconOne;
    public YkImageView tabIconTwo;
    public YkImageView tabIconThree;
    public YkImageView tabIconFour;
    public YkRelativeLayout contentLayout;
    public YkTextView titleText;
    public YkTextView subtitleText;
    public YkTextView priceText;
    public YkImageView arrowImage;

    /** The three tab buttons of the product detail page, each holding its label. */
    public YkRelativeLayout tabButton1, tabButton2, tabButton3;
    public YkTextView tabText1, tabText2, tabText3;

    public static final View create(LayoutInflater inflater, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.tab_row, parent, false);
            TabBarHolder holder = new TabBarHolder();
            holder.bindViews(convertView);
            convertView.setTag(holder);
        }
        return convertView;
    }

    /**
     * The product detail page's tab row has a layout of its own, so only the tab fields are bound
     * and the coupon fields stay null.
     */
    public static final View from(LayoutInflater inflater, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.product_detail_tabs, parent, false);
            TabBarHolder holder = new TabBarHolder();
            holder.bindTabs(convertView);
            convertView.setTag(holder);
        }
        return convertView;
    }

    public void bindViews(View root) {
        // The four icons are searched inside tabBar. The content layout and the arrow are searched
        // from root, so they need not sit inside the bar.
        tabBar = (YkRelativeLayout) root.findViewById(R.id.tab_bar);
        tabIconOne = (YkImageView) tabBar.findViewById(R.id.tab_icon_1);
        tabIconTwo = (YkImageView) tabBar.findViewById(R.id.tab_icon_2);
        tabIconThree = (YkImageView) tabBar.findViewById(R.id.tab_icon_3);
        tabIconFour = (YkImageView) tabBar.findViewById(R.id.tab_icon_4);
        // titleText, subtitleText and priceText all depend on contentLayout being found first.
        contentLayout = (YkRelativeLayout) root.findViewById(R.id.tab_content_layout);
        titleText = (YkTextView) contentLayout.findViewById(R.id.tab_content_title);
        subtitleText = (YkTextView) contentLayout.findViewById(R.id.tab_content_subtitle);
        priceText = (YkTextView) contentLayout.findViewById(R.id.tab_content_price);
        arrowImage = (YkImageView) root.findViewById(R.id.tab_arrow);
    }

    /**
     * Each label is searched only inside its own button.
     */
    public void bindTabs(View root) {
        // Button and label lookups alternate, so each label search runs right after its button is
        // found and never on a null parent.
        tabButton1 = (YkRelativeLayout) root.findViewById(R.id.tab_button_1);
        tabText1 = (YkTextView) tabButton1.findViewById(R.id.tab_text_1);
        tabButton2 = (YkRelativeLayout) root.findViewById(R.id.tab_button_2);
        tabText2 = (YkTextView) tabButton2.findViewById(R.id.tab_text_2);
        tabButton3 = (YkRelativeLayout) root.findViewById(R.id.tab_button_3);
        tabText3 = (YkTextView) tabButton3.findViewById(R.id.tab_text_3);
    }
}
