/*
 * Lays out a vertical feed of brand cards for BrandGroupActivity. The first brand is drawn as a
 * large card with three product images, and every later brand as a compact card with one.
 * buildRows interleaves spacer rows with brand rows. bindItemView fills each holder and stamps
 * clickable views with an action code (FAVORITE_TAG), the brand (FAVORITE_TAG2) and, for images, a
 * product index (FAVORITE_TAG3). onClick dispatches on the action code: images open the activity's
 * product pager, the caption opens BrandDetailActivity, and the star toggles the favorite flag
 * through the host's FavoriteChecker.
 */
package com.selneria.yuikemall.appx.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.AppCore;
import com.selneria.yuikemall.BrandFirstItemHolder;
import com.selneria.yuikemall.BrandItemHolder;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.SpaceItemHolder;
import com.selneria.yuikemall.appx.FavoriteChecker;
import com.selneria.yuikemall.appx.LoaderHost;
import com.selneria.yuikemall.appx.ShortcutHelper;
import com.selneria.yuikemall.cache.BusinessType;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.model.Brand;
import com.selneria.yuikemall.model.YkReportFactory;
import com.selneria.yuikemall.util.Navigator;

import java.util.ArrayList;

/**
 * 品牌组货列表适配器.<br />
 */
class BrandGroupAdapter extends DataListAdapter<Brand> implements View.OnClickListener {
	final BrandGroupActivity activity;
	
	public BrandGroupAdapter(BrandGroupActivity activity, Context context, LoaderHost loader) {
		// Row types here are 0, 1 and 2, the same count as the 3 handed to the base.
		super(context, loader, 3);
		this.activity = activity;
		init();
	}

	@Override
	public void buildRows(ArrayList<Brand> items, ArrayList<ListItem> rows) {
		// N brands yield 2N+1 rows: a spacer before each brand plus one after the last. An empty
		// list still gives a single spacer.
		int itemIndex = 0;
		for (Brand brand0 : items) {
			// Spacer height is 15 dp converted to pixels, e.g. 30 at density 2.0. It reaches
			// bindItemView as the row's Integer data.
			rows.add(new ListItem(BrandGroupAdapter.ITEM_SPACE_BEFORE, Math.round(15 * AppCore.getDensity())));
			// Because of the pre-increment, only the first brand (itemIndex 1) uses the large
			// card.
			if (++itemIndex <= 1)
				rows.add(new ListItem(BrandGroupAdapter.ITEM_FIRST, brand0));
			else
				rows.add(new ListItem(BrandGroupAdapter.ITEM_SECOND_PLUS, brand0));
		}
		rows.add(new ListItem(BrandGroupAdapter.ITEM_SPACE_BEFORE, Math.round(15 * AppCore.getDensity())));
	}

