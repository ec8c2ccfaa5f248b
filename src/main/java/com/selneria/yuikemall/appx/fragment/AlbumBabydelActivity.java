/*
 * Screen for removing products from an album passed in the intent as album. The activity is its
 * own pull listener: refresh reloads the album's products from cursor 0, and load-more continues
 * from the stored cursor, with each page also merged into a shared DisplayScale. The delete box is
 * shown only when updateDeleteVisibility gets a positive count. It collects every product marked
 * selected across the loaded pages and sends their ids in one request, and on success those ids
 * are removed from the adapter. Events 10000, 10001 and 10002 reload the list.
 */
package com.selneria.yuikemall.appx.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.selneria.Systemx;
import com.selneria.yuikemall.ActivityMessageListener;
import com.selneria.yuikemall.ActivityUrls;
import com.selneria.yuikemall.AlbumUrls;
import com.selneria.yuikemall.UserParams;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.appx.PageKey;
import com.selneria.yuikemall.appx.RequestCallback;
import com.selneria.yuikemall.auth.AccountManager;
import com.selneria.yuikemall.control.PullListener;
import com.selneria.yuikemall.engine.DataLoader;
import com.selneria.yuikemall.engine.LoadRequest;
import com.selneria.yuikemall.engine.LoadResult;
import com.selneria.yuikemall.engine.ResultCode;
import com.selneria.yuikemall.engine.SelneriaException;
import com.selneria.yuikemall.model.Album;
import com.selneria.yuikemall.model.DisplayScale;
import com.selneria.yuikemall.model.ProductList2;
import com.selneria.yuikemall.model.ProductItem;
import com.selneria.yuikemall.util.Toaster;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.locks.ReentrantLock;

//相册宝贝删除页面
public class AlbumBabydelActivity extends BaseListViewActivity implements View.OnClickListener, RequestCallback<Object>, ActivityMessageListener, PullListener {

	private static final PageKey REFRESH_KEY = new PageKey(1, 1);
	private static final PageKey LOAD_MORE_KEY = new PageKey(2, 1);
	private static final PageKey DELETE_KEY = new PageKey(3, 1);

	private Album album = null;

	private AlbumBabydelAdapter adapter = null;

	/**
	 * Package-private so AlbumBabydelRefreshCallback can read it; set to 0 on refresh and to the
	 * next cursor from each response.
	 */
	long cursor = 0L;

	/**
	 * Gathers the display scale of every loaded page; it is final and is only merged into, never
	 * replaced.
	 */
	private final DisplayScale displayScale = new DisplayScale();

	@Override
	protected ViewVisibilities buildVisibility() {
		ViewVisibilities vv = new ViewVisibilities(this);
		vv.visibilityD = Visibility.VISIBLE;
		vv.visibilityE = Visibility.VISIBLE;
		vv.visibilityL = Visibility.GONE;
		vv.visibilityB = vv.visibilityC = vv.visibilityA = Visibility.GONE;
		return vv;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		contentViews.listView.setViewGotop(contentViews.emptyIcon, R.drawable.sopcast_gotop);

		contentViews.backButton.setImageResource(R.drawable.sopcast_back);
		contentViews.titleView.setText(R.string.album_babydel_title);
		contentViews.countBox.setScaledPadding(R.drawable.rb_radio_selector, 0, 7, 8, 9);
		contentViews.countBox.setOnClickListener(this);
		contentViews.countLabel.setText("删除");

		contentViews.listView.setPullLoadMoreEnable(false, false);
		contentViews.listView.setPullRefreshEnable(true);

		contentViews.listView.setXListViewListener(this);

		// Without an album there is no list to load, so the screen closes; the views above are
		// already set up, but no adapter or request is created.
		album = (Album) getIntent().getSerializableExtra("album");
		if (album == null) {
			finish();
			return;
		}

		adapter = new AlbumBabydelAdapter(this, this, this);
		contentViews.listView.setAdapter(adapter);

		contentViews.backButton.setOnClickListener(finishClickListener);
		contentViews.countBox.setOnClickListener(this);

		// Starts the delete box hidden and detaches the listener set just above; the box comes
		// back only when updateDeleteVisibility gets a count above 0.
		updateDeleteVisibility(0);

		requestData(REFRESH_KEY, this, LoadRequest.forceNetwork());
	}

	/**
	 * A count of 0 or less hides the delete box and detaches its listener so an invisible box
	 * cannot start a delete; a positive count shows it and reattaches onClick.
	 */
	void updateDeleteVisibility(int selectedCount) {
		if (selectedCount <= 0) {
			contentViews.countBox.setOnClickListener(null);
			contentViews.countBox.setVisibility(View.INVISIBLE);
		} else {
			contentViews.countBox.setOnClickListener(this);
			contentViews.countBox.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == contentViews.countBox) {
			requestData(DELETE_KEY, this, LoadRequest.forceNetwork());
		}
	}

	@Override
	public void onMessage(Message msg) {
		super.onMessage(msg);

		if (Systemx.isOneOf(msg.what, 10000, 10002, 10001))
			requestData(REFRESH_KEY, this, LoadRequest.forceNetwork());
	}

	@Override
	public void onLoadStart() {
		// Pull-down refresh keeps the request running for a minimum duration, and execute restarts
		// paging from cursor 0.
		requestData(REFRESH_KEY, this, LoadRequest.forceNetwork().setMinDuration());
	}

