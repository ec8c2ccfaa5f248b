/*
 * Callback that receives a YkImageView through onImageViewReady.
 */
package com.selneria.yuikemall.appx;

import com.selneria.yuikemall.control.YkImageView;

public interface ImageViewCallback {
	public void onImageViewReady(YkImageView imageView);
}
