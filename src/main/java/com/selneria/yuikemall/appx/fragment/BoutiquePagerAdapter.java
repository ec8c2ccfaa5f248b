/*
 * Supplies pages and tab decorations for a tabbed pager in one of two modes, chosen by whether a
 * category list was passed in. With a list, each page is a BoutiquelistFragment set up from the
 * category at that position, the category supplies the title, and tab icons are loaded from the
 * category's image URLs through the LoaderHost. Without a list, pages are fixed positions sorted
 * New, Hot and Cheap, titles come from string resources, and tabs get a height of 42
 * density-scaled pixels. The host and Countable are stored at construction and used for every
 * fragment the adapter creates.
 */
package com.selneria.yuikemall.appx.fragment;

import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selneria.AppCore;
import com.selneria.yuikemall.appx.ImageViewCallback;
import com.selneria.yuikemall.appx.LoaderHost;
import com.selneria.yuikemall.cache.BusinessType;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkTextView;
import com.selneria.yuikemall.control.indicator.TabIndicatorAdapter;
import com.selneria.yuikemall.model.QualityCategory;

import java.util.ArrayList;

public class BoutiquePagerAdapter extends CachedFragmentPagerAdapter implements TabIndicatorAdapter {

	private final Resources resources;
	private final ArrayList<QualityCategory> categories;
	private LoaderHost host = null;
	/**
	 * Passed on unchanged to every BoutiquelistFragment this adapter creates.
	 */
	private Countable countable = null;
	
	public BoutiquePagerAdapter(FragmentManager fm, Resources resources, ArrayList<QualityCategory> categories, LoaderHost host, Countable countable) {
		super(fm);
		this.resources = resources;
		this.categories = categories;
		this.host = host;
		this.countable = countable;
	}
	
	@Override
	public BaseFragment createFragment(int position, String tag, int id) {
		BaseFragment fragment = null;
		
		// categories.get(position) throws for a position outside the list, so the pager must stay
		// within getCount.
		if(categories != null) {
			BoutiquelistFragment fragment2 = (BoutiquelistFragment) Fragment.instantiate(host.getHostActivity(), BoutiquelistFragment.class.getName());
			fragment2.setupWithInfo(categories.get(position), position, countable);
			
			fragment = fragment2;
		} else {
			switch (position) {
			
			case 0:
				BoutiquelistFragment fragment2 = (BoutiquelistFragment) Fragment.instantiate(host.getHostActivity(), BoutiquelistFragment.class.getName());
				// Uses getPageTitle for the text so the fragment and its tab show the same title;
				// in fixed mode that title is non-null for positions 0 to 3.
				fragment2.setupWithType(BrandSortType.New, position, getPageTitle(position).toString(), countable);
				
				fragment = fragment2;
				break;
				
			case 1:
				fragment2 = (BoutiquelistFragment) Fragment.instantiate(host.getHostActivity(), BoutiquelistFragment.class.getName());
				fragment2.setupWithType(BrandSortType.Hot, position, getPageTitle(position).toString(), countable);
				
				fragment = fragment2;
				break;
				
			case 2:
				fragment2 = (BoutiquelistFragment) Fragment.instantiate(host.getHostActivity(), BoutiquelistFragment.class.getName());
				fragment2.setupWithType(BrandSortType.Cheap, position, getPageTitle(position).toString(), countable);
				
				fragment = fragment2;
				break;
				
			case 3:
				// Builds an EmptyFragment labelled with this position's title, which getPageTitle
				// gives as an empty string.
				EmptyFragment fragment3 = (EmptyFragment) Fragment.instantiate(host.getHostActivity(), EmptyFragment.class.getName());
				fragment3.setText(getPageTitle(position).toString());
				
				fragment = fragment3;
				break;
				
			default:
				break;
				
			}
		}
		
		return fragment;
	}



