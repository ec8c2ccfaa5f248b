/*
 * Shows products for deletion as a header row followed by rows of up to three tiles; tapping a
 * tile toggles its selected flag and badge. selectedCount mirrors how many products are flagged.
 * buildRows recounts it from the flags on every rebuild, onClick adjusts it by one, and both
 * report it to the activity through updateDeleteVisibility. removeItems drops products by id from
 * the underlying groups and then calls refresh.
 */
package com.selneria.yuikemall.appx.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.R;
import com.selneria.yuikemall.TextOnlyHolder;
import com.selneria.yuikemall.ThreeColumnHolder;
import com.selneria.yuikemall.appx.LoaderHost;
import com.selneria.yuikemall.cache.BusinessType;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkTextView;
import com.selneria.yuikemall.model.ProductList2;
import com.selneria.yuikemall.model.ProductItem;

import java.util.ArrayList;
import java.util.Iterator;

class AlbumBabydelAdapter extends DataListAdapter<ProductList2> implements View.OnClickListener {
	final AlbumBabydelActivity activity;
	private int selectedCount = 0;
	
	public AlbumBabydelAdapter(AlbumBabydelActivity activity, Context context, LoaderHost host){
		super(context, host, 2);
		this.activity = activity;
		init();
	}

	public void removeItems(ArrayList<Long> productids) {
		// A null or empty id list returns at once, without calling refresh.
		if (productids == null || productids.isEmpty()) return;
		
		Iterator<ProductList2> iterator = dataIterator();
		while (iterator.hasNext()) {
			ProductList2 group = iterator.next();
			ArrayList<ProductItem> products = group.getProducts();
			if (products == null) continue;

			// Walks backwards so that removing index i never shifts an element not yet checked.
			for (int i = products.size() - 1; i >= 0; i--) {
				ProductItem product = products.get(i);
				if (productids.contains(product.getId())) {
					products.remove(i);
				}
			}
		}
		refresh();
	}
	
	@Override
	public void buildRows(ArrayList<ProductList2> data, ArrayList<ListItem> rows) {
		rows.add(new ListItem(0, null));
		
		// groupHeaderItem and groupItems outlive each group, so a short last row from one group is
		// topped up with products from the next.
		ListItem groupHeaderItem = null;
		ProductItem[] groupItems = null;

		selectedCount = 0;
		for (ProductList2 group : data) {
			if (group == null || group.getProducts() == null) continue;

			ArrayList<ProductItem> products = group.getProducts();
			for (ProductItem product : products){
				if (product == null) continue;
				
				if (product.selected) selectedCount ++;
				
			}
			int i = 0;
			while (i < products.size()) {
				//尝试累计
				if (groupItems != null && groupItems.length < 3) {
					// Example: a group of four then a group of two gives the rows [a0 a1 a2] and
					// [a3]. The second group then grows [a3] to [a3 b0] and to [a3 b0 b1], adding
					// one product per pass.
					ProductItem[] tempitems = groupItems;
					groupItems = new ProductItem[1 + tempitems.length];
					System.arraycopy(tempitems, 0, groupItems, 0, tempitems.length);
					groupItems[groupItems.length - 1] = products.get(i);
					
					groupHeaderItem.data = groupItems;
					
					i = i - 2;  //因为最后面都会加3，因此临时少2，则实际上相当于只加1
				}
				//尝试新建
				else {
					// Only a group's final chunk can be shorter than three, so a short row is only
					// ever extended at the start of the next group.
					groupItems = new ProductItem[Math.min(3, products.size() - i)];
					for (int j = 0; j < groupItems.length; j++) {
						groupItems[j] = products.get(i + j);
					}
					
					groupHeaderItem = new ListItem(1, groupItems);
					rows.add(groupHeaderItem);
				}
				
				i += 3;
			}
		}
		 
		activity.updateDeleteVisibility(selectedCount);
	}

	@Override
	public View bindItemView(int position, int groupPos, ListItem item, View view, ViewGroup parent) {
		if (groupPos == 0) {
			// The header row binds nothing.
			view = TextOnlyHolder.inflate(inflater, view, parent);
		}
		
		if (groupPos == 1) {
			view = ThreeColumnHolder.inflate(inflater, view, parent);
			ThreeColumnHolder holder = (ThreeColumnHolder)view.getTag();
			ProductItem[] items = (ProductItem[])item.data;

			bindSlot(holder.column1Icon, holder.column1Text, holder.column1Badge, holder.column1, items, 0);
			bindSlot(holder.column2Icon, holder.column2Text, holder.column2Badge, holder.column2, items, 1);
			bindSlot(holder.column3Icon, holder.column3Text, holder.column3Badge, holder.column3, items, 2);
		}
		return view;
	}
	
	private void bindSlot(YkImageView icon, YkTextView text, YkImageView badge, View slotView, ProductItem[] rowItems, int which) {
		// Slots past the end of a short row are cleared fully, because a reused row view may still
		// hold an earlier product's image, text, click handler and badge.
		if (rowItems != null && rowItems.length > which) {
			ProductItem item = rowItems[which];
			
			displayImage(BusinessType.Businiss, icon, item.getImageUrl());
			text.setText(stripHtml(item.getTitle()));
			
			slotView.setOnClickListener(this);
			slotView.setTag(R.id.__obj_value1, item);
			slotView.setTag(R.id.__obj_value2, badge);
			
			if (item.selected){
				badge.setVisibility(View.VISIBLE);
			}else{
				badge.setVisibility(View.GONE);
			}
			
			icon.setVisibility(View.VISIBLE);
			
		} else {
			clearImage(icon);
			text.setText(null);
			
			slotView.setOnClickListener(null);
			
			badge.setVisibility(View.GONE);
			
			icon.setVisibility(View.INVISIBLE); //空位的图片设置为隐藏
		}
	}

	@Override
	public void onClick(View v) {
		ProductItem item = (ProductItem)v.getTag(R.id.__obj_value1);
		YkImageView badge = (YkImageView)v.getTag(R.id.__obj_value2);
		
		// The slot view's tags give the product and its badge, so the toggle needs no rebind.
		item.selected = !item.selected;
		if (item.selected) {
			badge.setVisibility(View.VISIBLE);
			activity.updateDeleteVisibility(++selectedCount);
		} else {
			badge.setVisibility(View.GONE);
			activity.updateDeleteVisibility(--selectedCount);
		}
	}
}
