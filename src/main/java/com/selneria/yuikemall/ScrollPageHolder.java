/*
 * Binds the views of a scrollable page with a header title, five images, a subtitle, two text
 * frames and a progress bar, all found from an already inflated base view. There is no create
 * method or tag, so the caller inflates the layout and then calls bindViews. Lookups run top down,
 * from root to content and then to content's children or to nested frames, so each parent id must
 * resolve before its children are read.
 */
package com.selneria.yuikemall;

import android.view.View;

import com.selneria.yuikemall.control.YkFrameLayout;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkLinearLayout;
import com.selneria.yuikemall.control.YkProgressBar;
import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkScrollView;
import com.selneria.yuikemall.control.YkTextView;

public final class ScrollPageHolder {
    public YkRelativeLayout root;
    public YkRelativeLayout content;

    public YkLinearLayout headerPanel;
    public YkTextView titleText;

    public YkImageView image1;
    public YkImageView image2;
    public YkImageView image3;
    public YkImageView image4;
    public YkImageView image5;

    public YkTextView subtitleText;

    public YkFrameLayout detailFrame;
    public YkTextView detailText1;
    public YkTextView detailText2;

    public YkFrameLayout bottomFrame;
    public YkTextView bottomText1;
    public YkTextView bottomText2;

    public YkProgressBar progressBar;
    public YkScrollView scrollView;

    public void bindViews(View base) {
        root = (YkRelativeLayout)base.findViewById(R.id.root);
        content = (YkRelativeLayout)root.findViewById(R.id.list_content);

        headerPanel = (YkLinearLayout)content.findViewById(R.id.headPanel);
        titleText = (YkTextView)headerPanel.findViewById(R.id.titleText);

        // The image fields do not follow the id numbers. image1 is imageView2, image2 is
        // imageView3 and image3 is imageView1, and only image4 and image5 match.
        image1 = (YkImageView)content.findViewById(R.id.imageView2);
        image2 = (YkImageView)content.findViewById(R.id.imageView3);
        image3 = (YkImageView)content.findViewById(R.id.imageView1);
        image4 = (YkImageView)content.findViewById(R.id.imageView4);
        image5 = (YkImageView)content.findViewById(R.id.imageView5);

        subtitleText = (YkTextView)content.findViewById(R.id.titleText2);

        detailFrame = (YkFrameLayout)content.findViewById(R.id.loading_ref);
        // Both detail texts are searched only inside detailFrame and cast to YkTextView, so the
        // views under those ids must be text views.
        detailText1 = (YkTextView)detailFrame.findViewById(R.id.ym_signin_loading_bar);
        detailText2 = (YkTextView)detailFrame.findViewById(R.id.ym_signin_loading_bar_subtitle);

        bottomFrame = (YkFrameLayout)content.findViewById(R.id.loading_ref4);
        // The bottom texts are searched only in bottomFrame, which comes from loading_ref4 under
        // content.
        bottomText1 = (YkTextView)bottomFrame.findViewById(R.id.ym_signin_loading_bar_only_center);
        bottomText2 = (YkTextView)bottomFrame.findViewById(R.id.ym_signin_loading_bar_only_center_subtitle);

        progressBar = (YkProgressBar)content.findViewById(R.id.progressbar_large);
        // scrollView is found from root, not content, so it may sit outside list_content.
        scrollView = (YkScrollView)root.findViewById(R.id.scrollView);
    }
}
