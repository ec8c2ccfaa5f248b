/*
 * Comment screen that hosts MyCommentPagerFragment under the tag "yuikecontent" beneath a header
 * and a reply input bar. setReplyTarget stores the message being answered, shows the input bar and
 * keyboard, and sets a hint naming the person replied to. The send icon uses that target to submit
 * the reply if the user is logged in and not a guest, otherwise it opens the login screen. A
 * global-layout listener watches root height changes to notice the keyboard closing. onShow and
 * onHide are passed on to the hosted fragment.
 */
package com.selneria.yuikemall.appx.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewTreeObserver;

import com.selneria.AppCore;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.SearchProductViews;
import com.selneria.yuikemall.appx.BaseFragmentActivity;
import com.selneria.yuikemall.appx.LoginReqActivity;
import com.selneria.yuikemall.auth.AccountManager;
import com.selneria.yuikemall.model.Comment;
import com.selneria.yuikemall.model.Message2;
import com.selneria.yuikemall.model.YkBase;
import com.selneria.yuikemall.util.KeyboardHelper;
import com.selneria.yuikemall.util.Navigator;

/**
 * 评论
 *
 */
public class MyCommentActivity extends BaseFragmentActivity implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener {
	
	private SearchProductViews views = null;
	/**
	 * Last accepted root height in pixels, used as the baseline for detecting keyboard open and
	 * close.
	 */
	private int lastHeight = 0;
	/**
	 * Holds the message being answered; it is filled only by setReplyTarget, and sending needs it
	 * to be non-null.
	 */
	private Message2 replyTarget = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.myfragmentactivity);
		views = new SearchProductViews();
		views.bindViews(findViewById(android.R.id.content));
		
		views.headerIconOne.setImageResource(R.drawable.icon_back1);
		views.headerIconOne.setOnClickListener(finishClickListener);
		views.headerTitle.setText(R.string.lbl_comment);
		
		views.searchIcon.setOnClickListener(this);
		
		// The pager fragment is created with an empty argument bundle.
		Bundle bundle = new Bundle();
		FragmentManager fragmentManager = this.getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		MyCommentPagerFragment commentFragment = (MyCommentPagerFragment) Fragment.instantiate(this, MyCommentPagerFragment.class.getName(), bundle);
		// Only added when nothing is registered under the tag yet, so a recreated activity keeps
		// the restored fragment instead of adding a second one.
		if (fragmentManager.findFragmentByTag("yuikecontent") == null)
			transaction.add(R.id.content, commentFragment, "yuikecontent");
		transaction.commit();
		// Executing at once lets onShow and onHide find the fragment by tag right away.
		fragmentManager.executePendingTransactions();
		
		views.root.getViewTreeObserver().addOnGlobalLayoutListener(this);
	}
	
	@Override
	public void onClick(View v) {
		if (v == views.headerIconFour || v == views.badgeFrame) {
			AppCore.Navigation.goBack((Activity) this);
			return;
		}
		
		if (v == views.searchIcon) {
			// Guests and expired sessions are sent to the login screen instead of submitting.
			if (AccountManager.isSessionValid() && !AccountManager.isCurrentGuest()) {
				if (replyTarget != null) {
					Comment tag = replyTarget.getContent().getCommentObject();
					Comment topic = replyTarget.getContent().getWhoReply();
					String currentType = YkBase.typeToKey(tag.getObjectType());
					// Reply type and ids come from the stored message: type and object id from the
					// commented object, reply id from the person replied to.
					super.submitTextInput(views.searchInput, currentType, tag.getObjectId(), topic.getId());
				}
				
			} else {
				Navigator.startActivity(getHostActivity(), LoginReqActivity.class);
			}
			return;
		}
	}
	
	@Override
	public void finish() {
		hideKeyboardOnly(views.searchInput);
		views.root.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		super.finish();
	}
	
	@Override
	public void onGlobalLayout() {
		int height = views.root.getHeight();
		// A growth of at least 100 dp, e.g. 200 px at density 2, is taken as the keyboard having
		// closed.
		if (height - lastHeight >= 100 * AppCore.getDensity()) { // 布局明显变高，软键盘已收起
			hideKeyboardOnly(views.searchInput); // 隐藏软键盘
			
			String value = views.searchInput.getText().toString(); // 空白字符换成空格并去掉首尾空白
			if (value != null) {
				value = value.replaceAll("\\s", " ");
				value = value.trim();
				views.searchInput.setText(value);
			}
		}
		// Smaller changes under 50 dp do not move the baseline, so minor layout shifts are not
		// compared against a new height.
		if (Math.abs(height - lastHeight) >= 50 * AppCore.getDensity()) {
			lastHeight = height;
		}
	}
	
	public void setReplyTarget(Message2 replyTarget) {
		// A null target is ignored and any earlier target stays in place.
		if (replyTarget != null) {
			this.replyTarget = replyTarget;
			views.searchBar.setVisibility(View.VISIBLE);
			KeyboardHelper.showKeyboard(views.searchInput, this);
			// The hint uses the user name of the person replied to in the given message.
			views.searchInput.setHint("回复" + replyTarget.getContent().getWhoReply().getUserName() + ":");
		}
	}

	/**
	 * Called by MyCommentChatFragment when its list scrolls while this activity is the host.
	 */
	public void hideInput(){
		hideKeyboardOnly(views.searchInput);
	}
	@Override
	public void onShow() {
		super.onShow();
		
		// The tag lookup and cast assume the pager fragment added in onCreate is still present.
		MyCommentPagerFragment fragment = (MyCommentPagerFragment)this.getSupportFragmentManager().findFragmentByTag("yuikecontent");
    	fragment.onShow();
	}
	
	@Override
	public void onHide() {
		super.onHide();
		MyCommentPagerFragment fragment = (MyCommentPagerFragment)this.getSupportFragmentManager().findFragmentByTag("yuikecontent");
    	fragment.onHide();
	}
}
