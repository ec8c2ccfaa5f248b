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
					if(shareItem.getProduct() != null){
						targetRows.add(new ListItem(0, shareItem));
					}
				}
			}
		}
	}
	
	@Override
	protected View bindItemView(int position, int itemViewType, ListItem listItem, View convertView, ViewGroup parent) {
		View view = DetailItemHolder.inflate(inflater, convertView, parent);
		DetailItemHolder holder = (DetailItemHolder)view.getTag();

		ShareItem shareItem = (ShareItem)listItem.data;
		ProductItem productItem = shareItem.getProduct();
		if(productItem == null){
			productItem = new ProductItem();
		}
		
		displayImage(BusinessType.Businiss, holder.userAvatar, shareItem.getUserImageUrl());
		holder.userNameText.setText(shareItem.getUserName());
		holder.timeText.setText(DateUtil.formatMonthDay(shareItem.getCreatedTime() * 1000));
		
		displayImage(BusinessType.Businiss, holder.productImage, productItem.getImageUrl());
		holder.productTitleText.setText(stripHtml(productItem.getTitle()));
		holder.contentText.setText(shareItem.getContent());
		holder.likeCountText.setText(productItem.getLikeCount() + "");
		holder.forwardIcon.setImageResource(R.drawable.btn_forwarding);
		holder.forwardCountText.setText(productItem.getForwardCount() + "");
		if(productItem.getTagGroup() != null){
			holder.tagsText.setText(formatTwoTags(productItem.getTagGroup().getTags()));
		}else{
			holder.tagsText.setText(formatTwoTags(null));
		}
		
		holder.itemLayout.setTag(R.id.id_tagobj, shareItem);
		holder.itemLayout.setTag(R.id.id_tag_action, 1);
		holder.itemLayout.setOnClickListener(this);
		
		holder.collectButton.setTag(R.id.id_tag_action, 2);
		holder.collectButton.setTag(R.id.id_tagobj, productItem);
		holder.collectButton.setOnClickListener(this);
		if(productItem.isFavorite()){
			holder.collectButton.setImageResource(R.drawable.product_collect_icon);
		}else{
			holder.collectButton.setImageResource(R.drawable.product_collect_icon_2);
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
			item.setFavorite(Boolean.valueOf(!item.isFavorite()));
			YkImageView icon = (YkImageView)view;
			boolean saved = activity.requireLogin(item.getProduct(), BusinessType.Businiss);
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
