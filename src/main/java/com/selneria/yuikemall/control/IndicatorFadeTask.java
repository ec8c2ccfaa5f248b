/*
 * Counts down in the background, then fades out a circle flow indicator. The loop sleeps 5 ms per
 * tick until ticks equals the indicator's autoShowMode. After that, onPostExecute loads the
 * platform fade-out animation, hooks up the indicator's listener and starts it. reset restarts the
 * count while the loop runs.
 */
package com.selneria.yuikemall.control;

import android.os.AsyncTask;
import android.view.animation.AnimationUtils;

class IndicatorFadeTask extends AsyncTask<Void, Void, Void> {
	final YkCircleFlowIndicator indicator;
	private int ticks = 0;
	boolean running = true; 
	
	IndicatorFadeTask(YkCircleFlowIndicator indicator) {
		this.indicator = indicator;
	}
	
	@Override
	protected Void doInBackground(Void... arg0) {
		return runLoop(arg0);
	}
	
	@Override
	protected void onPostExecute(Void result) {
		startFadeOut(result);
	}
	
	public void reset() {
		ticks = 0;
	}
	
	protected Void runLoop(Void... arg0) {
		while (running) {
			try {
				Thread.sleep(5L);
			} catch (InterruptedException e) {
				// An interrupted sleep does not count as a tick.
				continue;
			}
			ticks++;
			// Needs an exact match; e.g. autoShowMode 200 stops after 200 ticks, at least one
			// second.
			if (ticks == indicator.autoShowMode) {
				running = false;
			} else {
				continue;
			}
		}
		
		return null;
	}
	
	protected void startFadeOut(Void result) {
		indicator.fadeAnimation = AnimationUtils.loadAnimation(indicator.getContext(), android.R.anim.fade_out);
		indicator.fadeAnimation.setAnimationListener(indicator.animationListener);
		indicator.startAnimation(indicator.fadeAnimation);
	}
}
