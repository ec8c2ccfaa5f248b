/*
 * Turns a list of brand sections into flat list rows and binds them to views for a sticky-header
 * list. buildRows emits one type-0 row per brand, tagged with its section index, and may put one
 * type-1 banner row first. bindItemView inflates a pager for the banner or a card for a brand, and
 * stores the brand and an action code in view tags so the shared onClick can dispatch taps.
 * getStickyHeaderView reads a row's section to draw its title, and the favorite toggle changes the
 * Brand object in place before refreshing.
 */
package com.selneria.yuikemall.appx.fragment;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.selneria.widget.sticky.StickyHeaderSource;
import com.selneria.yuikemall.PagerImageHolder;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.SmallCardHolder;
import com.selneria.yuikemall.TitleItemHolder;
import com.selneria.yuikemall.appx.FavoriteChecker;
import com.selneria.yuikemall.appx.LoaderHost;
import com.selneria.yuikemall.appx.ShortcutHelper;
import com.selneria.yuikemall.appx.link.DeepLinkRouter;
import com.selneria.yuikemall.cache.BusinessType;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.model.Brand;
import com.selneria.yuikemall.model.BrandSection;
import com.selneria.yuikemall.model.BannerInfo;
import com.selneria.yuikemall.model.YkBase;
import com.selneria.yuikemall.model.YkReportFactory;
import com.selneria.yuikemall.util.DateUtil;
import com.selneria.yuikemall.util.Navigator;

import java.util.ArrayList;
import java.util.Iterator;

public class FeaturedListAdapter extends DataListAdapter<BrandSection> implements OnClickListener, StickyHeaderSource {

	/**
	 * Receives taps on a card's product images; it must be non-null whenever a card has products,
	 * since onClick calls it directly.
	 */
	private ItemActionListener2 listener = null; 
	public FeaturedListAdapter(Context context, LoaderHost host, ItemActionListener2 listener) {
		super(context, host, 2);
		
		this.listener = listener;
		
		init();
	}


	@Override
	public void buildRows(ArrayList<BrandSection> data, ArrayList<ListItem> outrows) {
		// The row's section index is the position i in data, so sections that are null or have no
		// brands still use up an index but add no rows.
		for (int i=0; i<data.size(); i++) {
			BrandSection section = data.get(i);
			if (section != null && section.getBrands() != null) {
				ArrayList<Brand> brands = section.getBrands();
				for (int j=0; j<brands.size(); j++) {
					Brand brand = brands.get(j);
					// Stores the brand's position inside its own section on the shared Brand
					// object, overwriting any earlier value each time rows are rebuilt.
					brand.index = j;
					ListItem row = new ListItem(i, section, 0, brands.get(j));
					outrows.add(row);
				}
			}
		}
		
		// banner row goes on top when it is enabled and there is content
		if (DeepLinkRouter.getFlag(getClass().getName()) && (outrows.size() > 0)) {
			BannerInfo entry = DeepLinkRouter.findEntry(4);
			// The banner is added only if the entry has at least one item.
			if (entry != null && entry.getItems() != null && entry.getItems().size() > 0) {
				ListItem row = new ListItem(-1, null, 1, entry);
				// Inserting at 0 shifts every brand row down by one, so row positions differ from
				// brand positions whenever the banner is shown.
				outrows.add(0, row);
			}
		}
	}

