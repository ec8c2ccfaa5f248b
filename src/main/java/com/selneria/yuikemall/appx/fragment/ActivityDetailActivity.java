/*
 * Shows one activity's content blocks in a list, with the activity's vote at the end, starting
 * from the ActivityInfo passed under "activity". onCreate starts two requests: one for the content
 * list and one for the vote detail. The adapter reports row taps through actionListener, which
 * starts vote, apply and join-count requests. All of these go through the one RequestCallback.
 * execute picks the network call by comparing action with each key's pageIndex. onSuccess writes
 * the result into the shared activityInfo or into the tapped ProductItem and then redraws the
 * adapter.
 */
package com.selneria.yuikemall.appx.fragment;

import android.os.Bundle;
import android.view.View;

import com.selneria.yuikemall.ActivityUrls;
import com.selneria.yuikemall.ListPageHolder3;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.VoteApi;
import com.selneria.yuikemall.WelfareApi;
import com.selneria.yuikemall.appx.BaseFragmentActivity;
import com.selneria.yuikemall.appx.PageKey;
import com.selneria.yuikemall.appx.RequestCallback;
import com.selneria.yuikemall.engine.DataLoader;
import com.selneria.yuikemall.engine.LoadRequest;
import com.selneria.yuikemall.engine.SelneriaException;
import com.selneria.yuikemall.model.ActivityContent;
import com.selneria.yuikemall.model.ActivityInfo;
import com.selneria.yuikemall.model.ProductItem;
import com.selneria.yuikemall.model.Vote;
import com.selneria.yuikemall.model.VoteOption;
import com.selneria.yuikemall.model.WelfareList;
import com.selneria.yuikemall.util.Navigator;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 活动详情：活动 "activity" 的内容块（activity/detail.php），由 GroupBuyAdapter 显示，末尾是投票。
 */
public class ActivityDetailActivity extends BaseFragmentActivity implements RequestCallback<Object> {

	private static final PageKey detailRequest = new PageKey(1, 1);
	private static final PageKey voteRequest = new PageKey(2, 2);
	private static final PageKey voteDetailRequest = new PageKey(3, 3);
	private static final PageKey welfareListRequest = new PageKey(4, 4);
	private static final PageKey welfareApplyRequest = new PageKey(5, 5);

	private ListPageHolder3 binding = null;
	private GroupBuyAdapter adapter = null;
	private ActivityInfo activityInfo = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this extra the page finishes before any view is created, so the code below can
		// rely on activityInfo being non-null.
		activityInfo = (ActivityInfo) getIntent().getSerializableExtra("activity");
		if (activityInfo == null) {
			finish();
			return;
		}
		setContentView(R.layout.layout_listpane_3);
		binding = new ListPageHolder3();
		binding.bindViews(findViewById(android.R.id.content));
		binding.divider.setVisibility(View.GONE);
		binding.footerFrame.setVisibility(View.GONE);

