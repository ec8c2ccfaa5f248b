/*
 * Loads the user's wallet details and shows them in a list page through WalletBalanceAdapter.
 * onCreate sets up the header, disables pull gestures and puts the list into its loading view.
 * onStart requests walletRequest, execute fetches WalletInfo from the wallet detail URL, and
 * onSuccess hands it to the adapter. Both onSuccess and most onError cases stop the list
 * indicators and keep pulling disabled. frameA opens a message page with the wallet description.
 */
package com.selneria.yuikemall.activity;

import android.os.Bundle;
import android.view.View;

import com.selneria.yuikemall.ListPageHolder3;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.WalletApi;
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
import com.selneria.yuikemall.model.LcConfig;
import com.selneria.yuikemall.model.WalletInfo;
import com.selneria.yuikemall.util.Navigator;

import java.util.concurrent.locks.ReentrantLock;

public class MyWalletActivity extends BaseFragmentActivity implements View.OnClickListener, RequestCallback
{
    private static final PageKey walletRequest = new PageKey(1, 1);

    private ListPageHolder3 walletViews = null;
    private WalletBalanceAdapter walletAdapter = null;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.topic_center);

        walletViews = new ListPageHolder3();
        walletViews.bindViews(findViewById(android.R.id.content));

        walletViews.rootLayout.setBackgroundResource(2131230727);

        walletViews.image1.setImageResource(R.drawable.icon_backx1);
        walletViews.image1.setOnClickListener(finishClickListener);
        walletViews.headerTitle.setText("");
        walletViews.divider.setVisibility(View.GONE);
        walletViews.footerFrame.setVisibility(View.GONE);
        walletViews.frameA.setScaledPadding(R.drawable.share_bg, 0, 7, 8, 9);
        walletViews.frameA.setOnClickListener(this);
        walletViews.labelA1.setText("");

        walletViews.listView.setPullRefreshEnable(false);
        walletViews.listView.setPullLoadMoreEnable(false, false);


        walletAdapter = new WalletBalanceAdapter(this, this);
        walletViews.listView.setAdapter(walletAdapter);
        // The list shows its loading view until the first request returns.
        walletViews.listView.setView_loading();
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // The load is started from onStart, so the data is fetched again each time the activity
        // returns to view, for example after closing the message page.
        loadAsync(walletRequest, MyWalletActivity.this, LoadRequest.forceNetwork());
    }

    @Override
    public void onClick(View v)
    {
        if (v == walletViews.frameA)
        {
            LcConfig lcConfig = DeepLinkRouter.getSessionConfig();
            // Shows the wallet description from the session config, or "--" when the config or its
            // general section is missing.
            String walletLabel = lcConfig != null && lcConfig.getGeneral() != null ? lcConfig.getGeneral().getWalletDesc() : "--";
            Navigator.open(this, MyMessageActivity.class, "message", walletLabel);

        }
    }

    @Override
    public Object execute(int what, Object in, ReentrantLock reentrantLock, LoadRequest requestHint) throws SelneriaException
    {
        // Returns the parsed WalletInfo; the lock and load hint pass straight through to
        // DataLoader.
        return DataLoader.load(WalletApi.getWalletDetailUrl(), reentrantLock, requestHint, WalletInfo.class);
    }

    @Override
    public void onSuccess(int what, Object result, Object in, LoadRequest out)
    {
        WalletInfo walletInfo = (WalletInfo)result;
        walletAdapter.setWalletInfo(walletInfo);
        walletAdapter.refresh();

        // Stops both list indicators and re-disables pulling after each result.
        walletViews.listView.stopRefresh();
        walletViews.listView.stopLoadMore();
        walletViews.listView.setPullRefreshEnable(false);
        walletViews.listView.setPullLoadMoreEnable(false, false);
    }

    @Override
    public void onError(int what, SelneriaException exception, Object in, LoadRequest out)
    {
        // An illegal-session code calls AccountManager.onLoginSuccess with this activity.
        if (exception != null && exception.getCode() == ResultCode.session_illegal.code)
        {
            AccountManager.onLoginSuccess(this);
        }

        // For this one code neither the toast nor the indicator reset runs; a null exception still
        // resets the list, but no toast is shown.
        if(exception == null || exception.getCode() != -2147483643)
        {
            if (exception != null) exception.showToast(this);
            walletViews.listView.stopRefresh();
            walletViews.listView.stopLoadMore();
            walletViews.listView.setPullRefreshEnable(false);
            walletViews.listView.setPullLoadMoreEnable(false, false);
        }
    }
}
