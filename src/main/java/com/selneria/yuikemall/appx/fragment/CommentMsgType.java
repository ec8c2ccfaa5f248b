/*
 * Names the two kinds of comment message list that MyCommentMsgFragment can be set to show.
 */
package com.selneria.yuikemall.appx.fragment;

public enum CommentMsgType
{
	Atme,
	Mine
}
