/*
 * Standalone screen for the brand ranking. onCreate sets up the shared list layout with pull
 * refresh and load-more turned off, attaches a BrandRankAdapter and sends one request. The request
 * framework calls execute to load the list of BrandGroup2, then either onSuccess, which hands the
 * list to the adapter, or onError, which shows a toast.
 */
package com.selneria.yuikemall.appx.fragment;

import android.os.Bundle;
import android.view.View;

import com.selneria.yuikemall.BrandUrls;
import com.selneria.yuikemall.ListPageHolder3;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.appx.BaseFragmentActivity;
import com.selneria.yuikemall.appx.PageKey;
import com.selneria.yuikemall.appx.RequestCallback;
import com.selneria.yuikemall.engine.DataLoader;
import com.selneria.yuikemall.engine.LoadRequest;
import com.selneria.yuikemall.engine.SelneriaException;
import com.selneria.yuikemall.model.BrandGroup2;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 品牌排行榜（BrandRankAdapter）。
 */
public class BrandRanklistActivity extends BaseFragmentActivity implements RequestCallback<ArrayList<BrandGroup2>> {

	/**
	 * Static, so every instance of the screen sends the same request key.
	 */
	private static final PageKey rankRequest = new PageKey(1, 1);

	private ListPageHolder3 binding = null;
	private BrandRankAdapter adapter = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_listpane_3);
		binding = new ListPageHolder3();
		binding.bindViews(findViewById(android.R.id.content));
		binding.divider.setVisibility(View.GONE);
		// Divider, footer and title text are cleared, leaving only the back icon and the list.
		binding.footerFrame.setVisibility(View.GONE);

		binding.headerTitle.setText("");
		binding.image1.setImageResource(R.drawable.title_icon_back);
		binding.image1.setOnClickListener(finishClickListener);
		// Both pull actions are off, since the whole ranking arrives in the single request sent
		// below.
		binding.listView.setPullRefreshEnable(false);
		binding.listView.setPullLoadMoreEnable(false, false);

		adapter = new BrandRankAdapter(this, this);
		binding.listView.setAdapter(adapter);
		// The adapter has no rows until onSuccess delivers the result of this request.
		sendRequest(rankRequest, this, LoadRequest.forceNetwork());
	}

	@Override
	public ArrayList<BrandGroup2> execute(int action, Object param, ReentrantLock netLock, LoadRequest netContext) throws SelneriaException {
		// The action and param arguments are not read; every call loads the same ranking URL.
		return DataLoader.loadList(BrandUrls.rankingListUrl(), netLock, netContext, BrandGroup2.class);
	}

	@Override
	public void onSuccess(int action, ArrayList<BrandGroup2> result, Object param, LoadRequest netContext) {
		// fin is null, so nothing more runs once the adapter has taken the list.
		adapter.setItems(result, null);
	}

	@Override
	public void onError(int action, SelneriaException exception, Object param, LoadRequest netContext) {
		// A null exception leaves the list as it was and shows no message.
		if (exception != null) {
			exception.showToast(this);
		}
	}
}
