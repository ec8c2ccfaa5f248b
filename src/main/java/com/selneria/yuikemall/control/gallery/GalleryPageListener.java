/*
 * One-method callback taking the gallery's current page position.
 */
package com.selneria.yuikemall.control.gallery;

/**
 * Told the position of each page that becomes the gallery's primary page.
 */
public interface GalleryPageListener {
	public void onItemChange(int currentPosition);
}