	@Override
	public View bindItemView(int position, int mode, ListItem row, View convertView, ViewGroup parent) {
		View view = null;
		
		if (row.type == 1) {
			view = PagerImageHolder.inflate(inflater, convertView, parent);
			final PagerImageHolder holder = (PagerImageHolder)view.getTag();
			
			BannerInfo banner = (BannerInfo)row.data;
			
			// The pager adapter is kept in a view tag so a recycled banner view reuses it and only
			// swaps in the new banner instead of building a fresh adapter.
			ImagePagerAdapter pagerAdapter = (ImagePagerAdapter)holder.viewPager.getTag(R.id.cc_hack_pager);
			if (pagerAdapter == null) {
				pagerAdapter = new ImagePagerAdapter(banner, host);
			} else {
				pagerAdapter.setBanner(banner);
			}
			holder.viewPager.setAdapter(pagerAdapter);
			holder.viewPager.setTag(R.id.cc_hack_pager, pagerAdapter);
			holder.viewPager.startAutoSwitch(banner.getStayInterval());
			
			// Clearing the flag makes later buildRows calls skip the banner; updateNow then
			// redraws, and auto switching is stopped on this pager.
			holder.image.setOnClickListener(new OnClickListener(){
				@Override public void onClick(View v) {
					DeepLinkRouter.setFlag(FeaturedListAdapter.this.getClass().getName(), false);
					updateNow();
					holder.viewPager.stopAutoSwitch();
				}});
			
			return view;
		}
		
		
		// Any row type other than 1 is bound as a brand card.
		view = SmallCardHolder.inflate(inflater, convertView, parent);
		SmallCardHolder holder = (SmallCardHolder)view.getTag();


		final Brand item = (Brand)row.data;
		
		displayImage(BusinessType.Launcher, holder.imageD, item.getLogoUrl());
		
		holder.textB.setText(item.getName());
		final ArrayList<String> tags = item.getImageUrls();
		bindImageList(BusinessType.Businiss, holder.imageA, tags, 0);
		bindImageList(BusinessType.Businiss, holder.imageB, tags, 1);
		bindImageList(BusinessType.Businiss, holder.imageC, tags, 2);
		
		
		// Each product image is clickable only when the brand has a product at that index, e.g.
		// two products make imageA and imageB clickable and clear imageC; clearing matters because
		// recycled views keep their old listener.
		if (item.getProducts() != null && item.getProducts().size() > 0) {
			holder.imageA.setOnClickListener(this);
			holder.imageA.setTag(R.id.cc_this_is_type, Integer.valueOf(10));
			holder.imageA.setTag(R.id.cc_hack, item);
			// Code 10 marks a product image, and cc_hack3 carries its product index, which onClick
			// passes to the listener.
			holder.imageA.setTag(R.id.cc_hack3, Integer.valueOf(0));
		} else {
			holder.imageA.setOnClickListener(null);
		}
		if (item.getProducts() != null && item.getProducts().size() > 1) {
			holder.imageB.setOnClickListener(this);
			holder.imageB.setTag(R.id.cc_this_is_type, Integer.valueOf(10));
			holder.imageB.setTag(R.id.cc_hack, item);
			holder.imageB.setTag(R.id.cc_hack3, Integer.valueOf(1));
		} else {
			holder.imageB.setOnClickListener(null);
		}
		if (item.getProducts() != null && item.getProducts().size() > 2) {
			holder.imageC.setOnClickListener(this);
			holder.imageC.setTag(R.id.cc_this_is_type, Integer.valueOf(10));
			holder.imageC.setTag(R.id.cc_hack, item);
			holder.imageC.setTag(R.id.cc_hack3, Integer.valueOf(2));
		} else {
			holder.imageC.setOnClickListener(null);
		}
		
		// The action codes set here drive onClick: 1 opens the brand, 3 adds a shortcut, 2 toggles
		// favorite.
		holder.root.setOnClickListener(this);
		holder.root.setTag(R.id.cc_hack, item);
		holder.root.setTag(R.id.cc_this_is_type, Integer.valueOf(1));
		
		holder.imageF.setOnClickListener(this);
		holder.imageF.setTag(R.id.cc_hack, item);
		holder.imageF.setTag(R.id.cc_this_is_type, Integer.valueOf(3));
		// In debug mode the shortcut button is hidden and loses its listener, overriding the setup
		// just above.
		if (sDebugMode) {
			holder.imageF.setVisibility(View.GONE);
			holder.imageF.setOnClickListener(null);
		}
		
		holder.imageE.setOnClickListener(this);
		holder.imageE.setTag(R.id.cc_hack, item);
		holder.imageE.setTag(R.id.cc_this_is_type, Integer.valueOf(2));
		holder.imageE.setImageResource(item.favorite ? R.drawable.ic_like_solid_red : R.drawable.ic_like_stroke);
		
		holder.textA.setText(getFormattedString(R.string.ie6cn_show_count, new Object[]{Long.valueOf(item.getFavoriteCount())}));
		holder.textC.setText(formatTagList(item.getTags()));
		
		return view;
	}

