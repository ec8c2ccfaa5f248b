/*
 * Callbacks CommentListAdapter fires: a tap on a comment sets the reply target, the more row
 * passes a ParentCommentRequest, and a long press deletes.
 */
package com.selneria.yuikemall.appx.fragment;

import com.selneria.yuikemall.model.Comment;

/**
 * Row actions of the comment list: reply to a comment, load the parent comments of a comment,
 * delete one's own comment.
 */
public interface CommentActionListener {
	void setReplyTarget(Comment comment);
	void likeComment(ParentCommentRequest request);
	void deleteComment(Comment comment);
}
