/*
 * Decides whether a touch gesture should be intercepted as a swipe. interceptTouch classifies a
 * gesture once movement passes the system touch slop: mostly horizontal becomes state 1, mostly
 * vertical becomes state -1, and down, up or cancel resets the state to 0. In state 1, each later
 * move returns the horizontal flag for a leftward drag and the vertical flag otherwise. A vertical
 * gesture is never intercepted. handleTouch only tracks whether a finger is down and always
 * returns false.
 */
package com.selneria.yuikemall.control;

import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.selneria.AppCore;

public class SwipeDetector {
	private boolean enabled = false;
	private boolean horizontal = false;
	private boolean vertical = false;
	private boolean touchDown = false;
	/**
	 * Read once, when the instance is created, from AppCore.appContext.
	 */
	private final int touchSlop = ViewConfiguration.get(AppCore.appContext)
			.getScaledTouchSlop();
	private int dragState = 0; // 0, no pixel; 1, hori; -1, vert
	private boolean dragHorizontal = false;
	private final GestureListener listener;

	public void setFlags(boolean enabled, boolean horizontal,
			boolean vertical) {
		this.enabled = enabled;
		this.horizontal = horizontal;
		this.vertical = vertical;
	}

	private float downX, downY;

	public boolean interceptTouch(MotionEvent ev) {
		// While disabled, gestures are not tracked either, so the state resets only on the next
		// down after re-enabling.
		if (!enabled) {
			return false;
		}

		boolean r = false;
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN: {
			this.dragState = 0;
			downY = ev.getY();
			downX = ev.getX();
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			if (this.dragState == 1) {
				if (this.dragHorizontal) {
					r = this.horizontal;
				} else {
					r = this.vertical;
				}
				break;
			}
			if (this.dragState == -1) {
				break;
			}

			float x = ev.getX();
			int xDiff = (int) Math.abs(x - downX);
			boolean xMoved = xDiff > touchSlop;

			float y = ev.getY();
			int yDiff = (int) Math.abs(y - downY);
			boolean yMoved = yDiff > touchSlop;

			// Example with slop 8: down at (100,100), move to (90,103) gives xDiff 10 and yDiff 3,
			// so the state becomes 1 and the drag counts as leftward. This move still returns
			// false; interception starts on the next move.
			if (xMoved) {
				if (xDiff >= yDiff) {
					this.dragState = 1;
					this.dragHorizontal = x < downX;
				}
				// The origin moves each time the slop is passed, so later differences are measured
				// from this point, not from the original down point.
				downX = x;
			}

			if (yMoved) {
				// Ties go horizontal (>= above, strict > here), so the two branches never both set
				// the state.
				if (yDiff > xDiff) {
					this.dragState = -1;
				}
				downY = y;
			}

			break;
		}
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP: {
			this.dragState = 0;
			break;
		}
		}
		return r;
	}

	public boolean handleTouch(MotionEvent ev) {
		if (!enabled) {
			return false;
		}
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN: {
			this.touchDown = true;
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			if (!this.touchDown) {

			}
			break;
		}
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP: {
			this.touchDown = false;
			break;
		}
		}
		return false;
	}

	public SwipeDetector(GestureListener listener) {
		this.listener = listener;
	}
}
