/*
 * Shrinks a size to at most a target width while keeping the aspect ratio; sizes already narrow
 * enough, or with a non-positive side, come back unscaled.
 */
package com.selneria.yuikemall.cache;

import com.selneria.yuikemall.control.ImageSize;

public class FitWidthScale extends ImageScale {
	private static final long serialVersionUID = -5407748400033379820L;
	
	public FitWidthScale(int width) {
		super("fitx", width, -1);
	}

	@Override 
	public ImageSize scale(ImageSize src) {
		if (src.width <= 0 || src.height <= 0) return src;

		ImageSize result = new ImageSize(src);
		if (result.width <= width) return result;
		
		float widthScale = (width*1.0f) / result.width ;
		result.height = Math.round(result.height * widthScale);
		result.width = Math.round(result.width * widthScale);
		// Pulls a rounded width that lands one pixel off back onto the target; 1080x1920 at 720
		// scales by about 0.667 to 720x1280.
		if (result.width > width) result.width -= 1.0f;
		if (result.width + 1.0f == width) result.width += 1.0f;

		return result; 
	}
}
