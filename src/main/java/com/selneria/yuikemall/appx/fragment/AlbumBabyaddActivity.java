/*
 * Screen for adding a product, passed in the intent as product, to one of the user's albums. It
 * pages through the user's albums with a cursor: REFRESH_KEY resets the cursor to 0, LOAD_MORE_KEY
 * continues from it, and each response sets the next cursor that AlbumBabyaddRefreshCallback uses
 * to turn load-more on or off. The confirm box reads the album chosen in the adapter and sends the
 * add request, and a successful result closes the screen. Events 10000, 10001 and 10002 reload the
 * album list.
 */
package com.selneria.yuikemall.appx.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.selneria.Systemx;
import com.selneria.yuikemall.ActivityMessageListener;
import com.selneria.yuikemall.AlbumUrls;
import com.selneria.yuikemall.UserParams;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.UserApi;
import com.selneria.yuikemall.appx.PageKey;
import com.selneria.yuikemall.appx.RequestCallback;
import com.selneria.yuikemall.auth.AccountManager;
import com.selneria.yuikemall.engine.DataLoader;
import com.selneria.yuikemall.engine.LoadRequest;
import com.selneria.yuikemall.engine.LoadResult;
import com.selneria.yuikemall.engine.ResultCode;
import com.selneria.yuikemall.engine.SelneriaException;
import com.selneria.yuikemall.model.Album;
import com.selneria.yuikemall.model.AlbumGroup;
import com.selneria.yuikemall.model.ProductItem;
import com.selneria.yuikemall.util.Toaster;

import java.util.concurrent.locks.ReentrantLock;

//相册宝贝加号页面
public class AlbumBabyaddActivity extends BaseListViewActivity implements View.OnClickListener, RequestCallback<Object>, ActivityMessageListener {

	/**
	 * Package-private so AlbumBabyaddPullListener can start refresh and load-more requests; keys
	 * are matched by pageIndex in execute, onSuccess and onError.
	 */
	static final PageKey REFRESH_KEY = new PageKey(1, 1);
	static final PageKey LOAD_MORE_KEY = new PageKey(2, 1);
	private static final PageKey ADD_KEY = new PageKey(3, 2);

	/**
	 * Next album page position: 0 before the first page, then whatever the last response reported;
	 * AlbumBabyaddRefreshCallback enables load-more only while it is 0 or more.
	 */
	long cursor = 0L;

	private AlbumBabyaddAdapter adapter = null;

	private ProductItem product = null;

	/**
	 * Album picked when the confirm box was pressed; execute reads its id for ADD_KEY, so it must
	 * be set before that request.
	 */
	private Album album = null;

	@Override
	protected ViewVisibilities buildVisibility() {
		ViewVisibilities vv = new ViewVisibilities(this);
		vv.visibilityD = Visibility.VISIBLE;
		vv.visibilityK = Visibility.VISIBLE;
		vv.visibilityE = Visibility.VISIBLE;
		vv.visibilityJ = Visibility.VISIBLE;
		return vv;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		product = (ProductItem) getIntent().getSerializableExtra("product");
		// Without a product there is nothing to add, so the screen closes before any view or
		// request is set up.
		if (product == null) {
			finish();
			return;
		}

		contentViews.titleView.setText(R.string.album_babyadd_title);

		contentViews.statusBox.setScaledPadding(R.drawable.rb_radio_selector, 0, 7, 8, 9);
		contentViews.statusLabel.setText("关闭");
		contentViews.countBox.setScaledPadding(R.drawable.rb_radio_selector, 0, 7, 8, 9);
		contentViews.countLabel.setText("确定");

		// The left box, labelled close, finishes the screen; the right box, labelled confirm, goes
		// to onClick.
		contentViews.statusBox.setOnClickListener(finishClickListener);
		contentViews.countBox.setOnClickListener(this);

		contentViews.listView.setPullRefreshEnable(true);
		contentViews.listView.setPullLoadMoreEnable(false, false);
		contentViews.listView.setXListViewListener(new AlbumBabyaddPullListener(this));

		adapter = new AlbumBabyaddAdapter(this, this, this, product);
		contentViews.listView.setAdapter(adapter);

		requestData(REFRESH_KEY, this, LoadRequest.forceNetwork());
	}

	@Override
	public void onMessage(Message msg) {
		super.onMessage(msg);

		if (Systemx.isOneOf(msg.what, 10000, 10002, 10001))
			requestData(REFRESH_KEY, this, LoadRequest.forceNetwork());
	};

