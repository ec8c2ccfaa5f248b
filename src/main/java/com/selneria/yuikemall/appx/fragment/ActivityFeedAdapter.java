/*
 * Turns pages of ActivityList data into a mixed feed of date dividers, activity cards and an
 * optional top banner, and binds each row kind to its view holder. buildRows flattens every page
 * into typed ListItem rows. bindItemView fills a recycled view for each row and stores the
 * ActivityInfo plus an action code in view tags, which onClick reads back to either open the
 * detail screen or toggle a like. Binding a card with a single left image also schedules a
 * delayed, Wi-Fi-only image prefetch for the entries that follow it. The banner row depends on a
 * per-class flag in DeepLinkRouter that the banner's own click clears.
 */
package com.selneria.yuikemall.appx.fragment;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selneria.AppCore;
import com.selneria.TaskRunner;
import com.selneria.yuikemall.CouponItemHolder;
import com.selneria.yuikemall.ComplexItemHolder;
import com.selneria.yuikemall.DividerHolder;
import com.selneria.yuikemall.FeaturedItemHolder;
import com.selneria.yuikemall.FeaturedWideItemHolder;
import com.selneria.yuikemall.PagerImageHolder;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.appx.FavoriteChecker;
import com.selneria.yuikemall.appx.ImageLoader;
import com.selneria.yuikemall.appx.LoaderHost;
import com.selneria.yuikemall.appx.link.DeepLinkRouter;
import com.selneria.yuikemall.cache.BusinessType;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.model.ActivityInfo;
import com.selneria.yuikemall.model.ActivityList;
import com.selneria.yuikemall.model.BannerInfo;
import com.selneria.yuikemall.model.YkBase;
import com.selneria.yuikemall.model.YkReportFactory;
import com.selneria.yuikemall.util.DateUtil;
import com.selneria.yuikemall.util.Navigator;
import com.selneria.yuikemall.util.NetworkUtils;
import com.selneria.yuikemall.util.ViewEffects;

import java.util.ArrayList;
import java.util.Iterator;

public class ActivityFeedAdapter extends DataListAdapter<ActivityList> implements View.OnClickListener {
	/**
	 * Supplies the screen title that onClick puts into the report when it opens an activity's
	 * detail screen.
	 */
	private final TitleProvider host3;
	
	public ActivityFeedAdapter(Context context, LoaderHost host, TitleProvider host2) {
		super(context, host, 6);
		this.host3 = host2;
		
		init();
	}
	
	@Override
	public void buildRows(ArrayList<ActivityList> allDatas,
			ArrayList<ListItem> rows) {
		
		// Every activity gets its own date divider row directly before it, so two activities on
		// the same day still produce two dividers; a page whose activity list is null adds no
		// rows.
		for(ActivityList activityListInfo : allDatas) {
			if(activityListInfo.getActivities() != null)
			for(ActivityInfo activityInfo : activityListInfo.getActivities()) {
				rows.add(new ListItem(0, activityInfo.getDate()));
				
				// Activity type 1 maps to row type 2 (CouponItemHolder), type 2 maps to row type 3
				// (FeaturedItemHolder), and any other type, including 0, maps to row type 1
				// (ComplexItemHolder).
				if(activityInfo.getType() == 1) {
					rows.add(new ListItem(2, activityInfo));
				}
				else if(activityInfo.getType() == 2) {
					rows.add(new ListItem(3, activityInfo));
				}
				else {
					rows.add(new ListItem(1, activityInfo));
				}
			}
		}
		
		// The banner is inserted at index 0 only while the flag for this class is set, at least
		// one activity row exists, and entry 2 has a non-empty item list, so an empty feed never
		// shows a lone banner.
		if(DeepLinkRouter.getFlag(this.getClass().getName()) && rows.size() > 0) {
			BannerInfo bannerInfo = DeepLinkRouter.findEntry(2);
			if(bannerInfo != null && bannerInfo.getItems() != null && bannerInfo.getItems().size() > 0) {
				rows.add(0, new ListItem(5, bannerInfo));
			}
		}
	}
	