		binding.headerTitle.setText(activityInfo.getTitle());
		binding.image1.setImageResource(R.drawable.title_icon_back);
		binding.image1.setOnClickListener(finishClickListener);
		// Pull-to-refresh and load-more are off because the content is loaded only once, in
		// onCreate.
		binding.listView.setPullRefreshEnable(false);
		binding.listView.setPullLoadMoreEnable(false, false);
		// 全部商品（product/object_products.php?type=activity）
		binding.labelA1.setText("全部商品");
		binding.frameA.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The whole ActivityInfo is passed under "activity", so the product list gets the
				// same object.
				Navigator.open(ActivityDetailActivity.this, Productlist2Activity.class, "activity", activityInfo);
			}
		});
		// 评论
		binding.frameB.setBackgroundResource(R.drawable.bxbutton_do_comment);
		binding.labelB1.setText("评论");
		binding.frameB.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The comment list is keyed by object type "activity" plus the activity id; the
				// title is only for display.
				Navigator.open(ActivityDetailActivity.this, CommentlistActivity.class, "activity_title", activityInfo.getTitle(),
						"object_type", "activity", "object_id", activityInfo.getId());
			}
		});

		// Rows report taps to actionListener rather than to the activity itself.
		adapter = new GroupBuyAdapter(this, this, actionListener);
		binding.listView.setAdapter(adapter);
		// The two requests run independently, so the vote block appears only once its own response
		// arrives with options.
		sendRequest(detailRequest, this, LoadRequest.forceNetwork());
		loadAsync(voteDetailRequest, this, LoadRequest.forceNetwork());
	}

	/**
	 * Row actions of GroupBuyAdapter. (A separate object, since Activity has its own
	 * getActivityInfo.)
	 */
	private final ItemActionListener4 actionListener = new ItemActionListener4() {
		// Returns the shared field, so the adapter sees the Vote that onSuccess stores there.
		@Override
		public ActivityInfo getActivityInfo() {
			return activityInfo;
		}

		/**
		 * The join button of a product was tapped: apply for it (welfare/apply.php), and redraw so
		 * it shows as viewed.
		 */
		@Override
		public void onProductClick(ProductItem item) {
			// The redraw runs at once, before the apply response; joinCount is raised only when
			// the apply succeeds.
			sendRequestWithArg(welfareApplyRequest, ActivityDetailActivity.this, LoadRequest.forceNetwork(), item);
			adapter.refresh();
		}

		/**
		 * 参加人数未知时查询一次
		 */
		@Override
		public void onProductDetail(ProductItem item) {
			// The item goes along as param, so onSuccess writes the count into this same object.
			loadAsync(welfareListRequest, ActivityDetailActivity.this, LoadRequest.forceNetwork(), item);
		}

		@Override
		public void onOptionSelect(VoteOption item) {
			// The option rides along as param; execute reads its id together with the activity's
			// vote id.
			sendRequestWithArg(voteRequest, ActivityDetailActivity.this, LoadRequest.forceNetwork(), item);
		}
	};

	/**
	 * Runs the call for the given action; an action that matches none of the four keys falls
	 * through to the content-list load, which is what detailRequest uses.
	 */
	@Override
	public Object execute(int action, Object param, ReentrantLock netLock, LoadRequest netContext) throws SelneriaException {
		if (action == voteRequest.pageIndex) {
			VoteOption option = (VoteOption) param;
			// The vote id comes from activityInfo, so activityInfo.getVote() must already be set
			// whenever an option is posted.
			return DataLoader.loadResultRequired(VoteApi.getVotePostUrl(activityInfo.getVote().getId(), option.getId()), netLock, netContext);
		}
		if (action == voteDetailRequest.pageIndex) {
			// The vote detail is fetched by the activity id, not by a vote id.
			return DataLoader.load(VoteApi.getVoteDetailUrl(activityInfo.getId()), netLock, netContext, Vote.class);
		}
		if (action == welfareListRequest.pageIndex) {
			return DataLoader.load(WelfareApi.getWelfareListUrl(activityInfo.getId(), ((ProductItem) param).getId()), netLock, netContext, WelfareList.class);
		}
		if (action == welfareApplyRequest.pageIndex) {
			return DataLoader.loadResultRequired(WelfareApi.getWelfareApplyUrl(activityInfo.getId(), ((ProductItem) param).getId()), netLock, netContext);
		}
		// The content list is parsed as ActivityContent items and handed to the adapter in
		// onSuccess.
		return DataLoader.loadList(ActivityUrls.activityDetailUrl(activityInfo.getId()), netLock, netContext, ActivityContent.class);
	}

	/**
	 * Each branch returns early; anything left over is the content list.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(int action, Object result, Object param, LoadRequest netContext) {
		if (action == voteRequest.pageIndex) {
			// 投票成功后显示结果
			Vote vote = activityInfo.getVote();
			// Local update shown at once, for example votesCount 10 becomes 11 and isVote becomes
			// true; the refetch below then brings the per-option counts.
			vote.setIsVote(true);
			vote.setVotesCount(vote.getVotesCount() + 1);
			adapter.refresh();
			// 重新取投票结果（各选项的票数）
			loadAsync(voteDetailRequest, this, LoadRequest.forceNetwork());
			return;
		}
		if (action == voteDetailRequest.pageIndex) {
			// 没有投票的活动返回空的投票
			Vote vote = (Vote) result;
			// A null vote or one without options is ignored, so an activity with no vote keeps its
			// current state and rows.
			if (vote != null && vote.getVoteOptions() != null) {
				activityInfo.setVote(vote);
				adapter.refresh();
			}
			return;
		}
		if (action == welfareListRequest.pageIndex) {
			// 参加人数即申请人数
			((ProductItem) param).joinCount = (int) ((WelfareList) result).getTotalApplyUsersCount();
			adapter.refresh();
			return;
		}
		if (action == welfareApplyRequest.pageIndex) {
			ProductItem item = (ProductItem) param;
			// Counted locally after a successful apply, for example joinCount 5 becomes 6, without
			// fetching the list again.
			item.joinCount++;
			adapter.refresh();
			return;
		}
		// The content list replaces the adapter's items.
		adapter.setItems((ArrayList<ActivityContent>) result, null);
	}

	@Override
	public void onError(int action, SelneriaException exception, Object param, LoadRequest netContext) {
		// Failures only show a toast; any redraw already done in onProductClick stays as it is.
		if (exception != null) {
			exception.showToast(this);
		}
	}
}
