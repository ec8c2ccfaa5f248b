/*
 * Shows one tab row per category config and highlights the row whose position equals the selected
 * index. The selected index is read from AppCore storage when the adapter is created and written
 * back whenever it changes, so the choice survives new adapter instances. A tap updates the index,
 * redraws with updateNow() and then reports the position and config to the optional listener.
 */
package com.selneria.yuikemall.appx.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.AppCore;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.TitleOnlyHolder;
import com.selneria.yuikemall.appx.LoaderHost;
import com.selneria.yuikemall.model.GCateConfig;

import java.util.ArrayList;

public class CategoryTabAdapter extends DataListAdapter<GCateConfig> implements
		View.OnClickListener {
	
	/**
	 * Both colours are resolved once when the class loads, so AppCore.appContext must already be
	 * set by then.
	 */
	private static final int selectedTextColor = AppCore.appContext.getResources().getColor(
			R.color.category_tab_text_selected);
	private static final int normalTextColor = AppCore.appContext.getResources().getColor(R.color.mygray);
	
	private ItemActionListener listener;
	
	private int selectedIndex = AppCore.getInt("MyCategoryAdapterL_indexkey", 0);
	
	public void setSelectedIndex(int selectedIndex) {
		// Storage is written only when the value actually changes.
		if (this.selectedIndex != selectedIndex) {
			this.selectedIndex = selectedIndex;
			AppCore.putInt("MyCategoryAdapterL_indexkey", selectedIndex);
		}
	}
	
	public int getSelectedIndex() {
		return selectedIndex;
	}

	public CategoryTabAdapter(Context context, LoaderHost host) {
		super(context, host);
		init();
	}

	public void setListener(ItemActionListener listener) {
		this.listener = listener;
	}

	@Override
	protected void buildRows(ArrayList<GCateConfig> source,
			ArrayList<ListItem> rows) {
		for (GCateConfig o : source) {
			// One row per config, all of view type 0, so a row's position equals the config's
			// index in the source list.
			rows.add(new ListItem(0, o));
		}
	}

	@Override
	protected View bindItemView(int position, int type, ListItem item, View v,
			ViewGroup parent) {
		View ret = TitleOnlyHolder.obtainView(inflater, v, parent);
		TitleOnlyHolder hold = (TitleOnlyHolder) ret.getTag();
		
		GCateConfig o = (GCateConfig) item.data;
		
		hold.titleText.setText(o.getTitle());
		
		if (position == getSelectedIndex()) {
			hold.titleText.setBackgroundResource(R.drawable.category_tab_border_a);
			hold.titleText.setTextColor(selectedTextColor);
		} else {
			hold.titleText.setBackgroundResource(R.color.order_nav_normal);
			hold.titleText.setTextColor(normalTextColor);
		}
		
		ret.setOnClickListener(this);
		// The position is stored under view_id_data and the config under view_id_position; onClick
		// reads them back from those same keys.
		ret.setTag(view_id_data, position);
		ret.setTag(view_id_position, o);
		
		return ret;
	}

	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag(view_id_data);
		GCateConfig o = (GCateConfig) v.getTag(view_id_position);
		
		this.setSelectedIndex(position);
		this.updateNow();
		
		// The listener is optional and is called after the tab has already been redrawn.
		if (listener != null) {
			listener.onItemAction(position, o);
		}
	}

}