	// Preloads the images of the next few plain entries starting at the given one
	private void preloadImage(final YkImageView view, final ActivityInfo activityInfo) {
		// The scan runs as a TaskRunner post with a 300 ms delay, keyed by this adapter's hashCode
		// and "preloadimage", and does nothing unless Wi-Fi is connected when it runs.
		TaskRunner.postDelayed(new Runnable() {
			public void run() {
				if(NetworkUtils.isWifiConnected(AppCore.appContext)) {
					int actualEnd = 0;
					boolean capturing = false;
					
					Iterator<ActivityList> iter = dataIterator();
					while(iter.hasNext()) {
						ActivityList activityListInfo = iter.next();
						if(activityListInfo != null && activityListInfo.getActivities() != null) {
							for(ActivityInfo info : activityListInfo.getActivities()) {
								// Entries are matched by id, so counting starts at the first entry
								// whose id equals the bound one, and that entry counts as the
								// first.
								if(info.getId() == activityInfo.getId()) {
									capturing = true;
								}
								if(capturing) {
									actualEnd++;
									// With the bound entry counted as 1, entries 2 and 3 may be
									// prefetched and the fourth ends the task. The bound entry was
									// already marked preloaded by bindItemView, so it is not
									// fetched again.
									if(actualEnd > 3) {
										return;
									}
									// Only type-0 entries not yet prefetched are fetched, and the
									// flag is set first so later binds and scans skip them.
									if(info.getType() == 0 && !info.preloaded) {
										info.preloaded = true;
										ImageLoader.predownload(host.getRequest(), BusinessType.Businiss, view
												, info.getLeftImage(), null);
									}
								}
							}
						}
					}
				}
			}
		}, hashCode(), "preloadimage", 300);
	}
	
