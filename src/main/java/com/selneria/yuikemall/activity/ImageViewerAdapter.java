/*
 * Gallery pager adapter whose pages are built by the parent class. Each page gets a maximum zoom
 * that is chosen once, at construction.
 */
package com.selneria.yuikemall.activity;

import android.content.Context;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.gallery.GalleryActionListener;
import com.selneria.yuikemall.control.gallery.GalleryPagerAdapter;
import com.selneria.yuikemall.control.gallery.UrlTouchImageView;

import java.util.List;

class ImageViewerAdapter extends GalleryPagerAdapter {

    /**
     * When true, every page gets a maximum scale of 3; when false, every page is locked at scale
     * 1.
     */
    private final boolean zoomEnabled;

    public ImageViewerAdapter(Context context, List<String> sources, GalleryActionListener actionListener, boolean zoomDefaultDisable) {
        super(context, sources, actionListener);
        zoomEnabled = zoomDefaultDisable;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The cast only works if the parent's instantiateItem returns a UrlTouchImageView. The
        // scale is set each time a page is created, and that includes pages the pager recreates.
        UrlTouchImageView view = (UrlTouchImageView) super.instantiateItem(container, position);
        if (zoomEnabled) {
            view.getImageView().setMaxScale(3);
        } else {
            view.getImageView().setMaxScale(1);
        }
        return view;
    }
}
