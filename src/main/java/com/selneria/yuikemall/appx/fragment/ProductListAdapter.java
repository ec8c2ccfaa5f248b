/*
 * Lists albums from every group as cards showing the owner, update time, up to four pictures,
 * title, brand tags and counts. Each card carries an action code and the album in its tags. Code
 * 10 on the card opens AlbumDetailActivity. Code 11 on the favourite icon flips the album's
 * changed flag, which is kept only when the host, which must implement FavoriteChecker, accepts
 * through requireLogin.
 */
package com.selneria.yuikemall.appx.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.ProductItemHolder2;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.appx.FavoriteChecker;
import com.selneria.yuikemall.auth.AccountManager;
import com.selneria.yuikemall.cache.BusinessType;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.model.Album;
import com.selneria.yuikemall.model.AlbumGroup;
import com.selneria.yuikemall.util.DateUtil;
import com.selneria.yuikemall.util.Navigator;

import java.util.ArrayList;

public class ProductListAdapter extends DataListAdapter<AlbumGroup> implements View.OnClickListener{
	public ProductListAdapter(Context context, BaseFragment fragment){
		super(context, fragment);
		init();
	}
	
	@Override
	public void buildRows(ArrayList<AlbumGroup> data, ArrayList<ListItem> rows) {
		for (AlbumGroup group : data) {
			// Groups with a null album list are skipped.
			ArrayList<Album> albums = group.getAlbums();
			if (albums == null) continue;
			
			for (Album album : albums) {
				rows.add(new ListItem(0, album));
			}
		}
	}
	
	@Override
	public View bindItemView(int position, int groupPos, ListItem item, View view, ViewGroup parent) {
			view = ProductItemHolder2.inflate(inflater, view, parent);
			final ProductItemHolder2 holder = (ProductItemHolder2)view.getTag();
			Album holderData = (Album)item.data;
			displayImage(BusinessType.Businiss, holder.thumb, holderData.getUserImageUrl());
			holder.title.setText(holderData.getUserName());
			// The modified time is scaled by 1000 in long arithmetic before formatting.
			holder.subtitle.setText(DateUtil.formatSmartTime(holderData.getModifiedTime() * 1000L));
			// icon1 to icon4 are bound to indexes 0 to 3 of the same URL list.
			bindImageList(BusinessType.Businiss, holder.icon1, holderData.getTaobaoPicUrls(), 0);
			bindImageList(BusinessType.Businiss, holder.icon2, holderData.getTaobaoPicUrls(), 1);
			bindImageList(BusinessType.Businiss, holder.icon3, holderData.getTaobaoPicUrls(), 2);
			bindImageList(BusinessType.Businiss, holder.icon4, holderData.getTaobaoPicUrls(), 3);
			holder.priceText.setText(holderData.getTitle());
			holder.footerText1.setText(formatTwoTags(holderData.getBrandTitles()));
			holder.footerText2.setText("" + holderData.getLikesCount());
			holder.footerText4.setText("" + holderData.getVisitsCount());
			holder.root.setOnClickListener(this);
			holder.root.setTag(R.id.__obj_value1, holderData);
			holder.root.setTag(R.id.__obj_param1, 10);
			
			holder.icon5.setOnClickListener(this);
			// The icon follows the changed flag, so a reused card shows this album's state.
			holder.icon5.setImageResource(holderData.changed ? R.drawable.ic_favor_on : R.drawable.ic_favor);
			holder.icon5.setTag(R.id.__obj_value1, holderData);
			holder.icon5.setTag(R.id.__obj_param1, 11);
		return view;
	}
	
	@Override
	public void onClick(View v) {
		int actionType = ((Integer)v.getTag(R.id.__obj_param1)).intValue();
		if (actionType == 10) {
			Album album = (Album)v.getTag(R.id.__obj_value1);
			// ismine is true when the album's owner id equals the current account's id.
			Navigator.open(host.getHostActivity(), AlbumDetailActivity.class, new Object[] {"album", album, "ismine", album.getYkUserId() == AccountManager.getCurrentUserId()});
		}
		if (actionType == 11) {
			Album album = (Album)v.getTag(R.id.__obj_value1);
			// The flag is flipped first and then passed with the album to requireLogin. A false
			// result undoes the flip and leaves the icon alone.
			album.changed = !album.changed;
			if (((FavoriteChecker)host).requireLogin(album, BusinessType.Businiss)) {
				((YkImageView)v).setImageResource(album.changed ? R.drawable.ic_favor_on : R.drawable.ic_favor);
			} else {
				album.changed = !album.changed;
			}
		}
	}
}
