/*
 * Drives a four-way sort bar for pager fragments. The four views share one click listener;
 * onSortClicked maps the clicked view to a SortOrder, updates which view is selected and the price
 * arrow through updateSortState, and then stores the order through the subclass's getSortOrder and
 * setSortOrder. Price is the only choice that toggles, between descending and ascending.
 */
package com.selneria.yuikemall.appx.fragment;

import android.view.View;
import android.widget.ImageView;

import com.selneria.yuikemall.SortOrder;

public abstract class BaseViewPagerzFragment extends MyViewPagerFragment {
	protected void setClickListeners(final View sort_default, final View sort_sales, final View sort_time, final View sort_price, final View.OnClickListener clickListener){
		sort_default.setOnClickListener(clickListener);
		sort_sales.setOnClickListener(clickListener);
		sort_time.setOnClickListener(clickListener);
		sort_price.setOnClickListener(clickListener);
	}
	
	/**
	 * A click on a view other than the four changes nothing. Example: tapping price from any other
	 * order gives Desc, a second tap gives Asc, and a third gives Desc again.
	 */
	protected void onSortClicked(final View view, final View sort_default, final View sort_sales, final View sort_time, final View sort_price, final ImageView sort_price_image0){
        if(view == sort_default) {
        	updateSortState(SortOrder.kSort_Default, sort_default, sort_sales, sort_time, sort_price, sort_price_image0);
        	setSortOrder(SortOrder.kSort_Default);
        }
        if(view == sort_sales) {
        	updateSortState(SortOrder.kSort_Sales, sort_default, sort_sales, sort_time, sort_price, sort_price_image0);
        	setSortOrder(SortOrder.kSort_Sales);
        }
        if(view == sort_time) {
        	updateSortState(SortOrder.kSort_Time, sort_default, sort_sales, sort_time, sort_price, sort_price_image0);
        	setSortOrder(SortOrder.kSort_Time);
        }
        if(view == sort_price) {
        	// The stored order is read before it is replaced, so the toggle depends on what
        	// setSortOrder last received.
        	if(getSortOrder() != SortOrder.kSort_Desc){
        		updateSortState(SortOrder.kSort_Desc, sort_default, sort_sales, sort_time, sort_price, sort_price_image0);
        		setSortOrder(SortOrder.kSort_Desc);
        	}
        	else{
        		updateSortState(SortOrder.kSort_Asc, sort_default, sort_sales, sort_time, sort_price, sort_price_image0);
        		setSortOrder(SortOrder.kSort_Asc);
        	}
        }
	}
	
	/**
	 * Exactly one of the four views ends up selected for the five known orders; any other value
	 * changes nothing. The price image changes only for Asc and Desc.
	 */
	protected void updateSortState(SortOrder sortOrder, final View sort_default, final View sort_sales, final View sort_time, final View sort_price, final ImageView sort_price_image0){
		if(sortOrder == SortOrder.kSort_Default) {
			sort_default.setSelected(true);
			sort_sales.setSelected(false);
			sort_time.setSelected(false);
			sort_price.setSelected(false);
		}
		else if(sortOrder == SortOrder.kSort_Sales) {
			sort_default.setSelected(false);
			sort_sales.setSelected(true);
			sort_time.setSelected(false);
			sort_price.setSelected(false);
		}
		else if(sortOrder == SortOrder.kSort_Time) {
			sort_default.setSelected(false);
			sort_sales.setSelected(false);
			sort_time.setSelected(true);
			sort_price.setSelected(false);
		}
		else if(sortOrder == SortOrder.kSort_Asc || sortOrder == SortOrder.kSort_Desc){
			sort_default.setSelected(false);
			sort_sales.setSelected(false);
			sort_time.setSelected(false);
			sort_price.setSelected(true);
			
			if(sortOrder == SortOrder.kSort_Asc){
				sort_price_image0.setImageResource(2130838545);
			}
			else{
				sort_price_image0.setImageResource(2130838543);
			}
		}
		
	}
	
	/**
	 * The subclass holds the sort state; this class only reads and writes it through these two
	 * methods.
	 */
	public abstract SortOrder getSortOrder();
	public abstract void setSortOrder(SortOrder newValue);
	
}
