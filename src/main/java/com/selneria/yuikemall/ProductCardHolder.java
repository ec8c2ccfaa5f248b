/*
 * Binds the views of a product card from an inflated root in one call to bindViews: an info title,
 * five images, a label, a badge, a footer with two texts, a loading bar and an overlay frame.
 * Lookups run from the outer layout down, rootLayout then contentLayout then the nested frames,
 * and each child is searched only inside its parent. All fields are null until bindViews runs.
 */
package com.selneria.yuikemall;

import android.view.View;
import android.widget.FrameLayout;

import com.selneria.yuikemall.control.YkFrameLayout;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkLinearLayout;
import com.selneria.yuikemall.control.YkProgressBar;
import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextView;

public final class ProductCardHolder {
    public YkRelativeLayout rootLayout;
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
    public FrameLayout overlayFrame;

    public void bindViews(View root) {
        // root_layout must be a YkRelativeLayout here. Other holders cast the same id to other
        // types, so this holder fits only the layout whose root has this type; a mismatch throws
        // ClassCastException.
        rootLayout = (YkRelativeLayout) root.findViewById(R.id.root_layout);
        contentLayout = (YkRelativeLayout) rootLayout.findViewById(R.id.product_detail_content);
        infoLayout = (YkLinearLayout) contentLayout.findViewById(R.id.product_detail_info_layout);
        infoTitle = (YkTextView) infoLayout.findViewById(R.id.product_detail_info);
        imageOne = (YkImageView) contentLayout.findViewById(R.id.product_detail_image_left);
        imageTwo = (YkImageView) contentLayout.findViewById(R.id.product_detail_image_top);
        imageThree = (YkImageView) contentLayout.findViewById(R.id.product_detail_image_right);
        imageFour = (YkImageView) contentLayout.findViewById(R.id.product_detail_image_bot);
        imageFive = (YkImageView) contentLayout.findViewById(R.id.product_detail_image_more);
        labelText = (YkTextView) contentLayout.findViewById(R.id.product_detail_label);
        badgeFrame = (YkFrameLayout) contentLayout.findViewById(R.id.product_detail_badge);
        // The badge and footer texts are found under their own frames, so each frame lookup must
        // come before its texts.
        badgeCountText = (YkTextView) badgeFrame.findViewById(R.id.product_detail_badge_count);
        badgeLabelText = (YkTextView) badgeFrame.findViewById(R.id.product_detail_badge_label);
        footerFrame = (YkFrameLayout) contentLayout.findViewById(R.id.product_detail_footer);
        footerTitle = (YkTextView) footerFrame.findViewById(R.id.product_detail_footer_title);
        footerSubtitle = (YkTextView) footerFrame.findViewById(R.id.product_detail_footer_subtitle);
        loadingBar = (YkProgressBar) contentLayout.findViewById(R.id.product_detail_loading_more);
        // overlayFrame is searched from rootLayout, not contentLayout, so it can lie outside the
        // content block.
        overlayFrame = (FrameLayout) rootLayout.findViewById(R.id.overlay_view);
    }
}
