/*
 * Shows groups of brands as a grid with sticky headers. Each group's brands are cut into rows of
 * up to four logos, and every row carries its group index and title so getStickyHeaderView can
 * draw the heading. Tapping a logo reads the brand stored under BRAND_TAG and opens
 * BrandDetailActivity. bindItemView also handles a banner pager row and a spacer row drawn by the
 * base bindColorBlock. buildRows always ends with a spacer whose data is 50.
 */
package com.selneria.yuikemall.appx.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.widget.sticky.StickyHeaderSource;
import com.selneria.yuikemall.ImageGridHolder;
import com.selneria.yuikemall.PagerImageHolder;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.TitleItemHolder;
import com.selneria.yuikemall.appx.LoaderHost;
import com.selneria.yuikemall.appx.link.DeepLinkRouter;
import com.selneria.yuikemall.cache.BusinessType;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkView;
import com.selneria.yuikemall.model.Brand;
import com.selneria.yuikemall.model.BrandGroup2;
import com.selneria.yuikemall.model.BannerInfo;
import com.selneria.yuikemall.model.YkReportFactory;
import com.selneria.yuikemall.util.Navigator;

import java.util.ArrayList;

public class BrandRankAdapter extends DataListAdapter<BrandGroup2> implements View.OnClickListener, StickyHeaderSource {
	public BrandRankAdapter(Context context, LoaderHost loader) {
		super(context, loader, 5);
		init();
	}

	@Override
	public void buildRows(ArrayList<BrandGroup2> ls, ArrayList<ListItem> rows) {
		// groupIndex advances even for groups with null items, so header ids keep matching the
		// groups' positions in the input list.
		int groupIndex = 0;
		for (BrandGroup2 group : ls) {
			ArrayList<Brand> items = group.getItems();
			if (items != null)
				buildRows(rows, items, groupIndex, group.getGroupName());
			
			groupIndex++;
		}
		
		if (DeepLinkRouter.getFlag(this.getClass().getName()) && rows.size() > 0) {
		}
		
		// 页脚空出50
		rows.add(new ListItem(ITEM_SPACE, 50));
	}
	
	private void buildRows(ArrayList<ListItem> rows, ArrayList<Brand> items, int groupIndex, String groupTitle) {
		// Brands are taken in chunks of four, so 10 brands give rows of 4, 4 and 2.
		for (int i = 0; i < items.size(); i+=4) {
			Brand[] bundle = new Brand[Math.min(4, items.size() - i)];
			for (int i2 = 0; i2 < bundle.length; i2++) {
				bundle[i2] = items.get(i + i2);
			}
			// groupIndex is the sticky header's id and groupTitle the payload that it shows; rows are type 0.
			ListItem row = new ListItem(groupIndex, groupTitle, 0, bundle);
			// Only a group's last row is flagged. With 10 brands, i=8 gives 12 >= 10 (true) and
			// i=4 gives 8 >= 10 (false); with exactly 8 brands, i=4 is already last.
			row.bottomDivider = (i + 4 >= items.size());
			rows.add(row);
		}
	}
	
