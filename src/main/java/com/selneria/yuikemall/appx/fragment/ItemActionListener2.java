/*
 * Callback for a tap on a brand's product image, giving the brand, the image's drawable and the
 * product index.
 */
package com.selneria.yuikemall.appx.fragment;

import android.graphics.drawable.Drawable;

import com.selneria.yuikemall.model.Brand;

public interface ItemActionListener2 {
	public void onItemAction(Brand item, Drawable drawable, int itemIndex);
}
