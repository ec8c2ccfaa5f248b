/*
 * Shows the products of the Album passed under "album" as a waterfall wall that pages by cursor.
 * The manage, rename and delete buttons are shown only when "ismine" is true. Refresh and
 * load-more share one execute: a refresh resets nextCursor to 0, and each response stores the
 * cursor for the next page. Each product is wrapped as a WaterfallItem carrying an OrderItem, and
 * execute returns both the items and the raw list. A successful delete posts event 10002 with the
 * album and closes the page.
 */
package com.selneria.yuikemall.appx.fragment;

import android.os.Bundle;
import android.view.View;

import com.selneria.AppCore;
import com.selneria.yuikemall.ActivityUrls;
import com.selneria.yuikemall.AlbumUrls;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.UserParams;
import com.selneria.yuikemall.appx.PageKey;
import com.selneria.yuikemall.appx.RequestCallback;
import com.selneria.yuikemall.control.WaterfallItem;
import com.selneria.yuikemall.control.WaterfallScrollView;
import com.selneria.yuikemall.control.Waterfallv2;
import com.selneria.yuikemall.control.YkTextView;
import com.selneria.yuikemall.engine.DataLoader;
import com.selneria.yuikemall.engine.LoadRequest;
import com.selneria.yuikemall.engine.SelneriaException;
import com.selneria.yuikemall.model.Album;
import com.selneria.yuikemall.model.OrderItem;
import com.selneria.yuikemall.model.ProductItem;
import com.selneria.yuikemall.model.ProductList2;
import com.selneria.yuikemall.util.DateUtil;
import com.selneria.yuikemall.util.Navigator;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 专辑详情：专辑 "album" 的宝贝瀑布流。"ismine" 时可管理宝贝、改名和删除专辑。
 */
public class AlbumDetailActivity extends BaseWaterfallActivity implements RequestCallback<Object>, View.OnClickListener {

	/**
	 * execute and onSuccess compare action against these keys' pageIndex.
	 */
	private static final PageKey REFRESH = new PageKey(1, 1);
	private static final PageKey LOAD_MORE = new PageKey(2, 1);
	private static final PageKey DELETE = new PageKey(3, 3);

	private Album album = null;
	/**
	 * Cursor for the next page: reset to 0 by a refresh, replaced by each response's cursor, and a
	 * negative value turns load-more off.
	 */
	private long nextCursor = 0;
	private View manageButton = null;
	private View renameButton = null;
	private View deleteButton = null;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_album_detail;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		album = (Album) getIntent().getSerializableExtra("album");
		if (album == null) {
			finish();
			return;
		}
		// Missing extra defaults to false, so the owner buttons stay hidden.
		boolean isMine = getIntent().getBooleanExtra("ismine", false);

		findViewById(R.id.album_detail_back).setOnClickListener(finishClickListener);
		((YkTextView) findViewById(R.id.album_detail_title)).setText(album.getTitle());
		manageButton = findViewById(R.id.album_detail_manage);
		renameButton = findViewById(R.id.album_detail_rename);
		deleteButton = findViewById(R.id.album_detail_delete);
		// All three buttons share this activity's onClick, which tells them apart by identity.
		for (View button : new View[] {manageButton, renameButton, deleteButton}) {
			button.setVisibility(isMine ? View.VISIBLE : View.GONE);
			button.setOnClickListener(this);
		}