	@SuppressWarnings("unchecked")
	@Override
	public Object execute(int key, Object parameter, ReentrantLock lock, LoadRequest loadRequest) throws SelneriaException {
		Object ret = null;
		if (key == REFRESH_KEY.pageIndex || key == LOAD_MORE_KEY.pageIndex) {
			AlbumGroup group = null;
			String url = null;
			if (key == REFRESH_KEY.pageIndex) {
				// A refresh starts over from cursor 0, while load-more reuses the cursor left by
				// the previous response.
				cursor = 0L;
				url = UserApi.getAlbumUrl(AccountManager.getCurrentUserId(), cursor, UserParams.sectionCount);
			} else {
				url = UserApi.getAlbumUrl(AccountManager.getCurrentUserId(), cursor, UserParams.sectionCount);
			}
			ret = group = DataLoader.load(url, lock, loadRequest, AlbumGroup.class);
			// The next cursor is stored here and read later by the refresh callback created in
			// onSuccess; for example, a value of 20 keeps load-more on, while -1 turns it off.
			cursor = group.getNextCursor();
		} else if (key == ADD_KEY.pageIndex) {
			String url = AlbumUrls.getAddProductUrl(album.getId(), product.getId());
			LoadResult result = new LoadResult();
			ret = result;
			DataLoader.loadInto(url, lock, loadRequest, result);
		}
		return ret;
	}

	@Override
	public void onSuccess(int key, Object parameter, Object ret, LoadRequest loadRequest) {
		// The add request's LoadResult decides the outcome: success shows a toast and closes the
		// screen, failure shows a toast and leaves the screen open for another choice.
		if (key == ADD_KEY.pageIndex) {
			LoadResult loadResult = (LoadResult) parameter;
			if (loadResult.isSuccess()) {
				Toaster.makeToastRes(this, R.string.album_babyadd_addsuccess, Toast.LENGTH_SHORT).show();
				finish();
			} else {
				Toaster.makeToastRes(this, R.string.album_babyadd_addfailed, Toast.LENGTH_SHORT).show();
			}
		}

		if (key == REFRESH_KEY.pageIndex || key == LOAD_MORE_KEY.pageIndex) {
			// Both pull indicators stop whichever page was loaded; a refresh replaces the albums
			// and stamps the refresh time, a load-more appends them, and the callback then sets
			// load-more from the cursor.
			contentViews.listView.stopRefresh();
			contentViews.listView.stopLoadMore();

			AlbumGroup group = (AlbumGroup) parameter;
			Runnable callback = new AlbumBabyaddRefreshCallback(this);
			if (key == REFRESH_KEY.pageIndex) {
				adapter.setItem((AlbumGroup) group, callback);
				contentViews.listView.setRefreshTime(getPageName());
			} else {
				adapter.addItem((AlbumGroup) group, callback);
			}
		}
	}

	@Override
	public void onError(int key, SelneriaException ex, Object reqdata, LoadRequest loadRequest) {
		// A session-illegal code calls AccountManager.onLoginSuccess, code -2147483643 returns
		// before any toast or cleanup, and other non-null errors are shown as a toast.
		if (ex != null && ex.getCode() == ResultCode.session_illegal.code)
			AccountManager.onLoginSuccess(this);//检查重新登录
		if (ex != null && ex.getCode() == -2147483643)
			return;//该错误码不提示
		if (ex != null)
			ex.showToast(this);

		// After a failed page load, load-more stays off until a later successful load runs the
		// refresh callback again.
		if (key == REFRESH_KEY.pageIndex || key == LOAD_MORE_KEY.pageIndex) {
			contentViews.listView.stopLoadMore();
			contentViews.listView.stopRefresh();
			contentViews.listView.setPullLoadMoreEnable(false, false);
		}
		// A failed add request shows the add-failed toast as well as the exception's own toast
		// when there is one.
		if (key == ADD_KEY.pageIndex) {
			Toaster.makeToastRes(this, R.string.album_babyadd_addfailed, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == contentViews.countBox) {
			// getSelectedProduct returns the chosen album here; with none chosen, a toast asks for
			// one and no request is sent.
			album = adapter.getSelectedProduct();
			if (album == null) {
				Toaster.makeToastRes(this, R.string.album_babyadd_nolike, Toast.LENGTH_SHORT).show();
				return;
			}
			requestData(ADD_KEY, this, LoadRequest.forceNetwork());
		}
	}
}
