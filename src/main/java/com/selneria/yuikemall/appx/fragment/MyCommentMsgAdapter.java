/*
 * Shows notifications about the user's comments. Message type 0 becomes a reply row and type 1 an
 * up row; other types are skipped, and an empty-state row appears once loaded data yields none.
 * Both message rows show the other user's avatar and name, the commented object's title, the
 * user's own comment, a time and an unread marker. Binding a row marks an unread message read
 * locally and queues a MarkReadedTask to report it to the server. Tapping a row opens an action
 * popup whose choices MsgPopupListener carries out.
 */
package com.selneria.yuikemall.appx.fragment;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.selneria.yuikemall.R;
import com.selneria.yuikemall.ShopHeaderHolder;
import com.selneria.yuikemall.SimpleRowHolder;
import com.selneria.yuikemall.appx.LoaderHost;
import com.selneria.yuikemall.cache.BusinessType;
import com.selneria.yuikemall.cache.TaskExecutor;
import com.selneria.yuikemall.cache.TaskPriority;
import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.model.Comment;
import com.selneria.yuikemall.model.Message2;
import com.selneria.yuikemall.model.MessageContent;
import com.selneria.yuikemall.model.MessageList;
import com.selneria.yuikemall.appx.YkActionPopupW;
import com.selneria.yuikemall.util.DateUtil;

import java.util.ArrayList;

public class MyCommentMsgAdapter extends DataListAdapter<MessageList> implements OnClickListener
{
	public boolean hasMore()
	{
		// The empty-state row has type 2 in this adapter, so the check delegates to
		// noRowMatches(2).
		return super.noRowMatches(2);
	}
	
	public MyCommentMsgAdapter(Context context, LoaderHost host)
	{
		// Three row types, 0 to 2, which are all used in buildRows.
		super(context, host, 3); //Empty = 2, Up = 0, Reply = 1
		
		super.init();
	}

	@Override
	protected void buildRows(ArrayList<MessageList> prepareRowDatas, ArrayList<ListItem> outRows)
	{
		for(MessageList list : prepareRowDatas)
		{
			if(list.getMessages() == null)
				continue;
			for(Message2 item : list.getMessages())
			{
				// The numbering is swapped: message type 0 maps to row type 1 (reply), and message
				// type 1 maps to row type 0 (up).
				if(item.getMessageType() == 0L)
					outRows.add( new ListItem(1, item) );
				else if(item.getMessageType() == 1L)
					outRows.add( new ListItem(0, item) );
			}
		}
		
		if(outRows.size() > 0)
		{
			// Only the last message row gets the bottom divider.
			outRows.get(outRows.size()-1).bottomDivider = true;
		}
		else if(isDataLoaded())
		{
			// The empty row is added only after data has loaded, so it never shows during the
			// first load.
			outRows.add( new ListItem(2, null) ); //Empty
		}
	}
	
