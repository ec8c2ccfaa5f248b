/*
 * Turns a list of brand categories into a flat, expandable list for BrandDetailActivity: an "all"
 * row, one row per category, and sub-category rows under each expanded category. buildRows builds
 * rows of types 0, 1 and 2, and bindItemView draws them. Every clickable view gets an action code
 * under FAVORITE_TAG and its model object under FAVORITE_TAG2, which onClick reads back. Tapping a
 * category arrow flips that category's enabled flag and calls refresh. Tapping any row writes
 * activity.selectedCid and calls applyFilter(false).
 */
package com.selneria.yuikemall.appx.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.CategoryItemHolder;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.SubCategoryItemHolder;
import com.selneria.yuikemall.appx.LoaderHost;
import com.selneria.yuikemall.model.BrandCategory;
import com.selneria.yuikemall.model.BrandSubCategory;

import java.util.ArrayList;

class BrandDetailAdapter extends DataListAdapter<BrandCategory> implements View.OnClickListener {
	final BrandDetailActivity activity;

	public BrandDetailAdapter(BrandDetailActivity activity, Context context, LoaderHost loader) {
		// The base receives 3, the same count as the row types 0, 1 and 2 used in this adapter.
		super(context, loader, 3);
		this.activity = activity;
		init();
	}

	/**
	 * When true, buildRows adds no rows at all, so the list is empty.
	 */
	boolean collapsed = false;
	
	@Override
	protected void buildRows(ArrayList<BrandCategory> items, ArrayList<ListItem> rows) {
		if (!collapsed) {
			rows.add(new ListItem(0, null)); // "所有"
			for (BrandCategory cat : items) {
				rows.add(new ListItem(1, cat)); // 主分类
				ArrayList<BrandSubCategory> subIndex = cat.getSubCategories();
				// Sub-category rows appear only under an enabled category whose list is non-null;
				// any other category contributes just its own row.
				if (!cat.enabled || subIndex == null)
					continue;
				int __subcount = subIndex.size();
				for (int index = 0; index < __subcount; index++) {
					BrandSubCategory ruleItem = subIndex.get(index); // 子分类
					ListItem subitem = new ListItem(2, ruleItem);
					// The first child gets the top divider and the last gets the bottom one. With
					// three children, index 0 is fullWidth and index 2 is bottomDivider; a single
					// child gets both.
					subitem.fullWidth = (index == 0);
					subitem.bottomDivider = (index == __subcount - 1);
					rows.add(subitem);
				}
			}
		}
	}
	
