/*
 * Shows the user's coin page through FilterAdapter, which holds coin statistics and a list of coin
 * share records. onCreate sets up the header and list, then starts two network loads, one for coin
 * details and one for the share list. execute, onSuccess and onError serve both loads and tell
 * them apart by comparing requestId with shareRequest.pageIndex. Changing the adapter's filter
 * reloads only the share list, and the header frame opens MyMessageActivity with the session
 * config's earning rule text.
 */
package com.selneria.yuikemall.activity;

import android.os.Bundle;
import android.view.View;

import com.selneria.yuikemall.CoinApi;
import com.selneria.yuikemall.ListPageHolder3;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.appx.BaseFragmentActivity;
import com.selneria.yuikemall.appx.MyMessageActivity;
import com.selneria.yuikemall.appx.PageKey;
import com.selneria.yuikemall.appx.RequestCallback;
import com.selneria.yuikemall.appx.link.DeepLinkRouter;
import com.selneria.yuikemall.auth.AccountManager;
import com.selneria.yuikemall.engine.DataLoader;
import com.selneria.yuikemall.engine.LoadRequest;
import com.selneria.yuikemall.engine.ResultCode;
import com.selneria.yuikemall.engine.SelneriaException;
import com.selneria.yuikemall.model.CoinInfo;
import com.selneria.yuikemall.model.CoinShareList;
import com.selneria.yuikemall.model.LcConfig;
import com.selneria.yuikemall.util.Navigator;

import java.util.concurrent.locks.ReentrantLock;

public class MyCoinActivity extends BaseFragmentActivity implements View.OnClickListener, FilterChangeListener, RequestCallback {

    /**
     * Any requestId other than shareRequest.pageIndex is handled as the coin detail request, so a
     * new kind of request needs its own branch in all three callbacks.
     */
    private static final PageKey coinListRequest = new PageKey(1, 1);
    private static final PageKey shareRequest = new PageKey(2, 2);

    private ListPageHolder3 views = null;
    private FilterAdapter adapter = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_page_3_coin);

        views = new ListPageHolder3();
        views.bindViews(findViewById(android.R.id.content));

        views.rootLayout.setBackgroundResource(R.drawable.yk_bg_pattern);

        views.image1.setImageResource(R.drawable.yk_icon_nav_back);
        views.image1.setOnClickListener(finishClickListener);
        

        views.headerTitle.setText("");

        views.divider.setVisibility(View.GONE);
        views.footerFrame.setVisibility(View.GONE);

        views.frameA.setScaledPadding(R.drawable.yk_icon_nav_imessage, 0, 7, 8, 9);
        views.frameA.setOnClickListener(this);
        views.labelA1.setText("");

        // Pull-to-refresh and load-more are both off, so the list changes only through the loads
        // started here and in onFilterChanged.
        views.listView.setPullRefreshEnable(false);
        views.listView.setPullLoadMoreEnable(false, false);

        adapter = new FilterAdapter(this, this, this);
        views.listView.setAdapter(adapter);

        loadPage(coinListRequest, this, LoadRequest.forceNetwork());
        loadPage(shareRequest, this, LoadRequest.forceNetwork());
    }

    @Override
    public void onFilterChanged() {
        // Only the share list depends on the filter, so the coin detail is not fetched again.
        loadAsync(shareRequest, this, LoadRequest.forceNetwork());
    }


    @Override
    public void onClick(final View v) {
        if (v == views.frameA) {
            LcConfig conf = DeepLinkRouter.getSessionConfig();
            // Falls back to "--" when there is no session config or the config has no general
            // section.
            String generalValue = conf != null && conf.getGeneral() != null ? conf.getGeneral().getMakeMoneyRule() : "--";

            Navigator.open(this, MyMessageActivity.class, "message", generalValue);
        }
    }

    @Override
    public Object execute(int requestId, Object forWhat, ReentrantLock cancelSingle, LoadRequest loadRequest) throws SelneriaException {
        if (requestId == shareRequest.pageIndex) {
            // The filter is read when the request runs, so the URL follows its current state:
            // enabled asks for the "share" history, disabled for "share_bought".
            boolean isfilter = adapter.isFilterEnabled();
            String url = CoinApi.getCoinHistoryUrl(isfilter ? "share" : "share_bought");
            return DataLoader.load(url, cancelSingle, loadRequest, CoinShareList.class);
        } else {
            String url = CoinApi.getCoinDetailUrl();
            return DataLoader.load(url, cancelSingle, loadRequest, CoinInfo.class);
        }
    }


    @Override
    public void onSuccess(int requestId, Object resultObject, Object forWhat, LoadRequest loadRequest) {
        if (requestId == shareRequest.pageIndex) {
            CoinShareList info = (CoinShareList) resultObject;
            adapter.setItem(info, null);
        } else {
            CoinInfo info = (CoinInfo) resultObject;

            // The detail result goes to the adapter's stats followed by refresh, while the share
            // result above goes through setItem alone.
            adapter.setStats(info);
            adapter.refresh();
        }

    }

    @Override
    public void onError(int requestId, SelneriaException error, Object forWhat, LoadRequest loadRequest) {
        // A session_illegal error calls AccountManager.onLoginSuccess and then still reaches the
        // toast below.
        if (error != null && error.getCode() == ResultCode.session_illegal.code) {
            AccountManager.onLoginSuccess(this);
        }

        // Errors with this one code are silenced; any other non-null error is shown as a toast,
        // and a null error shows nothing.
        if (error != null && error.getCode() == -2147483643) {
            // do nothing
        } else {
            if (error != null) error.showToast(this);
        }
    }
}