	private void bindProduct(View container, YkImageView imageView, YkView indicator, Brand[] pp, int index) {
		// Slots past the bundle's length are hidden and made unclickable, so a recycled row shows
		// only two logos for a two-brand bundle. INVISIBLE, rather than GONE, keeps the remaining
		// logos in their columns.
		if (pp == null || pp.length <= index) {
			clearImage(imageView);
			container.setOnClickListener(null);
			container.setVisibility(View.INVISIBLE);
			if (indicator != null) indicator.setVisibility(View.INVISIBLE);
		}
		else {
			// The brand is stored on the slot's container, which is also the view onClick
			// receives.
			container.setTag(BRAND_TAG, pp[index]);
			container.setOnClickListener(this);
			displayImage(BusinessType.Launcher, imageView, pp[index].getLogoUrl());
			container.setVisibility(View.VISIBLE);
			if (indicator != null) indicator.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public View bindItemView(int position, int type, ListItem row, View view,
			ViewGroup parent) {
		View convertView;
		// The branch is chosen by row.type, not by the type argument.
		if (row.type == ITEM_SPACE) {
			convertView = super.bindColorBlock(view, parent, row);
		}
		else if (row.type == ITEM_FIRST) {
			convertView = PagerImageHolder.inflate(inflater, view, parent);
			final PagerImageHolder holder = (PagerImageHolder) convertView.getTag();
			final BannerInfo banner = (BannerInfo) row.data;
			// The pager adapter is cached on the ViewPager under ADAPTER_TAG, so a recycled row
			// reuses it and only swaps the banner.
			ImagePagerAdapter adapter = (ImagePagerAdapter) holder.viewPager.getTag(ADAPTER_TAG);
			if (adapter == null)
				adapter = new ImagePagerAdapter(banner, host);
			else
				adapter.setBanner(banner);
			
			holder.viewPager.setAdapter(adapter);
			holder.viewPager.setTag(ADAPTER_TAG, adapter);
			// Auto-switching uses the banner's own stay interval.
			holder.viewPager.startAutoSwitch(banner.getStayInterval());
			holder.container.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DeepLinkRouter.setFlag(BrandRankAdapter.this.getClass().getName(), false);
					updateNow();
					holder.viewPager.stopAutoSwitch();
				}
			});
		}
		else {
			convertView = ImageGridHolder.inflate(inflater, view, parent);
			final ImageGridHolder holder = (ImageGridHolder) convertView.getTag();
			final Brand[] pp = (Brand[]) row.data;
			
			bindProduct(holder.frame1, holder.image1, holder.overlay1, pp, 0);
			bindProduct(holder.frame2, holder.image2, holder.overlay2, pp, 1);
			bindProduct(holder.frame3, holder.image3, holder.overlay3, pp, 2);
			// The fourth slot passes no indicator; overlay4 is instead shown only on rows that are
			// not the last of their group.
			bindProduct(holder.frame4, holder.image4, null, pp, 3);
			holder.overlay4.setVisibility(row.bottomDivider ? View.GONE : View.VISIBLE);
		}
		return convertView;
	}

	@Override
	public void onClick(View v) {
		Brand brand = (Brand) v.getTag(BRAND_TAG);
		
		// 发出导航
		Navigator.navigate(null, YkReportFactory.createReportOfType1("\u4eba\u6c14\u6392\u884c"
				, brand.getCode(), brand.getId()), host.getHostActivity(), BrandDetailActivity.class, "brand", brand);
	}

	@Override
	public View getStickyHeaderView(final int position,
			View convertView, ViewGroup parent) {
		View v = TitleItemHolder.inflate(inflater, convertView, parent);
		final TitleItemHolder holder = (TitleItemHolder) v.getTag();
		
		// Only the header at position 0 gets the first-item background.
		holder.itemRoot.setBackgroundResource( position == 0 ? R.drawable.rank_item_bkg_first : R.drawable.rank_item_bkg_common );
		
		ListItem item = getRow(position);
		// A row with no payload collapses the title wrapper to zero height instead of showing an
		// empty heading.
		if (item.payload == null) {
			holder.wrapper.getLayoutParams().height = 0;
			holder.wrapper.setVisibility(View.INVISIBLE);
			// Changing LayoutParams.height alone does not remeasure the view, so a new layout pass
			// is requested.
			holder.itemRoot.requestLayout();
		}
		else {
			holder.wrapper.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
			holder.wrapper.setVisibility(View.VISIBLE);
			holder.itemRoot.requestLayout();
			holder.nameText.setText(item.payload.toString());
		}
		
		return v;
	}
	
	/**
	 * BRAND_TAG uses the tag_favorite2 resource id as its key.
	 */
	private static final int BRAND_TAG = R.id.tag_favorite2;
	private static final int ADAPTER_TAG = 2131296469;
	private static final int ITEM_FIRST = 1;
	private static final int ITEM_SPACE = 2;

}
