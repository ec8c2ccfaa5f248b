/*
 * Shows one GCateConfig as a grid: its sub-categories in rows of three, then, if it has brands, a
 * section header, a spacer, brand logo rows of three and a closing spacer. Rows come from the
 * config set through setCategories, not from the adapter's source list. Each cell tags its view
 * with a click code under view_id_type and its model under view_id_data, and onClick maps the code
 * to a screen via Navigator. The adapter also acts as a sticky header source, labelling headers
 * from each row's payload.
 */
package com.selneria.yuikemall.appx.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.AppCore;
import com.selneria.widget.sticky.StickyHeaderSource;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.TextRowHolder;
import com.selneria.yuikemall.RelativeRowHolder;
import com.selneria.yuikemall.DoubleImageHolder;
import com.selneria.yuikemall.ImageTextHolder2;
import com.selneria.yuikemall.TitleItemHolder;
import com.selneria.yuikemall.activity.KeywordItem;
import com.selneria.yuikemall.appx.RecmdAppActivity;
import com.selneria.yuikemall.cache.BusinessType;
import com.selneria.yuikemall.control.YkFrameLayout;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkTextView;
import com.selneria.yuikemall.control.YkView;
import com.selneria.yuikemall.model.Brand;
import com.selneria.yuikemall.model.Category;
import com.selneria.yuikemall.model.GCateConfig;
import com.selneria.yuikemall.model.Keyword2;
import com.selneria.yuikemall.model.MineItem;
import com.selneria.yuikemall.model.RecommendApp;
import com.selneria.yuikemall.model.RecmdappPack;
import com.selneria.yuikemall.util.Navigator;

import java.util.ArrayList;

