/*
 * Binds the product detail screen: a content block with images, label, badge and footer, an input
 * row, a container with two item rows and a pull-to-refresh list, and a back image. bindViews
 * walks the tree top-down from rootLayout, looking up each child inside the container found just
 * before it. The lookup order therefore follows the nesting, and an absent container stops the
 * pass with a NullPointerException. Fields are declared in a different order than they are bound;
 * listView, for one, is bound near the end.
 */
package com.selneria.yuikemall;

import android.view.View;
import android.widget.LinearLayout;

import com.selneria.yuikemall.control.YkEditText;
import com.selneria.yuikemall.control.YkFrameLayout;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkLinearLayout;
import com.selneria.yuikemall.control.YkProgressBar;
import com.selneria.yuikemall.control.YkPullToRefreshListView;
import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextView;

public final class ProductDetailHolder {
    public YkRelativeLayout rootLayout;
    public YkRelativeLayout contentLayout;
    public YkLinearLayout infoLayout;
    public YkTextView infoTitle;
    public YkImageView imageLeft;
    public YkImageView imageTop;
    public YkImageView imageRight;
    public YkImageView imageBottom;
    public YkImageView imageMore;
    public YkTextView labelText;
    public YkFrameLayout badgeFrame;
    public YkTextView badgeCountText;
    public YkTextView badgeLabelText;
    public YkFrameLayout footerFrame;
    public YkTextView footerTitle;
    public YkTextView footerSubtitle;
    public YkProgressBar loadingBar;
    public YkLinearLayout inputLayout;
    public YkEditText inputEdit;
    public YkImageView inputIcon;
    public YkPullToRefreshListView listView;
    public LinearLayout listContainer;
    public YkRelativeLayout itemLayoutOne;
    public View dividerOne;
    public YkImageView iconOne;
    public YkTextView textOne;
    public YkRelativeLayout itemLayoutTwo;
    public View dividerTwo;
    public YkImageView iconTwo;
    public YkTextView textTwo;
    public YkImageView backImage;

    public void bindViews(View root) {
        // root must contain a YkRelativeLayout with id root_layout. findViewById returns null for
        // an absent id, and every later line searches under this view, so each of them would
        // throw.
        rootLayout = (YkRelativeLayout) root.findViewById(R.id.root_layout);
        contentLayout = (YkRelativeLayout) rootLayout.findViewById(R.id.product_detail_content);
        infoLayout = (YkLinearLayout) contentLayout.findViewById(R.id.product_detail_info_layout);
        infoTitle = (YkTextView) infoLayout.findViewById(R.id.product_detail_info);
        imageLeft = (YkImageView) contentLayout.findViewById(R.id.product_detail_image_left);
        imageTop = (YkImageView) contentLayout.findViewById(R.id.product_detail_image_top);
        imageRight = (YkImageView) contentLayout.findViewById(R.id.product_detail_image_right);
        imageBottom = (YkImageView) contentLayout.findViewById(R.id.product_detail_image_bot);
        imageMore = (YkImageView) contentLayout.findViewById(R.id.product_detail_image_more);
        labelText = (YkTextView) contentLayout.findViewById(R.id.product_detail_label);
        badgeFrame = (YkFrameLayout) contentLayout.findViewById(R.id.product_detail_badge);
        badgeCountText = (YkTextView) badgeFrame.findViewById(R.id.product_detail_badge_count);
        badgeLabelText = (YkTextView) badgeFrame.findViewById(R.id.product_detail_badge_label);
        footerFrame = (YkFrameLayout) contentLayout.findViewById(R.id.product_detail_footer);
        footerTitle = (YkTextView) footerFrame.findViewById(R.id.product_detail_footer_title);
        footerSubtitle = (YkTextView) footerFrame.findViewById(R.id.product_detail_footer_subtitle);
        loadingBar = (YkProgressBar) contentLayout.findViewById(R.id.product_detail_loading_more);
        // The input row is searched from rootLayout, so it may lie outside the content block.
        inputLayout = (YkLinearLayout) rootLayout.findViewById(R.id.product_detail_input);
        inputEdit = (YkEditText) inputLayout.findViewById(R.id.product_detail_input_text);
        inputIcon = (YkImageView) inputLayout.findViewById(R.id.product_detail_input_icon);
        listContainer = (LinearLayout) rootLayout.findViewById(R.id.content_container);
        // Both item rows use the same three child ids. Scoping each search to its own item layout
        // is what gives dividerOne and dividerTwo, iconOne and iconTwo, and textOne and textTwo
        // different views. Searching from root instead would return the same view for both.
        itemLayoutOne = (YkRelativeLayout) listContainer.findViewById(R.id.product_detail_item_layout_1);
        dividerOne = itemLayoutOne.findViewById(R.id.product_detail_item_divider);
        iconOne = (YkImageView) itemLayoutOne.findViewById(R.id.product_detail_item_icon);
        textOne = (YkTextView) itemLayoutOne.findViewById(R.id.product_detail_item_text);
        itemLayoutTwo = (YkRelativeLayout) listContainer.findViewById(R.id.product_detail_item_layout_2);
        dividerTwo = itemLayoutTwo.findViewById(R.id.product_detail_item_divider);
        iconTwo = (YkImageView) itemLayoutTwo.findViewById(R.id.product_detail_item_icon);
        textTwo = (YkTextView) itemLayoutTwo.findViewById(R.id.product_detail_item_text);
        // The list is searched inside listContainer, so it is bound only after the container and
        // both item rows.
        listView = (YkPullToRefreshListView) listContainer.findViewById(R.id.product_detail_listview);
        backImage = (YkImageView) rootLayout.findViewById(R.id.product_detail_back_image);
    }
}
