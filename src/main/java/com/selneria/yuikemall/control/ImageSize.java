package com.selneria.yuikemall.control;

public class ImageSize {
	public int width = 0;
	public int height = 0;
	public ImageSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
	public ImageSize(ImageSize other) {
		this(other.width, other.height);
	}
	/**
	 * True when this size is at least as large as other on both sides.
	 */
	public boolean covers(ImageSize other) {
		return width >= other.width && height >= other.height;
	}
}
