/*
 * Binds the views of a page that combines a video root, an embedded web area and an info panel,
 * all found from an already inflated base view. The caller inflates the layout and calls
 * bindViews, and no tag is set. The base's root id is cast to YkRelativeLayoutVideo, and every
 * other view is searched beneath it. The info panel part reads the same ids in the same order as
 * ScrollPageHolder's content, so both layouts must share those ids.
 */
package com.selneria.yuikemall;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.selneria.yuikemall.control.WebViewk;
import com.selneria.yuikemall.control.YkFrameLayout;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkLinearLayout;
import com.selneria.yuikemall.control.YkProgressBar;
import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkRelativeLayoutVideo;
import com.selneria.yuikemall.control.YkTextView;

public final class VideoPageHolder {
    public YkRelativeLayoutVideo videoView;
    public View videoTop;
    public View videoBottom;

    public FrameLayout webContainer;
    public FrameLayout webFrame;
    public LinearLayout webPanel;
    public FrameLayout webHolder;
    public WebViewk webView;

    public YkRelativeLayout infoPanel;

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

    public void bindViews(View base) {
        videoView = (YkRelativeLayoutVideo)base.findViewById(R.id.root);
        // videoTop and videoBottom stay plain Views, so their types are not checked.
        videoTop = videoView.findViewById(R.id.nativeVideoTop);
        videoBottom = videoView.findViewById(R.id.nativeVideoBottom);

        webContainer = (FrameLayout)videoView.findViewById(R.id.nativeContainerAllinone);
        // webFrame, webPanel and webHolder are all searched from webContainer. Only webView is
        // narrowed to webHolder, so it must be nested inside nativeWebContainer.
        webFrame = (FrameLayout)webContainer.findViewById(R.id.linearLayout3);
        webPanel = (LinearLayout)webContainer.findViewById(R.id.nativeWebHeader);
        webHolder = (FrameLayout)webContainer.findViewById(R.id.nativeWebContainer);
        webView = (WebViewk)webHolder.findViewById(R.id.nativeWeb);

        // infoPanel reads list_content under videoView, and every lookup below depends on it being
        // non-null.
        infoPanel = (YkRelativeLayout)videoView.findViewById(R.id.list_content);

        headerPanel = (YkLinearLayout)infoPanel.findViewById(R.id.headPanel);
        titleText = (YkTextView)headerPanel.findViewById(R.id.titleText);

        // As in ScrollPageHolder, image1 to image3 map to imageView2, imageView3 and imageView1.
        image1 = (YkImageView)infoPanel.findViewById(R.id.imageView2);
        image2 = (YkImageView)infoPanel.findViewById(R.id.imageView3);
        image3 = (YkImageView)infoPanel.findViewById(R.id.imageView1);
        image4 = (YkImageView)infoPanel.findViewById(R.id.imageView4);
        image5 = (YkImageView)infoPanel.findViewById(R.id.imageView5);

        subtitleText = (YkTextView)infoPanel.findViewById(R.id.titleText2);

        detailFrame = (YkFrameLayout)infoPanel.findViewById(R.id.loading_ref);
        detailText1 = (YkTextView)detailFrame.findViewById(R.id.ym_signin_loading_bar);
        detailText2 = (YkTextView)detailFrame.findViewById(R.id.ym_signin_loading_bar_subtitle);

        bottomFrame = (YkFrameLayout)infoPanel.findViewById(R.id.loading_ref4);
        bottomText1 = (YkTextView)bottomFrame.findViewById(R.id.ym_signin_loading_bar_only_center);
        bottomText2 = (YkTextView)bottomFrame.findViewById(R.id.ym_signin_loading_bar_only_center_subtitle);

        // progressBar is searched from infoPanel, not from either frame.
        progressBar = (YkProgressBar)infoPanel.findViewById(R.id.progressbar_large);
    }
}
