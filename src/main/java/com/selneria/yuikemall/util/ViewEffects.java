/*
 * Plays short view animations. One is a floating text that grows, fades and rises by its own
 * height before hiding; the other is a bounce that scales a view up and back. showAnimatedText
 * does nothing when Systemx reports animations disabled, and both clear any running animation
 * before starting, so a new call restarts the effect.
 */
package com.selneria.yuikemall.util;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.selneria.Systemx;

public class ViewEffects {

	public static void showAnimatedText(TextView pop, String text)
	{
		// With animations off, the text is never shown at all, not merely shown without motion.
		if(!Systemx.isAnimationEnabled())
			return;

		final Animation alpha = new AlphaAnimation(1f, 0.2f);
		final Animation trans = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, -1.00f);
		final Animation scale = new ScaleAnimation(
				1f, 1.2f, 1f, 1.2f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.5f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.5f);

		// Sharing the interpolator makes the decelerate curve, the 1000 ms duration and the 500 ms
		// start delay apply to all three children. With fill disabled the view snaps back to its
		// normal state, and HideOnEndListener then hides it.
		AnimationSet set = new AnimationSet(true);
		set.setInterpolator(new DecelerateInterpolator());
		set.setDuration(1000);
		set.setStartOffset(500);
		set.setFillEnabled(false);
		set.setAnimationListener(new HideOnEndListener(pop));
		set.addAnimation(scale);
		set.addAnimation(alpha);
		set.addAnimation(trans);

		pop.clearAnimation();
		// Visibility is restored here because the previous run ended with the view invisible.
		pop.setVisibility(View.VISIBLE);
		pop.setText(text);
		pop.startAnimation(set);
	}

	public static void bounceLarge(View v) {
		bounce(v, 1.6f);
	}

	public static void bounceSmall(View v) {
		bounce(v, 1.2f);
	}

	/**
	 * Plays two 500 ms phases. set_i decelerates to nScale (1.6 for large, 1.2 for small) and
	 * alpha 0.6 around the center; ChainAnimationListener then starts set_o, which accelerates
	 * back to scale 1 and full alpha. Both translations move by zero.
	 */
	private static void bounce(View v, float nScale) {
		final Animation alpha_i = new AlphaAnimation(1f, 0.6f);
		final Animation scale_i = new ScaleAnimation(1f, nScale, 1f, nScale, TranslateAnimation.RELATIVE_TO_SELF,
				0.5f, TranslateAnimation.RELATIVE_TO_SELF, 0.5f);
		final Animation trans_i = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, -0.00f);

		final Animation alpha_o = new AlphaAnimation(0.6f, 1f);
		final Animation scale_o = new ScaleAnimation(nScale, 1f, nScale, 1f, TranslateAnimation.RELATIVE_TO_SELF, 0.5f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.5f);
		final Animation trans_o = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
				TranslateAnimation.RELATIVE_TO_SELF, -0.00f, TranslateAnimation.RELATIVE_TO_SELF, 0f);

		AnimationSet set_i = new AnimationSet(true);
		set_i.addAnimation(trans_i);
		set_i.addAnimation(scale_i);
		set_i.addAnimation(alpha_i);

		AnimationSet set_o = new AnimationSet(true);
		set_o.addAnimation(trans_o);
		set_o.addAnimation(alpha_o);
		set_o.addAnimation(scale_o);

		set_i.setInterpolator(new DecelerateInterpolator());
		set_i.setDuration(500);
		set_i.setFillEnabled(false);
		set_o.setInterpolator(new AccelerateInterpolator());
		set_o.setDuration(500);
		set_o.setFillEnabled(false);

		set_i.setAnimationListener(new ChainAnimationListener(v, set_o));

		v.clearAnimation();
		v.startAnimation(set_i);
	}

}
