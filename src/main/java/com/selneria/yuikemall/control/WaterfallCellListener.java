package com.selneria.yuikemall.control;

public interface WaterfallCellListener {
	public void onCellReady(WaterfallCellInfo info, Waterfall waterfall);
}
