/*
 * Runs the wait on a background thread in steps of about one millisecond, reading fadeDelay at
 * every step, then starts the fade-out on the UI thread with the indicator's animation listener.
 */
package com.selneria.yuikemall.control.viewflow;

import android.os.AsyncTask;
import android.view.animation.AnimationUtils;

/**
 * Counts the indicator's fadeDelay in milliseconds, then fades it out. resetTimer restarts the
 * count while the task runs.
 */
class FadeTask extends AsyncTask<Void, Void, Void> {
	final CircleFlowIndicator indicator;
	private int timer = 0;
	boolean running = true;

	FadeTask(CircleFlowIndicator indicator) {
		this.indicator = indicator;
	}

	public void resetTimer() {
		timer = 0;
	}

	@Override
	protected Void doInBackground(Void... params) {
		while (running) {
			try {
				Thread.sleep(1L);
			} catch (InterruptedException e) {
				// An interrupted sleep is not counted and does not end the loop.
				continue;
			}
			timer++;
			if (timer >= indicator.fadeDelay) {
				running = false;
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		indicator.fadeAnimation = AnimationUtils.loadAnimation(indicator.getContext(), android.R.anim.fade_out);
		indicator.fadeAnimation.setAnimationListener(indicator.animationListener);
		indicator.startAnimation(indicator.fadeAnimation);
	}
}
