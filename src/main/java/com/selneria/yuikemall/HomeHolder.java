/*
 * Caches forty-seven views of one screen so other code can reach them through public fields
 * instead of repeated lookups. bindViews fills every field in a single top-down pass: it finds
 * videoLayout first, then each container, then the children inside that container. Fields are
 * declared in a different order than they are bound, and all remain null until bindViews runs. The
 * holder neither inflates nor owns the views; it only keeps references into a tree inflated
 * elsewhere.
 */
package com.selneria.yuikemall;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.selneria.yuikemall.control.WaterfallScrollView;
import com.selneria.yuikemall.control.Waterfallv2;
import com.selneria.yuikemall.control.WebViewk;
import com.selneria.yuikemall.control.YkEditText;
import com.selneria.yuikemall.control.YkFrameLayout;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkLinearLayout;
import com.selneria.yuikemall.control.YkListViewFooter;
import com.selneria.yuikemall.control.YkListViewHeader;
import com.selneria.yuikemall.control.YkProgressBar;
import com.selneria.yuikemall.control.YkPullToRefreshListView;
import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkRelativeLayoutVideo;
import com.selneria.yuikemall.control.YkTextView;

public final class HomeHolder {
    public LinearLayout sectionLayout;
    public FrameLayout webContainer;
    public WebViewk webView;
    public LinearLayout menuLayout;
    public YkLinearLayout menuItemOne;
    public YkTextView menuTextOne;
    public YkImageView menuImageOne;
    public YkLinearLayout menuItemTwo;
    public YkTextView menuTextTwo;
    public YkImageView menuImageTwo;
    public YkLinearLayout menuItemThree;
    public YkTextView menuTextThree;
    public YkImageView menuImageThree;
    public YkLinearLayout menuItemFour;
    public YkTextView menuTextFour;
    public YkImageView menuImageFour;
    public WaterfallScrollView waterfallScroll;
    public YkListViewHeader waterfallHeader;
    public Waterfallv2 waterfallList;
    public YkListViewFooter listFooter;
    public YkImageView backTopImage;
    /**
     * videoLayout is the outermost container; every other field is found beneath it, either
     * directly or through an intermediate container.
     */
    public YkRelativeLayoutVideo videoLayout;
    public YkRelativeLayout contentLayout;
    public YkLinearLayout infoLayout;
    public YkTextView infoTitle;
    public YkImageView imageOne;
    public YkImageView imageTwo;
    public YkImageView imageThree;
    public YkImageView imageFour;
    public YkImageView imageFive;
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
    public YkLinearLayout actionLayout;
    public YkImageView actionImageOne;
    public YkImageView actionImageTwo;
    public YkImageView actionImageThree;
    public YkPullToRefreshListView listView;
    public FrameLayout emptyFrame;
    public FrameLayout emptyInnerFrame;

