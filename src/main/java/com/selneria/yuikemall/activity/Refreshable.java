/*
 * Callback that BankTransferAdapter calls after it switches withdrawal mode.
 */
package com.selneria.yuikemall.activity;

public interface Refreshable {
	public void refresh();
}
