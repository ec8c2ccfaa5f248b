/*
 * Pages through a list of image URLs. Each page is a full-size, centre-cropped image view whose
 * image is loaded through the LoaderHost. Tapping a page opens MyGalleryActivity with the whole
 * URL list, the tag as the save-name prefix, the tapped position and scaling turned on.
 */
package com.selneria.yuikemall.appx.fragment;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selneria.yuikemall.activity.MyGalleryActivity;
import com.selneria.yuikemall.appx.LoaderHost;
import com.selneria.yuikemall.cache.BusinessType;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.util.Navigator;

import java.util.ArrayList;

public class ImagePagerAdapter2 extends PagerAdapter {

	ArrayList<String> imageUrls = null;
	LoaderHost host = null;
	String tag = null;
	
	public ImagePagerAdapter2(ArrayList<String> urls, LoaderHost host, String tag) {
		this.imageUrls = urls;
		this.host = host;
		this.tag = tag;
	}
	
	/**
	 * Replaces the list and notifies the pager so it reads the count again.
	 */
	public void setImageUrls(ArrayList<String> imageUrls) {
		this.imageUrls = imageUrls;
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// A null list means no pages.
		return imageUrls == null ? 0 : imageUrls.size();
	}

	private String getUrl(int position) {
		String url = this.imageUrls == null ? null : this.imageUrls.get(position);
		return url;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// The object returned by instantiateItem is the page view itself, so the two are compared
		// directly.
		return arg0.equals(arg1);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		YkImageView iv = new YkImageView(host.getHostActivity(), null);
		iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		container.addView(iv, 0);
		
		String url = getUrl(position);
		host.loadImage(BusinessType.Businiss, iv, url);
		iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		iv.setYkScaleType(10);
		iv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// imageUrls is read when the tap happens, so after a later setImageUrls the
				// gallery gets the new list.
				Navigator.startActivity(host.getHostActivity(), MyGalleryActivity.class, new Object[]{
						"urls", imageUrls, "savenamepre", tag, "position", position, "scale", true
				});
			}
		});
		
		return iv;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		
		// The base PagerAdapter.destroyItem throws UnsupportedOperationException when the method
		// is not overridden, so that exception is caught and the view is removed directly below.
		try {
			super.destroyItem(container, position, object);
		} catch(UnsupportedOperationException e) {
		}
		
		try {
			container.removeView((View)object);
		} catch(Exception e) {
		}
	}
}
