/*
 * Lists users from a sequence of UserList pages, headed by one count row. The type 0 row shows
 * activity.totalCount with a string picked by activity.objectType, and each type 1 row shows one
 * user's avatar, nickname and follow badge. Clicks on a row or badge come to onClick, which tells
 * them apart by the integer 10 or 11 stored under tag_dialog_cleanup_closer.
 */
package com.selneria.yuikemall.appx.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.ImageTextItemHolder2;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.TextItemHolder;
import com.selneria.yuikemall.appx.LoaderHost;
import com.selneria.yuikemall.auth.AccountManager;
import com.selneria.yuikemall.cache.BusinessType;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.model.UserInfo;
import com.selneria.yuikemall.model.UserList;
import com.selneria.yuikemall.util.Navigator;

import java.util.ArrayList;

class UserRelationAdapter extends DataListAdapter<UserList> implements View.OnClickListener {
	final TheylikeActivity activity;
	public UserRelationAdapter(TheylikeActivity act, Context context, LoaderHost host) {
        // Two view types, matching row types 0 and 1.
        super(context, host, 2);
        activity = act;
        init();
       }
	@Override
	public void buildRows(ArrayList<UserList> ykDataList, ArrayList<ListItem> items) {
		// The count row always comes first, even with no users. It copies totalCount at build
		// time, so a later change shows only after a rebuild.
		items.add(new ListItem(0, Long.valueOf(activity.totalCount)));
		for(UserList p : ykDataList) {
			// Null pages and pages without a user list are skipped.
			if(p != null && p.getUsers() != null) { 
				for(UserInfo pp : p.getUsers()) {
					items.add(new ListItem(1, pp));
				}
			}
		}
	}

	@Override
	public View bindItemView(int position, int type, ListItem item,
			View convertView, ViewGroup parent) {
		View v = convertView;
		if(type == 0) {
			v = TextItemHolder.create(this.inflater, v, parent);
			TextItemHolder t = (TextItemHolder)v.getTag();
			long num = ((Long)item.data).longValue();
			// objectType must be non-null; "fans" and "friends" match in any letter case, and
			// anything else uses the stores string.
			if (activity.objectType.equalsIgnoreCase("fans")) {
				t.titleText.setText(context.getString(R.string.my_fans_number, num));
			} else if (activity.objectType.equalsIgnoreCase("friends")){
				t.titleText.setText(context.getString(R.string.my_friends_number, num));
			} else {
				t.titleText.setText(context.getString(R.string.my_stores_number, num));
			}
		}
		
		if(type == 1) {
			v = ImageTextItemHolder2.create(this.inflater, v, parent);
			ImageTextItemHolder2 t = (ImageTextItemHolder2)v.getTag();
			UserInfo info = (UserInfo)item.data;
			
			displayImage(BusinessType.Businiss, t.thumbnail, info.getAvatarUrl());
			t.title.setText(info.getNickname());
			
			// The user's own row gets no badge, and its listener is cleared because a reused view
			// may still carry one from another user.
			if (info.getUserId() == AccountManager.getCurrentUserId()) {
				t.badge.setVisibility(View.GONE);
				t.badge.setOnClickListener(null);
			} else {
				t.badge.setVisibility(View.VISIBLE);
				if (info.isFollowed()) {
					t.badge.setImageResource(R.drawable.fguanzhu_p);
				} else {
					t.badge.setImageResource(R.drawable.fguanzhu_n);
				}
				t.badge.setOnClickListener(this);
				t.badge.setTag(R.id.tag_dialog_cleanup_object, info);
				t.badge.setTag(R.id.tag_dialog_cleanup_closer, Integer.valueOf(11));
			}
			
			t.content.setOnClickListener(this);
			t.content.setTag(R.id.tag_dialog_cleanup_object, info);
			t.content.setTag(R.id.tag_dialog_cleanup_closer, Integer.valueOf(10));
		}
		
		return v;
	}
	@Override
	public void onClick(View v) {
		// Both views given this listener in bindItemView carry an Integer under this key.
		int tag = ((Integer)v.getTag(R.id.tag_dialog_cleanup_closer)).intValue();
		if(tag == 10) {
			UserInfo p = (UserInfo)v.getTag(R.id.tag_dialog_cleanup_object);
			Navigator.startActivity(host.getHostActivity(), YkUserPageActivity.class, new Object[]{"user", p});
		}
		if(tag == 11) {
			UserInfo p = (UserInfo) v.getTag(R.id.tag_dialog_cleanup_object);
			// requireLogin sees p already flipped. When it returns true, the badge image follows
			// the new state; otherwise the second flip undoes it, so false goes to true and back
			// to false.
			p.setFollowed(Boolean.valueOf(!p.isFollowed().booleanValue()));
			if (activity.requireLogin(p)) {
				if (p.isFollowed()) {
					((YkImageView)v).setImageResource(R.drawable.fguanzhu_p);
				} else {
					((YkImageView)v).setImageResource(R.drawable.fguanzhu_n);
				}
			} else {
				p.setFollowed(Boolean.valueOf(!p.isFollowed().booleanValue()));
			}
			
		}
	}
}
