/*
 * One queued ImageView update, either a bitmap or a drawable, chosen by the constructor used and
 * marked by useBitmap, plus an optional animation to restart. clear nulls every reference once the
 * update is applied.
 */
package com.selneria.yuikemall.appx;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.widget.ImageView;

final class PendingImageUpdate {
	/**
	 * The argument's static type picks this constructor, so applyBitmap with a null bitmap still
	 * sets useBitmap and empties the view's image.
	 */
	public PendingImageUpdate(ImageView imageView, Bitmap bitmap, Animation animation) {
		this.imageView = imageView;
		this.bitmap = bitmap;
		this.useBitmap = true;
		this.animation = animation;
	}
	public PendingImageUpdate(ImageView imageView, Drawable drawable, Animation animation) {
		this.imageView = imageView;
		this.drawable = drawable;
		this.useBitmap = false;
		this.animation = animation;
	}
	
	public boolean useBitmap;
	public ImageView imageView;
	public Bitmap bitmap;
	public Drawable drawable;
	public Animation animation;
	
	public void clear() {
		imageView = null;
		drawable = null;
		bitmap = null;
		animation = null;
	}
}
