/*
 * Binds a product header: a main block holding an info title, five images, a status text, a badge,
 * a footer and a loading bar, plus an edit field and a hint text. bindViews searches the block's
 * children inside mainLayout, the badge and footer texts inside their frames, and the edit and
 * hint views from root. All fields stay null until bindViews is called.
 */
package com.selneria.yuikemall;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selneria.yuikemall.control.YkFrameLayout;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkLinearLayout;
import com.selneria.yuikemall.control.YkProgressBar;
import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextView;

public final class ProductHeaderHolder {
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
    public EditText inputEdit;
    public TextView hintText;

    public void bindViews(View root) {
        // mainLayout is located by product_header_main, not root_layout, and every product_detail
        // lookup below depends on it being found.
        mainLayout = (YkRelativeLayout) root.findViewById(R.id.product_header_main);
        infoLayout = (YkLinearLayout) mainLayout.findViewById(R.id.product_detail_info_layout);
        infoTitle = (YkTextView) infoLayout.findViewById(R.id.product_detail_info);
        imageOne = (YkImageView) mainLayout.findViewById(R.id.product_detail_image_left);
        imageTwo = (YkImageView) mainLayout.findViewById(R.id.product_detail_image_top);
        imageThree = (YkImageView) mainLayout.findViewById(R.id.product_detail_image_right);
        imageFour = (YkImageView) mainLayout.findViewById(R.id.product_detail_image_bot);
        imageFive = (YkImageView) mainLayout.findViewById(R.id.product_detail_image_more);
        statusText = (YkTextView) mainLayout.findViewById(R.id.product_detail_label);
        badgeFrame = (YkFrameLayout) mainLayout.findViewById(R.id.product_detail_badge);
        // badgeFrame must be non-null before its two texts are searched.
        badgeCountText = (YkTextView) badgeFrame.findViewById(R.id.product_detail_badge_count);
        badgeLabelText = (YkTextView) badgeFrame.findViewById(R.id.product_detail_badge_label);
        footerFrame = (YkFrameLayout) mainLayout.findViewById(R.id.product_detail_footer);
        footerTitle = (YkTextView) footerFrame.findViewById(R.id.product_detail_footer_title);
        footerSubtitle = (YkTextView) footerFrame.findViewById(R.id.product_detail_footer_subtitle);
        loadingBar = (YkProgressBar) mainLayout.findViewById(R.id.product_detail_loading_more);
        // The edit and hint views are searched from root, so they need not be inside mainLayout.
        // They are cast to the platform EditText and TextView, so any subclass of those types with
        // these ids matches.
        inputEdit = (EditText) root.findViewById(R.id.product_header_edit);
        hintText = (TextView) root.findViewById(R.id.product_header_hint);
    }
}
