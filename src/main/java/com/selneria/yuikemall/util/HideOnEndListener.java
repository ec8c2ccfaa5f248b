/*
 * Makes the floating text view invisible when its animation ends. INVISIBLE keeps the view's
 * layout space, and showAnimatedText makes it visible again on the next call.
 */
package com.selneria.yuikemall.util;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

final class HideOnEndListener implements Animation.AnimationListener
{
	final TextView target;

	HideOnEndListener(TextView target){
		this.target = target;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		target.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
