/*
 * Callback the gallery adapter calls for each new page, with its image view, position and url.
 */
package com.selneria.yuikemall.control.gallery;

import com.selneria.yuikemall.control.YkImageView;

/**
 * Host of a gallery: asked to show the image at url in the page's image view.
 */
public interface GalleryActionListener {
	public void onImageClicked(YkImageView imageView, int index, String url);
}