public class MyCategoryAdapter extends DataListAdapter<MineItem> implements
		View.OnClickListener, StickyHeaderSource {

	private MyCategoryFragment fragment = null;
	private GCateConfig category = null;
	private RecmdappPack recmdData = null;

	public MyCategoryAdapter(Context context, MyCategoryFragment fragment2) {
		super(context, fragment2, 10);

		this.fragment = fragment2;
		init();
	}

	@Override
	public void buildRows(ArrayList<MineItem> source, ArrayList<ListItem> rows) {

		// The source list is ignored; rows are rebuilt from the current category, and a null
		// category leaves the list empty.
		rows.clear();

		if (category == null) {
			return;
		}

		if (category.getSubCategories() != null
				&& category.getSubCategories().size() > 0) {
			ArrayList<Category> subcates = category.getSubCategories();
			// Chunks of up to three: 7 sub-categories give rows of 3, 3 and 1, and only the last
			// (i = 6, 6 + 3 >= 7) gets bottomDivider.
			for (int i = 0; i < subcates.size(); i += 3) {
				Category[] objArray = new Category[Math.min(3, subcates.size()
						- i)];
				for (int j = 0; j < objArray.length; j++) {
					objArray[j] = subcates.get(i + j);
				}

				ListItem listItem = new ListItem(TYPE_PRODUCT_ROW, objArray);
				listItem.bottomDivider = ((i + 3) >= subcates.size());

				rows.add(listItem);
			}
		}

		if (category.getBrandItems() != null
				&& category.getBrandItems().size() > 0) {
			KeywordItem keywordItem = new KeywordItem("",
					5,
					R.drawable.more_brand_link);
			rows.add(new ListItem(TYPE_KEYWORD_SECTION, keywordItem));
			rows.add(new ListItem(TYPE_COLOR_BLOCK, 10));

			ArrayList<Brand> items = category.getBrandItems();
			for (int i = 0; i < items.size(); i += 3) {
				Brand[] objArray = new Brand[Math.min(3, items.size() - i)];
				for (int j = 0; j < objArray.length; j++) {
					objArray[j] = items.get(i + j);
				}

				ListItem listItem = new ListItem(TYPE_BRAND_ROW, objArray);
				// Only the first brand row is marked fullWidth, which changes the border flags in
				// bindProductThumb.
				listItem.fullWidth = (i == 0);
				listItem.bottomDivider = ((i + 3) >= items.size());

				rows.add(listItem);
			}

			rows.add(new ListItem(TYPE_COLOR_BLOCK, 50));
		}
	}

	public void setCategories(GCateConfig category, Runnable r) {
		this.category = category;
		// With a callback, refreshThen(r) is used instead of refresh().
		if (r != null) {
			this.refreshThen(r);
		} else {
			this.refresh();
		}
	}

	/**
	 * Row view types; the click codes further down reuse some of the same numbers, but those are
	 * read from the view_id_type tag, not used as view types.
	 */
	private static final int TYPE_PRODUCT_ROW = 1;
	private static final int TYPE_KEYWORD_SECTION = 4;
	private static final int TYPE_KEYWORD_ROW = 0;
	private static final int TYPE_BRAND_ROW = 5;
	private static final int TYPE_COLOR_BLOCK = 6;

	@Override
	public View bindItemView(int position, int type, ListItem item, View v,
			ViewGroup parent) {
		View ret = v;

		if (type == TYPE_COLOR_BLOCK) {
			ret = (View) super.bindColorBlock(v, parent, item);
		} else if (type == TYPE_KEYWORD_ROW) {
			ret = TextRowHolder.inflate(inflater, v, parent);
			TextRowHolder hold = (TextRowHolder) ret.getTag();

			Keyword2[] objArray = (Keyword2[]) item.data;

			bindCategoryLabel(hold.text1, objArray, 0, null, hold.row1);
			bindCategoryLabel(hold.text2, objArray, 1, null, hold.row2);
			bindCategoryLabel(hold.text3, objArray, 2, null, hold.row3);
			
			hold.divider.setVisibility(item.bottomDivider ? View.GONE : View.VISIBLE);
		} else if (type == TYPE_KEYWORD_SECTION) {
			ret = ImageTextHolder2.inflate(inflater, v, parent);
			ImageTextHolder2 hold = (ImageTextHolder2) ret.getTag();

			KeywordItem keywordItem = (KeywordItem) item.data;

			hold.text.setText(keywordItem.text);
			hold.image1.setImageResource(keywordItem.normalIcon);
			hold.image2.setImageResource(keywordItem.selectedIcon);

			hold.image2.setOnClickListener(this);
			// The brands of this category show in its first sub-category's product list.
			hold.image2.setTag(view_id_type,
					TYPE_PRODUCT_CELL);
			hold.image2.setTag(view_id_data, category.getSubCategories() == null || category.getSubCategories().isEmpty()
					? null : category.getSubCategories().get(0));
		} else if (type == TYPE_PRODUCT_ROW) {
			ret = RelativeRowHolder.inflate(inflater, v, parent);
			RelativeRowHolder hold = (RelativeRowHolder) ret.getTag();
			Category[] objArray = (Category[]) item.data;

			bindProductCell(hold.img1, hold.text1, objArray, 0, hold.rel1,
					hold.img2);
			bindProductCell(hold.img3, hold.text2, objArray, 1, hold.rel2,
					hold.img4);
			bindProductCell(hold.img5, hold.text3, objArray, 2, hold.rel3,
					hold.img6);

			// The divider shows only under the last sub-category row, the reverse of the keyword
			// row above.
			hold.divider.setVisibility(item.bottomDivider ? View.VISIBLE
					: View.GONE);
		} else if (type == TYPE_BRAND_ROW) {
			ret = DoubleImageHolder.inflate(inflater, v, parent);
			DoubleImageHolder hold = (DoubleImageHolder) ret.getTag();

			Brand[] objArray = (Brand[]) item.data;

			bindProductThumb(hold.image1, hold.frame1, objArray, 0,
					item.fullWidth);
			bindProductThumb(hold.image2, hold.frame2, objArray, 1,
					item.fullWidth);
			bindProductThumb(hold.image3, hold.frame3, objArray, 2,
					item.fullWidth);
		} else if (type == TYPE_TEXT_ROW) {
			ret = RelativeRowHolder.inflate(inflater, v, parent);
			RelativeRowHolder hold = (RelativeRowHolder) ret.getTag();

			// 7dp padding, e.g. 21 px at density 3.0, applied to all six images because recycled
			// views may come from any earlier binding.
			int pad = Math.round(7.0f * AppCore.getDensity());
			hold.img1.setPadding(pad, pad, pad, pad);
			hold.img3.setPadding(pad, pad, pad, pad);
			hold.img5.setPadding(pad, pad, pad, pad);
			hold.img2.setPadding(pad, pad, pad, pad);
			hold.img4.setPadding(pad, pad, pad, pad);
			hold.img6.setPadding(pad, pad, pad, pad);
			hold.img2.setImageResource(R.drawable.platform_img_bg);
			hold.img4.setImageResource(R.drawable.platform_img_bg);
			hold.img6.setImageResource(R.drawable.platform_img_bg);

			RecommendApp[] objArray = (RecommendApp[]) item.data;

			bindBrandCell(hold.img1, hold.text1, objArray, 0, hold.rel1,
					hold.img2);
			bindBrandCell(hold.img3, hold.text2, objArray, 1, hold.rel2,
					hold.img4);
			bindBrandCell(hold.img5, hold.text3, objArray, 2, hold.rel3,
					hold.img6);

			hold.divider.setVisibility(item.bottomDivider ? View.VISIBLE
					: View.GONE);
		}

		return ret;
	}

	private void bindProductThumb(YkImageView image, YkFrameLayout frame,
			Brand[] brands, int index, boolean isFWidth) {

		// Cells past the end of a short row are cleared and made INVISIBLE, so they keep their
		// share of the width and a recycled view shows no stale logo or click.
		if (brands != null && brands.length > index) {
			frame.setTag(view_id_type, TYPE_PRODUCT_THUMB);
			frame.setTag(view_id_data, brands[index]);
			frame.setOnClickListener(this);
			displayImage(BusinessType.Launcher, image, brands[index].getLogoUrl());
			frame.setVisibility(View.VISIBLE);
			// Border flags depend on whether the cell is first in its row and on the row's
			// fullWidth flag.
			frame.setBorderTag(!(index == 0), false, !isFWidth, false);
		} else {
			clearImage(image);
			frame.setOnClickListener(null);
			frame.setVisibility(View.INVISIBLE);
		}
	}

	private void bindCategoryLabel(YkTextView text, Keyword2[] cate,
			int index, YkView divider, View row) {

		if (cate != null && cate.length > index) {
			// Titles go through stripHtml before display, as in the other cell binders.
			text.setText(stripHtml(cate[index].getTaobaoTitle()));
			row.setOnClickListener(this);
			row.setTag(view_id_data, cate[index]);
			row.setTag(view_id_type, TYPE_KEY_WORD);
			
		
			text.setVisibility(View.VISIBLE);

			if (divider != null)
				divider.setVisibility(View.VISIBLE);
			
			// The colour is set on every bind, so a recycled label gets it back even after another
			// binding changed it.
			text.setTextColor(context.getResources().getColor(R.color.in_category));
			row.setVisibility(View.VISIBLE);
		} else {
			text.setText(null);
			row.setOnClickListener(null);
			text.setVisibility(View.INVISIBLE);

			if (divider != null)
				divider.setVisibility(View.INVISIBLE);
			
			
			row.setVisibility(View.INVISIBLE);
		}
	}

	private void bindProductCell(YkImageView image, YkTextView text,
			Category[] cate, int index, View row, YkImageView divider) {

		if (cate != null && cate.length > index) {
			displayImage(BusinessType.Launcher, image, cate[index].getPicUrl());
			text.setText(stripHtml(cate[index].getTitle()));
			row.setVisibility(View.VISIBLE);
			row.setOnClickListener(this);
			row.setTag(view_id_data, cate[index]);
			row.setTag(view_id_type, TYPE_PRODUCT_CELL);
			divider.setVisibility(View.VISIBLE);
		} else {
			clearImage(image);
			row.setVisibility(View.INVISIBLE);
			text.setText(null);
			row.setOnClickListener(null);
			divider.setVisibility(View.GONE);
		}
	}

	private void bindBrandCell(YkImageView image, YkTextView text,
			RecommendApp[] cate, int index, View row, YkImageView divider) {

		if (cate != null && cate.length > index) {
			// A RecommendApp with an empty key becomes a "more" tile tagged TYPE_MORE with no data
			// object; onClick then opens the full recommendation screen.
			if (TextUtils.isEmpty(cate[index].getKey())) {
				image.setImageResource(R.drawable.platform_img);
				text.setText(R.string.recommend_page_item_last_recommend_title);
				row.setVisibility(View.VISIBLE);
				row.setOnClickListener(this);
				row.setTag(view_id_type, TYPE_MORE);
				divider.setVisibility(View.GONE);
			} else {
				displayImage(BusinessType.Launcher, image,
						cate[index].getLogoUrl());
				text.setText(stripHtml(cate[index].getTitle()));
				row.setVisibility(View.VISIBLE);
				row.setOnClickListener(this);
				row.setTag(view_id_data, cate[index]);
				row.setTag(view_id_type, TYPE_RECOMMEND_APP);
				divider.setVisibility(View.VISIBLE);
			}
		} else {
			clearImage(image);
			row.setVisibility(View.INVISIBLE);
			text.setText(null);
			row.setOnClickListener(null);
			divider.setVisibility(View.GONE);
		}
	}

	/**
	 * Click codes stored under view_id_type; TYPE_RECOMMEND_APP and TYPE_TEXT_ROW are both 2 but
	 * one is a click code and the other a row type.
	 */
	private static final int TYPE_KEY_WORD = 0;
	private static final int TYPE_PRODUCT_CELL = 1;
	private static final int TYPE_RECOMMEND_APP = 2;
	private static final int TYPE_MORE = 3;
	private static final int TYPE_PRODUCT_THUMB = 5;
	private static final int TYPE_TEXT_ROW = 2;

	@Override
	public void onClick(View v) {
		int type = (Integer) v.getTag(view_id_type);
		
		// Brand logos are handled first; the remaining codes are checked separately, and since
		// each code is distinct, at most one action runs.
		if (type == TYPE_PRODUCT_THUMB) {
			Brand item = (Brand) v.getTag(view_id_data);
			Navigator.open(host.getHostActivity(), Productlist2Activity.class, "brand", item);
		} else {
			if (type == TYPE_PRODUCT_CELL) {
				openProduct(v, (Category) v.getTag(view_id_data));
			}

			if (type == TYPE_KEY_WORD) {
				openCategory(v, (Keyword2) v.getTag(view_id_data));
			}

			if (type == TYPE_MORE) {
				// The data is handed to RecmdAppActivity through its static pendingData field
				// before the activity is started.
				RecmdAppActivity.pendingData = recmdData;
				Navigator.start(host.getHostActivity(), RecmdAppActivity.class);
			} else if (type == TYPE_RECOMMEND_APP) {
				RecommendApp cate = (RecommendApp) v.getTag(view_id_data);
				RecmdAppActivity.openLink(context, cate.getDownloadUrl(), host,
						cate);
			}
		}
	}

	public void openCategory(View v, Keyword2 o) {
		// Null keywords are ignored; the title is stripped of HTML before being passed as the
		// search keyword.
		if (o != null) {
			Navigator.open(host.getHostActivity(), ProductlistActivity.class, "taobao_cid", o.getTaobaoCid(), "keyword", stripHtml(o.getTaobaoTitle()), "search_method", o.getMethod());
		}
	}

	public void openProduct(View v, Category cate) {
		// Null is ignored, which covers the section header tap when the category has no
		// sub-categories. The current category config is applied to the sub-category before it is
		// opened.
		if (cate != null) {
			cate.applyCateConfig(this.category);
			Navigator.open(host.getHostActivity(), Productlist2Activity.class, "category", cate);
		}
	}

	@Override
	public View getStickyHeaderView(int position, View convertView,
			ViewGroup parent) {
		View ret = TitleItemHolder.inflate(inflater, convertView, parent);

		TitleItemHolder hold = (TitleItemHolder) ret.getTag();
		// Position 0 uses the top-rounded background and every other position the plain one; the
		// label is the row payload's toString().
		hold.itemRoot.setBackgroundResource(position == 0 ? R.drawable.title_topradius
				: R.drawable.title_normal);
		hold.nameText.setText(getRow(position).payload.toString());

		return ret;
	}
}
