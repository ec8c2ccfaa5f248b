/*
 * Starts a second animation set on the same view as soon as the first one ends, so the two play
 * back to back; bounce uses it to grow a view and then shrink it back.
 */
package com.selneria.yuikemall.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

final class ChainAnimationListener implements Animation.AnimationListener
{
	final View target;
	final AnimationSet chainSet;

	ChainAnimationListener(View target, AnimationSet chainSet){
		this.target = target;
		this.chainSet = chainSet;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		target.clearAnimation();
		target.startAnimation(chainSet);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
