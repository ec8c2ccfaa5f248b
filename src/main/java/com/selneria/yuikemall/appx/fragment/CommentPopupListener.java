/*
 * Handles the choice made in a comment's action popup. The selected menu string id picks one of
 * three actions: copying the comment text, opening a deep link built from the comment, or opening
 * the commenter's user page. The adapter it holds supplies the host activity and host for
 * navigation and link opening.
 */
package com.selneria.yuikemall.appx.fragment;

import android.content.Context;

import com.selneria.yuikemall.R;
import com.selneria.yuikemall.activity.ShareHelper;
import com.selneria.yuikemall.appx.ActionMenuListener;
import com.selneria.yuikemall.appx.YkActionPopupW;
import com.selneria.yuikemall.appx.link.DeepLinkRouter;
import com.selneria.yuikemall.model.Comment;
import com.selneria.yuikemall.model.UserInfo;
import com.selneria.yuikemall.util.Navigator;

class CommentPopupListener implements ActionMenuListener
{
	final MyCommentListAdapter outer;
	final Comment comment;
	final Context context;
	
	CommentPopupListener(final MyCommentListAdapter outer, final Comment comment, final Context context)
	{
		this.outer = outer;
		this.comment = comment;
		this.context = context;
	}
	
	@Override
	public void onMenuItemSelected(int which)
	{
		// Ids that match none of the three menu strings are ignored.
		if(which == R.string.menu_copy_comment){
			copyText();
		}
		else if(which == R.string.menu_share_comment){
			shareComment();
		}
		else if(which == R.string.menu_open_userpage){
			openUserPage();
		}
	}
	
	public void openUserPage()
	{
		UserInfo userInfo = new UserInfo();
		// Only the user id is filled in, and the user page receives this UserInfo under the key
		// user.
		userInfo.setUserId(comment.getYkUserId());
		
		Navigator.startActivity(outer.host.getHostActivity(), YkUserPageActivity.class, "user", userInfo);
	}
	
	public void shareComment()
	{
		String url = DeepLinkRouter.buildActivityUrl(comment);
		// A fresh id from ShareHelper is passed to openUri as the flag for this link request.
		int flag = ShareHelper.nextId();
		DeepLinkRouter.openUri(outer.host.getHostActivity(), url, outer.host, flag);
	}
	
	public void copyText()
	{
		String text = comment.getContent();
		YkActionPopupW.copyText(context, text);
	}
}
