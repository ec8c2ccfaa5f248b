/*
 * Shows the default emoticon list as pages of up to 28 images laid out four rows by seven, and
 * passes taps to an IconClickListener. buildRows cuts the shared static list into ListItem rows,
 * each holding an EmoticonItem array. bindItemView spreads one such array over the 28 cells and
 * hides the unused ones. onClick reads the item stored on the tapped cell and hands it to the
 * listener. The constructor stores the listener before calling init().
 */
package com.selneria.yuikemall.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.ImageGridHolder2;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.appx.LoaderHost;
import com.selneria.yuikemall.appx.fragment.DataListAdapter;
import com.selneria.yuikemall.appx.fragment.ListItem;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.model.MineItem;

import java.util.ArrayList;

public class IconGridAdapter extends DataListAdapter<MineItem> implements View.OnClickListener {
	/**
	 * Static, so it is built once when the class loads and shared by every adapter instance.
	 */
	private static final ArrayList<EmoticonItem> icons = EmoticonItem.createDefaultList();
	private IconClickListener clickListener = null;
	
	public IconGridAdapter(Context context, LoaderHost loaderHost, IconClickListener clickListener) {
		super(context, loaderHost);
		this.clickListener = clickListener;
		this.init();
	}
	
	@Override
	protected void buildRows(ArrayList<MineItem> data, ArrayList<ListItem> rows) {
		if (icons != null) {
			// 28 matches the 28 cells in bindItemView, so each row fills one full grid; for
			// example, 60 icons give rows of 28, 28 and 4.
			int size = 28;
			int i = 0;
			while (i < icons.size()) {
				// Math.min stops the last chunk from reading past the end of the list.
				EmoticonItem[] sub = new EmoticonItem[Math.min(icons.size() - i, size)];
				for (int k = 0 ; k < sub.length; k ++) {
					sub[k] = icons.get(i + k);
				}
				// Every row uses key 0; bindItemView casts the row's data back to EmoticonItem[].
				rows.add(new ListItem(0, sub));
				i += size;
			}
		}
	}
	
	@Override
	protected View bindItemView(int position, int key, ListItem item, View view, ViewGroup parent) {
		view = ImageGridHolder2.getView(inflater, view, parent);
		ImageGridHolder2 holder = (ImageGridHolder2)view.getTag();

		// Cells are listed row by row, so array index i is grid position i and lines up with
		// items[i].
		YkImageView[] imgs = new YkImageView[]{
				 holder.firstRowCell1,
				 holder.firstRowCell2,
				 holder.firstRowCell3,
				 holder.firstRowCell4,
				 holder.firstRowCell5,
				 holder.firstRowCell6,
				 holder.firstRowCell7,
				 holder.secondRowCell1,
				 holder.secondRowCell2,
				 holder.secondRowCell3,
				 holder.secondRowCell4,
				 holder.secondRowCell5,
				 holder.secondRowCell6,
				 holder.secondRowCell7,
				 holder.thirdRowCell1,
				 holder.thirdRowCell2,
				 holder.thirdRowCell3,
				 holder.thirdRowCell4,
				 holder.thirdRowCell5,
				 holder.thirdRowCell6,
				 holder.thirdRowCell7,
				 holder.fourthRowCell1,
				 holder.fourthRowCell2,
				 holder.fourthRowCell3,
				 holder.fourthRowCell4,
				 holder.fourthRowCell5,
				 holder.fourthRowCell6,
				 holder.fourthRowCell7};
		
		EmoticonItem[] items = (EmoticonItem[]) item.data;

		for (int i = 0; i < imgs.length; i ++) {
			YkImageView img = imgs[i];
			
			if (i < items.length) {
				EmoticonItem itm = items[i];
				// On a recycled view, the tag holds the item it showed last; when the resource id
				// matches, setImageResource is skipped.
				EmoticonItem itm2 = (EmoticonItem) img.getTag(R.id.app_session);
				if (itm2 == null || itm2.resourceId != itm.resourceId) {
					img.setImageResource(itm.resourceId);
					img.setTag(R.id.app_session, itm);
				}
				img.setVisibility(View.VISIBLE);
				img.setOnClickListener(this);
				// Set on every bind, so onClick always reads the item this cell shows now.
				img.setTag(R.id.app_session, itm);
			} else {
				// INVISIBLE keeps the cell's space, so a short last page keeps its grid shape;
				// removing the listener makes empty cells ignore taps.
				img.setVisibility(View.INVISIBLE);
				img.setOnClickListener(null);
			}
		}
		
		return view;
	}

	@Override
	public void onClick(View v) {
		EmoticonItem item = (EmoticonItem)v.getTag(R.id.app_session);
		// With no listener, taps are ignored.
		if (clickListener != null) {
			clickListener.onIconClick(item);
		}
	}
}
