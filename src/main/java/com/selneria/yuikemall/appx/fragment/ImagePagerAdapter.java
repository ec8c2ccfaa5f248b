/*
 * Shows a banner's ads as full-size pages, one image view per ad. Each page loads its picture
 * through the LoaderHost and opens the ad's link through DeepLinkRouter when tapped. setBanner
 * swaps the data and, together with getItemPosition, makes the pager rebuild every page.
 */
package com.selneria.yuikemall.appx.fragment;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selneria.yuikemall.activity.ShareHelper;
import com.selneria.yuikemall.appx.LoaderHost;
import com.selneria.yuikemall.appx.link.DeepLinkRouter;
import com.selneria.yuikemall.cache.BusinessType;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.model.Ad;
import com.selneria.yuikemall.model.BannerInfo;

public class ImagePagerAdapter extends PagerAdapter {
	private BannerInfo banner = null;
	LoaderHost imageLoader = null;
	
	public ImagePagerAdapter(BannerInfo banner, LoaderHost imageLoader) {
		this.banner = banner;
		this.imageLoader = imageLoader;
	}
	
	public void setBanner(BannerInfo banner) {
		this.banner = banner;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// No banner, or no item list, counts as zero pages.
		if (this.banner != null && this.banner.getItems() != null) {
			return this.banner.getItems().size();
		}
		return 0;
	}

	// Pages are built again after setBanner, so none keeps an old item's image or link.
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	private Ad getBannerItem(int position) {
		// Expects a position below getCount.
		return this.banner.getItems().get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself as the page key.
		return view.equals(object);
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		YkImageView view = new YkImageView(imageLoader.getHostActivity());
		ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		view.setLayoutParams(p);
		
		container.addView(view, 0);

		// Captured as final, so each page's click opens the link of the ad it was built for.
		final Ad banneritem = getBannerItem(position);
		imageLoader.displayImage(BusinessType.Businiss, view, banneritem.getPicUrl());
		
		view.setScaleType(ImageView.ScaleType.CENTER_CROP);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A fresh id from ShareHelper.nextId is taken on each tap.
				DeepLinkRouter.openUri(imageLoader.getHostActivity(), banneritem.getUrl(), imageLoader, ShareHelper.nextId());
			}
		});
		com.selneria.ObjectTracker.track(view);
		return view;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	    try {
	        // PagerAdapter's base version throws UnsupportedOperationException, so it is caught
	        // and the view is removed directly.
	        super.destroyItem(container, position, object);
	    } catch (UnsupportedOperationException e) {
	        // ignored
	    }
	    
	    try {
	        container.removeView((View)object);
	    } catch (Exception e) {
	        // ignored
	    }
	}
}
