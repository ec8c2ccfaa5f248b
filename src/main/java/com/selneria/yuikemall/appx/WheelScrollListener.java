/*
 * Keeps the shared holder in step with scrolling. It raises the holder when a scroll starts, so
 * WheelChangeListener stays quiet, and lowers it when the scroll ends, then reports the wheel's
 * current item once.
 */
package com.selneria.yuikemall.appx;

import com.selneria.Holder;
import com.selneria.widget.wheel.WheelView;

final class WheelScrollListener implements com.selneria.widget.wheel.OnWheelScrollListener {
    final Holder holder;
    final WheelView wheel;
    final ValueCallback callback;

    WheelScrollListener(Holder holder, WheelView wheel, ValueCallback callback) {
        this.holder = holder;
        this.wheel = wheel;
        this.callback = callback;
    }

    @Override
    public void onScrollStarted(WheelView wheelView) {
        holder.value = true;
    }

    @Override
    public void onScrollFinished(WheelView wheelView) {
        // The holder is cleared before the callback, so change events caused by the callback
        // refilling wheels are handled again.
        holder.value = false;
        TextWheelAdapter adapter = (TextWheelAdapter)wheel.getViewAdapter();
        callback.onValue(adapter.getItem(wheelView.getCurrentItem()));
    }
}
