/*
 * Shows the comment list for an album, activity or product named in the intent, with
 * pull-to-refresh, cursor-based paging, "new"/"hot" sort tabs, posting and replying. Every network
 * call goes through startRequest with a PageKey. execute performs the load, and onSuccess or
 * onError applies the outcome to the list; all three dispatch on the key's pageIndex. Paging state
 * lives in lastCommentId: a refresh resets it to 0 and each load replaces it with the returned
 * next cursor. Reply state lives in replyTarget, which setReplyTarget sets and which scrolling,
 * hiding the keyboard or a successful post clears.
 */
package com.selneria.yuikemall.appx.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.Toast;

import com.selneria.AppCore;
import com.selneria.Systemx;
import com.selneria.yuikemall.CommentUrls;
import com.selneria.yuikemall.ProductDetailHolder;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.UserParams;
import com.selneria.yuikemall.YuikemallApplication;
import com.selneria.yuikemall.appx.BaseFragmentActivity;
import com.selneria.yuikemall.appx.CommentTarget;
import com.selneria.yuikemall.appx.LoginReqActivity;
import com.selneria.yuikemall.appx.PageKey;
import com.selneria.yuikemall.appx.RequestCallback;
import com.selneria.yuikemall.auth.AccountManager;
import com.selneria.yuikemall.control.PullListener;
import com.selneria.yuikemall.engine.DataLoader;
import com.selneria.yuikemall.engine.LoadRequest;
import com.selneria.yuikemall.engine.LoadResult;
import com.selneria.yuikemall.engine.ResultCode;
import com.selneria.yuikemall.engine.SelneriaException;
import com.selneria.yuikemall.model.Comment;
import com.selneria.yuikemall.model.CommentList;
import com.selneria.yuikemall.model.CommentParmap;
import com.selneria.yuikemall.cache.PageContext;
import com.selneria.yuikemall.util.KeyboardHelper;
import com.selneria.yuikemall.util.Navigator;
import com.selneria.yuikemall.util.Toaster;

import java.util.concurrent.locks.ReentrantLock;

public class CommentlistActivity extends BaseFragmentActivity implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener, AbsListView.OnScrollListener, RequestCallback<Object>, CommentActionListener {
	ProductDetailHolder views = null;
	
	/**
	 * Cursor for the next page, sent with each list request; onSuccess enables load-more only
	 * while it is zero or above.
	 */
	long lastCommentId=0;
	
	/**
	 * Holds "new" or "hot". It is sent with list requests, drives updateSortTabs and decides the
	 * flag passed to adapter.addComment.
	 */
	private String sortOrder = "new";
	
	private CommentListAdapter adapter = null;
	private String objectType = null;
	private long objectId = -1;
	
	/**
	 * execute, onSuccess and onError tell requests apart by pageIndex alone, so these five keys
	 * must keep distinct pageIndex values.
	 */
	static final PageKey refreshRequest = new PageKey(5,5);
	static final PageKey loadMoreRequest = new PageKey(6,5);
	private static final PageKey postRequest = new PageKey(167,165);
	private static final PageKey likeRequest = new PageKey(8,6);
	private static final PageKey deleteRequest = new PageKey(9,7);
	
	/**
	 * Time the last post was started; submitComment uses it to allow one post per second.
	 */
	private long lastPostTime = 0;
	/**
	 * Text of the last successful post; execute refuses an identical text before sending it.
	 */
	private String lastPostedText = null;
	
