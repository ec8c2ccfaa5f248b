/*
 * Holds references to a gallery pager, a three-tab strip and two arrow images. One bindViews call
 * on an already inflated view fills them, and every field stays null until then.
 */
package com.selneria.yuikemall;

import android.view.View;

import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkLinearLayout;
import com.selneria.yuikemall.control.YkTextView;
import com.selneria.yuikemall.control.gallery.GalleryViewPager;

public final class GalleryHolder {
    public GalleryViewPager galleryPager;
    public YkLinearLayout tabLayout;
    public YkTextView tabOne;
    public YkTextView tabTwo;
    public YkTextView tabThree;
    public YkImageView arrowLeft;
    public YkImageView arrowRight;

    public void bindViews(View root) {
        galleryPager = (GalleryViewPager) root.findViewById(R.id.gallery_pager);
        tabLayout = (YkLinearLayout) root.findViewById(R.id.gallery_tab_layout);
        // The tab labels are searched only inside tabLayout, so the strip must exist under root or
        // this line throws NullPointerException. The arrows below are looked up from root.
        tabOne = (YkTextView) tabLayout.findViewById(R.id.gallery_tab_1);
        tabTwo = (YkTextView) tabLayout.findViewById(R.id.gallery_tab_2);
        tabThree = (YkTextView) tabLayout.findViewById(R.id.gallery_tab_3);
        arrowLeft = (YkImageView) root.findViewById(R.id.gallery_left_arrow);
        arrowRight = (YkImageView) root.findViewById(R.id.gallery_right_arrow);
    }
}