	@Override
	public View bindItemView(int position, int type, ListItem row,
			View convertView, ViewGroup parent) {
		// ITEM_SPACE
		if (type == ITEM_SPACE_BEFORE) {
			convertView = SpaceItemHolder.obtain(inflater, convertView, parent);
			SpaceItemHolder holder = (SpaceItemHolder) convertView.getTag();
			holder.spaceView.setHeight((Integer)row.data);
		}

		// ITEM_FIRST
		else if (type == ITEM_FIRST) {
			convertView = BrandFirstItemHolder.obtain(inflater, convertView, parent);
			BrandFirstItemHolder holder =  (BrandFirstItemHolder) convertView.getTag();
			BrandFirstItemHolder fi = holder;
			Brand data = (Brand) row.data;
			
			// 展示品牌logo
			displayImage(BusinessType.Launcher, holder.logoImage, data.getLogoUrl());
			// 设置品牌名称
			fi.nameText.setText(data.getName());
			// 绑定标签图片
			ArrayList<String> tags = data.getImageUrls();
			bindImageList(BusinessType.Businiss, fi.productImage1, tags, 0);
			bindImageList(BusinessType.Businiss, fi.productImage2, tags, 1);
			bindImageList(BusinessType.Businiss, fi.productImage3, tags, 2);
			// An image gets a listener only when a product exists at its index. With two products,
			// images one and two are clickable and image three is not.
			if (data.getProducts() == null || data.getProducts().size() <= 0)
				fi.productImage1.setOnClickListener(null);
			else {
				fi.productImage1.setOnClickListener(this);
				// The product index stored under FAVORITE_TAG3 is the value onClick passes to
				// showProductPager.
				fi.productImage1.setTag(FAVORITE_TAG, ITEM_IMAGE);
				fi.productImage1.setTag(FAVORITE_TAG2, data);
				fi.productImage1.setTag(FAVORITE_TAG3, 0);
			}
			if (data.getProducts() == null || data.getProducts().size() <= 1)
				fi.productImage2.setOnClickListener(null);
			else {
				fi.productImage2.setOnClickListener(this);
				fi.productImage2.setTag(FAVORITE_TAG, ITEM_IMAGE);
				fi.productImage2.setTag(FAVORITE_TAG2, data);
				fi.productImage2.setTag(FAVORITE_TAG3, 1);
			}
			if (data.getProducts() == null || data.getProducts().size() <= 2)
				fi.productImage3.setOnClickListener(null);
			else {
				fi.productImage3.setOnClickListener(this);
				fi.productImage3.setTag(FAVORITE_TAG, ITEM_IMAGE);
				fi.productImage3.setTag(FAVORITE_TAG2, data);
				fi.productImage3.setTag(FAVORITE_TAG3, 2);
			}
			// 绑定查看品牌按钮
			fi.captionView.setOnClickListener(this);
			fi.captionView.setTag(FAVORITE_TAG2, data);
			fi.captionView.setTag(FAVORITE_TAG, ITEM_CAPTION);
			// 绑定收藏按钮
			fi.starButton.setOnClickListener(this);
			fi.starButton.setTag(FAVORITE_TAG2, data);
			fi.starButton.setTag(FAVORITE_TAG, ITEM_STARBTN);
			// 展示收藏图标
			fi.starButton.setImageResource(data.favorite ? R.drawable.brand_detail_start_light
					: R.drawable.brand_detail_start_normal);
			// 展示收藏数量
			fi.favoriteCountText.setText(getFormattedString(R.string.favoritecount, data.getFavoriteCount()));
			
			// 设置描述
			fi.descriptionText.setText(formatTagList(data.getDescription()));
		}

		// ITEM_SECOND_PLUS
		else if (type == ITEM_SECOND_PLUS) {
			// Binds the same way as the large card, but with only one product image.
			convertView = BrandItemHolder.obtain(inflater, convertView, parent);
			BrandItemHolder holder =  (BrandItemHolder) convertView.getTag();
			BrandItemHolder fi = holder;
			Brand data = (Brand) row.data;
			
			// 展示品牌logo
			displayImage(BusinessType.Launcher, holder.logoImage, data.getLogoUrl());
			// 设置品牌名称
			fi.nameText.setText(data.getName());
			// 绑定标签图片
			ArrayList<String> tags = data.getImageUrls();
			bindImageList(BusinessType.Businiss, fi.productImage1, tags, 0);
			if (data.getProducts() == null || data.getProducts().size() <= 0)
				fi.productImage1.setOnClickListener(null);
			else {
				fi.productImage1.setOnClickListener(this);
				fi.productImage1.setTag(FAVORITE_TAG, ITEM_IMAGE);
				fi.productImage1.setTag(FAVORITE_TAG2, data);
				fi.productImage1.setTag(FAVORITE_TAG3, 0);
			}
			// 绑定查看品牌按钮
			fi.captionView.setOnClickListener(this);
			fi.captionView.setTag(FAVORITE_TAG2, data);
			fi.captionView.setTag(FAVORITE_TAG, ITEM_CAPTION);
			// 绑定收藏按钮
			fi.starButton.setOnClickListener(this);
			fi.starButton.setTag(FAVORITE_TAG2, data);
			fi.starButton.setTag(FAVORITE_TAG, ITEM_STARBTN);
			// 展示收藏图标
			fi.starButton.setImageResource(data.favorite ? R.drawable.brand_detail_start_light
					: R.drawable.brand_detail_start_normal);
			// 展示收藏数量
			fi.favoriteCountText.setText(getFormattedString(R.string.favoritecount, data.getFavoriteCount()));
			
			// 设置描述
			fi.descriptionText.setText(formatTagList(data.getDescription()));
		}

		return convertView;
	}
	
