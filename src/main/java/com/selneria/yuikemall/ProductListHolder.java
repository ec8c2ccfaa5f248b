/*
 * Binds a product list screen whose top block is located by product_detail_content rather than
 * root_layout; its info, images, status text, badge, footer and loading bar are searched inside
 * that block. An extra layout with one image, an input row with an edit text and icon, and a
 * pull-to-refresh list are searched from root, each child inside its own container. bindViews must
 * run before any field is read, since until then all fields are null.
 */
package com.selneria.yuikemall;

import android.view.View;
import android.widget.RelativeLayout;

import com.selneria.yuikemall.control.YkEditText;
import com.selneria.yuikemall.control.YkFrameLayout;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkLinearLayout;
import com.selneria.yuikemall.control.YkProgressBar;
import com.selneria.yuikemall.control.YkPullToRefreshListView;
import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextView;

public final class ProductListHolder {
    public YkRelativeLayout mainLayout;
    public YkLinearLayout infoLayout;
    public YkTextView infoTitle;
    public YkImageView imageOne;
    public YkImageView imageTwo;
    public YkImageView imageThree;
    public YkImageView imageFour;
    public YkImageView imageFive;
    public YkTextView statusText;
    public YkFrameLayout badgeFrame;
    public YkTextView badgeCountText;
    public YkTextView badgeLabelText;
    public YkFrameLayout footerFrame;
    public YkTextView footerTitle;
    public YkTextView footerSubtitle;
    public YkProgressBar loadingBar;
    public RelativeLayout extraLayout;
    public YkImageView extraImage;
    public YkLinearLayout inputLayout;
    public YkEditText inputEdit;
    public YkImageView inputIcon;
    public YkPullToRefreshListView listView;

    public void bindViews(View root) {
        // Other holders bind this same product_detail_content id as a YkRelativeLayout nested
        // under a root layout. Here it is searched from root directly, and findViewById also
        // matches the view it is called on, so root may be that view itself or any ancestor of it.
        mainLayout = (YkRelativeLayout) root.findViewById(R.id.product_detail_content);
        infoLayout = (YkLinearLayout) mainLayout.findViewById(R.id.product_detail_info_layout);
        infoTitle = (YkTextView) infoLayout.findViewById(R.id.product_detail_info);
        imageOne = (YkImageView) mainLayout.findViewById(R.id.product_detail_image_left);
        imageTwo = (YkImageView) mainLayout.findViewById(R.id.product_detail_image_top);
        imageThree = (YkImageView) mainLayout.findViewById(R.id.product_detail_image_right);
        imageFour = (YkImageView) mainLayout.findViewById(R.id.product_detail_image_bot);
        imageFive = (YkImageView) mainLayout.findViewById(R.id.product_detail_image_more);
        statusText = (YkTextView) mainLayout.findViewById(R.id.product_detail_label);
        badgeFrame = (YkFrameLayout) mainLayout.findViewById(R.id.product_detail_badge);
        badgeCountText = (YkTextView) badgeFrame.findViewById(R.id.product_detail_badge_count);
        badgeLabelText = (YkTextView) badgeFrame.findViewById(R.id.product_detail_badge_label);
        footerFrame = (YkFrameLayout) mainLayout.findViewById(R.id.product_detail_footer);
        footerTitle = (YkTextView) footerFrame.findViewById(R.id.product_detail_footer_title);
        footerSubtitle = (YkTextView) footerFrame.findViewById(R.id.product_detail_footer_subtitle);
        loadingBar = (YkProgressBar) mainLayout.findViewById(R.id.product_detail_loading_more);
        // extraLayout is cast to the platform RelativeLayout, so any RelativeLayout subclass with
        // this id matches. Its image is searched only inside it.
        extraLayout = (RelativeLayout) root.findViewById(R.id.product_detail_extra_layout);
        extraImage = (YkImageView) extraLayout.findViewById(R.id.product_extra);
        inputLayout = (YkLinearLayout) root.findViewById(R.id.product_detail_input);
        inputEdit = (YkEditText) inputLayout.findViewById(R.id.product_detail_input_text);
        inputIcon = (YkImageView) inputLayout.findViewById(R.id.product_detail_input_icon);
        // The list is searched from root, not from the input row or the main block.
        listView = (YkPullToRefreshListView) root.findViewById(R.id.product_detail_listview);
    }
}
