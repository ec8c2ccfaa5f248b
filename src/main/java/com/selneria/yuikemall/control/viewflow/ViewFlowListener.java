/*
 * setViewFlow comes from ViewFlow.setFlowIndicator; the other two come from its onFlowScrolled and
 * onFlowSwitched hooks.
 */
package com.selneria.yuikemall.control.viewflow;

import android.view.View;

/**
 * Indicator of a ViewFlow: told its flow, each scroll step and each switch to a new page.
 */
public interface ViewFlowListener {
	public void setViewFlow(ViewFlow view);
	public void onScrolled(int position, int scrollY, int oldScrollX, int oldScrollY);
	public void onSwitched(View view, int position);
}