	@Override
	public void onClick(View v) {
		// Every view wired to this listener gets an Integer under FAVORITE_TAG; unboxing a missing
		// tag would throw.
		final int favoriteType = (Integer)v.getTag(FAVORITE_TAG);
		
		if (favoriteType == ITEM_IMAGE) {
			YkImageView v0 = (YkImageView) v;
			Brand brand = (Brand) v.getTag(FAVORITE_TAG2);
			Integer p0 = (Integer) v.getTag(FAVORITE_TAG3);
			// Hands the brand, the tapped image's current drawable and its product index to the
			// activity.
			activity.showProductPager(brand, v0.getDrawable(), p0.intValue());
		}
		
		else if (favoriteType == ITEM_PINBTN) {
			Brand brand = (Brand) v.getTag(FAVORITE_TAG2);
			// 触发PIN的申请事件
			ShortcutHelper.addShortcutForItem(host.getHostActivity(), brand);
		}
		
		else {
			// Opens BrandDetailActivity with the brand under the key "brand", along with a report
			// built from the brand's code and id.
			if (favoriteType == ITEM_CAPTION) {
				Brand brand = (Brand) v.getTag(FAVORITE_TAG2);
				
				// 发出导航
				Navigator.navigate(null, YkReportFactory.createReportOfType1("\u7cbe\u5f69\u63a8\u8350"
						, brand.getCode(), brand.getId()), host.getHostActivity(), BrandDetailActivity.class, "brand", brand);
			}
			
			if (favoriteType == ITEM_STARBTN) {
				Brand brand = (Brand) v.getTag(FAVORITE_TAG2);
				YkImageView star = (YkImageView) v;
				
				// 设置标记
				brand.favorite = !brand.favorite;
				
				// 查询是否允许变更收藏状态
				FavoriteChecker checker = (FavoriteChecker) host;
				// requireLogin is called with the flag already flipped. If it returns false, the
				// flip is undone and the count and icon stay as they were. The host must implement
				// FavoriteChecker, or the cast above fails.
				boolean handled = checker.requireLogin(brand);
				// On success the count follows the new flag: a brand at 7 that becomes a favorite
				// shows 8, and un-favoriting it returns it to 7. The star on the tapped view is
				// also swapped directly.
				if (handled) {
					// 更新收藏数量
					brand.setFavoriteCount(brand.getFavoriteCount() + (brand.favorite ? 1 : -1));

					// 更新文字数量
					refresh();
					
					// 更新收藏按钮图片
					star.setImageResource(brand.favorite ? R.drawable.brand_detail_start_light
							: R.drawable.brand_detail_start_normal);
				}
				else {
					// 撤销标记
					brand.favorite = !brand.favorite;
				}
			}
		}
	}

	/**
	 * Row types 0 to 2 come from buildRows; the codes 10 to 13 below are click actions stored
	 * under FAVORITE_TAG, not row types.
	 */
	private static final int ITEM_SPACE_BEFORE = 2;
	private static final int ITEM_FIRST = 0;
	private static final int ITEM_SECOND_PLUS = 1;
	
	/**
	 * View.setTag(int, Object) requires keys that are resource ids.
	 */
	private static final int FAVORITE_TAG = R.id.tag_favorite;
	private static final int FAVORITE_TAG2 = R.id.tag_favorite2;
	private static final int FAVORITE_TAG3 = R.id.tag_favorite3;
	
	private static final int ITEM_CAPTION = 10;
	private static final int ITEM_IMAGE = 13;
	private static final int ITEM_STARBTN = 11;
	private static final int ITEM_PINBTN = 12;
}
