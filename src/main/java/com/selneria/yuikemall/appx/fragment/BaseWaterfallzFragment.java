/*
 * Adds a four-button sort bar to the waterfall fragment, with the current order kept by the
 * subclass through getSortOrder and setSortOrder. onSortClicked decides the order, applySortState
 * marks the matching button and the price arrow, and setSortOrder hands the order over. Nothing
 * here clears or reloads the wall.
 */
package com.selneria.yuikemall.appx.fragment;

import android.view.View;
import android.widget.ImageView;

import com.selneria.yuikemall.SortOrder;

public abstract class BaseWaterfallzFragment extends BaseWaterfallFragment {
    public abstract SortOrder getSortOrder();
    public abstract void setSortOrder(SortOrder sortOrder);
    /**
     * All four buttons share one listener; onSortClicked tells them apart by view identity.
     */
    protected void setSortClickListeners(View default_need, View default_like, View default_time, View default_price, View.OnClickListener listener){
        default_need.setOnClickListener(listener);
        default_like.setOnClickListener(listener);
        default_time.setOnClickListener(listener);
        default_price.setOnClickListener(listener);
    }
    /**
     * Each of the five listed orders selects exactly one button. Only the two price orders change
     * the arrow image, and any other order leaves every view untouched.
     */
    protected void applySortState(SortOrder mode, View default_need, View default_like, View default_time, View default_price, ImageView default_price_state){
        if(mode==SortOrder.kSort_Default){
            default_need.setSelected(true);
            default_like.setSelected(false);
            default_time.setSelected(false);
            default_price.setSelected(false);
        }
        else if(mode==SortOrder.kSort_Sales){
            default_need.setSelected(false);
            default_like.setSelected(true);
            default_time.setSelected(false);
            default_price.setSelected(false);
        }
        else if(mode==SortOrder.kSort_Time){
            default_need.setSelected(false);
            default_like.setSelected(false);
            default_time.setSelected(true);
            default_price.setSelected(false);
        }
        else if(mode==SortOrder.kSort_Asc||mode==SortOrder.kSort_Desc){
            default_need.setSelected(false);
            default_like.setSelected(false);
            default_time.setSelected(false);
            default_price.setSelected(true);

            if(mode==SortOrder.kSort_Asc){
                default_price_state.setImageResource(2130838545);
            }
            else{
                default_price_state.setImageResource(2130838543);
            }
        }
    }

    protected void onSortClicked(View v, View default_need, View default_like, View default_time, View default_price, ImageView default_price_state){
        // Need, like and time apply their order and call setSortOrder even when that order is
        // already the current one.
        if (v == default_need) {
            applySortState(SortOrder.kSort_Default, default_need, default_like, default_time, default_price, default_price_state);
            setSortOrder(SortOrder.kSort_Default);
        }
        if (v == default_like) {
            applySortState(SortOrder.kSort_Sales, default_need, default_like, default_time, default_price, default_price_state);
            setSortOrder(SortOrder.kSort_Sales);
        }
        if (v == default_time) {
            applySortState(SortOrder.kSort_Time, default_need, default_like, default_time, default_price, default_price_state);
            setSortOrder(SortOrder.kSort_Time);
        }
        if (v == default_price) {
            // Any order except descending becomes descending, and descending becomes ascending, so
            // a first price tap from default, sales or time shows the descending arrow. Repeated
            // taps give descending, ascending, descending.
            SortOrder mode = getSortOrder();

            if(mode != SortOrder.kSort_Desc){
                mode = SortOrder.kSort_Desc;
                applySortState(mode, default_need, default_like, default_time, default_price, default_price_state);
                setSortOrder(mode);
            }
            else{
                mode = SortOrder.kSort_Asc;
                applySortState(mode, default_need, default_like, default_time, default_price, default_price_state);
                setSortOrder(mode);
            }
        }
    }
}