	@Override
	protected View bindItemView(int position, int itemType, ListItem item, View convertView, ViewGroup parent)
	{
		if(itemType == 1) //Reply
		{
			convertView = ShopHeaderHolder.obtainView(inflater, convertView, parent);
			ShopHeaderHolder holder = (ShopHeaderHolder)convertView.getTag();
			
			Message2 data = (Message2)item.data;
			MessageContent message = data.getContent();
			// A reply row needs the commented object, the reply and the user's own comment all
			// present, since each is dereferenced directly.
			Comment oriComment = message.getCommentObject();
			Comment whoReply = message.getWhoReply();
			Comment myComment = message.getMyComment();

			// nameText and countText are reset on each bind because a reused holder may still hold
			// text from an up row.
			holder.nameText.setText("");
			holder.descText.setText(oriComment.getObjectTitle());

			host.loadImage(BusinessType.Businiss, holder.logoImage, whoReply.getUserImageUrl());
			
			holder.titleText.setText(whoReply.getUserName());
			holder.countText.setText("");
			holder.actionText.setText(DateUtil.formatTime(data.getCreatedTime()*1000L));
			
			// An official editor gets the logo image, and resource 0 clears the image left on a
			// reused holder.
			if(whoReply.getIsOfficialEditor())
				holder.coverImage.setImageResource(R.drawable.logo);
			else
				holder.coverImage.setImageResource(0);
			
			// Prefixing an empty string turns the content into text with String.valueOf rules.
			holder.statText.setText(""+ myComment.getContent());
			holder.moreText.setText(whoReply.getContent());
			
			holder.arrowImage.setImageResource(R.drawable.right_arrow);
			
			// Status 0 means unread and shows the marker. INVISIBLE keeps the marker's space, so
			// the row layout does not shift.
			holder.iconImage.setVisibility(data.getStatus() == 0L ?View.VISIBLE : View.INVISIBLE);
			
			YkRelativeLayout rootLayout = holder.rootLayout;
			
			rootLayout.setOnClickListener(MyCommentMsgAdapter.this);
			// Action 1 reaches MsgPopupListener, which then opens the replier's page.
			rootLayout.setTag(R.string.id_action, 1);
			rootLayout.setTag(R.string.id_object, data);
			
			// Runs after the marker visibility is taken from the old status, so an unread row
			// still shows its marker on this bind. markAsRead then sets the status to 1, so the
			// next bind hides the marker.
			markAsRead(data);
		}
		
		if(itemType == 0) //UP
		{
			convertView = ShopHeaderHolder.obtainView(inflater, convertView, parent);
			ShopHeaderHolder holder = (ShopHeaderHolder)convertView.getTag();
			
			Message2 data = (Message2)item.data;
			MessageContent message = data.getContent();
			Comment oriComment = message.getCommentObject();
			Comment whoUp = message.getWhoUp();
			Comment myComment = message.getMyComment();

			holder.nameText.setText("");
			holder.descText.setText(oriComment.getObjectTitle());

			host.loadImage(BusinessType.Businiss, holder.logoImage, whoUp.getUserImageUrl());
			
			holder.titleText.setText(whoUp.getUserName());
			holder.countText.setText("赞了你的评论");
			holder.actionText.setText(DateUtil.formatTime(data.getCreatedTime()*1000L));
			
			if(whoUp.getIsOfficialEditor())
				holder.coverImage.setImageResource(R.drawable.logo);
			else
				holder.coverImage.setImageResource(0);
			
			holder.statText.setText(""+ myComment.getContent());
			// Up rows have no reply text, so moreText is hidden.
			holder.moreText.setVisibility(View.GONE);
			
			// Up rows use the grey arrow, while reply rows use the plain one.
			holder.arrowImage.setImageResource(R.drawable.right_arrow_grey);
			
			holder.iconImage.setVisibility(data.getStatus() == 0L ?View.VISIBLE : View.INVISIBLE);
			
			YkRelativeLayout rootLayout = holder.rootLayout;
			
			rootLayout.setOnClickListener(MyCommentMsgAdapter.this);
			rootLayout.setTag(R.string.id_action, 0);
			rootLayout.setTag(R.string.id_object, data);
			
			markAsRead(data);
		}
		
		if(itemType == 2) //Empty
		{
			convertView = SimpleRowHolder.obtainView(inflater, convertView, parent);
			SimpleRowHolder holder = (SimpleRowHolder)convertView.getTag();
			
			SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
			String x1 = "亲，暂无消息哦～";
			String x2 = "";
			String x3 = "";
			stringBuilder.append(x1+ x2+ x3);
			
			// The color span starts at the end of x1 and runs for x2.length() characters.
			// SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing when text is inserted at its
			// edges.
			stringBuilder.setSpan
			(
					new ForegroundColorSpan(host.getHostActivity().getResources().getColor(R.color.ykcolor_E71310)),
					x1.length(), x1.length()+ x2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
			);
			
			holder.titleText.setText(stringBuilder);
			holder.arrowImage.setImageResource(R.drawable.blank_flag);
		}
		
		return convertView;
	}

	/**
	 * Acts at most once per message object. Checking for status 0 and then setting it to 1 stops
	 * later binds from queuing more tasks, and the local status stays 1 whatever the server
	 * request returns.
	 */
	private void markAsRead(Message2 oMessage)
	{
		if(oMessage.getStatus() == 0L)
		{
			oMessage.setStatus(1L);
			MarkReadedTask runnable = new MarkReadedTask(this, oMessage);
			// Queued on the shared TaskExecutor with the WaterfallLevelSmaller priority instead of
			// being run during binding.
			TaskExecutor.INSTANCE.execute(runnable, TaskPriority.WaterfallLevelSmaller);
		}
	}
	
	@Override
	public void onClick(View v)
	{
		int action = (Integer)v.getTag(R.string.id_action);
		Message2 data = (Message2)v.getTag(R.string.id_object);
		
		// Only rows from bindItemView carry actions 0 and 1. The popup receives a flag that is
		// true only for up rows.
		if(action == 1 || action == 0)
		{
			((MyCommentActivity)host.getHostActivity()).hideInput();
			
			final Activity context = host.getHostActivity();
			YkRelativeLayout relativeLayout = (YkRelativeLayout)v;
			YkActionPopupW popupW = new YkActionPopupW(host.getHostActivity());
			popupW.showPopupWithFlag(context, action == 0, relativeLayout);
			// The listener gets the row's action so that it can choose which user's page to open.
			popupW.setListener(new MsgPopupListener(MyCommentMsgAdapter.this, action, data, context));
		}
	}
}
