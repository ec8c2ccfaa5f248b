/*
 * Adds a three-button sort bar to the waterfall activity and keeps the choice in sortMode.
 * onSortClicked picks the new mode, and applySortState marks the matching button and the price
 * arrow. The wall is then emptied, a network load is forced, and the loading view is shown.
 */
package com.selneria.yuikemall.appx.fragment;

import android.view.View;

import com.selneria.yuikemall.SortMode;
import com.selneria.yuikemall.control.WaterfallItem;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.engine.LoadRequest;
import com.selneria.yuikemall.appx.PageKey;
import com.selneria.yuikemall.appx.RequestCallback;

import java.util.ArrayList;

public abstract class BaseWaterfallkActivity extends BaseWaterfallActivity {

    /**
     * Taken from SortMode.getCurrent() when the activity is constructed; after that it changes
     * only in applySortState or in the price toggle.
     */
    protected SortMode sortMode = SortMode.getCurrent();

    /**
     * One listener serves all three buttons; onSortClicked tells them apart by view identity.
     */
    protected void setSortClickListeners(View default_need, View default_like, View default_price, View.OnClickListener listener){
        default_need.setOnClickListener(listener);
        default_like.setOnClickListener(listener);
        default_price.setOnClickListener(listener);
    }

    /**
     * For the four listed modes exactly one button ends up selected. The arrow image changes only
     * for the two price modes, and any other mode updates sortMode but leaves every view alone.
     */
    protected void applySortState(SortMode mode, View default_need, View default_like, View default_price, YkImageView default_price_state){
        sortMode = mode;

        if(mode==SortMode.kSort_New){
            default_need.setSelected(true);
            default_like.setSelected(false);
            default_price.setSelected(false);
        }
        else if(mode==SortMode.kSort_Hot){
            default_need.setSelected(false);
            default_like.setSelected(true);
            default_price.setSelected(false);
        }
        else if(mode==SortMode.kSort_PriceAsc){
            default_price_state.setImageResource(2130838545);
            default_need.setSelected(false);
            default_like.setSelected(false);
            default_price.setSelected(true);
        }
        else if(mode==SortMode.kSort_PriceDes){
            default_price_state.setImageResource(2130838543);
            default_need.setSelected(false);
            default_like.setSelected(false);
            default_price.setSelected(true);
        }
    }

    protected void onSortClicked(View v, View default_need, View default_like, View default_price, YkImageView default_price_state, PageKey pageKey, RequestCallback requestCallback){
        // Tapping like or need while its mode is already active does nothing and starts no reload,
        // whereas the price button reloads on every tap.
        if (v == default_like &&sortMode != SortMode.kSort_Hot) {
            applySortState(SortMode.kSort_Hot, default_need, default_like, default_price, default_price_state);
            // An empty list with a null scale clears section 0 and keeps the adapter's current
            // scale.
            setWallItemsWithScale(0, new ArrayList<WaterfallItem>(), null);
            load(pageKey, requestCallback, LoadRequest.forceNetwork());
            header.scrollView.setView_loading();
        }
        if (v == default_need &&sortMode != SortMode.kSort_New) {
            applySortState(SortMode.kSort_New, default_need, default_like, default_price, default_price_state);
            setWallItemsWithScale(0, new ArrayList<WaterfallItem>(), null);
            load(pageKey, requestCallback, LoadRequest.forceNetwork());
            header.scrollView.setView_loading();
        }
        if (v == default_price ) {
            // Toggles between ascending and descending price order.
            if(sortMode != SortMode.kSort_PriceAsc){
                sortMode = SortMode.kSort_PriceAsc;
            }
            else{
                sortMode = SortMode.kSort_PriceDes;
            }

            applySortState(sortMode, default_need, default_like, default_price, default_price_state);
            setWallItemsWithScale(0, new ArrayList<WaterfallItem>(), null);
            load(pageKey, requestCallback, LoadRequest.forceNetwork());
            header.scrollView.setView_loading();
        }
    }
}
