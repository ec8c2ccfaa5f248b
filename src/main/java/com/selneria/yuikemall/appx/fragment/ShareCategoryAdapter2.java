/*
 * Shows share categories two per row. buildRows packs consecutive items into arrays of one or two,
 * and bindItemView fills a holder's left and right cards from each array. Each visible card
 * carries its category as a tag and this adapter as its click listener, so onClick opens the
 * detail screen for the tapped category.
 */
package com.selneria.yuikemall.appx.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.DualCardHolder;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.appx.LoaderHost;
import com.selneria.yuikemall.cache.BusinessType;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkTextView;
import com.selneria.yuikemall.model.ShareCategory;
import com.selneria.yuikemall.util.DateUtil;
import com.selneria.yuikemall.util.Navigator;

import java.util.ArrayList;

public class ShareCategoryAdapter2 extends DataListAdapter<ShareCategory> implements View.OnClickListener {

	@Override
	public void buildRows(ArrayList<ShareCategory> ykDataList, ArrayList<ListItem> items) {
		// Steps by two, and Math.min gives the last array a single item when the count is odd: 5
		// categories give rows [0,1], [2,3] and [4].
		for(int i=0; i<ykDataList.size(); i+=2) {
			final ShareCategory[] pair = new ShareCategory[Math.min(2, ykDataList.size()-i)];
			for(int j=0; j<pair.length; j++)
				pair[j] = ykDataList.get(i+j);
			items.add(new ListItem(0, pair));
		}
	}

	public ShareCategoryAdapter2(Context context, LoaderHost host) {
		super(context, host);
		// Builds the initial, empty row list at once.
		init();
	}

	@Override
	public View bindItemView(int position, int type, ListItem item,
			View convertView, ViewGroup parent) {
		
		final View v = DualCardHolder.obtainView(this.inflater, convertView, parent);
		final DualCardHolder h = (DualCardHolder) v.getTag();
		
		{
			final ShareCategory[] pair = (ShareCategory[]) item.data;
			
			bindShareItem(h.leftTitleText, h.leftPriceText, h.leftSubtitleText, h.leftImage, h.leftCardLayout, pair, 0);
			bindShareItem(h.rightTitleText, h.rightPriceText, h.rightSubtitleText, h.rightImage, h.rightCardLayout, pair, 1);
		}
		
		return v;
	}
	/**
	 * finger 0 is the left card and 1 the right. A missing slot clears the image, drops the
	 * listener and hides the card with INVISIBLE, so the card still takes its space. The explicit
	 * reset is needed because holders are reused from earlier rows.
	 */
	private void bindShareItem(YkTextView title, YkTextView price, YkTextView subtitle, YkImageView image, View cardLayout, ShareCategory[] pair, int finger) {
		if(pair == null || pair.length <= finger) {
			clearImage(image);
			cardLayout.setOnClickListener(null);
			cardLayout.setVisibility(View.INVISIBLE);
			return;
		}
		
		final ShareCategory p = pair[finger];
		title.setText(p.getTitle());
		price.setText("" + p.getSharesCount());
		// 1000L makes the product a long before formatting.
		subtitle.setText(DateUtil.formatTime(1000L * p.getLastShareTime()));
		displayImage(BusinessType.Businiss, image, p.getPicUrl());
		
		cardLayout.setOnClickListener(this);
		cardLayout.setTag(R.id.tag_dialog_cleanup_object, p);
		cardLayout.setVisibility(View.VISIBLE);
		
	}
	
	@Override
	public void onClick(View v) {
		// Reads the category set in bindShareItem; only visible cards carry this listener, so the
		// tag is present.
		final ShareCategory p = (ShareCategory)v.getTag(R.id.tag_dialog_cleanup_object);
		
		
		Navigator.startActivity(host.getHostActivity(), ShareCategoryDetailActivity.class, new Object[]{"sharecategory", p});
		
	}
}