    /**
     * root must hold a view with id root_layout of type YkRelativeLayoutVideo. findViewById
     * returns null for an absent id, so the next lookup on videoLayout would throw
     * NullPointerException, and a view of another type fails the cast with ClassCastException.
     * Each later lookup depends on a container found earlier, so the statements can't be reordered
     * freely.
     */
    public void bindViews(View root) {
        videoLayout = (YkRelativeLayoutVideo) root.findViewById(R.id.root_layout);
        // The same product_detail ids are also bound by ProductCardHolder and ProductDetailHolder.
        // Here they are searched under contentLayout, so a view with a matching id outside that
        // block is never picked up.
        contentLayout = (YkRelativeLayout) videoLayout.findViewById(R.id.product_detail_content);
        infoLayout = (YkLinearLayout) contentLayout.findViewById(R.id.product_detail_info_layout);
        infoTitle = (YkTextView) infoLayout.findViewById(R.id.product_detail_info);
        imageOne = (YkImageView) contentLayout.findViewById(R.id.product_detail_image_left);
        imageTwo = (YkImageView) contentLayout.findViewById(R.id.product_detail_image_top);
        imageThree = (YkImageView) contentLayout.findViewById(R.id.product_detail_image_right);
        imageFour = (YkImageView) contentLayout.findViewById(R.id.product_detail_image_bot);
        imageFive = (YkImageView) contentLayout.findViewById(R.id.product_detail_image_more);
        labelText = (YkTextView) contentLayout.findViewById(R.id.product_detail_label);
        badgeFrame = (YkFrameLayout) contentLayout.findViewById(R.id.product_detail_badge);
        // Both badge texts are searched within badgeFrame, so badgeFrame must be found before
        // them.
        badgeCountText = (YkTextView) badgeFrame.findViewById(R.id.product_detail_badge_count);
        badgeLabelText = (YkTextView) badgeFrame.findViewById(R.id.product_detail_badge_label);
        footerFrame = (YkFrameLayout) contentLayout.findViewById(R.id.product_detail_footer);
        footerTitle = (YkTextView) footerFrame.findViewById(R.id.product_detail_footer_title);
        footerSubtitle = (YkTextView) footerFrame.findViewById(R.id.product_detail_footer_subtitle);
        loadingBar = (YkProgressBar) contentLayout.findViewById(R.id.product_detail_loading_more);
        // The input row is searched from videoLayout rather than contentLayout, so it may sit
        // outside the content block. Its three action icons live one level deeper, in
        // actionLayout.
        inputLayout = (YkLinearLayout) videoLayout.findViewById(R.id.comment_layout);
        inputEdit = (YkEditText) inputLayout.findViewById(R.id.product_detail_input_text);
        actionLayout = (YkLinearLayout) inputLayout.findViewById(R.id.linearlayout_actionbar);
        actionImageOne = (YkImageView) actionLayout.findViewById(R.id.img_picture);
        actionImageTwo = (YkImageView) actionLayout.findViewById(R.id.img_at);
        actionImageThree = (YkImageView) actionLayout.findViewById(R.id.product_detail_input_icon);
        listView = (YkPullToRefreshListView) videoLayout.findViewById(R.id.product_detail_listview);
        // The empty-state frame is the parent of emptyInnerFrame, sectionLayout and webContainer,
        // so it is found first. webView is searched only inside webContainer.
        emptyFrame = (FrameLayout) videoLayout.findViewById(R.id.empty_layout);
        emptyInnerFrame = (FrameLayout) emptyFrame.findViewById(R.id.frame_empty);
        sectionLayout = (LinearLayout) emptyFrame.findViewById(R.id.ll_section_init);
        webContainer = (FrameLayout) emptyFrame.findViewById(R.id.fl_webview);
        webView = (WebViewk) webContainer.findViewById(R.id.webview);
        // Each of the four menu items is found in menuLayout, and its text and image are searched
        // only inside that item. For that reason each item's children are bound right after the
        // item itself.
        menuLayout = (LinearLayout) videoLayout.findViewById(R.id.hot_linearlayout);
        menuItemOne = (YkLinearLayout) menuLayout.findViewById(R.id.hot_layout_btn1);
        menuTextOne = (YkTextView) menuItemOne.findViewById(R.id.txt_hot_btn1);
        menuImageOne = (YkImageView) menuItemOne.findViewById(R.id.img_hot_btn1);
        menuItemTwo = (YkLinearLayout) menuLayout.findViewById(R.id.hot_layout_btn2);
        menuTextTwo = (YkTextView) menuItemTwo.findViewById(R.id.txt_hot_btn2);
        menuImageTwo = (YkImageView) menuItemTwo.findViewById(R.id.img_hot_btn2);
        menuItemThree = (YkLinearLayout) menuLayout.findViewById(R.id.hot_layout_btn3);
        menuTextThree = (YkTextView) menuItemThree.findViewById(R.id.txt_hot_btn3);
        menuImageThree = (YkImageView) menuItemThree.findViewById(R.id.img_hot_btn3);
        menuItemFour = (YkLinearLayout) menuLayout.findViewById(R.id.hot_layout_btn4);
        menuTextFour = (YkTextView) menuItemFour.findViewById(R.id.txt_hot_btn4);
        menuImageFour = (YkImageView) menuItemFour.findViewById(R.id.img_hot_btn4);
        // The waterfall header, list and footer are all searched within waterfallScroll, so that
        // scroll view must be present under videoLayout.
        waterfallScroll = (WaterfallScrollView) videoLayout.findViewById(R.id.waterfall__scroll);
        waterfallHeader = (YkListViewHeader) waterfallScroll.findViewById(R.id.listview_header);
        waterfallList = (Waterfallv2) waterfallScroll.findViewById(R.id.waterfall_list);
        listFooter = (YkListViewFooter) waterfallScroll.findViewById(R.id.list_footer);
        backTopImage = (YkImageView) videoLayout.findViewById(R.id.product_detail_back_image);
    }
}
