/*
 * Lists coin history under two fixed header rows: coin totals and a two-tab filter toggle. One row
 * follows for each CoinShare entry, or an empty-state row if there are none. Totals come from a
 * CoinInfo given through setStats, and the history from the loaded CoinShareList pages. Tapping
 * the inactive tab flips filterEnabled, empties and refreshes the list, and notifies the
 * FilterChangeListener.
 */
package com.selneria.yuikemall.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.AppCore;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.ProductRowHolder;
import com.selneria.yuikemall.ProductSummaryHolder;
import com.selneria.yuikemall.FilterToggleHolder;
import com.selneria.yuikemall.appx.LoaderHost;
import com.selneria.yuikemall.appx.fragment.DataListAdapter;
import com.selneria.yuikemall.appx.fragment.ListItem;
import com.selneria.yuikemall.model.CoinInfo;
import com.selneria.yuikemall.model.CoinShare;
import com.selneria.yuikemall.model.CoinShareList;
import com.selneria.yuikemall.util.DateUtil;

import java.util.ArrayList;

public class FilterAdapter extends DataListAdapter<CoinShareList> implements View.OnClickListener {

	/**
	 * One instance for the adapter's life; setStats copies into it, so header rows already built
	 * keep pointing at the current totals.
	 */
	private final CoinInfo stats = new CoinInfo();
	private final FilterChangeListener callback;
	/**
	 * Starts true, so the left tab is styled as active first.
	 */
	private boolean filterEnabled = true;
	
	public FilterAdapter(Context context, LoaderHost appContext, FilterChangeListener callback) {
		super(context, appContext, 4);
		this.callback = callback;
		init();
	}

	public void setStats(CoinInfo stats){
		this.stats.copyFrom(stats);
	}
	
	public void setFilterEnabled(boolean filterEnabled) {
		this.filterEnabled = filterEnabled;
	}

	public boolean isFilterEnabled() {
		return filterEnabled;
	}

	@Override
	protected void buildRows(ArrayList<CoinShareList> data,
			ArrayList<ListItem> rows) {
		
		// Both header rows are added on every rebuild, even before any data has loaded.
		rows.add(new ListItem(0, stats));
		rows.add(new ListItem(1, stats));
		
		// Before loading, only the headers appear; after loading, null pages and empty history
		// lists are skipped.
		if(isDataLoaded()){
			
			ListItem item = null;
			for(CoinShareList datai : data){
				if(datai != null && datai.getHistoryList() != null && datai.getHistoryList().size() > 0){
					for(CoinShare coinshare : datai.getHistoryList()){
						item = new ListItem(3, coinshare);
						rows.add(item);
					}
				}
			}
			// item is still null only when no history entry was added, and that case yields the
			// empty-state row.
			if(item == null){
				rows.add(new ListItem(2, null));
			}
			
		}
	}

	@Override
	protected View bindItemView(int position, int type, ListItem item,
			View contentView, ViewGroup parent) {
		
		if(type == 0){ // coin totals
			contentView = ProductRowHolder.create(inflater, contentView, parent);
			ProductRowHolder holder = (ProductRowHolder)contentView.getTag();
			
			holder.subtitleText.setText(stats.getYkcoinAmount()+" \u679a");
			holder.countText.setText(stats.getShareYkcoinAmount()+" \u679a");
			holder.noteText.setText(stats.getSignYkcoinAmount()+" \u679a");
		}
		
		if(type == 1){ // filter toggle
			contentView = FilterToggleHolder.create(inflater, contentView, parent);
			FilterToggleHolder holder = (FilterToggleHolder)contentView.getTag();
			
			// The left tab is styled as active while filterEnabled is true and the right tab
			// otherwise; the two colour pairs swap between the tabs.
			if(isFilterEnabled()){
				
				holder.leftTab.setTextColor(AppCore.getColor(2131230725));
				holder.leftTab.setBackgroundColor(AppCore.getColor(2131230735));
				
				holder.rightTab.setTextColor(AppCore.getColor(2131230730));
				holder.rightTab.setBackgroundColor(AppCore.getColor(2131230725));
				
			}
			else{
				
				holder.rightTab.setTextColor(AppCore.getColor(2131230725));
				holder.rightTab.setBackgroundColor(AppCore.getColor(2131230735));
				
				holder.leftTab.setTextColor(AppCore.getColor(2131230730));
				holder.leftTab.setBackgroundColor(AppCore.getColor(2131230725));
				
			}
			
			holder.leftTab.setOnClickListener(this);
			holder.leftTab.setTag(R.id.onclick_type, 10);
			holder.rightTab.setOnClickListener(this);
			holder.rightTab.setTag(R.id.onclick_type, 11);
		}
		
		if(type == 3){ // history entry
			contentView = ProductSummaryHolder.create(inflater, contentView, parent);
			ProductSummaryHolder holder = (ProductSummaryHolder)contentView.getTag();
			
			CoinShare coinshare = (CoinShare)item.data;
			holder.nameText.setText(coinshare.getTitle());
			// Created time is in seconds and is scaled to milliseconds for the month-day format.
			holder.priceText.setText(DateUtil.formatMonthDay(coinshare.getCreatedTime() * 1000));
			holder.stockText.setText("+"+coinshare.getYkcoinAmount()+" \u679a");
		}
		
		if(type == 2){ // no data
			contentView = super.bindIconRow(contentView, parent, item, 2130838318, 115, 115, null);
		}
		
		return contentView;
	}

	@Override
	public void onClick(View v) {
		
		// Action 10 (left tab) only enables the filter and action 11 (right tab) only disables it;
		// tapping the tab that is already active does nothing.
		int action = (Integer)v.getTag(R.id.onclick_type);
		
		if(action == 10){
			if(isFilterEnabled() == false){

				setFilterEnabled(!isFilterEnabled());
				// The data is cleared and the loaded flag reset before updateNow, and the listener
				// is notified only after that.
				clearData();
				resetDataLoaded();
				updateNow();
				callback.onFilterChanged();
				
			}
		}
		
		if(action == 11){
			if(isFilterEnabled()){

				setFilterEnabled(isFilterEnabled() ? false : true);
				clearData();
				resetDataLoaded();
				updateNow();
				callback.onFilterChanged();
				
			}
		}
		
	}
	
	

}
