package com.selneria.yuikemall.control;

public interface WaterfallV2LayoutListener {
	public void onCellLayout(WaterfallItem info, Waterfallv2 waterfall);
}
