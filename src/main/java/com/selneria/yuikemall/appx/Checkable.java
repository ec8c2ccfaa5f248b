/*
 * Lets a caller ask whether the implementing object is in the checked state.
 */
package com.selneria.yuikemall.appx;

public interface Checkable {
	public boolean isChecked();
}
