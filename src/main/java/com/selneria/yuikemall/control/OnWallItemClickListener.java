/*
 * Click callback receiving the tapped WaterfallItem and the Waterfallv2 holding it.
 */
package com.selneria.yuikemall.control;

public interface OnWallItemClickListener {
	public void onItemClick(WaterfallItem info, Waterfallv2 waterfall);
}
