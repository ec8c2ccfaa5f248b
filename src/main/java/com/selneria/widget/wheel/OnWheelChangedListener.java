/*
 * Callback interface WheelView invokes with the previous and new item index.
 */
package com.selneria.widget.wheel;

/**
 * Told each time the current item of a wheel changes, also while it scrolls.
 */
public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
