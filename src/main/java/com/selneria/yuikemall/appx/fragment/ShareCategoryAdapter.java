/*
 * Lists the shares of a share category, one row per share that has a product. buildRows flattens
 * every ShareGroup's shares into type 0 rows. bindItemView fills a DetailItemHolder with the
 * sharer, the product and its counts. onClick handles two tagged click targets: opening the
 * product detail screen, and toggling the favorite through the owning activity.
 */
package com.selneria.yuikemall.appx.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.DetailItemHolder;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.appx.LoaderHost;
import com.selneria.yuikemall.cache.BusinessType;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.model.ProductItem;
import com.selneria.yuikemall.model.ShareGroup;
import com.selneria.yuikemall.model.ShareItem;
import com.selneria.yuikemall.util.DateUtil;
import com.selneria.yuikemall.util.Navigator;

import java.util.ArrayList;

class ShareCategoryAdapter extends DataListAdapter<ShareGroup> implements View.OnClickListener {
	/**
	 * Owning activity; onClick uses it for the login-gated favorite save.
	 */
	final ShareCategoryDetailActivity activity;
	public ShareCategoryAdapter(ShareCategoryDetailActivity shareCategoryDetailActivity, Context context, LoaderHost host) {
		super(context, host);
		this.activity = shareCategoryDetailActivity;
		init();
	}

	@Override
	public void buildRows(ArrayList<ShareGroup> dataRows, ArrayList<ListItem> targetRows) {
		for (ShareGroup shareGroup : dataRows) {
			ArrayList<ShareItem> shares = shareGroup.getShares();
			if(shares != null){
				for (ShareItem shareItem : shares) {
					// Shares without a product are skipped, so every row has a product to open.
					if(shareItem.getProduct() != null){
						targetRows.add(new ListItem(0, shareItem));
					}
				}
			}
		}
	}
	
	@Override
	protected View bindItemView(int position, int itemViewType, ListItem listItem, View convertView, ViewGroup parent) {
		View view = DetailItemHolder.obtainView(inflater, convertView, parent);
		DetailItemHolder holder = (DetailItemHolder)view.getTag();

		ShareItem shareItem = (ShareItem)listItem.data;
		ProductItem productItem = shareItem.getProduct();
		// An empty ProductItem lets binding go on with blank fields when getProduct returns null.
		if(productItem == null){
			productItem = new ProductItem();
		}
		
		displayImage(BusinessType.Businiss, holder.thumbImage, shareItem.getUserImageUrl());
		holder.titleText.setText(shareItem.getUserName());
		// Created time is in seconds, hence * 1000 before formatting.
		holder.subtitleText.setText(DateUtil.formatMonthDay(shareItem.getCreatedTime() * 1000));
		
		displayImage(BusinessType.Businiss, holder.image1, productItem.getImageUrl());
		holder.infoTitle.setText(stripHtml(productItem.getTitle()));
		holder.infoSubtitle.setText(shareItem.getContent());
		// infoPrice shows the like count and infoLabel the forward count, both as plain numbers.
		holder.infoPrice.setText(productItem.getLikeCount() + "");
		holder.infoIcon.setImageResource(R.drawable.btn_forwarding);
		holder.infoLabel.setText(productItem.getForwardCount() + "");
		if(productItem.getTagGroup() != null){
			holder.infoExtra.setText(formatTwoTags(productItem.getTagGroup().getTags()));
		}else{
			holder.infoExtra.setText(formatTwoTags(null));
		}
		
		// Tags are reset on every bind because views are recycled: action 1 on the content opens
		// the share's product, and action 2 on the badge toggles that product's favorite.
		holder.contentLayout.setTag(R.id.id_tagobj, shareItem);
		holder.contentLayout.setTag(R.id.id_tag_action, 1);
		holder.contentLayout.setOnClickListener(this);
		
		holder.infoBadge.setTag(R.id.id_tag_action, 2);
		holder.infoBadge.setTag(R.id.id_tagobj, productItem);
		holder.infoBadge.setOnClickListener(this);
		if(productItem.isFavorite()){
			holder.infoBadge.setImageResource(R.drawable.product_collect_icon);
		}else{
			holder.infoBadge.setImageResource(R.drawable.product_collect_icon_2);
		}
		
		return view;
	}

	@Override
	public void onClick(View view) {
		int action = (Integer)view.getTag(R.id.id_tag_action);
		if(action == 1){
			ProductItem item = ((ShareItem)view.getTag(R.id.id_tagobj)).getProduct();
			Navigator.startActivity(host.getHostActivity(), ProductDetailActivity.class, 
					new Object[] {"DATATRANS_PRODUCT_PACK_KEY", EmptyStateHolder.create(item)});
		}
		if(action == 2){
			ProductItem item = (ProductItem)view.getTag(R.id.id_tagobj);
			// The flag is flipped before requireLogin so the activity sees the requested state;
			// the icon changes only when the call reports success.
			item.setFavorite(Boolean.valueOf(!item.isFavorite()));
			YkImageView icon = (YkImageView)view;
			boolean saved = activity.requireLogin(item, BusinessType.Businiss);
			if(saved){
				if(item.isFavorite()){
					icon.setImageResource(R.drawable.product_collect_icon);
				}else{
					icon.setImageResource(R.drawable.product_collect_icon_2);
				}
			}else{
				// saving failed: undo the local toggle
				item.setFavorite(Boolean.valueOf(!item.isFavorite()));
			}
		}
	}
}
