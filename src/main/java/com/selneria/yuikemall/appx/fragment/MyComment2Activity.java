/*
 * Comment screen that hosts MyCommentChatFragment under the tag "yuikecontent" beneath a header
 * and a text input bar. A global-layout listener compares the root height with the last recorded
 * height to notice the soft keyboard closing, then hides it and normalises the typed text. The
 * send icon submits the text as a reply when a reply target is held and the user is logged in,
 * otherwise it opens the login screen. onShow and onHide are forwarded to the hosted fragment.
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
import com.selneria.yuikemall.util.Navigator;

/**
 * 评论
 */
public class MyComment2Activity extends BaseFragmentActivity implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener {
	
	private SearchProductViews views = null;
	/**
	 * Baseline root height in pixels; it starts at 0, so the first layout of at least 100 dp
	 * already counts as a large growth.
	 */
	private int lastHeight = 0;
	/**
	 * When null, tapping send does nothing even for a logged-in user.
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
		
		FragmentManager fragmentManager = this.getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		MyCommentChatFragment fragment = (MyCommentChatFragment) Fragment.instantiate(getHostActivity(), MyCommentChatFragment.class.getName());
		// A fragment is instantiated on every onCreate but added only if none is already
		// registered under the tag, e.g. one restored by the fragment manager.
		if (fragmentManager.findFragmentByTag("yuikecontent") == null)
			transaction.add(R.id.content, fragment, "yuikecontent");
		transaction.commit();
		// Running the transaction now makes the fragment findable by tag for the later onShow and
		// onHide lookups.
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
			if (AccountManager.isSessionValid() && !AccountManager.isCurrentGuest()) {
				if (replyTarget != null) {
					// The commented object supplies the type and object id, and the person being
					// replied to supplies the reply id passed to submitTextInput.
					Comment tag = replyTarget.getContent().getCommentObject();
					Comment topic = replyTarget.getContent().getWhoReply();
					String currentType = YkBase.typeToKey(tag.getObjectType());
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
		// Unregisters the listener added in onCreate before the activity goes away.
		views.root.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		super.finish();
	}
	
	@Override
	public void onGlobalLayout() {
		int height = views.root.getHeight();
		// The threshold is 100 dp in pixels: at density 3 the root must grow by 300 px.
		if (height - lastHeight >= 100 * AppCore.getDensity()) { // 布局明显变高，软键盘已收起
			hideKeyboardOnly(views.searchInput); // 隐藏软键盘
			
			String value = views.searchInput.getText().toString(); // 空白字符换成空格并去掉首尾空白
			if (value != null) {
				// Every whitespace character, including newlines and tabs, becomes a single space
				// before trimming.
				value = value.replaceAll("\\s", " ");
				value = value.trim();
				views.searchInput.setText(value);
			}
		}
		// The baseline only moves on changes of at least 50 dp; at density 2 an 80 px change
		// leaves lastHeight as it was.
		if (Math.abs(height - lastHeight) >= 50 * AppCore.getDensity()) {
			lastHeight = height;
		}
	}
	
	@Override
	public void onShow() {
		super.onShow();
		
		// The cast and call assume the fragment added in onCreate is still attached under the tag.
		MyCommentChatFragment fragment = (MyCommentChatFragment)this.getSupportFragmentManager().findFragmentByTag("yuikecontent");
		fragment.onShow();
	}
	
	@Override
	public void onHide() {
		super.onHide();
		
		MyCommentChatFragment fragment = (MyCommentChatFragment)this.getSupportFragmentManager().findFragmentByTag("yuikecontent");
		fragment.onHide();
	}
}