	@Override
	public CharSequence getPageTitle(int position) {
		String title = null;
		
		if(categories != null) {
			title = categories.get(position).getCategoryTitle();
		} else {
			switch (position) {
			case 0:
				title = resources.getString(2131296796);
				break;
				
			case 1:
				title = resources.getString(2131296797);
				break;
				
			case 2:
				title = resources.getString(2131296798);
				break;
				
			case 3:
				title = "";
				break;
				
			default:
				break;
			}
		}
		return title;
	}

	@Override
	public int getCount() {
		// In fixed mode the pager sees three pages, so it asks only for positions 0, 1 and 2.
		return categories != null ? categories.size() : 3;
	}

	@Override
	public int getTabWidth(int position) {
		// Only fixed-mode position 3 gets a non-zero width; every other tab returns 0.
		if(categories == null && position == 3)
			return 2130838583;
		else
			return 0;
	}
	
	@Override
	public int getTabHeight(int position) {
		// Category mode returns 0. Fixed mode converts 42 dp to pixels, so density 2.0 gives 84.
		if(categories != null)
			return 0;
		else
			return Math.round(AppCore.getDensity() * 42);
	}

	@Override
	public boolean isIndicatorVisible() {
		return true;
	}

	@Override
	public boolean isTabSelected(int position) {
		return false;
	}

	@Override
	public boolean isTabIconSelected(ImageView iv, int position) {
		boolean changed = false;
		if(categories != null) {
			QualityCategory category = categories.get(position);
			String url = category.getFlagUrl();
			// The literal text "null" is rejected together with empty values, so no load starts
			// for it.
			if(!TextUtils.isEmpty(url) && !url.equals("null")) {
				host.loadImage(BusinessType.Launcher, iv, url);
				changed = true;
			} else {
				host.clearImage(iv);
			}
		}
		return changed;
	}
	
	@Override
	public boolean isTabIconChanged(final YkImageView mainView,
			final YkImageView altView, int position) {
		boolean changed = false;
		if(categories != null) {
			QualityCategory category = categories.get(position);
			String url = category.getForefootUrl();
			String url2 = category.getForefootUrlSel();
			if(!TextUtils.isEmpty(url) && !url.equals("null")) {
				// once both images are loaded, combine them into a pressed/selected state drawable
				ImageViewCallback callback2 = new ImageViewCallback() {
					@Override
					public void onImageViewReady(YkImageView _iv) {
						Drawable d1 = mainView.getDrawable();
						Drawable d2 = altView.getDrawable();
						
						// altView only serves as a loading target, so it is hidden on every call,
						// whether or not the merge goes ahead.
						altView.setVisibility(View.INVISIBLE);
						
						if(d1 == null || !(d1 instanceof BitmapDrawable))
							return;
						if(d2 == null || !(d2 instanceof BitmapDrawable))
							return;
						
						// Pressed, selected and checked states show the alternate image. The empty
						// state set goes last because StateListDrawable uses the first entry that
						// matches, and an empty set matches every state.
						StateListDrawable sld = new StateListDrawable();
						sld.addState(new int[]{android.R.attr.state_pressed}, d2);
						sld.addState(new int[]{android.R.attr.state_selected}, d2);
						sld.addState(new int[]{android.R.attr.state_checked}, d2);
						sld.addState(new int[]{}, d1);
						
						mainView.setImageDrawable(sld);
						// Makes the new drawable take on the view's current state immediately.
						mainView.refreshDrawableState();
					}
				};
				// Both views share one callback, so whichever image arrives last triggers the
				// merge.
				mainView.setImageViewDrawableChanged(callback2);
				altView.setImageViewDrawableChanged(callback2);
				
				
				host.loadImage(BusinessType.Launcher, mainView, url);
				host.loadImage(BusinessType.Launcher, altView, url2);
				changed = true;
			} else {
				host.clearImage(mainView);
			}
		}
		return changed;
	}

	@Override
	public void layoutTabText(YkTextView textView, RelativeLayout.LayoutParams lp,
			int position) {
	}
}
