/*
 * Runs a daily coin sign-in and shows its result on a list page. onCreate configures the page and
 * calls loadAsync with signRequest; execute performs the fetch of CoinSign from the sign URL, and
 * onSuccess or onError handles the outcome. A positive coin count shows a toast plus an overlay of
 * falling flakes with a large "+N" label, removed after 4.5 seconds. A zero count means today's
 * sign-in was already done. onResume and onPause pause and resume the flakes while the overlay
 * exists.
 */
package com.selneria.yuikemall.activity;

import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selneria.AppCore;
import com.selneria.TaskRunner;
import com.selneria.yuikemall.CoinApi;
import com.selneria.yuikemall.DebugFlags;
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
import com.selneria.yuikemall.model.CoinSign;
import com.selneria.yuikemall.model.LcConfig;
import com.selneria.yuikemall.util.Navigator;
import com.selneria.yuikemall.util.Toaster;

import java.util.concurrent.locks.ReentrantLock;

import lengyue.apkdv.flake.FlakeView;

public class MySignActivity extends BaseFragmentActivity implements View.OnClickListener, RequestCallback
{
    private static final PageKey signRequest = new PageKey(1, 1);

    ListPageHolder3 signViews = null;
    private SignAdapter signAdapter = null;
    /**
     * Non-null only while the overlay is on screen; this guards against a second overlay and lets
     * the lifecycle methods pause and resume it.
     */
    FlakeView flakeView = null;


    TextView pointsText = null;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.topic_center);

        signViews = new ListPageHolder3();
        signViews.bindViews(findViewById(android.R.id.content));

        signViews.image1.setImageResource(R.drawable.icon_backx1);
        signViews.image1.setOnClickListener(finishClickListener);
        signViews.headerTitle.setText("");
        signViews.divider.setVisibility(View.GONE);
        signViews.footerFrame.setVisibility(View.GONE);
        signViews.frameA.setScaledPadding(R.drawable.share_bg, 0, 7, 8, 9);
        signViews.frameA.setOnClickListener(this);
        signViews.labelA1.setText("");
        // 我的美丽币
        findViewById(R.id.wc_user_sign_mycoin).setVisibility(View.VISIBLE);
        findViewById(R.id.wc_user_sign_mycoin).setOnClickListener(this);

        signViews.listView.setBackgroundResource(R.color.yk_page_bg);
        // Pull-to-refresh and load-more are off, so the sign request runs once per onCreate.
        signViews.listView.setPullRefreshEnable(false);
        signViews.listView.setPullLoadMoreEnable(false, false);


        signAdapter = new SignAdapter(this, this, this);
        signViews.listView.setAdapter(signAdapter);


        loadAsync(signRequest, MySignActivity.this, LoadRequest.forceNetwork());
    }

    @Override
    public void onClick(View v)
    {
        if (v == signViews.frameA)
        {
            // Opens the message page with the privacy-policy text from the session config, or "--"
            // when the config or its general section is missing.
            LcConfig lcConfig = DeepLinkRouter.getSessionConfig();
            String userName = lcConfig != null && lcConfig.getGeneral() != null ? lcConfig.getGeneral().getPrivacyPolicy() : "--";
            Navigator.open(this, MyMessageActivity.class, "message", userName);
        }
        // Matched by id because this view is looked up directly rather than held in signViews.
        if (v.getId() == R.id.wc_user_sign_mycoin)
        {
            Navigator.open(this, MyCoinActivity.class);
        }
    }

    @Override
    public Object execute(int what, Object in, ReentrantLock reentrantLock, LoadRequest requestHint) throws SelneriaException
    {
        // Returns the parsed CoinSign; the lock and load hint pass straight through to DataLoader.
        return DataLoader.load(CoinApi.getSignUrl(), reentrantLock, requestHint, CoinSign.class);
    }

    @Override
    public void onSuccess(int what, Object result, Object in, LoadRequest out)
    {
        CoinSign signData = (CoinSign)result;
        signAdapter.setSignData(signData);
        signAdapter.refresh();

        // A positive count means coins were granted by this request; zero or less is treated as
        // already signed today.
        if (signData.getCoinNum() > 0)
        {
            Toaster.makeToast(this, "本次签到获得 " + signData.getCoinNum() + "", Toast.LENGTH_LONG).show();

            showFlakeAnimation(signData.getCoinNum());
        }
        else
        {
            Toaster.makeToast(this, "今天已签到过了！", Toast.LENGTH_LONG).show();
            if (DebugFlags.isDevelopKey())
            {
            }
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if(flakeView != null) flakeView.resume();
    }

    @Override
    public void onPause()
    {
        // Flakes are paused before super.onPause().
        if(flakeView != null) flakeView.pause();
        super.onPause();
    }

    private void showFlakeAnimation(long addCoin)
    {
        // Only one overlay at a time, and none below API level 11.
        if(flakeView != null) return;
        if(Build.VERSION.SDK_INT < 11) return;

        flakeView = new FlakeView(this);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        signViews.rootLayout.addView(flakeView, rlp);

        pointsText = new TextView(this);
        rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        signViews.rootLayout.addView(pointsText, rlp);
        pointsText.setTextColor(AppCore.getColor(R.color.yk_red));
        // Label size is three times the font_38px dimension, in pixels.
        pointsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimensionPixelSize(R.dimen.font_38px) * 3);
        pointsText.setText("+" + addCoin);
        rlp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        pointsText.setGravity(Gravity.CENTER);

        // Starts 15 flakes and runs them right away.
        flakeView.addFlakes(15);
        flakeView.resume();

        // Removes the animation overlay again after 4.5 seconds.
        TaskRunner.post(new Runnable(){
            @Override
            public void run(){
                // Removing both views and nulling both fields lets a later successful sign show a
                // new overlay.
                if (flakeView != null)
                {
                    flakeView.pause();
                    signViews.rootLayout.removeView(flakeView);
                    flakeView = null;
                    signViews.rootLayout.removeView(pointsText);
                    pointsText = null;
                }
            }}, 4500L);
    }

    @Override
    public void onError(int what, SelneriaException exception, Object in, LoadRequest out)
    {
        // An illegal-session code calls AccountManager.onLoginSuccess with this activity.
        if (exception != null && exception.getCode() == ResultCode.session_illegal.code)
        {
            AccountManager.onLoginSuccess(this);
        }

        // A toast is shown for any exception except this one code; a null exception shows nothing.
        if(exception == null || exception.getCode() != -2147483643)
        {
            if (exception != null) exception.showToast(this);
        }
    }
}
