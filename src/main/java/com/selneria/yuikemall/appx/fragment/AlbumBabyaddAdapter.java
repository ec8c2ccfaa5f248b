/*
 * Builds a picker list for adding one product to an album: a product header row, a row linking to
 * AlbumRefactActivity, then one selectable row per album across all groups. Selection is kept to a
 * single album. onClick flips the tapped album's selected flag and, through selectedProduct and
 * selectedImage, clears the previously chosen one; getSelectedProduct exposes the result. Because
 * the flag lives on the Album itself, bindItemView draws the right icon when a row view is reused.
 */
package com.selneria.yuikemall.appx.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.IconTextRowHolder;
import com.selneria.yuikemall.ImageTextRowHolder;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.TwoTextRowHolder;
import com.selneria.yuikemall.appx.LoaderHost;
import com.selneria.yuikemall.cache.BusinessType;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.model.Album;
import com.selneria.yuikemall.model.AlbumGroup;
import com.selneria.yuikemall.model.ProductItem;
import com.selneria.yuikemall.util.Navigator;

import java.util.ArrayList;

class AlbumBabyaddAdapter extends DataListAdapter<AlbumGroup> implements View.OnClickListener {
	final AlbumBabyaddActivity activity;
	
	private ProductItem product = null;
	/**
	 * The one album currently chosen, or null. selectedImage is the icon view that was tapped to
	 * choose it, so that icon can be switched off without a rebind.
	 */
	private Album selectedProduct = null;
	private YkImageView selectedImage = null;
	
	public AlbumBabyaddAdapter(AlbumBabyaddActivity context, Context inflatorContext, LoaderHost host, ProductItem product){
		super(inflatorContext, host, 3);
		this.activity = context;
		this.product = product;
		init();
	}

	@Override
	public void buildRows(ArrayList<AlbumGroup> data, ArrayList<ListItem> rows) {
		rows.add(new ListItem(0, null));
		rows.add(new ListItem(1, null));

		// Groups whose album list is null add no rows. The two fixed rows are always present, even
		// with no data.
		for (AlbumGroup group : data) {
			ArrayList<Album> albums = group.getAlbums();
			if (albums == null) continue;

			for (Album album : albums) {
				rows.add(new ListItem(2, album));
			}
		}
	}

	@Override
	public View bindItemView(int position, int groupPos, ListItem item, View view, ViewGroup parent) {
		if (groupPos == 0) {
			view = IconTextRowHolder.inflate(inflater, view, parent);
			IconTextRowHolder holder = (IconTextRowHolder)view.getTag();
			displayImage(BusinessType.Businiss, holder.icon, product.getImageUrl());
			
			holder.title.setText(stripHtml(product.getTitle()));
		}
		
		if (groupPos == 1) {
			view = TwoTextRowHolder.inflate(inflater, view, parent);
			TwoTextRowHolder holder = (TwoTextRowHolder)view.getTag();

			holder.secondText.setText("");
			holder.secondText.setOnClickListener(this);
			// Only the action tag is set here, so onClick reads no value for code 1.
			holder.secondText.setTag(R.id.__obj_param1, 1);
		}
		
		if (groupPos == 2) {
			view = ImageTextRowHolder.inflate(inflater, view, parent);
			final ImageTextRowHolder holder = (ImageTextRowHolder)view.getTag();
			
			Album holderData = (Album)item.data;
			holder.title.setText(holderData.getTitle());
			
			if (holderData.selected){
				holder.icon.setImageResource(R.drawable.ic_send_selneria_selected);
			}else{
				holder.icon.setImageResource(R.drawable.ic_send_selneria_unselect);
			}
			
			holder.root.setOnClickListener(this);
			holder.root.setTag(R.id.__obj_value1, holderData);
			holder.root.setTag(R.id.__obj_value2, holder.icon);
			// groupPos is 2 here, the code onClick uses to recognise an album tap.
			holder.root.setTag(R.id.__obj_param1, groupPos);
		}
		
		return view;
	}
	
	public Album getSelectedProduct() {
		return selectedProduct;
	}

	@Override
	public void onClick(View v) {
		final int actionType = ((Integer)v.getTag(R.id.__obj_param1)).intValue();
		
		if (actionType == 1) {
			Navigator.open(host.getHostActivity(), AlbumRefactActivity.class, new Object[]{});
		}

		//点击一行
		if (actionType == 2) {
			Album album = (Album)v.getTag(R.id.__obj_value1);
			YkImageView imageView = (YkImageView)v.getTag(R.id.__obj_value2);
			album.selected = !album.selected;
			// Example: with A selected, tapping B turns B on, then turns A's flag and icon off and
			// makes B the selection. Tapping B again clears it, leaving none chosen.
			if (album.selected){
				imageView.setImageResource(R.drawable.ic_send_selneria_selected);
				
				if (selectedProduct != null && selectedProduct != album) {
					
					//除了自己，否则将其他的相同的原始的item的选中状态为false
					selectedProduct.selected = false;
					selectedImage.setImageResource(R.drawable.ic_send_selneria_unselect);
					
				}
				
				selectedProduct = album;
				selectedImage = imageView;
				
			}else{
				imageView.setImageResource(R.drawable.ic_send_selneria_unselect);
				
				if (selectedProduct != null && selectedProduct == album) {
					selectedProduct = null;
					selectedImage = null;
				}
			}
		}
	}
}