		loadAsync(REFRESH, this, LoadRequest.forceNetwork());
	}

	/**
	 * Manage and rename open other pages with the same album; delete calls the server straight
	 * away.
	 */
	@Override
	public void onClick(View v) {
		if (v == manageButton) {
			Navigator.start(this, AlbumBabydelActivity.class, "album", album);
		} else if (v == renameButton) {
			Navigator.start(this, AlbumRefactActivity.class, "album", album);
		} else if (v == deleteButton) {
			sendRequest(DELETE, this, LoadRequest.forceNetwork());
		}
	}

	/**
	 * Delete returns only the server result; every other action loads one product page.
	 */
	@Override
	public Object execute(int action, Object param, ReentrantLock lock, LoadRequest request) throws SelneriaException {
		if (action == DELETE.pageIndex) {
			return DataLoader.loadResultRequired(AlbumUrls.getDeleteUrl(album.getId()), lock, request);
		}
		if (action == REFRESH.pageIndex) {
			// A refresh starts paging again from the first page.
			nextCursor = 0;
		}
		ProductList2 list = DataLoader.load(ActivityUrls.albumProductsUrl(album.getId(), nextCursor, UserParams.sectionCount), lock, request, ProductList2.class);
		// The cursor is stored before the items are built, so onSuccess can use it to decide
		// whether load-more stays on.
		nextCursor = list.getNextCursor();
		ArrayList<WaterfallItem> items = new ArrayList<WaterfallItem>();
		// A response without products gives an empty page rather than an error.
		if (list.getProducts() != null) {
			for (ProductItem item : list.getProducts()) {
				// Each item carries an OrderItem with the list's action type, which onItemClick
				// uses to navigate.
				items.add(new WaterfallItem(new OrderItem(list.getActionType(), item), item.getImageUrl(), null));
			}
		}
		// Element 0 is the item list and element 1 is the raw ProductList2, which a refresh needs
		// for its display scale.
		return new Object[] {items, list};
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(int action, Object result, Object param, LoadRequest request) {
		if (action == DELETE.pageIndex) {
			// Event 10002 carries the deleted album to whoever listens, and the page then closes
			// without touching the wall.
			AppCore.eventBus.post(10002, album);
			finish();
			return;
		}
		Object[] loaded = (Object[]) result;
		ArrayList<WaterfallItem> items = (ArrayList<WaterfallItem>) loaded[0];
		if (action == REFRESH.pageIndex) {
			// Only a refresh applies the list's display scale and updates the refresh time.
			setWallItemsWithScale(0, items, ((ProductList2) loaded[1]).getDisplayScale());
			header.scrollView.setRefreshTime(DateUtil.formatSmartTime(System.currentTimeMillis()));
		} else {
			setWallItems(0, items);
		}
		// Load-more stays on while a next page exists, for example cursor 40 keeps it on and -1
		// turns it off.
		header.scrollView.setPullLoadMoreEnable(nextCursor >= 0, true, getWallCount());
		// Both indicators are stopped whichever request finished, because one handler serves both.
		header.scrollView.stopRefresh();
		header.scrollView.stopLoadMore();
	}

	@Override
	public void onError(int action, SelneriaException exception, Object param, LoadRequest request) {
		if (exception != null) {
			exception.showToast(this);
		}
		// Stopped on failure too, so a failed pull does not leave the indicator spinning.
		header.scrollView.stopRefresh();
		header.scrollView.stopLoadMore();
	}

	/**
	 * Pulling at the top reloads from the first page.
	 */
	@Override
	public void onScrollStart(WaterfallScrollView panel) {
		loadAsync(REFRESH, this, LoadRequest.forceNetwork());
	}

	/**
	 * Reaching the bottom fetches the page at nextCursor.
	 */
	@Override
	public void onScrollEnd(WaterfallScrollView panel) {
		loadAsync(LOAD_MORE, this, LoadRequest.forceNetwork());
	}

	@Override
	public void onScrolled(WaterfallScrollView panel, int scrollDistance) {
	}

	@Override
	public void onScrollIdle(WaterfallScrollView panel) {
	}

	/**
	 * Only items that carry an OrderItem react to taps.
	 */
	@Override
	public void onItemClick(WaterfallItem item, Waterfallv2 waterfall) {
		if (item.keyProvider instanceof OrderItem) {
			((OrderItem) item.keyProvider).navigate(this, waterfall);
		}
	}
}