	@Override
	public View bindItemView(int position, int itemType, ListItem item,
			View convertView, ViewGroup parent) {
		
		View rowView = convertView;
		if(item.type == 0) {
			rowView = DividerHolder.obtainView(inflater, convertView, parent);
			DividerHolder holder = (DividerHolder) rowView.getTag();
			
			// Divider data is the activity date in seconds, and multiplying by 1000 gives the
			// milliseconds passed to formatMonthDay; for example, 86400 becomes 86400000.
			Long timestamp = (Long)item.data;
			holder.titleText.setText(DateUtil.formatMonthDay(timestamp * 1000));
		}
		else if(item.type == 5) {
			rowView = PagerImageHolder.inflate(inflater, convertView, parent);
			final PagerImageHolder holder = (PagerImageHolder) rowView.getTag();
			
			BannerInfo banner = (BannerInfo)item.data;
			
			// The pager adapter is kept in a tag on the ViewPager, so a recycled banner row reuses
			// it and only swaps in the new banner data instead of building a new adapter on each
			// bind.
			ImagePagerAdapter adapter = (ImagePagerAdapter) holder.viewPager.getTag(R.id.tag_pager);
			if(adapter == null) {
				adapter = new ImagePagerAdapter(banner, host);
			}
			else {
				adapter.setBanner(banner);
			}
			holder.viewPager.setAdapter(adapter);
			holder.viewPager.setTag(R.id.tag_pager, adapter);
			holder.viewPager.startAutoSwitch(banner.getStayInterval());
			holder.image.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The flag is cleared before updateNow runs, so the next buildRows pass leaves
					// the banner out; auto-switching is then stopped on this pager.
					DeepLinkRouter.setFlag(ActivityFeedAdapter.this.getClass().getName(), false);
					updateNow();
					holder.viewPager.stopAutoSwitch();
				}
			});
		}
		else if(item.type == 4) {
			rowView = FeaturedWideItemHolder.obtainView(inflater, convertView, parent);
			FeaturedWideItemHolder holder = (FeaturedWideItemHolder) rowView.getTag();
			
			ActivityInfo activityInfo = (ActivityInfo)item.data;
			
			displayImage(BusinessType.Businiss, holder.leftImage, activityInfo.getLeftImage());
			holder.titleText.setText(activityInfo.getTitle());
			// Marking the bound entry preloaded before scheduling keeps the prefetch task from
			// fetching the image this bind already requested.
			activityInfo.preloaded = true;
			this.preloadImage(holder.leftImage, activityInfo);
			
			holder.contentLayout.setBackgroundColor(Color.WHITE);
			holder.leftImage.setBackgroundResource(2131230725);
			
			// An end time of 0 means no deadline and leaves the subtitle empty.
			if(activityInfo.getEndTime() == 0) {
				holder.subtitleText.setText(null);
			}
			else {
				// The end time is in seconds and is turned into milliseconds before the current
				// time is subtracted. For example, an end 90 seconds away gives 90000, which is
				// shown after the remaining-time prefix, while zero or less shows the finished
				// text.
				long timeDelta = activityInfo.getEndTime() * 1000 - System.currentTimeMillis();
				if(timeDelta <= 0) {
					holder.subtitleText.setText(R.string.ikxd_activity_finished);
				}
				else {
					holder.subtitleText.setText(getString2(R.string.ikxd_activity_restnumprefix) + DateUtil.formatDuration(timeDelta));
				}
			}
			
			displayImage(BusinessType.Businiss, holder.rightImage, activityInfo.getRightImage());
			holder.tagText.setText("" + activityInfo.getProductCount());
			if(TextUtils.isEmpty(activityInfo.getTags())) {
				holder.infoTitle.setText("");
			}
			else {
				holder.infoTitle.setText(formatTwoTags(activityInfo.getTags()));
			}
			holder.infoSubtitle.setText("" + activityInfo.getFavoriteCount());
			holder.infoLabel.setText("" + activityInfo.getViewCount()); 
			
			//维护tag同时维护对应关系
            holder.rootLayout.setOnClickListener(this);
            holder.rootLayout.setTag(R.id.tag_activity, activityInfo);
            // Code 10 tells onClick to open the detail screen for the activity stored under
            // tag_activity.
            holder.rootLayout.setTag(R.id.tag_type, 10);
			
            holder.centerImage.setOnClickListener(this);
            holder.centerImage.setImageResource(activityInfo.liked ? R.drawable.ic_topic_fav_on : R.drawable.ic_topic_fav_off);
            holder.centerImage.setTag(R.id.tag_activity, activityInfo);
            holder.centerImage.setTag(R.id.tag_textview1, holder.infoPrice);
            holder.centerImage.setTag(R.id.tag_textview2, holder.infoSubtitle);
            // Code 11 makes onClick toggle the like; the TextViews stored under tag_textview1 and
            // tag_textview2 are the ones it animates and updates.
            holder.centerImage.setTag(R.id.tag_type, 11);
		}
		else if(item.type == 1) {
			rowView = ComplexItemHolder.inflate(inflater, convertView, parent);
			ComplexItemHolder holder = (ComplexItemHolder) rowView.getTag();
			
			ActivityInfo activityInfo = (ActivityInfo)item.data;
			
			displayImage(BusinessType.Businiss, holder.img1, activityInfo.getLeftImage());
			holder.text1.setText(activityInfo.getTitle());
			
			activityInfo.preloaded = true;
			this.preloadImage(holder.img1, activityInfo);
			
			// Unlike the wide card, this row also hides the text when there is no end time.
			if(activityInfo.getEndTime() == 0) {
				holder.text2.setText(null);
				holder.text2.setVisibility(View.GONE);
			}
			else {
				long timeDelta = activityInfo.getEndTime() * 1000 - System.currentTimeMillis();
				if(timeDelta <= 0) {
					holder.text2.setText(R.string.ikxd_activity_finished);
				}
				else {
					holder.text2.setText(getString2(R.string.ikxd_activity_restnumprefix) + DateUtil.formatDuration(timeDelta));
				}
				// Visibility is reset because a recycled row may last have been bound to an
				// activity without an end time, which left this text hidden.
				holder.text2.setVisibility(View.VISIBLE);
			}
			displayImage(BusinessType.Businiss, holder.img2, activityInfo.getRightImage());
			holder.text4.setText("" + activityInfo.getFavoriteCount());
			holder.text6.setText("" + activityInfo.getViewCount()); 
			
			//maintain relations at same time
            holder.frame.setOnClickListener(this);
            holder.frame.setTag(R.id.tag_activity, activityInfo);
            holder.frame.setTag(R.id.tag_type, 10);
		}
		else if(item.type == 2){
			rowView = CouponItemHolder.obtainView(inflater, convertView, parent);
			CouponItemHolder holder = (CouponItemHolder) rowView.getTag();
			
			ActivityInfo activityInfo = (ActivityInfo)item.data;
			
			// Only the first image of the activity's image list is shown in this card.
			bindImageList(BusinessType.Businiss, holder.thumbImage, activityInfo.getImages(), 0);
			holder.badgeText.setText(activityInfo.getTitle());
			
			if(activityInfo.getEndTime() == 0) {
				holder.titleText.setText(null);
				holder.titleText.setVisibility(View.GONE);
			}
			else {
				long timeDelta = activityInfo.getEndTime() * 1000 - System.currentTimeMillis();
				if(timeDelta <= 0) {
					holder.titleText.setText(R.string.ikxd_activity_finished);
				}
				else {
					holder.titleText.setText(getString2(R.string.ikxd_activity_restnumprefix) + DateUtil.formatDuration(timeDelta));
				}
				holder.titleText.setVisibility(View.VISIBLE);
			}
			holder.infoSubtitle.setText("" + activityInfo.getFavoriteCount());
			holder.infoLabel.setText("" + activityInfo.getViewCount()); 
			
			//维护tag同时维护对应关系
            holder.rootLayout.setOnClickListener(this);
            holder.rootLayout.setTag(R.id.tag_activity, activityInfo);
            holder.rootLayout.setTag(R.id.tag_type, 10);
		}
		else if(item.type == 3){
			rowView = FeaturedItemHolder.obtainView(inflater, convertView, parent);
			FeaturedItemHolder holder = (FeaturedItemHolder) rowView.getTag();
			
			ActivityInfo activityInfo = (ActivityInfo)item.data;
			
			// The three slots take images 0, 1 and 2 of the same list in order.
			bindImageList(BusinessType.Businiss, holder.leftImage, activityInfo.getImages(), 0);
			bindImageList(BusinessType.Businiss, holder.middleImage, activityInfo.getImages(), 1);
			bindImageList(BusinessType.Businiss, holder.rightImage, activityInfo.getImages(), 2);
			
			holder.titleText.setText(activityInfo.getTitle());
			
			if(activityInfo.getEndTime() == 0) {
				holder.subtitleText.setText(null);
				holder.subtitleText.setVisibility(View.GONE);
			}
			else {
				long timeDelta = activityInfo.getEndTime() * 1000 - System.currentTimeMillis();
				if(timeDelta <= 0) {
					holder.subtitleText.setText(R.string.ikxd_activity_finished);
				}
				else {
					holder.subtitleText.setText(getString2(R.string.ikxd_activity_restnumprefix) + DateUtil.formatDuration(timeDelta));
				}
				holder.subtitleText.setVisibility(View.VISIBLE);
			}
			holder.infoSubtitle.setText("" + activityInfo.getFavoriteCount());
			holder.infoLabel.setText("" + activityInfo.getViewCount()); 
			
			//维护tag同时维护对应关系
            holder.rootLayout.setOnClickListener(this);
            holder.rootLayout.setTag(R.id.tag_activity, activityInfo);
            holder.rootLayout.setTag(R.id.tag_type, 10);
		}
		return rowView;
	}

	/**
	 * Flattens every loaded page into one list of activities in feed order, skipping pages whose
	 * activity list is null; divider and banner rows are not included.
	 */
	public ArrayList<? extends YkBase> getAllItems() {
		ArrayList<ActivityInfo> result = new ArrayList<ActivityInfo>();
		Iterator<ActivityList> iter = dataIterator();
		while(iter.hasNext()) {
			ActivityList activityListInfo = iter.next();
			if(activityListInfo != null && activityListInfo.getActivities() != null) {
				result.addAll(activityListInfo.getActivities());
			}
		}
		return result;
	}

	@Override
	public void onClick(View view) {
        // Every view that uses this adapter as its click listener had tag_type set during binding,
        // and the unboxing here relies on that.
        int type = (Integer)view.getTag(R.id.tag_type);
        if(type == 10) {
        	ActivityInfo activityInfo = (ActivityInfo)view.getTag(R.id.tag_activity);
        	
        	Navigator.openActivity(null
        			, YkReportFactory.createReportOfType2(host3.getTitle(), activityInfo.getTitle(), activityInfo.getId())
        			, host.getHostActivity(), ActivityDetailActivity.class, "activity", activityInfo);
        }
        if(type == 11) {
        	ActivityInfo info = (ActivityInfo)view.getTag(R.id.tag_activity);
        	
        	// The like state flips before requireLogin so the host sees the requested new state;
        	// if the host returns false, the flip is undone below and the icon and counts stay as
        	// they were.
        	info.liked = !info.liked;
        	if(((FavoriteChecker)host).requireLogin(info, BusinessType.Businiss)) {
        		((YkImageView)view).setImageResource(info.liked ? R.drawable.ic_topic_fav_on : R.drawable.ic_topic_fav_off);
        		ViewEffects.bounceLarge(view);
        		TextView infoPrice = (TextView)view.getTag(R.id.tag_textview1);
        		TextView infoSubtitle = (TextView)view.getTag(R.id.tag_textview2);
        		if(info.liked) {
        			// Only a new like gets the animated "+1" on the first stored TextView.
        			ViewEffects.showAnimatedText(infoPrice, "+1");
        			
        			try {
            			// The favorite count is read back from its label and adjusted by one, so
            			// "12" becomes "13" on a like; text that does not parse leaves the label
            			// unchanged.
            			infoSubtitle.setText("" + (Integer.parseInt(infoSubtitle.getText().toString()) + 1));
            		}
            		catch(Exception ex) {
            			
            		}
        		}
        		else {
        			try {
            			// An unlike lowers the same label by one, for example from "13" to "12".
            			infoSubtitle.setText("" + (Integer.parseInt(infoSubtitle.getText().toString()) - 1));
            		}
            		catch(Exception ex) {
            			
            		}
        		}
        	}
        	else {
        		// revert the toggle when the request was not accepted
        		info.liked = !info.liked;
        	}
        }
	}
	
}