	@Override
	protected View bindItemView(int position, int itemType, ListItem item,
			View convertView, ViewGroup parent) {
		if (itemType == 0) {
			convertView = CategoryItemHolder.obtain(inflater, convertView, parent);
			CategoryItemHolder holder = (CategoryItemHolder) convertView.getTag();
			
			holder.titleText.setText(R.string.brandcategory_all);
			holder.rowView.setOnClickListener(this);
			// Tags are set again on every bind because convert views are recycled, and onClick
			// reads whatever tag the view last received.
			holder.rowView.setTag(FAVORITE_TAG, 0);
			holder.arrowImage.setVisibility(View.INVISIBLE);
		}
		if (itemType == 1) {
			convertView = CategoryItemHolder.obtain(inflater, convertView, parent);
			CategoryItemHolder holder = (CategoryItemHolder) convertView.getTag();
			
			BrandCategory cat = (BrandCategory) item.data;
			holder.titleText.setText(stripHtml(cat.getTaobaoTitle()));
			holder.rowView.setOnClickListener(this);
			holder.rowView.setTag(FAVORITE_TAG, 1);
			holder.rowView.setTag(FAVORITE_TAG2, cat);

			// 设置指示器
			if (cat.enabled) {
				holder.arrowImage.setImageResource(R.drawable.brand_category_expanded_arrow);
			}
			else {
				holder.arrowImage.setImageResource(R.drawable.brand_category_collapsed_arrow);
			}
			// 判断是否有次级分类, 有则显示, 无则隐藏
			int __subcount = 0;
			if (cat.getSubCategories() != null)
				 __subcount = cat.getSubCategories().size();
			// With no children the arrow is hidden and its listener removed, so a recycled view
			// cannot toggle a category that has nothing to expand.
			if (__subcount <= 0) {
				holder.arrowImage.setVisibility(View.INVISIBLE);
				holder.arrowImage.setOnClickListener(null);
			}
			else {
				holder.arrowImage.setVisibility(View.VISIBLE);
				holder.arrowImage.setOnClickListener(this);
				// Code 10 marks the arrow so onClick toggles expansion instead of filtering, while
				// the row behind it carries code 1.
				holder.arrowImage.setTag(FAVORITE_TAG, 10);
				holder.arrowImage.setTag(FAVORITE_TAG2, cat);
			}
			// 展开且有次级时隐藏, 否则显示
			if (cat.enabled && __subcount > 0) {
				holder.divider.setVisibility(View.INVISIBLE);
			}
			else {
				holder.divider.setVisibility(View.VISIBLE);
			}
		}
		if (itemType == 2) {
			convertView = SubCategoryItemHolder.obtain(inflater, convertView, parent);
			SubCategoryItemHolder holder = (SubCategoryItemHolder) convertView.getTag();
			
			BrandSubCategory ruleItem = (BrandSubCategory) item.data;
			holder.titleText.setText(stripHtml(ruleItem.getTaobaoTitle()));
			holder.rowView.setOnClickListener(this);
			holder.rowView.setTag(FAVORITE_TAG, 2);
			holder.rowView.setTag(FAVORITE_TAG2, ruleItem);

			if (item.fullWidth) {
				holder.topDivider.setVisibility(View.VISIBLE);
			} else {
				holder.topDivider.setVisibility(View.INVISIBLE);
			}

			if (item.bottomDivider) {
				holder.bottomDivider.setVisibility(View.VISIBLE);
				holder.itemDivider.setVisibility(View.INVISIBLE);
			} else {
				holder.bottomDivider.setVisibility(View.INVISIBLE);
				holder.itemDivider.setVisibility(View.VISIBLE);
			}

			// The cid is compared as a string, ignoring case, against the value onClick last
			// stored. A null selection, set by the "all" row, checks no sub-row.
			if (activity.selectedCid != null && activity.selectedCid.equalsIgnoreCase("" + ruleItem.getTaobaoCid())) {
				holder.checkImage.setVisibility(View.VISIBLE);
			}
			else {
				holder.checkImage.setVisibility(View.INVISIBLE);
			}
		}
		return convertView;
	}
	
	/**
	 * The last category expanded through its arrow, kept so it can be closed when another one
	 * opens.
	 */
	private BrandCategory selectedBrand = null;
	
	@Override
	public void onClick(View v) {
		int favoriteType = (Integer)v.getTag(FAVORITE_TAG);

		if (favoriteType == 10) {
			// 折叠/展开 子分类
			BrandCategory brand = (BrandCategory) v.getTag(FAVORITE_TAG2);
			brand.enabled = !brand.enabled;
			if (brand.enabled) {
				// Categories opened through the arrows behave like an accordion: opening B while A
				// is open sets A.enabled to false before refresh runs.
				if (selectedBrand != null && selectedBrand.enabled && brand != selectedBrand) {
					// 之前选择的分类要闭合
					selectedBrand.enabled = false;
				}
				selectedBrand = brand;
			}
			refresh();
		}
		
		if (favoriteType == 2) {
			BrandSubCategory ruleItem = (BrandSubCategory) v.getTag(FAVORITE_TAG2);
			// The cid is stored as a string to match the string comparison in bindItemView.
			activity.selectedCid = "" + ruleItem.getTaobaoCid();
			activity.applyFilter(false); // 应用条件
		}
		
		if (favoriteType == 1) {
			BrandCategory cat = (BrandCategory) v.getTag(FAVORITE_TAG2);
			activity.selectedCid = "" + cat.getTaobaoCid();
			activity.applyFilter(false); // 应用条件
		}
		
		// The "all" row clears the selection, so afterwards no sub-row shows a check mark.
		if (favoriteType == 0) {
			activity.selectedCid = null;
			activity.applyFilter(false); // 应用条件
		}
	}

	/**
	 * View.setTag(int, Object) requires its keys to be resource ids, which is why R.id values are
	 * used here.
	 */
	private static final int FAVORITE_TAG = R.id.tag_favorite;
	private static final int FAVORITE_TAG2 = R.id.tag_favorite2;
}
