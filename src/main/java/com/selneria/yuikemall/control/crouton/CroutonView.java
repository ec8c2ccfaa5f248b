/*
 * A TextView with just the three standard constructors, so it can be built in code or inflated
 * from layout XML; all its behaviour comes from TextView.
 */
package com.selneria.yuikemall.control.crouton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Message banner shown at the top of a list page.
 */
public class CroutonView extends TextView {
	public CroutonView(Context context) {
		super(context);
	}

	public CroutonView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CroutonView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
