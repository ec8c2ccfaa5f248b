/*
 * An ImageScale tagged 'orig' with no size limits (-1, -1) whose scale returns the available size
 * unchanged.
 */
package com.selneria.yuikemall.cache;

import com.selneria.yuikemall.control.ImageSize;

public class ResourceOptions extends ImageScale {
	private static final long serialVersionUID = -6006132507856755397L;
	public ResourceOptions() {
		super("orig", -1, -1);
	}
	@Override
	public ImageSize scale(ImageSize availableSize) {
		return availableSize;
	}
	@Override
	public String describe() {
		return "orig";
	}
}
