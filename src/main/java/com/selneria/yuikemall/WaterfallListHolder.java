/*
 * Binds the views of a waterfall list screen from an inflated base view. These are a scroll view
 * with a header, a waterfall and a load-more footer, plus a content frame with a panel, two images
 * and an error text, a crouton view and a background image. The caller inflates the layout and
 * calls bindViews, and no tag is set. Scroll children are searched under scrollView, frame
 * children under frame, and the last two from base.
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
import com.selneria.yuikemall.control.YkTextView;
import com.selneria.yuikemall.control.crouton.CroutonView;

public final class WaterfallListHolder {
    public WaterfallScrollView scrollView;
    public YkListViewHeader header;
    public Waterfallv2 waterfall;
    public YkListViewFooter footer;
    public YkFrameLayout frame;
    public YkLinearLayout panel;
    public YkImageView image1;
    public YkImageView image2;
    public YkTextView textView;
    public CroutonView crouton;
    public YkImageView backgroundImage;

    public void bindViews(View base) {
        scrollView = (WaterfallScrollView)base.findViewById(R.id.waterfallScrollView);
        header = (YkListViewHeader)scrollView.findViewById(R.id.header);
        waterfall = (Waterfallv2)scrollView.findViewById(R.id.waterfall);
        // footer reads the id loadMore.
        footer = (YkListViewFooter)scrollView.findViewById(R.id.loadMore);
        frame = (YkFrameLayout)base.findViewById(R.id.list_content);
        panel = (YkLinearLayout)frame.findViewById(R.id.linearLayout1);
        // image1 is imageView4 and image2 is imageView2, so field order does not match id numbers.
        image1 = (YkImageView)frame.findViewById(R.id.imageView4);
        image2 = (YkImageView)frame.findViewById(R.id.imageView2);
        // textView reads the id error inside frame.
        textView = (YkTextView)frame.findViewById(R.id.error);
        crouton = (CroutonView)base.findViewById(R.id.crouton_handle);
        backgroundImage = (YkImageView)base.findViewById(R.id.backgroundImage);
    }
}
