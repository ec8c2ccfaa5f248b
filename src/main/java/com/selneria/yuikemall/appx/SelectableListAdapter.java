/*
 * Shows a copied list of items as rows of a DataListAdapter and lets an ItemSelector decide how
 * each row looks when selected and receive taps. buildRows emits one type-0 row per item, followed
 * by one type-1 color block. bindItemView inflates either a compact or a full product holder,
 * depending on checkable. A tap reads the item and position stored as view tags, passes them to
 * onItemPicked, then refreshes so every row's selection is redrawn.
 */
package com.selneria.yuikemall.appx;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.ProductItemCompactHolder;
import com.selneria.yuikemall.ProductItemHolder;
import com.selneria.yuikemall.appx.fragment.DataListAdapter;
import com.selneria.yuikemall.appx.fragment.ListItem;

import java.util.ArrayList;

public class SelectableListAdapter<T> extends DataListAdapter implements View.OnClickListener {
	
	/**
	 * Holds a copy of the constructor's list, so later changes to the caller's list do not show
	 * here.
	 */
	private final ArrayList<T> items2 = new ArrayList<T>();
	private final ItemSelector selector;
	private final boolean checkable;
	private final boolean showDetail;


	public SelectableListAdapter(Context context, LoaderHost host, ItemSelector selector, ArrayList<T> items2, boolean checkable, boolean showDetail) {
		super(context, host, 2);
		this.selector = selector;
		if (items2 != null) {
			this.items2.addAll(items2);
		}
		this.checkable = checkable;
		this.showDetail = showDetail;
		init();
	}
	
	
	@Override
	protected void buildRows(ArrayList source, ArrayList markListItems) {
		ListItem markBottom = null;
		
		for (T item : items2) {
			markBottom = new ListItem(0, item);
			markListItems.add(markBottom);			
		}
		
		// Only the last item row is marked as the bottom divider. With no items, nothing is marked
		// and only the color block row is added.
		if (markBottom != null) {
			markBottom.asBottomDivider();
		}
		
		// Type-1 row carrying 50, which bindItemView hands to bindColorBlock through the ListItem.
		ListItem bottomDivider = new ListItem(1, Integer.valueOf(50));
		markListItems.add(bottomDivider);
	}
	


	@Override
	protected View bindItemView(int position, int viewType, ListItem listItem, View reusableConvertView, ViewGroup parent) {
		View convertView = null;
		if (viewType == 1) {
			convertView = bindColorBlock(reusableConvertView, parent, listItem);
		} else {
			Object obj = listItem.data;
			// When checkable, the compact holder shows its check image only for a selected item.
			// Otherwise the full holder swaps its image and background resources by selection.
			if (checkable) {
				convertView = ProductItemCompactHolder.inflate(inflater, reusableConvertView, parent);
				ProductItemCompactHolder holder = (ProductItemCompactHolder) convertView.getTag();
				boolean selected = selector.isItemSelected(holder.image1, holder.title, holder.price, obj);
				holder.image2.setVisibility(
						selected ? View.VISIBLE : View.INVISIBLE
					);
				holder.root.setOnClickListener(this);
				holder.root.setTag(2131296466, obj);
				holder.root.setTag(2131296467, position);
			} else {
				convertView = ProductItemHolder.inflate(inflater, reusableConvertView, parent);
				ProductItemHolder holder = (ProductItemHolder) convertView.getTag();
				boolean selected = selector.isItemSelected(holder.image1, holder.title, holder.price, obj);
				holder.image2.setImageResource(
						selected ? 2130838045 : 2130838041
					);
									holder.root.setBackgroundResource(
											selected ? 2130838492 : 2130838493);
									// Without detail, the title's text moves into the subtitle,
									// and the title and check image are hidden.
									if (!showDetail) {
										holder.image2.setVisibility(View.INVISIBLE);
										holder.subtitle.setText(holder.title.getText());
										holder.title.setVisibility(View.INVISIBLE);
									}
				holder.root.setOnClickListener(this);
				// The item and position are stored on the root view, so this adapter can serve as
				// the single listener for every row.
				holder.root.setTag(2131296466, obj);
				holder.root.setTag(2131296467, position);
			}
		}
		
		return convertView;
	}


	@SuppressWarnings("unchecked")
	@Override
	public void onClick(View v) {
		Object obj = v.getTag(2131296466);
		// Every bound item row sets this tag, so the cast finds the Integer position stored there.
		int position = (Integer) v.getTag(2131296467);
		selector.onItemPicked(position, (T) obj);
		this.refresh();
	}
}
