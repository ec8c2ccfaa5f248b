/*
 * Item long-click listener that also receives a view flow and changes to its bounds.
 */
package com.selneria.yuikemall.control;

public interface FlowBoundsListener extends ItemLongClickListener {
	public void onFlowBoundsChanged(int w, int h, int x, int y);
	public void setViewFlow(YkViewFlow flow);
}
