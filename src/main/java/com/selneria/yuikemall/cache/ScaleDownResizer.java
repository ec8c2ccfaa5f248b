/*
 * Shrinks an image size in proportion to fit the configured width and height, and returns sizes
 * already within either bound unchanged.
 */
package com.selneria.yuikemall.cache;

import com.selneria.yuikemall.control.ImageSize;

public class ScaleDownResizer extends ImageScale {
	private static final long serialVersionUID = 477428751303651782L;
	public ScaleDownResizer(int scaleMaxWidth, int scaleMaxHeight) {
		super("wtfa", scaleMaxWidth, scaleMaxHeight);
	}
	@Override
	public ImageSize scale(ImageSize availableSize) {
		if ((availableSize.width <= 0 || availableSize.height <= 0)) //小于0等于是出错了
			return availableSize;
		
		ImageSize toSize = new ImageSize(availableSize);
		
		if (toSize.height <= height || toSize.width <= width) //已达到宽或高范围
			return toSize;
		
		// Takes the larger of the two ratios: limits of 200x100 on a 400x400 image give max(0.5,
		// 0.25) = 0.5, and so 200x200.
		float sizeRatio = Math.min(1, Math.max(width / (float)toSize.width, height / (float)toSize.height));
		toSize.width *= sizeRatio;
		toSize.height *= sizeRatio;
		
		return toSize;
	}
}
