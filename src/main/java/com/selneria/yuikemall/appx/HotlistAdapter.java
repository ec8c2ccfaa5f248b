/*
 * Turns pages of YkLikelist into one flat row list and binds each like into a recycled
 * BannerItemHolder row. Loads replace or extend the data through the base adapter; buildRows then
 * rebuilds the rows from every loaded list. A tap reads the product stored on the row and opens
 * its detail page.
 */
package com.selneria.yuikemall.appx;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.BannerItemHolder;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.appx.fragment.DataListAdapter;
import com.selneria.yuikemall.appx.fragment.EmptyStateHolder;
import com.selneria.yuikemall.appx.fragment.ListItem;
import com.selneria.yuikemall.appx.fragment.ProductDetailActivity;
import com.selneria.yuikemall.cache.BusinessType;
import com.selneria.yuikemall.model.ProductItem;
import com.selneria.yuikemall.model.YkLike;
import com.selneria.yuikemall.model.YkLikelist;
import com.selneria.yuikemall.util.DateUtil;
import com.selneria.yuikemall.util.Navigator;

import java.util.ArrayList;

/**
 * 大家喜欢的宝贝：每行一个喜欢记录（用户头像和名字、宝贝图片和标题、时间），点击打开宝贝详情。
 */
class HotlistAdapter extends DataListAdapter<YkLikelist> implements View.OnClickListener {

	/**
	 * init runs after the base constructor so the base state is in place first.
	 */
	public HotlistAdapter(Context context, LoaderHost host) {
		super(context, host, 1);
		init();
	}

	/**
	 * Replaces the loaded lists; fin goes to the base adapter's setItem.
	 */
	public void setItems(YkLikelist list, Runnable fin) {
		setItem(list, fin);
	}

	/**
	 * Adds one more list to the loaded ones, as a next page does.
	 */
	public void appendItems(YkLikelist list, Runnable fin) {
		addItem(list, fin);
	}

	/**
	 * Lists with null likes are skipped. Every like becomes a row of type 0. For lists of 3 and 2
	 * likes, rows 0 to 4 are built and only row 4 gets the bottom divider.
	 */
	@Override
	protected void buildRows(ArrayList<YkLikelist> lists, ArrayList<ListItem> rows) {
		for (YkLikelist list : lists) {
			if (list.getLikes() == null) continue;
			for (YkLike like : list.getLikes()) {
				rows.add(new ListItem(0, like));
			}
		}
		// The size check keeps rows.get from failing when there are no likes at all.
		if (rows.size() > 0) {
			rows.get(rows.size() - 1).bottomDivider = true;
		}
	}

	@Override
	protected View bindItemView(int position, int type, ListItem item, View convertView, ViewGroup parent) {
		// obtainView reuses convertView when given one, so the holder from getTag() may still hold
		// an earlier row's content.
		convertView = BannerItemHolder.obtainView(inflater, convertView, parent);
		BannerItemHolder holder = (BannerItemHolder) convertView.getTag();

		YkLike like = (YkLike) item.data;
		ProductItem product = like.getProduct();
		host.loadImage(BusinessType.Businiss, holder.leftImage, like.getUserImageUrl());
		holder.titleText.setText(like.getUserName());
		// The L suffix makes the multiplication run in long, so 1500000000 seconds becomes
		// 1500000000000 milliseconds without int overflow.
		holder.moreText.setText(DateUtil.formatSmartTime(like.getCreatedTime() * 1000L));
		// The right image and its title are set only when the like carries a product.
		if (product != null) {
			host.loadImage(BusinessType.Businiss, holder.rightImage, product.getImageUrl());
			holder.priceText.setText(product.getTitle());
		}

		// The adapter serves as the listener for every row; the product tag tells rows apart.
		holder.rootLayout.setOnClickListener(this);
		// R.string.id_object is used only as a tag key. A null product is stored too, which makes
		// the tap do nothing.
		holder.rootLayout.setTag(R.string.id_object, product);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// Reads back the product set in bindItemView; the detail page receives it wrapped by
		// EmptyStateHolder.create.
		ProductItem product = (ProductItem) v.getTag(R.string.id_object);
		if (product != null) {
			Navigator.open(host.getHostActivity(), ProductDetailActivity.class, "DATATRANS_PRODUCT_PACK_KEY", EmptyStateHolder.create(product));
		}
	}
}
