/*
 * Lists the user's own comments, keeping only those whose object type is 2. Each row shows the
 * comment's activity image and title, the comment text and its time. Tapping the row opens an
 * action popup handled by CommentPopupListener, while tapping the info area opens a deep link
 * built from the comment. An empty-state row appears instead once a load has finished with no
 * matching comments.
 */
package com.selneria.yuikemall.appx.fragment;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.selneria.yuikemall.BannerItemHolder;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.SimpleRowHolder;
import com.selneria.yuikemall.activity.ShareHelper;
import com.selneria.yuikemall.appx.LoaderHost;
import com.selneria.yuikemall.appx.YkActionPopupW;
import com.selneria.yuikemall.appx.link.DeepLinkRouter;
import com.selneria.yuikemall.cache.BusinessType;
import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.model.ActivityInfo;
import com.selneria.yuikemall.model.Comment;
import com.selneria.yuikemall.model.CommentList;
import com.selneria.yuikemall.util.DateUtil;

import java.util.ArrayList;

public class MyCommentListAdapter extends DataListAdapter<CommentList> implements OnClickListener
{
	public boolean hasMore()
	{
		// Delegates to noRowMatches with type 1, the empty-state row that is added only after a
		// load yielded no kept comments.
		return super.noRowMatches(1);
	}
	
	public MyCommentListAdapter(Context context, LoaderHost host)
	{
		// Two row types, 0 and 1, matching the types that buildRows creates.
		super(context, host, 2); //Empty = 1, Comment = 0
		
		super.init();
	}

	@Override
	protected void buildRows(ArrayList<CommentList> prepareRowDatas, ArrayList<ListItem> outRows)
	{
		for(CommentList list : prepareRowDatas)
		{
			if(list.getComments() == null)
				continue;
			for(Comment item : list.getComments())
			{
				// Comments of any other object type are dropped, so a load containing only such
				// comments ends with the empty row.
				if(item.getObjectType() == 2L)
					outRows.add( new ListItem(0, item) );
			}
		}
		
		if(outRows.size() > 0)
		{
			// Only the last comment row gets the bottom divider.
			outRows.get(outRows.size()-1).bottomDivider = true;
		}
		else if(isDataLoaded())
		{
			outRows.add( new ListItem(1, null) ); //Empty
		}
	}
	
	@Override
	protected View bindItemView(int position, int itemType, ListItem item, View convertView, ViewGroup parent)
	{
		if(itemType == 0) //Comment
		{
			convertView = BannerItemHolder.obtainView(inflater, convertView, parent);
			BannerItemHolder holder = (BannerItemHolder)convertView.getTag();

			Comment data = (Comment)item.data;
			// The comment must carry an ActivityInfo, since the image and title are read from it
			// without a check.
			ActivityInfo act = data.getActivity();
			
			host.loadImage(BusinessType.Businiss, holder.leftImage, act.getImageUrl());
			holder.titleText.setText(act.getTitle());
			holder.priceText.setText(data.getContent());
			// The created time is multiplied by 1000L before formatting, as done for every time
			// shown in these adapters.
			holder.moreText.setText(DateUtil.formatTime(data.getCreatedTime()*1000L));
			
			YkRelativeLayout rootLayout = holder.rootLayout;
			rootLayout.setOnClickListener(this);
			rootLayout.setTag(R.string.id_action, 0);
			rootLayout.setTag(R.string.id_object, data);
			
			holder.infoLayout.setOnClickListener(this);
			// Action 0xA3 (163) lets onClick tell the info area apart from the row itself, which
			// uses action 0.
			holder.infoLayout.setTag(R.string.id_action, 0xA3);
			holder.infoLayout.setTag(R.string.id_object, data);
		}
		
		if(itemType == 1) //Empty
		{
			convertView = SimpleRowHolder.obtainView(inflater, convertView, parent);
			SimpleRowHolder holder = (SimpleRowHolder)convertView.getTag();
			holder.titleText.setText("亲，你还没有发表过评论哦～");
			holder.arrowImage.setImageResource(R.drawable.blank_flag);
		}
		
		return convertView;
	}

	@Override
	public void onClick(View v)
	{
		int action = (Integer)v.getTag(R.string.id_action);
		// Both tags are set together on each clickable view in bindItemView.
		Comment data = (Comment)v.getTag(R.string.id_object);
		
		// Any action other than 0xA3 and 0 does nothing.
		if(action == 0xA3)
		{
			String url = DeepLinkRouter.buildActivityUrl(data);
			int flag = ShareHelper.nextId();
			DeepLinkRouter.openUri(host.getHostActivity(), url, host, flag);
		}
		else if(action == 0)
		{
			((MyCommentActivity)host.getHostActivity()).hideInput();
			
			// Hiding the input just above requires the host to be a MyCommentActivity, and the
			// popup is anchored to the tapped row, which must be a YkRelativeLayout.
			final Activity context = host.getHostActivity();
			YkRelativeLayout relativeLayout = (YkRelativeLayout)v;
			YkActionPopupW popupW = new YkActionPopupW(host.getHostActivity());
			popupW.showPopupDefault(context, relativeLayout);
			// The listener is attached after the popup is shown. It keeps the adapter, the comment
			// and the activity so it can act on the chosen item.
			popupW.setListener(new CommentPopupListener(MyCommentListAdapter.this, data, context));
		}
	}
}
