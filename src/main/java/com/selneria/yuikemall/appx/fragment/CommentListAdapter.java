/*
 * Shows pages of comments in one list. setCommentList replaces the pages and appendCommentList
 * adds one CommentList page. buildRows flattens every page into comment rows, parent-comment rows
 * and, where more can be loaded, a more row; if there are no rows at all, it adds the empty hint
 * once data has loaded. Taps and long presses reach CommentActionListener through the view tags
 * id_action and id_object. The object type of the first comment seen is kept and copied into each
 * ParentCommentRequest.
 */
package com.selneria.yuikemall.appx.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.BannerItemHolder;
import com.selneria.yuikemall.LoadingHolder;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.SimpleRowHolder;
import com.selneria.yuikemall.appx.LoaderHost;
import com.selneria.yuikemall.auth.AccountManager;
import com.selneria.yuikemall.cache.BusinessType;
import com.selneria.yuikemall.model.Comment;
import com.selneria.yuikemall.model.CommentList;
import com.selneria.yuikemall.util.DateUtil;

import java.util.ArrayList;

/**
 * Comments of one object. Row types: 0 a comment, 1 one of its parent comments, 2 the row that
 * loads more parent comments, 3 the empty hint.
 */
public class CommentListAdapter extends DataListAdapter<CommentList> implements View.OnClickListener, View.OnLongClickListener {

	private final CommentActionListener listener;
	/**
	 * Set from the first comment buildRows sees and never reset, so it keeps that type for the
	 * life of the adapter.
	 */
	private String objectType = null;

	public CommentListAdapter(Context context, LoaderHost host, CommentActionListener listener) {
		super(context, host, 4);
		this.listener = listener;
		init();
	}

	public void setCommentList(CommentList list, Runnable fin) {
		setItem(list, fin);
	}

	public void appendCommentList(CommentList list, Runnable fin) {
		addItem(list, fin);
	}

	/**
	 * 最后一页的游标为负时没有更多评论
	 */
	public boolean isLoadCompleted() {
		CommentList last = null;
		for (java.util.Iterator<CommentList> it = dataIterator(); it.hasNext();) {
			last = it.next();
		}
		// Example: if the last page's cursor is -1 this returns true; with no pages at all it
		// returns false.
		return last != null && last.getNextCursor() < 0;
	}

	/**
	 * A new comment goes first under the "new" order and last under the "hot" order.
	 */
	public void addComment(Comment comment, boolean hotSort) {
		CommentList list = null;
		for (java.util.Iterator<CommentList> it = dataIterator(); it.hasNext();) {
			CommentList next = it.next();
			// Without hotSort the first page is kept; with hotSort each step overwrites, leaving
			// the last page.
			if (list == null || hotSort) list = next;
		}
		// With no pages, or a page with a null list, the comment is dropped, but the rows are
		// still rebuilt.
		if (list != null && list.getComments() != null) {
			if (hotSort) list.getComments().add(comment);
			else list.getComments().add(0, comment);
		}
		refresh();
	}

	public void refreshViews() {
		refresh();
	}

	@Override
	protected void buildRows(ArrayList<CommentList> lists, ArrayList<ListItem> rows) {
		for (CommentList list : lists) {
			// A page with a null list adds no rows and is skipped.
			if (list.getComments() == null) continue;
			for (Comment comment : list.getComments()) {
				rows.add(new ListItem(0, comment));
				if (objectType == null) objectType = Comment.typeToKey(comment.getObjectType());
				if (comment.getParentComments() != null) {
					for (Comment parent : comment.getParentComments().values()) {
						rows.add(new ListItem(1, parent));
					}
					// The more row needs at least one parent shown and a cursor of zero or more; a
					// negative cursor means no more parents.
					if (comment.getNextCursor() >= 0 && comment.getParentComments().size() > 0) {
						rows.add(new ListItem(2, comment));
					}
				}
			}
		}
		if (rows.size() > 0) {
			// Only the final row gets a bottom divider.
			rows.get(rows.size() - 1).bottomDivider = true;
		} else if (isDataLoaded()) {
			rows.add(new ListItem(3, null));
		}
	}

	@Override
	protected View bindItemView(int position, int itemType, ListItem item, View convertView, ViewGroup parent) {
		if (itemType == 0 || itemType == 1) {
			convertView = BannerItemHolder.obtainView(inflater, convertView, parent);
			BannerItemHolder holder = (BannerItemHolder) convertView.getTag();

			Comment data = (Comment) item.data;
			host.loadImage(BusinessType.Businiss, holder.leftImage, data.getUserImageUrl());
			holder.titleText.setText(itemType == 1 ? "@" + data.getUserName() : data.getUserName());
			holder.priceText.setText(data.getContent());
			// The time is multiplied by 1000L to turn it into milliseconds, and the long literal
			// makes the product long.
			holder.moreText.setText(DateUtil.formatSmartTime(data.getCreatedTime() * 1000L));

			holder.rootLayout.setOnClickListener(this);
			holder.rootLayout.setOnLongClickListener(this);
			holder.rootLayout.setTag(R.string.id_action, itemType);
			holder.rootLayout.setTag(R.string.id_object, data);
		}
		if (itemType == 2) {
			convertView = LoadingHolder.inflate(inflater, convertView, parent);
			LoadingHolder holder = (LoadingHolder) convertView.getTag();

			// A new request is built on each bind, holding this row's views; it reaches the
			// listener through the id_object tag.
			ParentCommentRequest request = new ParentCommentRequest();
			request.objectType = objectType;
			request.comment = (Comment) item.data;
			request.itemViews = new ParentCommentRequest.ItemViews();
			request.itemViews.moreIcon = holder.image;
			request.itemViews.loadingView = holder.progress;
			request.itemViews.moreText = holder.text;

			// Reset to the idle look on each bind, since the view may be recycled from a row that
			// was loading.
			holder.image.setVisibility(View.VISIBLE);
			holder.progress.setVisibility(View.INVISIBLE);
			holder.text.setText(R.string.autoload_tip);
			holder.root.setOnClickListener(this);
			holder.root.setTag(R.string.id_action, itemType);
			holder.root.setTag(R.string.id_object, request);
		}
		if (itemType == 3) {
			convertView = SimpleRowHolder.obtainView(inflater, convertView, parent);
			SimpleRowHolder holder = (SimpleRowHolder) convertView.getTag();
			holder.titleText.setText("还没有评论，快来抢沙发吧～");
			holder.arrowImage.setImageResource(R.drawable.blank_flag);
		}
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// Only row types 0 to 2 get this listener; the empty hint row has none, so its missing tag
		// is never read.
		int action = (Integer) v.getTag(R.string.id_action);
		if (action == 0 || action == 1) {
			listener.setReplyTarget((Comment) v.getTag(R.string.id_object));
		}
		if (action == 2) {
			listener.likeComment((ParentCommentRequest) v.getTag(R.string.id_object));
		}
	}

	/**
	 * 长按自己的评论可删除
	 */
	@Override
	public boolean onLongClick(View v) {
		Comment data = (Comment) v.getTag(R.string.id_object);
		// Only comment and parent rows get this listener, so the tag is a Comment. Returning true
		// consumes the press, so no click follows.
		if (data != null && data.getYkUserId() == AccountManager.getCurrentUserId()) {
			listener.deleteComment(data);
			return true;
		}
		return false;
	}
}
