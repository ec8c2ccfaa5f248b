/*
 * Binds the views of a waterfall screen with a loading state from an inflated base view. These are
 * a scroll view holding header, waterfall and footer, a content frame with a title panel, three
 * images, a status text, a loading frame with two texts and a progress bar, plus a crouton view
 * and a background image. There is no create method or tag, so the caller inflates and then calls
 * bindViews. Each nested lookup needs its parent found first, so scrollView, frame, panel and
 * loadingFrame must all resolve.
 */
package com.selneria.yuikemall;

import android.view.View;

import com.selneria.yuikemall.control.WaterfallScrollView;
import com.selneria.yuikemall.control.Waterfallv2;
import com.selneria.yuikemall.control.YkFrameLayout;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkLinearLayout;
import com.selneria.yuikemall.control.YkListViewFooter;
import com.selneria.yuikemall.control.YkListViewHeader;
import com.selneria.yuikemall.control.YkProgressBar;
import com.selneria.yuikemall.control.YkTextView;
import com.selneria.yuikemall.control.crouton.CroutonView;

public final class WaterfallLoadingHolder {
    public WaterfallScrollView scrollView;
    public YkListViewHeader header;
    public Waterfallv2 waterfall;
    public YkListViewFooter footer;
    public YkFrameLayout frame;

    public YkLinearLayout panel;
    public YkTextView titleText;
    public YkImageView image1;
    public YkImageView image2;
    public YkImageView image3;
    public YkTextView statusText;

    public YkFrameLayout loadingFrame;
    public YkTextView loadingText;
    public YkTextView subText;

    public YkProgressBar progressBar;
    public CroutonView crouton;
    public YkImageView backgroundImage;

    public void bindViews(View base) {
        scrollView = (WaterfallScrollView)base.findViewById(R.id.waterfallScrollView);
        header = (YkListViewHeader)scrollView.findViewById(R.id.header);
        waterfall = (Waterfallv2)scrollView.findViewById(R.id.waterfall);
        footer = (YkListViewFooter)scrollView.findViewById(R.id.loadMore);
        frame = (YkFrameLayout)base.findViewById(R.id.list_content);

        // panel reads headPanel under frame, and titleText is searched only within panel. The
        // other frame children are searched from frame directly.
        panel = (YkLinearLayout)frame.findViewById(R.id.headPanel);
        titleText = (YkTextView)panel.findViewById(R.id.titleText);
        // image1, image2 and image3 map to imageView2, imageView1 and imageView4.
        image1 = (YkImageView)frame.findViewById(R.id.imageView2);
        image2 = (YkImageView)frame.findViewById(R.id.imageView1);
        image3 = (YkImageView)frame.findViewById(R.id.imageView4);
        // statusText reads the id titleText2.
        statusText = (YkTextView)frame.findViewById(R.id.titleText2);

        loadingFrame = (YkFrameLayout)frame.findViewById(R.id.loading_ref);
        // loadingText and subText are searched only in loadingFrame and cast to YkTextView, so the
        // views under those ids must be text views.
        loadingText = (YkTextView)loadingFrame.findViewById(R.id.ym_signin_loading_bar);
        subText = (YkTextView)loadingFrame.findViewById(R.id.ym_signin_loading_bar_subtitle);

        progressBar = (YkProgressBar)frame.findViewById(R.id.progressbar_large);
        // crouton and backgroundImage are searched from base, so they may lie outside both
        // scrollView and frame.
        crouton = (CroutonView)base.findViewById(R.id.crouton_handle);
        backgroundImage = (YkImageView)base.findViewById(R.id.backgroundImage);
    }

}