	/**
	 * The comment being replied to, or null for a top-level comment; its id goes with the post,
	 * and 0 is sent when it is null.
	 */
	private Comment replyTarget = null;
	/**
	 * First visible list position at the moment the reply target was chosen; onScroll compares
	 * against it.
	 */
	private int replyPosition = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.product_detail);
		
		views = new ProductDetailHolder();
		views.bindViews(findViewById(android.R.id.content));
		
		views.imageLeft.setImageResource(R.drawable.back_normal);
		views.imageLeft.setOnClickListener(finishClickListener);
		views.infoTitle.setText(getIntent().getStringExtra("activity_title"));
		
		updateSortTabs();
		
		objectType = getIntent().getStringExtra("object_type");
		objectId = getIntent().getLongExtra("object_id", -1);
		
		// Only these three object types with a positive id get a working page; anything else
		// closes the activity before any listener is registered or request sent.
		if(Systemx.contains(objectType, new String[]{"album","activity","product"}) && objectId>0){
			views.inputIcon.setOnClickListener(this);
			views.itemLayoutTwo.setOnClickListener(this);
			views.itemLayoutOne.setOnClickListener(this);
			
			views.listView.setViewGotop(views.backImage, R.drawable.gotop);
			
			adapter = new CommentListAdapter(this, this, this);
			views.listView.setAdapter(adapter);
			
			views.listView.setPullRefreshEnable(true);
			// Load-more starts disabled and is switched on after a successful page, once the
			// cursor is known.
			views.listView.setPullLoadMoreEnable(false, false);
			views.listView.setXListViewListener(new PullListener(){ // 注冊下拉刷新和加载更多的侦听器。
				@Override
				public void onLoadStart() {
					// Pull-down refresh; setMinDuration is applied here but not to the initial or
					// tab-triggered refreshes.
					CommentlistActivity.this.startRequest(refreshRequest, CommentlistActivity.this, LoadRequest.forceNetwork().setMinDuration());
				}
				@Override
				public void onLoadEnd() {
					CommentlistActivity.this.startRequest(loadMoreRequest, CommentlistActivity.this, LoadRequest.forceNetwork());
				}
			});
			
			startRequest(refreshRequest, this, LoadRequest.forceNetwork()); // 主动拉取数据。
			
			// finish removes this listener again.
			views.rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(this);
			
			views.listView.setOnScrollListener(this);
			
		}else{
			finish();
		}
	}
	
	
	
	/**
	 * Holds the last recorded height of the root layout, not a keyboard height.
	 */
	private int lastKeyboardHeight = 0;
	@Override
	public void onGlobalLayout() { // 全局的布局变化，主要用来监测软键盘的弹起/隐藏。
		int height = views.rootLayout.getHeight();
		int delta = height - lastKeyboardHeight;
		// Growth of at least 100dp is taken as the keyboard closing. Example at density 2: the
		// root grows from 800 to 1300 px, the delta of 500 is at least 200, so the input is hidden
		// and its whitespace collapsed. On the first layout the stored height is 0, so this branch
		// also runs then.
		if(delta >= 100 * AppCore.getDensity()){ // 键盘隐藏。
			hideCommentInput();
			String text = views.inputEdit.getText().toString();
			if(text!=null){
				// Every whitespace character, newlines included, becomes a space before trimming.
				text = text.replaceAll("\\s", " ").trim();
				views.inputEdit.setText(text);
			}
		}else if(lastKeyboardHeight-height >= 100 * AppCore.getDensity()){ // 键盘弹起。
			;
		}
		// The stored height changes only on a jump of at least 50dp, so small layout changes are
		// measured against the same baseline.
		if(Math.abs(delta) < 50 * AppCore.getDensity()){
		}else{
			lastKeyboardHeight = height;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) { }

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) { // 滚动时检测一下列表滚到的位置。如果是普通滚动的话，不回复某人。
		
		// Any scroll that changes the first visible item drops the pending reply and restores the
		// default hint.
		if(replyPosition != firstVisibleItem && replyTarget!=null){
			replyTarget = null; 
			views.inputEdit.setHint("发表评论");
		}
		
	}
	
	/**
	 * Used after a successful post; unlike hideCommentInput it also empties the text.
	 */
	public void resetCommentInput(){
		views.inputEdit.setText(null);
		views.inputEdit.clearFocus();
		KeyboardHelper.hideSoftInput(views.inputEdit, this);
		
		replyTarget = null; 
		views.inputEdit.setHint("发表评论");
	}
	
	public void hideCommentInput(){
		views.inputEdit.clearFocus();
		KeyboardHelper.hideSoftInput(views.inputEdit, this);
		replyTarget = null; 
		views.inputEdit.setHint("发表评论");
	}
	
	public void submitComment(){
		String text = views.inputEdit.getText().toString();
		// Empty input shakes the field instead of posting; whitespace-only text passes this check.
		if(TextUtils.isEmpty(text)){
			Animation shake = AnimationUtils.loadAnimation(this, R.anim.common_shake);
			views.inputEdit.startAnimation(shake);
		}else{
			// Example: last post at 5000 ms and a click at 5800 gives 5000 < 4800, false, so it is
			// ignored; at 6100 it is sent. The time is stored when the request starts, whatever
			// its outcome.
			if(lastPostTime < System.currentTimeMillis()-1000){ // 一秒内只允许发一次。
				startRequest(postRequest, this, LoadRequest.forceNetwork(), text);
				lastPostTime = System.currentTimeMillis();
			}
		}
	}
	
	@Override
	public void finish() {
		// Also runs when onCreate closes the page for a bad intent, which works because the views
		// are bound first.
		hideCommentInput();
		
		views.rootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		super.finish();
	}
	
	@Override
	public Object execute(int pageIndex, Object param, ReentrantLock reentrantLock,
			LoadRequest loadRequest) throws SelneriaException {
		// Loads the next section of one comment's parent comments with that comment's own cursor
		// and advances the cursor; the holder is returned so onSuccess can merge the result.
		if(pageIndex == likeRequest.pageIndex) {
			ParentCommentRequest holder = (ParentCommentRequest)param;
			holder.parmap = DataLoader.load(CommentUrls.commentListByIdUrl(holder.comment.getId(), holder.comment.getNextCursor(), UserParams.sectionCount), reentrantLock, loadRequest, CommentParmap.class);
			if(holder.parmap!=null){
				if(holder.comment!=null){
					holder.comment.setNextCursor(holder.parmap.getNextCursor());
				}
			}
			return holder;
		}
		else if(pageIndex == deleteRequest.pageIndex) {
			Comment comment = (Comment)param;
			String url = CommentUrls.commentUpUrl(comment.getId());
			LoadResult ret = new LoadResult();
			DataLoader.loadInto(url, reentrantLock, loadRequest, ret);
			return ret;
		}
		else if(pageIndex == postRequest.pageIndex) {
			String post = (String)param;
			// Empty text falls through to return null.
			if(!TextUtils.isEmpty(post)){
				if(post.equals(lastPostedText)){
					// The same text as the last successful post is refused with this code, which
					// onError turns into a dedicated toast.
					throw new SelneriaException(-2147483641, lastPostedText, null);
				}else{
					// A null result leaves lastPostedText unchanged, so the same text can be
					// retried; success also posts an application event carrying the target.
					Comment comment = DataLoader.load(CommentUrls.postCommentUrl(objectType, objectId, post, replyTarget!=null?replyTarget.getId():0), reentrantLock, loadRequest, Comment.class);
					if(comment!=null){
						lastPostedText = post;
						YuikemallApplication.instance.postEvent(10041, new CommentTarget(objectType,objectId));
					}
					return comment;
				}
			}
		}
		else if (pageIndex == refreshRequest.pageIndex || pageIndex == loadMoreRequest.pageIndex) {
			String url;
			if (pageIndex == refreshRequest.pageIndex) {
				// A refresh starts from cursor 0; load-more reuses the cursor left by the previous
				// page.
				lastCommentId = 0;
				url = CommentUrls.commentListUrl(objectType, objectId, lastCommentId, UserParams.sectionCount, sortOrder);
			}
			else {
				url = CommentUrls.commentListUrl(objectType, objectId, lastCommentId, UserParams.sectionCount, sortOrder);
			}
			CommentList result = DataLoader.load(url, reentrantLock, loadRequest, CommentList.class);
			lastCommentId = result.getNextCursor();
			return result;
		}
		return null;
	}

	@Override
	public void onSuccess(int pageIndex, Object result, Object param, LoadRequest loadRequest) {
		if(pageIndex == likeRequest.pageIndex) {
			ParentCommentRequest holder = (ParentCommentRequest)result;
			if(holder.parmap!=null){
				if(holder.parmap.getParentComments()!=null){
					if(holder.comment!=null){
						holder.comment.getParentComments().putAll(holder.parmap.getParentComments());
					}
				}
			}
			// Runs even when nothing was merged, so the item leaves its loading state.
			adapter.refreshViews();
		}
		else if(pageIndex == deleteRequest.pageIndex) {
		}
		else if(pageIndex == postRequest.pageIndex) {
			Comment comment = (Comment)result;
			// A null comment from the server is reported as posting too fast.
			if(comment==null){
				Toaster.makeText(getHostActivity(), R.string.you_post_too_fast, Toast.LENGTH_SHORT).show();;
			}else{
				if(comment!=null){
					resetCommentInput();
					Toaster.makeText(getHostActivity(), R.string.post_comment_ok, Toast.LENGTH_SHORT).show();;
					// The second argument is true when sorting by "hot".
					adapter.addComment(comment, sortOrder.equalsIgnoreCase("hot"));
				}
			}
		}
		else if (pageIndex == refreshRequest.pageIndex || pageIndex == loadMoreRequest.pageIndex) {
			// Handed to the adapter to run after it applies the data; it enables load-more only
			// while the cursor is zero or above.
			Runnable r = new Runnable() {
				
				@Override
				public void run() {
					// 根据游标决定是否允许加载更多。
					views.listView.setPullLoadMoreEnable(lastCommentId>=0, true);
				}
			};
			
			// Both indicators are stopped whichever kind of load finished.
			views.listView.stopRefresh();
			views.listView.stopLoadMore();
			if (pageIndex == refreshRequest.pageIndex) {
				adapter.setCommentList((CommentList)result, r);
				views.listView.setRefreshTime(getPageName()); // 更新刷新时间的显示。
			}
			else {
				adapter.appendCommentList((CommentList)result, r);
			}
			if(adapter.isLoadCompleted()){
				views.listView.setCompletedTip(getString(R.string.autoload_nomore));
			}else{
				views.listView.setCompletedTip(getString(R.string.autoload_tip));
			}
		}
		
	}

	@Override
	public void onError(int pageIndex, SelneriaException e, Object params,	LoadRequest req) {
		if(e!=null && e.getCode() == ResultCode.session_illegal.code){ // session失效时交给账户管理处理。
			// After this the error still goes through the handling below.
			AccountManager.onLoginSuccess(this);
		}
		// This code gets no toast and no list or state reset.
		if(e!=null && e.getCode() == -2147483643){ // 忽略此错误码。
		}else if(e!=null && e.getCode() == -2147483641){ // 重复发送相同内容。
			Toaster.makeText(getHostActivity(), R.string.you_cannot_post_same_text_as_pre_time, Toast.LENGTH_SHORT).show();
		}else{
			if(e!=null) e.showToast(this);
			if(pageIndex == likeRequest.pageIndex) {
				adapter.refreshViews();
			}
			else if(pageIndex == postRequest.pageIndex) {
				;
			}
			else if(pageIndex == deleteRequest.pageIndex) {
				;
			}
			else if (pageIndex == refreshRequest.pageIndex || pageIndex == loadMoreRequest.pageIndex) {
				// A failed page disables load-more until a later load succeeds.
				views.listView.setPullLoadMoreEnable(false, false);
				views.listView.stopRefresh();
				views.listView.stopLoadMore();
			}
		}
	}
	
	@Override
	protected PageContext defaultImageConfig() {
		return PageContext.detail;
	}

	
	
	@Override
	public void onClick(View v) {
		// Switching tabs reloads from the first page in the new order.
		if (v == views.itemLayoutTwo) {
			sortOrder = "hot";
			updateSortTabs();
			startRequest(refreshRequest, this, LoadRequest.forceNetwork());
		}
		else if (v == views.itemLayoutOne) {
			sortOrder = "new";
			updateSortTabs();
			startRequest(refreshRequest, this, LoadRequest.forceNetwork());
		}
		else if (v == views.inputIcon) {
			// Only a valid, non-guest session may post; anyone else is sent to the login screen.
			if(AccountManager.isSessionValid() && !AccountManager.isCurrentGuest()){
				submitComment();
			}else{
				Navigator.open(getHostActivity(), LoginReqActivity.class);
			}
		}
		else if(views.imageLeft == v){
			finishClickListener.onClick(v);
		}
	}
	
	
	@Override
	public void setReplyTarget(Comment comment) {
		replyTarget = comment;
		if(replyTarget==null){
			views.inputEdit.setHint("发表评论");
		}else{
			views.inputEdit.setHint("回复" + comment.getUserName() + ":");
			// Recorded so onScroll can clear the reply once the list moves.
			replyPosition = views.listView.getFirstVisiblePosition();
		}
		KeyboardHelper.showKeyboard(views.inputEdit, this);
	}
	
	@Override
	public void likeComment(final ParentCommentRequest holder) {
		// The parent comments map must exist because onSuccess merges into it; the item stays in
		// its loading state until refreshViews runs in onSuccess or onError.
		if(holder!=null && holder.comment!=null && holder.comment.getParentComments()!=null && holder.itemViews!=null){
			holder.itemViews.moreIcon.setVisibility(View.INVISIBLE);
			holder.itemViews.loadingView.setVisibility(View.VISIBLE);
			holder.itemViews.moreText.setText(R.string.loading);
			startRequest(likeRequest, this, LoadRequest.forceNetwork(), holder);
		}
	}
	
	@Override
	public void deleteComment(Comment comment) {
		startRequest(deleteRequest, this, LoadRequest.forceNetwork(), comment);
	}
	
	
	private void updateSortTabs() {
		// Values other than "new" and "hot" leave the tabs as they are.
		if(sortOrder!=null){
			if(sortOrder.equalsIgnoreCase("new")){
				views.dividerOne.setBackgroundResource(R.drawable.common_divider_vert_selected);
				views.iconOne.setImageResource(R.drawable.comment_sort_time_selected);
				views.textOne.setTextColor(getResources().getColor(R.color.text_highlight));
				
				views.dividerTwo.setBackgroundResource(R.drawable.common_divider_vert_normal);
				views.iconTwo.setImageResource(R.drawable.comment_sort_fire_normal);
				views.textTwo.setTextColor(getResources().getColor(R.color.text_normal));
				
			}else if(sortOrder.equalsIgnoreCase("hot")){
				views.dividerOne.setBackgroundResource(R.drawable.common_divider_vert_normal);
				views.iconOne.setImageResource(R.drawable.comment_sort_time_normal);
				views.textOne.setTextColor(getResources().getColor(R.color.text_normal));
				
				views.dividerTwo.setBackgroundResource(R.drawable.common_divider_vert_selected);
				views.iconTwo.setImageResource(R.drawable.comment_sort_fire_selected);
				views.textTwo.setTextColor(getResources().getColor(R.color.text_highlight));
			}
		}
	}
}