	@Override
	public void onClick(View v) {
		// Every view that gets this listener in bindItemView first receives a cc_this_is_type tag;
		// unboxing would throw on a view without one.
		int isfrom = (Integer)v.getTag(R.id.cc_this_is_type);
		
		if (isfrom == 10) {
			YkImageView imageView = (YkImageView)v;
			Brand product = (Brand)v.getTag(R.id.cc_hack);
			Integer index = (Integer)v.getTag(R.id.cc_hack3);
			// Passes the tapped image's current drawable along with the product index from
			// cc_hack3.
			listener.onItemAction(product, imageView.getDrawable(), index);
		} else if (isfrom == 3) {
			Brand product = (Brand)v.getTag(R.id.cc_hack);
			ShortcutHelper.addShortcutForItem(host.getHostActivity(), product);
		} else {
			// Codes 1 and 2 are checked separately; any other code does nothing.
			if (isfrom == 1) {
				Brand product = (Brand)v.getTag(R.id.cc_hack);
				Navigator.open(null, YkReportFactory.createReportOfType1("\u7cbe\u5f69\u63a8\u8350", product.getName(), product.getId()), host.getHostActivity(), BrandDetailActivity.class, "brand", product);
			}
			if (isfrom == 2) {
				Brand product = (Brand)v.getTag(R.id.cc_hack);
				YkImageView imageView = (YkImageView)v;
				
				// The flag is flipped first so requireLogin sees the new state; if it returns
				// false the else branch undoes the flip and the count is left alone.
				product.favorite = !product.favorite;
				
				// host must implement FavoriteChecker, or this cast throws.
				if (((FavoriteChecker)host).requireLogin(product)) {
					long count = product.getFavoriteCount();
					// Example: a count of 5 becomes 6 when the brand turns favorite and 4 when it
					// stops.
					count += product.favorite ? (1) : (-1);
					product.setFavoriteCount(count);
					refresh();
					imageView.setImageResource(product.favorite ? R.drawable.ic_like_solid_red : R.drawable.ic_like_stroke);
				} else {
					product.favorite = product.favorite ? false : true;
				}
			}
		}
	}

	
	@Override
	public View getStickyHeaderView(final int seczor, View convertView, ViewGroup parent) {
		View _view = TitleItemHolder.inflate(inflater, convertView, parent);
		TitleItemHolder holder = (TitleItemHolder)_view.getTag();
		// Only section 0 gets the first background; every other section uses the second.
		holder.itemRoot.setBackgroundResource(seczor == 0 ? R.drawable.tilted_background : R.drawable.tilted_background2);
		
		// The header for a position comes from that row's payload; a row without a section, such
		// as the banner row built with null there, gets a zero-height hidden title.
		ListItem listItem = getRow(seczor);
		BrandSection section = (BrandSection)listItem.payload;
		if (section == null) {
			holder.wrapper.getLayoutParams().height = 0;
			holder.wrapper.setVisibility(View.INVISIBLE);
			holder.itemRoot.requestLayout();
		} else {
			// Height must be restored here because a recycled header view may have been collapsed
			// to zero for a row without a section.
			holder.wrapper.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
			holder.wrapper.setVisibility(View.VISIBLE);
			holder.itemRoot.requestLayout();
			
			long displaySectionTime = section.toMillis(section.getCreatedTime());
			long displayPresentTime = DateUtil.getTodayKey();
			
			
			
			// Count is the number of brands in this section and is shown in both title variants.
			int count = 0;
			if (section != null && section.getBrands() != null) {
				count = section.getBrands().size();
			}
			
			// The title only reads as the first section when the converted creation time equals
			// DateUtil.getTodayKey() exactly; otherwise it shows the creation date.
			if (displaySectionTime == displayPresentTime) {
				holder.nameText.setText(getString2(R.string.first_BrandSection_section_title));
				holder.priceText.setText(getFormattedString(R.string.common_number_item_count, new Object[]{Integer.valueOf(count)}));
				
			} else {
				// Creation time is in seconds; the cast to long before multiplying by 1000 keeps
				// values such as 1,700,000,000 from overflowing int.
				holder.nameText.setText(getFormattedString(R.string.app_at_datetime, new Object[]{DateUtil.formatMonthDay(((long)section.getCreatedTime()) * 1000)}));
				holder.priceText.setText(getFormattedString(R.string.common_number_item_count, new Object[]{Integer.valueOf(count)}));
				
			}
		}
		
		return _view;
	}

	
	
	/**
	 * Flattens the brands of every non-null section, in data order, into a new list; the banner
	 * entry is left out because it is not part of the data.
	 */
	public ArrayList<? extends YkBase> getAllItems() {
		ArrayList<Brand> list = new ArrayList<Brand>();

		Iterator<BrandSection> iterator = dataIterator();
		while (iterator.hasNext()) {
			BrandSection section = iterator.next();
			if (section != null && section.getBrands() != null) {
				list.addAll(section.getBrands());
			}
		}
		
		return list;
	}


}
