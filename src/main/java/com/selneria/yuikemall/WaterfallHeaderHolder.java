/*
 * Binds a waterfall scroll view, the waterfall inside it and a background image from an inflated
 * base view. waterfall is searched only within scrollView, while backgroundImage is searched from
 * base, so it may sit outside the scroll view.
 */
package com.selneria.yuikemall;

import android.view.View;

import com.selneria.yuikemall.control.WaterfallScrollView;
import com.selneria.yuikemall.control.Waterfallv2;
import com.selneria.yuikemall.control.YkImageView;

public final class WaterfallHeaderHolder {
    public WaterfallScrollView scrollView;
    public Waterfallv2 waterfall;
    public YkImageView backgroundImage;

    public void bindViews(View base) {
        scrollView = (WaterfallScrollView)base.findViewById(R.id.waterfallScrollView);
        waterfall = (Waterfallv2)scrollView.findViewById(R.id.waterfall);
        backgroundImage = (YkImageView)base.findViewById(R.id.backgroundImage);
    }
}
