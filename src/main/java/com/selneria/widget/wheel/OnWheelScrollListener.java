/*
 * Pair of callbacks WheelView fires around one continuous scroll, flings and settling included.
 */
package com.selneria.widget.wheel;

/**
 * Told when a wheel starts scrolling and when it has come to rest on an item.
 */
public interface OnWheelScrollListener {
	void onScrollStarted(WheelView wheel);

	void onScrollFinished(WheelView wheel);
}
