/*
 * Turns loaded conversation lists into list rows. A header row linking to a web message page comes
 * first. It is followed by one row per conversation, or by an empty-state row once a load has
 * finished with nothing in it. bindItemView fills each row type through its holder and tags
 * clickable views with an action code and a data object. onClick reads those tags back to open the
 * web page or the chat screen, and opening a chat clears its unread count and refreshes the list.
 */
package com.selneria.yuikemall.appx.fragment;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.selneria.yuikemall.EmptyOrderHolder;
import com.selneria.yuikemall.OrderNavigator;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.ShopFooterHolder;
import com.selneria.yuikemall.SimpleRowHolder;
import com.selneria.yuikemall.activity.MyChatActivity;
import com.selneria.yuikemall.appx.LoaderHost;
import com.selneria.yuikemall.appx.link.DeepLinkRouter;
import com.selneria.yuikemall.cache.BusinessType;
import com.selneria.yuikemall.model.Conversation;
import com.selneria.yuikemall.model.ConversationList;
import com.selneria.yuikemall.util.DateUtil;
import com.selneria.yuikemall.util.Navigator;

import java.util.ArrayList;

public class MyChatAdapter extends DataListAdapter<ConversationList> implements OnClickListener
{
	public boolean hasMore()
	{
		// Delegates to noRowMatches with type 1, the empty-state row that buildRows adds only
		// after a load produced no conversations.
		return super.noRowMatches(1);
	}
	
	public MyChatAdapter(Context context, LoaderHost host)
	{
		// The type count must cover every itemType used in buildRows, 0 through 2.
		super(context, host, 3); //Empty = 1, Conversation = 0, EmptyGroup = 2
		
		super.init();
	}

	@Override
	protected void buildRows(ArrayList<ConversationList> prepareRowDatas, ArrayList<ListItem> outRows)
	{
		for(ConversationList list : prepareRowDatas)
		{
			// A list without conversations adds no rows.
			if(list.getConversations() == null)
				continue;
			for(Conversation item : list.getConversations())
			{
				outRows.add( new ListItem(0, item) );
			}
		}
		
		if(outRows.size() > 0)
		{
			// Only the last conversation row gets the bottom divider.
			outRows.get(outRows.size()-1).bottomDivider = true;
		}
		else if(isDataLoaded())
		{
			// This row is added only when isDataLoaded is true, so before the first load finishes
			// the list shows just the header.
			outRows.add( new ListItem(1, null) ); //Empty
		}
		
		// The header is inserted at index 0 after the divider step, so it is always first and
		// never carries the divider. For example, two conversations give rows of types 2, 0, 0,
		// with the divider on the third row.
		outRows.add(0, new ListItem(2, null)); //EmptyGroup
	}
	
	@Override
	protected View bindItemView(int position, int itemType, ListItem item, View convertView, ViewGroup parent)
	{
		if(itemType == 2) //EmptyGroup
		{
			// Each branch reuses or inflates convertView through its holder class and then reads
			// the holder back from the view tag.
			convertView = EmptyOrderHolder.inflate(inflater, convertView, parent);
			EmptyOrderHolder holder = (EmptyOrderHolder)convertView.getTag();

			holder.titleText.setText("");
			holder.messageText.setText("找不到的信息在这里");
			holder.hintText.setText("");
			holder.actionButton.setOnClickListener(MyChatAdapter.this);
			// Action 2 on the button makes onClick open the configured web message page.
			holder.actionButton.setTag(R.string.id_action, 2);
		}
		
		if(itemType == 0) //Conversation
		{
			convertView = ShopFooterHolder.obtainView(inflater, convertView, parent);
			ShopFooterHolder holder = (ShopFooterHolder)convertView.getTag();

			Conversation data = (Conversation)item.data;
			
			host.loadImage(BusinessType.Businiss, holder.iconImage, data.getYourUser().getAvatarUrl());
			holder.titleText.setText(data.getYourUser().getNickname());
			
			// A time of zero or less shows no time. A positive time is multiplied by 1000L before
			// formatting, so 1700000000 becomes 1700000000000 as a long.
			if(data.getLastHistoryTime() > 0L){
				holder.priceText.setText(DateUtil.formatSmartTime(data.getLastHistoryTime()*1000L));
			}
			else{
				holder.priceText.setText(null);
			}
			
			holder.moreText.setText(data.getLastHistoryContent());
			// The count text is always set but is shown only when it is above zero.
			holder.countText.setText(data.getUnreadCount()+"");
			holder.countText.setVisibility(data.getUnreadCount() > 0 ? View.VISIBLE : View.GONE);
			
			holder.rootLayout.setOnClickListener(MyChatAdapter.this);
			// Action 0 with the Conversation as its object tells onClick to open this chat.
			holder.rootLayout.setTag(R.string.id_action, 0);
			holder.rootLayout.setTag(R.string.id_object, data);
		}
		
		if(itemType == 1) //Empty
		{
			convertView = SimpleRowHolder.obtainView(inflater, convertView, parent);
			SimpleRowHolder holder = (SimpleRowHolder)convertView.getTag();
			holder.titleText.setText("亲，你还没有会话哦～");
			holder.arrowImage.setImageResource(R.drawable.blank_flag);
		}
		
		return convertView;
	}

	@Override
	public void onClick(View v)
	{
		// Every clickable view set up in bindItemView carries an Integer under id_action, and the
		// unboxing cast depends on that tag being present.
		int action = (Integer)v.getTag(R.string.id_action);
		
		if(action == 2)
		{
			// The web URL comes from the deep-link configuration, and an empty string is passed as
			// the last argument.
			String weburl = DeepLinkRouter.getLinkConfig().getTaobao().getMessageUrl();
			OrderNavigator.openRefundOrWebPage(host.getHostActivity(), v, weburl, "");
		}
		else
		{
			Conversation data = (Conversation)v.getTag(R.string.id_object);
			if(action == 0)
			{
				// The unread count is cleared locally and the list is redrawn on the main thread
				// before navigation, so the count disappears at once; no server call is made here.
				data.setUnreadCount(0L);
				super.notifyOnMainThread();
				// The chat screen receives both user ids and the brand id as extras.
				Navigator.startActivity(host.getHostActivity(), MyChatActivity.class, "my_yk_user_id", data.getMyUser().getUserId(),
						"your_yk_user_id", data.getYourUser().getUserId(), "brand_id", data.getBrand().getId());
			}
		}
	}
}
