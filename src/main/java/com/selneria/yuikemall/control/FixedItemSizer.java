/*
 * Sizes waterfall items as their picture height plus a fixed offset, with column widths cycled
 * from the configured sizes.
 */
package com.selneria.yuikemall.control;

import android.content.res.Resources;

public class FixedItemSizer extends CyclicItemSizer {
	private final int offset;
	
	public FixedItemSizer(WaterfallRenderer renderer, int offset) {
		super(renderer);
		this.offset = offset;
	}

	@Override
	public int getItemHeight(Resources resources, int width, int heightOnPicture, WaterfallItem item) {
		return heightOnPicture + offset;
	}
}
