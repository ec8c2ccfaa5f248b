/*
 * Builds the cells for a Waterfallv2 keyword grid and routes their taps to a KeywordClickListener.
 * getCellView binds either a header cell (type 2) holding a title string or a keyword cell (type
 * 1) holding a KeywordItem. It tags the tappable view with an action code and its data, and
 * onClick reads those tags back.
 */
package com.selneria.yuikemall.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.R;
import com.selneria.yuikemall.KeywordHeaderHolder;
import com.selneria.yuikemall.KeywordItemHolder;
import com.selneria.yuikemall.appx.LoaderHost;
import com.selneria.yuikemall.control.WaterfallDelegate;
import com.selneria.yuikemall.control.WaterfallItem;
import com.selneria.yuikemall.control.Waterfallv2;

public class KeywordViewFactory implements View.OnClickListener, WaterfallDelegate {

	protected final LayoutInflater inflater;
	protected final LoaderHost appContext;
	protected final KeywordClickListener listener;
	
	public KeywordViewFactory(LayoutInflater inflater, LoaderHost appContext, KeywordClickListener listener) {
		super();
		this.inflater = inflater;
		this.appContext = appContext;
		this.listener = listener;
	}



	/**
	 * Any other type returns null rather than a view. In keyword cells, deleteIcon shows
	 * selectedIcon and is the only tappable part.
	 */
	@Override
	public View getCellView(int type, WaterfallItem item, View contentView, ViewGroup parent, Waterfallv2 root, boolean tryAllocate) {
		
		if(type == 2){ // keyword header
			contentView = KeywordHeaderHolder.inflate(inflater, contentView, parent);
			KeywordHeaderHolder holder = (KeywordHeaderHolder)contentView.getTag();
			
			String tittle = (String)item.cellData;
			holder.title.setText(tittle);
			
			holder.root.setOnClickListener(this);
			holder.root.setTag(R.id.onclick_type, 2);
			holder.root.setTag(R.id.data, tittle);
		}
		else if(type == 1){ // keyword cell
			contentView = KeywordItemHolder.inflate(inflater, contentView, parent);
			KeywordItemHolder holder = (KeywordItemHolder)contentView.getTag();
			
			KeywordItem keywordItem = (KeywordItem)item.cellData;
			holder.label.setText(keywordItem.text);
			holder.icon.setImageResource(keywordItem.normalIcon);
			holder.deleteIcon.setImageResource(keywordItem.selectedIcon);
			
			holder.deleteIcon.setOnClickListener(this);
			holder.deleteIcon.setTag(R.id.onclick_type, 1);
			holder.deleteIcon.setTag(R.id.data, keywordItem);
		}
		else{
			contentView = null;
		}
		
		return contentView;
	}

	@Override
	public int getCellCount(Waterfallv2 root) {
		return 4;
	}

	@Override
	public boolean isCellSelectable(int cell, WaterfallItem item, Waterfallv2 root) {
		return (cell == 2 || cell == 1) ? false : true;
	}

	@Override
	public void onClick(View v) {
		int action = (Integer)v.getTag(R.id.onclick_type);
		
		// Action 2 means the header; any other code, in practice 1 from the delete icon, is
		// treated as a keyword-item tap.
		if(action == 2){
			String tittle = (String)v.getTag(R.id.data);
			listener.onKeywordClick(tittle);
		}
		else{
			KeywordItem keywordItem = (KeywordItem)v.getTag(R.id.data);
			listener.onKeywordItemClick(keywordItem);
		}
		
	}

	
	
}
