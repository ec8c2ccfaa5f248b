// Stand-in for kyleduo's SwitchButton (com.kyleduo.switchbutton; the served 2.x has other attrs): a checkable toggle.
package com.kyleduo.switchbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/** Toggles on click; shows its state with the platform check mark. */
public class SwitchButton extends CompoundButton {
    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.checkboxStyle);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
