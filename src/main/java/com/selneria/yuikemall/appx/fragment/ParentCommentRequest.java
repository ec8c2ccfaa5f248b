/*
 * Carries the comment, its object type and the more row's views from CommentListAdapter to
 * CommentActionListener.likeComment.
 */
package com.selneria.yuikemall.appx.fragment;

import android.view.View;
import android.widget.TextView;

import com.selneria.yuikemall.model.Comment;
import com.selneria.yuikemall.model.CommentParmap;

/**
 * Request for the parent comments of one comment: the adapter fills objectType, comment and the
 * views of the "more" row; the load puts its result in parmap.
 */
public class ParentCommentRequest {
	public String objectType;
	public Comment comment;
	/**
	 * The adapter leaves this null; it is filled only by the load.
	 */
	public CommentParmap parmap;
	public ItemViews itemViews;

	/**
	 * Views of the "more" row: its icon, the loading indicator shown in its place, and its text.
	 */
	public static class ItemViews {
		public View moreIcon;
		public View loadingView;
		public TextView moreText;
	}
}