	@Override
	public void onLoadEnd() {
		// Reaching the end of the list requests the page after the stored cursor.
		requestData(LOAD_MORE_KEY, this, LoadRequest.forceNetwork());
	}

	@SuppressWarnings("unchecked")
	@Override
	public Object execute(int key, Object parameter, ReentrantLock lock, LoadRequest loadRequest) throws SelneriaException {
		ProductList2 group = null;
		String url = null;
		if (key == DELETE_KEY.pageIndex) {
			ArrayList<ProductItem> selectedProducts = new ArrayList<ProductItem>();
			ArrayList<Long> selectedIds = new ArrayList<Long>();
			// Walks every loaded page, skipping null pages or pages without products, and gathers
			// the selected products and their ids; for example, products 5 and 8 selected on page
			// one and 12 on page two give ids [5, 8, 12].
			for (Iterator<ProductList2> it = adapter.dataIterator(); it.hasNext(); ) {
				ProductList2 productGroup = it.next();
				if (productGroup == null || productGroup.getProducts() == null)
					continue;
				for (ProductItem product : productGroup.getProducts()) {
					if (product.selected) {
						selectedProducts.add(product);
						selectedIds.add(product.getId());
					}
				}
			}
			// With nothing selected no request is sent, and execute falls through to return null,
			// which onSuccess reports as no selection.
			if (selectedProducts.size() > 0) {
				url = AlbumUrls.getRemoveProductUrl(album.getId(), selectedIds);
				LoadResult result = new LoadResult();
				// The ids travel in the result so onSuccess can remove exactly those rows once the
				// server confirms.
				result.data = selectedIds;//保留已经选择的ids
				DataLoader.loadInto(url, lock, loadRequest, result);
				return result;
			}
		} else {
			// Any key other than DELETE_KEY reaches this branch, and only REFRESH_KEY and
			// LOAD_MORE_KEY set a URL.
			if (key == REFRESH_KEY.pageIndex) {
				cursor = 0L;
				url = ActivityUrls.albumProductsUrl(album.getId(), cursor, UserParams.sectionCount);
			}
			if (key == LOAD_MORE_KEY.pageIndex) {
				url = ActivityUrls.albumProductsUrl(album.getId(), cursor, UserParams.sectionCount);
			}
			group = DataLoader.load(url, lock, loadRequest, ProductList2.class);
			// The next cursor is stored before onSuccess builds the refresh callback that reads
			// it; a negative value turns load-more off.
			cursor = group.getNextCursor();
			displayScale.mergeFrom(group.getDisplayScale());
			return group;
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(int key, Object parameter, Object ret, LoadRequest loadRequest) {
		if (key == DELETE_KEY.pageIndex) {
			// A null parameter is the no-selection case from execute, and it only shows a toast.
			if (parameter == null) {
				Toaster.makeToastRes(this, R.string.album_babydel_nullselect, Toast.LENGTH_SHORT).show();
				return;
			} else {
				LoadResult result = (LoadResult) parameter;
				// On success the ids saved in result.data are removed from the adapter; on failure
				// a toast is shown and the selected rows stay.
				if (result.isSuccess()) {
					Toaster.makeToastRes(this, R.string.album_babydel_deletesuccess, Toast.LENGTH_SHORT).show();
					ArrayList<Long> selectedIds = (ArrayList<Long>) result.data;
					adapter.removeItems(selectedIds);//找到所有删除成功的项目，从列表中删除掉。
					return;
				} else {
					Toaster.makeToastRes(this, R.string.album_babydel_deletefailed, Toast.LENGTH_SHORT).show();
				}
			}
		} else {
			// Page loads stop both indicators; a refresh replaces the product pages and stamps the
			// refresh time, a load-more appends the page, and the callback then sets load-more
			// from the cursor.
			contentViews.listView.stopRefresh();
			contentViews.listView.stopLoadMore();

			Runnable callback = new AlbumBabydelRefreshCallback(this);
			if (key == REFRESH_KEY.pageIndex) {
				adapter.setItem((ProductList2) parameter, callback);
				contentViews.listView.setRefreshTime(getPageName());
			}
			if (key == LOAD_MORE_KEY.pageIndex) {
				adapter.addItem((ProductList2) parameter, callback);
			}
		}
	}

	@Override
	public void onError(int key, SelneriaException ex, Object reqdata, LoadRequest loadRequest) {
		// A session-illegal code calls AccountManager.onLoginSuccess, code -2147483643 returns
		// with no toast or cleanup, and other non-null errors are shown as a toast.
		if (ex != null && ex.getCode() == ResultCode.session_illegal.code)
			AccountManager.onLoginSuccess(this);//检查重新登录
		if (ex != null && ex.getCode() == -2147483643)
			return;//该错误码不提示
		if (ex != null)
			ex.showToast(this);

		// Only page loads need cleanup here: the indicators stop and load-more is turned off,
		// while a failed delete leaves the selection as it was.
		if (key == LOAD_MORE_KEY.pageIndex || key == REFRESH_KEY.pageIndex) {
			contentViews.listView.stopLoadMore();
			contentViews.listView.stopRefresh();
			contentViews.listView.setPullLoadMoreEnable(false, false);
		}
	}

}
