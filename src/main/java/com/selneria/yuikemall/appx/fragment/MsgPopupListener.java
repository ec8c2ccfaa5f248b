/*
 * Handles the action popup for a message row. The chosen menu string id leads to one of four
 * actions: copying the reply text, opening a deep link for the commented object, making the
 * message the reply target in MyCommentActivity, or opening a user page. The action value taken
 * from the row tag decides which user's page opens.
 */
package com.selneria.yuikemall.appx.fragment;

import android.content.Context;

import com.selneria.yuikemall.R;
import com.selneria.yuikemall.activity.ShareHelper;
import com.selneria.yuikemall.appx.ActionMenuListener;
import com.selneria.yuikemall.appx.YkActionPopupW;
import com.selneria.yuikemall.appx.link.DeepLinkRouter;
import com.selneria.yuikemall.model.UserInfo;
import com.selneria.yuikemall.model.Message2;
import com.selneria.yuikemall.util.Navigator;

class MsgPopupListener implements ActionMenuListener
{
	final MyCommentMsgAdapter outer;
	/**
	 * 0 for an up row and 1 for a reply row, as tagged by MyCommentMsgAdapter.
	 */
	final int action;
	final Message2 comment;
	final Context context;
	
	MsgPopupListener(final MyCommentMsgAdapter outer, final int action, final Message2 comment, final Context context)
	{
		this.outer = outer;
		this.action = action;
		this.comment = comment;
		this.context = context;
	}
	
	@Override
	public void onMenuItemSelected(int which)
	{
		if(which == R.string.menu_copy_comment){
			copyText();
		}
		else if(which == R.string.menu_share_comment){
			shareComment();
		}
		else if(which == R.string.menu_copy_reply_to){
			replyComment();
		}
		else if(which == R.string.menu_open_userpage){
			openUserPage();
		}
	}
	
	public void openUserPage()
	{
		UserInfo userInfo = new UserInfo();
		// Action 0 opens the page of the user who upped the comment; any other action opens the
		// replier's page.
		userInfo.setUserId(action == 0 ? comment.getContent().getWhoUp().getYkUserId() : comment.getContent().getWhoReply().getYkUserId());
		
		Navigator.startActivity(outer.host.getHostActivity(), YkUserPageActivity.class, "user", userInfo);
	}
	
	public void shareComment()
	{
		String url = DeepLinkRouter.buildActivityUrl(comment.getContent().getCommentObject());
		int flag = ShareHelper.nextId();
		DeepLinkRouter.openUri(outer.host.getHostActivity(), url, outer.host, flag);
	}
	
	/**
	 * The host activity must be a MyCommentActivity, or the cast throws ClassCastException.
	 */
	public void replyComment()
	{
		((MyCommentActivity)outer.host.getHostActivity()).setReplyTarget(comment);
	}
	
	public void copyText()
	{
		// The copied text is always the reply's content, not the user's own comment.
		String text = comment.getContent().getWhoReply().getContent();
		YkActionPopupW.copyText(context, text);
	}
}
