/*
 * Supplies a long key; WaterfallItem truncates it into its hash.
 */
package com.selneria.yuikemall.control;

public interface ItemControl {
	public long key();
}
