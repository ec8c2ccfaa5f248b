// Stand-in for melnykov's FloatingActionButton (com.melnykov.fab; the served AAR needs its R and res): an image button that hides.
package com.melnykov.fab;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class FloatingActionButton extends ImageButton {
    public FloatingActionButton(Context context) {
        super(context);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatingActionButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Hides the button, fading it out first when animate is set. */
    public void hide(boolean animate) {
        // Unlike the library, which slides the button off the bottom edge, this fades it out.
        if (!animate) {
            setVisibility(INVISIBLE);
            return;
        }
        animate().alpha(0f).setDuration(200).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(INVISIBLE);
                setAlpha(1f);
            }
        });
    }

    /** Shows the button again. */
    public void show(boolean animate) {
        // animate is ignored here: the button reappears at once.
        animate().cancel();
        setAlpha(1f);
        setVisibility(VISIBLE);
    }
}
