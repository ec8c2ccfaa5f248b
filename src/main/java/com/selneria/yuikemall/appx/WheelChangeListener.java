/*
 * Reports the new item of a wheel to the callback, but only while no scroll is in progress.
 */
package com.selneria.yuikemall.appx;

import com.selneria.Holder;
import com.selneria.widget.wheel.WheelView;

final class WheelChangeListener implements com.selneria.widget.wheel.OnWheelChangedListener {
    final Holder holder;
    final WheelView wheel;
    final ValueCallback callback;

    WheelChangeListener(Holder holder, WheelView wheel, ValueCallback callback) {
        this.holder = holder;
        this.wheel = wheel;
        this.callback = callback;
    }

    @Override
    public void onChanged(WheelView wheelView, int i, int i1) {
        // The holder is shared with WheelScrollListener and starts false. While it is true, this
        // change is skipped and the item is reported when scrolling finishes; i1 is the new index.
        if(!(Boolean)holder.value) {
            TextWheelAdapter adapter = (TextWheelAdapter)wheel.getViewAdapter();
            callback.onValue(adapter.getItem(i1));
        }
    }
}
