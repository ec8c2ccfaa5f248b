/*
 * Base activity that screens extend to get login, loading feedback, image loading, soft keyboard
 * detection and lifecycle bookkeeping. Login runs in two stages: an AuthProvider authorizes and
 * reports to loginListener, which for a non-binding login starts loginCallback to exchange the
 * result for a server session. The sign-in can also be triggered by onStart when no valid session
 * exists. Background work goes through activityHelper, a PageTracker bound to this activity, and
 * sendRequestWithMessage keeps one loading message up until the most recently started request
 * ends. Handler messages drive the WeChat code exchange and the accept or decline of the new-user
 * gift dialog identified by loginDialogId.
 */
package com.selneria.yuikemall.appx;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.umeng.analytics.MobclickAgent;
import com.selneria.ActivityHooks;
import com.selneria.AppCore;
import com.selneria.Holder;
import com.selneria.TaskRunner;
import com.selneria.GcMonitor._FragmentActivity;
import com.selneria.yuikemall.CrashHandler;
import com.selneria.yuikemall.LifecycleAware;
import com.selneria.yuikemall.LoginType;
import com.selneria.yuikemall.CouponUrls;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.UserUrls;
import com.selneria.yuikemall.YuikemallApplication;
import com.selneria.yuikemall.activity.ShareHelper;
import com.selneria.yuikemall.appx.link.DeepLinkRouter;
import com.selneria.yuikemall.appx.fragment.BaseFragment;
import com.selneria.yuikemall.auth.AccountManager;
import com.selneria.yuikemall.auth.AuthProvider;
import com.selneria.yuikemall.auth.ShareCallback;
import com.selneria.yuikemall.cache.BusinessType;
import com.selneria.yuikemall.cache.ImageScale;
import com.selneria.yuikemall.cache.PageContext;
import com.selneria.yuikemall.control.YkEditText;
import com.selneria.yuikemall.control.YkLoadingPopupW;
import com.selneria.yuikemall.engine.DataLoader;
import com.selneria.yuikemall.engine.LoadRequest;
import com.selneria.yuikemall.engine.LoadResult;
import com.selneria.yuikemall.engine.ResultCode;
import com.selneria.yuikemall.engine.SelneriaException;
import com.selneria.yuikemall.model.ActivityInfo;
import com.selneria.yuikemall.model.Album;
import com.selneria.yuikemall.model.Brand;
import com.selneria.yuikemall.model.LcConfig;
import com.selneria.yuikemall.model.MessageRealtime;
import com.selneria.yuikemall.model.OAuthResponse;
import com.selneria.yuikemall.model.ProductItem;
import com.selneria.yuikemall.model.UserInfo;
import com.selneria.yuikemall.model.WeChatPayConfig;
import com.selneria.yuikemall.model.WeiXinAccessToken;
import com.selneria.yuikemall.model.WeiXinUserInfo;
import com.selneria.yuikemall.UserApi;
import com.selneria.yuikemall.util.DebugFlags;
import com.selneria.yuikemall.util.KeyboardHelper;
import com.selneria.yuikemall.util.Md5Util;
import com.selneria.yuikemall.util.Navigator;
import com.selneria.yuikemall.util.Toaster;

import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 通用的Activity基类：登录、加载提示、图片加载、软键盘检测等。
 */
public abstract class BaseFragmentActivity extends _FragmentActivity implements FavoriteChecker, ActiveLifecycleListener, LifecycleAware
{

    /**
     * Read once when the class loads; requestWindowStyle uses it to choose between a plain window
     * and a split action bar.
     */
    public static final boolean hasActionBar = DebugFlags.isCollapseSupported();
    /**
     * Static, so it is shared by every instance; onMessage overwrites it when a message in the
     * 10100 to 10104 range carries a different arg1.
     */
    private static long lastMessageArg = 0L;
    /**
     * Request key used by submitTextInput for its text request.
     */
    static final PageKey requestAccount = new PageKey(167, 165);
    /**
     * Request key for the coupon request that handleApplyResult sends after the gift dialog is
     * accepted.
     */
    private static final PageKey requestApply = new PageKey(168, 166);
    /**
     * Request key for the account-info fetch in showNewbieDialog.
     */
    private static final PageKey requestNewbie = new PageKey(169, 167);

    // 键盘事件检测视图
    View watchedView = null;

    /**
     * Created lazily on the first watchLayout call and reused when another view is watched; finish
     * detaches it and sets it back to null.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = null;
    /**
     * Baseline height for keyboard detection. It starts at 0, so the first layout of a view at
     * least 100dp tall counts as a rise and calls onKeyboardShown.
     */
    int lastViewHeight = 0;
    // 键盘当前是否处于显示状态
    boolean keyboardVisible = false;

    // 是否为绑定操作
    boolean bindingRequest = false;
    // 当前登录任务
    AuthProvider loginTask = null;
    /**
     * Created in onStart2 for providers other than anonymous and not-logged-in, and cleared by
     * dismissLoadingPopup. Logins that never create it show no result toast.
     */
    YkLoadingPopupW loadingPopup = null;

    /**
     * Server stage of login. It runs only for the detailFetch task id and returns null for any
     * other id. It accepts either LoginParams for name and password or an AuthProvider for a
     * third-party login. Either way the OAuthResponse is stored through
     * AccountManager.saveSession.
     */
    protected final RequestCallback<Object> loginCallback = new RequestCallback<Object>()
    {
        @Override
        public Object execute(int taskId, Object obj, ReentrantLock cancelSignal, LoadRequest request) throws SelneriaException
        {
            if (taskId == ItemViewHolder.detailFetch.id) {
                OAuthResponse result;

                if (obj instanceof LoginParams) {
                    LoginParams params = (LoginParams) obj;

                    String oauthUrl = UserUrls.loginUrl(params.getUserName(), params.getPassword());
                    result = DataLoader.load(oauthUrl, cancelSignal, request, OAuthResponse.class);
                } else {
                    // 授权登录参数为AuthProvider对象
                    AuthProvider provider = (AuthProvider)obj;
                    // The open id is placed in the URL and also sent as the POST body.
                    String openId = provider.newUserStore().userId;

                    String oauthUrl = UserApi.getOAuthUrl(provider.platform, openId);
                    result = DataLoader.post(oauthUrl, openId, cancelSignal, request, OAuthResponse.class);
                }
                // Read before saveSession replaces the stored account, so it holds the previous
                // account.
                UserInfo user1 = AccountManager.getCurrentAccount();
                AccountManager.getLastThirdPartyUserId(-1L);
                // Both branches save the returned session with the same flag.
                if (result.getUser() != null && result.getUser().getLoginType() == LoginType.YkAnonymous.value) {
                    AccountManager.saveSession(result, true);
                } else {
                    AccountManager.saveSession(result, true);
                    if (user1 != null && user1.getLoginType() == LoginType.YkAnonymous.value) {
                    }
                }
            }
            return null;
        }

        @Override
        public void onSuccess(int taskId, Object result, Object param, LoadRequest request)
        {
            // The second flag true marks this as the server-stage result, as opposed to the
            // authorization stage reported from loginListener.
            onLoginResult(true, true);
            loginTask = null;
            // The first flag receives bindingRequest and the second the outcome. Together they
            // choose one of four toast strings.
            dismissLoadingPopup(bindingRequest, true);

            if (taskId == ItemViewHolder.detailFetch.id) {
                // Posted through TaskRunner. The new-user gift dialog opens only when the session
                // config offers a gift, the session is valid and not a guest, and the local gift
                // flag is unset.
                TaskRunner.post(new Runnable() {
                    @Override
                    public void run()
                    {
                        LcConfig config = DeepLinkRouter.getSessionConfig();
                        boolean hasGift = config != null && config.getGeneral() != null && config.getGeneral().getNewUserGift();
                        if (!hasGift) {
                            ;
                        } else {
                            // 有礼物，且是非游客
                            if (!AccountManager.isSessionValid() || AccountManager.isCurrentGuest()
                                    || CardDialogs.isNewUserGiftFlagSet()) {
                                ;
                            } else {
                                showNewbieDialog(false);
                            }
                        }
                    }
                });
            }
        }

        @Override
        public void onError(int taskId, SelneriaException error, Object param, LoadRequest request)
        {
            // Reports failure of the server stage. The code -2147483643 skips the toast and the
            // popup dismissal and leaves loginTask set; any other error toasts, clears the task
            // and dismisses the popup.
            onLoginResult(true, false);
            if (error != null && error.getCode() == ResultCode.session_illegal.code) {
                AccountManager.onLoginSuccess(BaseFragmentActivity.this);
            }
            if (error != null && error.getCode() == -2147483643) {
                ;
            } else {
                if (error != null) error.showToast(BaseFragmentActivity.this);
                loginTask = null;
                dismissLoadingPopup(bindingRequest, false);
            }
        }
    };

    /**
     * Receives authorization-stage events from the AuthProvider started by the login methods. On
     * success without binding, the provider is passed as the argument to loginCallback, which
     * reaches its AuthProvider branch.
     */
    protected final ShareCallback loginListener = new ShareCallback() {
        @Override
        public void onSuccess(AuthProvider provider)
        {
            if (!bindingRequest) {
                loadAsync(ItemViewHolder.detailFetch, loginCallback, LoadRequest.forceNetwork(), provider);
            } else {
                // A binding ends after authorization. No server login runs, and the result is
                // reported with the server-stage flag false.
                onLoginResult(false, true);
                loginTask = null;
                dismissLoadingPopup(bindingRequest, true);
            }

            // 登录成功之后检查是否需要弹出推荐弹窗
            TaskRunner.post(new Runnable()
            {
                @Override
                public void run()
                {
                    LcConfig config = DeepLinkRouter.getSessionConfig();
                    // Defaults to 1, meaning show, when the config has no value; a true
                    // isPopupDisabled turns it into 0.
                    int hasPopup = 1;
                    if (config != null && config.getAutoRecmd() != null && config.getAutoRecmd().isPopupDisabled() != null) {
                        hasPopup = config.getAutoRecmd().isPopupDisabled().booleanValue() ? 0 : 1;
                    }

                    // When an earlier popup was suppressed, it is shown now, with false, once the
                    // user is a valid non-guest, and the flag is cleared. Otherwise the
                    // recommendation shows with true, unless it is disabled or the user is a guest
                    // or has no session.
                    if (PageTracker.popupSuppressed) {
                        if (AccountManager.isSessionValid() && !AccountManager.isCurrentGuest()) {
                            // 已登录，才处理popup suppressed标志
                            PageTracker.popupSuppressed = false;
                            PageTracker.showRecmdDialog(BaseFragmentActivity.this, false);
                        }
                    } else {
                        if (hasPopup == 0 || !AccountManager.isSessionValid() || AccountManager.isCurrentGuest()) {
                            ;
                        } else {
                            PageTracker.showRecmdDialog(BaseFragmentActivity.this, true);
                        }
                    }
                }
            });
        }

        @Override
        public void onCancel2(AuthProvider provider)
        {
            // Clears the pending provider so onActivityResult and WeChat messages stop forwarding
            // to it.
            loginTask = null;
            dismissLoadingPopup(bindingRequest, false);
            onLoginResult(false, false);
        }

        @Override
        public void onFail(AuthProvider provider, Throwable obj)
        {
            loginTask = null;
            dismissLoadingPopup(bindingRequest, false);
            onLoginResult(false, false);
            // Shows the raw Throwable only when DebugFlags reports a develop key.
            if (com.selneria.yuikemall.DebugFlags.isDevelopKey()) {
                Toaster.makeToast(BaseFragmentActivity.this, "" + obj, 1).show();
            }
        }

        @Override
        public void onStart2(AuthProvider provider)
        {
            // No loading popup is made for anonymous or not-logged-in providers, so those logins
            // also produce no result toast.
            if (provider == null
                    || provider.platform == LoginType.YkAnonymous
                    || provider.platform == LoginType.YkNotlogin) {
                ;
            } else {
                loadingPopup = new YkLoadingPopupW(BaseFragmentActivity.this, false);
                loadingPopup.showWithTextRes(R.string.login_authorizing);
            }
        }
    };

    private final RequestCallback placeholderCallback = null;

    /**
     * Built on the first WeChat success message and reused afterwards.
     */
    private RequestCallback weixinCallback = null;

    /**
     * Bound to this activity. It holds the loading indicator, image display, menus, status bar and
     * request execution used across this class.
     */
    final PageTracker activityHelper = new PageTracker(this);

    /**
     * Stays -1 until the first gift dialog is shown, then gets one id from ShareHelper.nextId and
     * keeps it. Messages 10104 and 10204 act only when their arg1 equals it.
     */
    int loginDialogId = -1;
    /**
     * Non-null only while the gift dialog is showing; handleApplyResult always clears it.
     */
    AlertDialog applyDialog = null;

    private RequestCallback<Object> applyCallback = null;

    /**
     * Wrapper callback of the most recent sendRequestWithMessage call; only that wrapper dismisses
     * the loading message.
     */
    RequestCallback currentTask;
    protected DisplayMetrics displayMetrics;
    public LayoutInflater layoutInflater;
    protected Resources resources;
    protected View.OnClickListener finishClickListener;
    protected boolean requestNoTitle;
    protected boolean statusFlag;
    private boolean isTransparent;
    private PageContext imageLoader;
    private boolean isResumed;

    /**
     * Time of the last accepted submitTextInput call, used for its one-second throttle.
     */
    private long lastClickTime;

    private ActivityRequestCallback textRequestCallback;

    String lastCommentLabel;

    final Activity self = this;

    /**
     * Both requestNoTitle and statusFlag start true, so onCreate hides the title and applies the
     * status bar unless a subclass clears them before calling super.onCreate.
     */
    public BaseFragmentActivity()
    {
        currentTask = null;
        displayMetrics = new DisplayMetrics();
        layoutInflater = null;
        resources = null;
        finishClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        requestNoTitle = true;
        statusFlag = true;
        isTransparent = false;
        imageLoader = null;
        isResumed = false;
        lastClickTime = 0L;
        textRequestCallback = null;
        lastCommentLabel = null;
    }

    /**
     * 监听视图高度变化以检测软键盘的显示和隐藏。
     * @param view
     */
    protected void watchLayout(View view) {
        // Thresholds scale with density. At density 3, a rise of at least 300px calls
        // onKeyboardShown, a drop of at least 300px calls onKeyboardHidden, and the baseline moves
        // only when the change is at least 150px. The view must be non-null.
        if (layoutListener == null) {
            layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public final void onGlobalLayout()
                {
                    if (watchedView != null) {
                        int h = watchedView.getHeight();
                        if (h - lastViewHeight >= 100.0f * AppCore.density()) {
                            onKeyboardShown();
                            keyboardVisible = false;
                        }

                        if (lastViewHeight - h >= 100.0f * AppCore.density()) {
                            onKeyboardHidden();
                            keyboardVisible = true;
                        }
                        // 变化到一定程度便记录新的高度
                        if (Math.abs(h - lastViewHeight) >= 50.0f * AppCore.density()) {
                            // Changes under 50dp leave the baseline alone, so small steps add up
                            // until one comparison crosses 100dp.
                            lastViewHeight = h;
                        }
                    }
                }
            };
        }

        // Detaches from the previous view, so only one view is watched at a time.
        if (watchedView != null) {
            watchedView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        }
        watchedView = view;
        watchedView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    protected boolean isKeyboardShown() {
        // Returns the flag as the layout listener sets it: false after a height rise and true
        // after a drop.
        return keyboardVisible;
    }

    protected void onKeyboardShown() {

    }

    protected void onKeyboardHidden() {

    }

    /**
     * Runs through TaskRunner and does nothing if no popup exists. Example: a failed non-binding
     * login (false, false) shows login_failauthorized, and a successful binding (true, true) shows
     * login_geauthorized.
     */
    private void dismissLoadingPopup(final boolean success, final boolean param) {
        TaskRunner.post(new Runnable() {
            @Override
            public synchronized void run()
            {
                if (loadingPopup != null) {
                    loadingPopup.dismissPopup();
                    loadingPopup = null;
                    if (success) {
                        Toaster.makeToastRes(BaseFragmentActivity.this, param ? R.string.login_geauthorized : R.string.login_authorized, Toast.LENGTH_SHORT).show();
                    } else {
                        Toaster.makeToastRes(BaseFragmentActivity.this, param ? R.string.login_gfailauthorized : R.string.login_failauthorized, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * 收到消息10020时调用，子类可重写。
     */
    protected void onSpecialMessage() {

    }

    /**
     * 发起匿名登入。
     */
    @Override
    public void onHostPause()
    {
        // Starts an anonymous authorization with binding off. onStart calls it whenever the
        // session is not valid.
        bindingRequest = false;
        loginTask = AuthProvider.create(LoginType.YkAnonymous);
        loginTask.authorize(this, loginListener);
    }

    /**
     * Each login method sets the binding flag, keeps the provider in loginTask so activity results
     * and WeChat messages can reach it, and starts authorization with loginListener.
     */
    public void loginQQSpace()
    {
        bindingRequest = false;
        loginTask = (AuthProvider.create(LoginType.YkQQSpace));
        loginTask.authorize(this, loginListener);
    }

    public void loginSinaWeibo()
    {
        bindingRequest = false;
        loginTask = (AuthProvider.create(LoginType.YkSinaWeibo));
        loginTask.authorize(this, loginListener);
    }

    public void loginWeiXin()
    {
        bindingRequest = false;
        loginTask = AuthProvider.create(LoginType.YkWeiXinApp);
        loginTask.authorize(this, loginListener);
    }

    public void loginSinaWeiboBind()
    {
        // Same as loginSinaWeibo, but with binding on, so success stops after authorization and no
        // server login runs.
        bindingRequest = true;
        loginTask = AuthProvider.create(LoginType.YkSinaWeibo);
        loginTask.authorize(this, loginListener);
    }

    @Override
    public void onActivityResult(int p1, int p2, Intent p3)
    {
        super.onActivityResult(p1, p2, p3);
        // Passes the activity result to the pending provider, if any, for authorization flows that
        // return through an activity result.
        if (loginTask != null) {
            loginTask.handleActivityResult(p1, p2, p3);
        }
    }

    /**
     * 登录结果回调，子类可重写。
     * @param successful 是否登入成功。
     * @param amend 是否为服务器端登入阶段的结果。
     */
    protected void onLoginResult(boolean successful, boolean amend)
    {
    }

    @Override
    public void setContentView(int layoutResID)
    {
        ViewGroup group;

        // The layout must leave at least one child under the content view. That child gets a
        // default background when it has none, the root gets the activity color, and status bar
        // coloring failures are ignored.
        super.setContentView(layoutResID);
        group = (ViewGroup) findViewById(android.R.id.content);
        if (group.getChildAt(0).getBackground() == null) {
            group.getChildAt(0).setBackgroundResource(R.drawable.bg_home_grid);
        }
        group.getRootView().setBackgroundResource(R.color.activity_bg_color);

        try {
            StatusBarUtil.setColor(this, AppCore.getColor(R.color.black));
        }
        catch (Exception e) {
        }
    }

    @Override
    public void onMessage(Message msg)
    {
        int WX_AUTH_SUCCESS = 10043;
        int WX_AUTH_FAILURE = 10044;

        if (msg.what == 10020) {
            onSpecialMessage();
        }
        if (msg.what == 10021) ;
        // Only the activity whose loginTask reports isCurrentActivity handles the message, so
        // other instances ignore it. msg.obj carries the authorization code as a String.
        if (msg.what == WX_AUTH_SUCCESS && loginTask != null && loginTask.isCurrentActivity(this)) {
            if (weixinCallback == null) {
                weixinCallback = new RequestCallback() {
                    @Override
                    public Object execute(int code, Object appidAndSecret, ReentrantLock cancelSignal, LoadRequest request) throws SelneriaException
                    {
                        WeiXinUserInfo userInfo = null;
                        LcConfig config = DeepLinkRouter.getSessionConfig();
                        WeChatPayConfig wechat = config != null ? config.getWechatPay() : null;
                        WeiXinAccessToken accessToken;
                        if (wechat != null) {
                            // Exchanges the code for an access token at the WeChat API, using the
                            // app id and secret from the session config decoded with
                            // Md5Util.decodeSafe, then fetches the user info. It returns null when
                            // the config has no WeChat entry or no token comes back.
                            accessToken = DataLoader.loadWithoutMonitor(AppCore.server("https://api.weixin.qq.com/sns/oauth2/access_token?appid=") + Md5Util.decodeSafe(wechat.getAppId(), "")
                                            + "&secret=" + Md5Util.decodeSafe(wechat.getAppSecret(), "")
                                            + "&code=" + appidAndSecret
                                            + "&grant_type=authorization_code",
                                    cancelSignal, request, WeiXinAccessToken.class);
                            if (accessToken != null) {
                                userInfo = DataLoader.loadWithoutMonitor(AppCore.server("https://api.weixin.qq.com/sns/userinfo") + "?access_token=" + accessToken.getAccessToken() + "&openid=" + appidAndSecret,
                                        cancelSignal, request, WeiXinUserInfo.class);
                                // Attaches the token to the user info so the provider receives
                                // both together.
                                userInfo.extra = accessToken;
                            }
                        }
                        return userInfo;
                    }

                    @Override
                    public void onSuccess(int taskId, Object result, Object param, LoadRequest request)
                    {
                        WeiXinUserInfo userInfo = (WeiXinUserInfo) result;
                        if (loginTask != null) {
                            // Hands the user info to the pending provider; the error path and the
                            // failure message pass null instead.
                            loginTask.onResult(userInfo);
                        }
                    }

                    @Override
                    public void onError(int taskId, SelneriaException e, Object param, LoadRequest request)
                    {
                        if (loginTask != null) {
                            loginTask.onResult((WeiXinUserInfo) null);
                        }
                    }
                };
            }
            String code = (String) msg.obj;
            // Sent through sendRequestWithArg, so the default loading message shows until this
            // request ends.
            sendRequestWithArg(new PageKey(109, 109), weixinCallback, LoadRequest.forceNetwork(), code);
        }
        if (WX_AUTH_FAILURE == msg.what && loginTask != null && loginTask.isCurrentActivity(this)) {
            if (loginTask != null) {
                loginTask.onResult((WeiXinUserInfo) null);
            }
        }
        // Records arg1 only when it differs from the value already stored.
        if ((msg.what == 10104 || msg.what == 10101 || msg.what == 10100 || msg.what == 10103 || msg.what == 10102)
                && lastMessageArg != msg.arg1) {
            lastMessageArg = msg.arg1;
        }

        if (msg.what == 10103 || msg.what == 10104 || msg.what == 10203 || msg.what == 10204) {
            // With a matching dialog id, 10104 accepts the gift and 10204 declines it; 10103 and
            // 10203 pass the outer check but trigger nothing.
            if (msg.what == 10104 && msg.arg1 == loginDialogId) {
                handleApplyResult(true);
            }
            if (msg.what == 10204 && msg.arg1 == loginDialogId) {
                handleApplyResult(false);
            }
        }
    }

    /**
     * Acts only while applyDialog is set. Accepting dismisses it and sends the coupon request with
     * the message 申请中..., while declining dismisses it and shows a hint dialog. The dialog is
     * cleared at the end, so a repeated message finds nothing to act on.
     */
    protected void handleApplyResult(boolean success) {
        if (success && applyDialog != null) {
            applyDialog.dismiss();
            if (applyCallback == null) {
                applyCallback = new RequestCallback<Object>() {
                    @Override
                    public Object execute(int code, Object param, ReentrantLock lock, LoadRequest request) throws SelneriaException
                    {
                        return DataLoader.loadResult(CouponUrls.newUserApplyCouponUrl(), lock, request);
                    }

                    @Override
                    public void onSuccess(int code, Object result, Object param, LoadRequest request)
                    {
                        LoadResult res = (LoadResult) result;
                        if (res.isSuccess()) {
                            MessageRealtime origin = AccountManager.getAccountInfo();
                            // Marks the gift as applied in the stored account info so later checks
                            // see it without fetching again.
                            origin.setIsApplyNewUserGift(Boolean.valueOf(true));
                            AccountManager.setAccountInfo(origin);
                            CardDialogs.showCouponReceivedDialog(BaseFragmentActivity.this, BaseFragmentActivity.this);
                        } else {
                            // Shows the LoadResult text when the server reports failure.
                            Toaster.makeToast(BaseFragmentActivity.this, "" + res.toString(), 0).show();
                        }
                    }

                    @Override
                    public void onError(int code, SelneriaException error, Object param, LoadRequest request)
                    {
                        // Same error handling as loginCallback.onError: session_illegal triggers
                        // AccountManager.onLoginSuccess, and -2147483643 gets no toast.
                        if (error != null && error.getCode() == ResultCode.session_illegal.code) {
                            AccountManager.onLoginSuccess(BaseFragmentActivity.this);
                        }
                        if (error != null && error.getCode() == -2147483643) {
                            ;
                        } else {
                            if (error != null) error.showToast(BaseFragmentActivity.this);
                        }
                    }
                };
            }
            sendRequestWithMessage(requestApply, applyCallback, LoadRequest.forceNetwork(), null, "申请中...");
        }
        if (!success && applyDialog != null) {
            applyDialog.dismiss();

            // 弹出提示对话框
            CardDialogs.showSimpleDialog(this, "亲，下次你可以通过“设置”中再次领取“新人有礼”。", "确定", null, false);
        }
        applyDialog = null;
    }

    /**
     * Fetches fresh account info and shows the gift dialog if the server says the gift is unused.
     * forceShow bypasses both the local flag and the server flag, and runs with a loading message
     * through sendRequest instead of silently. Example: forceShow false with the local flag set
     * does nothing.
     */
    protected void showNewbieDialog(final boolean forceShow) {
        LcConfig config = DeepLinkRouter.getSessionConfig();
        boolean hasGift = config != null && config.getGeneral() != null && config.getGeneral().getNewUserGift();
        if (!hasGift) {
            // 若没有礼物直接返回
        } else {
            if (!CardDialogs.isNewUserGiftFlagSet() || forceShow) {
                RequestCallback newbieCallback = new RequestCallback() {
                    @Override
                    public Object execute(int code, Object param, ReentrantLock lock, LoadRequest request) throws SelneriaException
                    {
                        MessageRealtime realtime = DataLoader.load(
                                UserApi.getRealtimeUrl(AccountManager.getCurrentUserId()),
                                lock, request, MessageRealtime.class);
                        // Stores the fetched info before returning it, so the local copy stays
                        // current even if no dialog follows.
                        AccountManager.setAccountInfo(realtime);
                        return realtime;
                    }

                    @Override
                    public void onSuccess(int code, Object result, Object param, LoadRequest request)
                    {
                        MessageRealtime realtime = (MessageRealtime) result;
                        if (!realtime.getIsApplyNewUserGift() || forceShow) {
                            // Assigned once, so later dialogs reuse the same id that onMessage
                            // matches.
                            if (loginDialogId < 0) {
                                loginDialogId = ShareHelper.nextId();
                            }
                            applyDialog = CardDialogs.showShareRewardDialog(BaseFragmentActivity.this,
                                    BaseFragmentActivity.this, loginDialogId);
                        }
                    }

                    @Override
                    public void onError(int code, SelneriaException error, Object param, LoadRequest request)
                    {
                    }
                };
                if (forceShow) {
                    sendRequest(requestNewbie, newbieCallback, LoadRequest.forceNetwork());
                } else {
                    loadAsync(requestNewbie, newbieCallback, LoadRequest.forceNetwork());
                }
            }
        }
    }

    @Override
    public Activity getHostActivity() {
        return this;
    }


    @Override
    public String getPrimaryKey()
    {
        // Returns the same value as getTertiaryKey.
        return activityHelper.encodeBase62(this);
    }

    public void sendRequest(PageKey key, RequestCallback callback, LoadRequest request) {
        sendRequestWithArg(key, callback, request, null);
    }

    public void sendRequestWithArg(PageKey key, RequestCallback callback, LoadRequest request, Object arg) {
        sendRequestWithMessage(key, callback, request, arg, "加载中...");
    }

    /**
     * Shows the message, wraps the callback and records the wrapper as currentTask. The Holder
     * lets the wrapper compare against itself. Example: start A, then B; A ends while currentTask
     * is B, so the message stays; when B ends it is dismissed. Dismissal happens before the
     * caller's callback runs.
     */
    public void sendRequestWithMessage(PageKey key, final RequestCallback callback, LoadRequest request, Object arg, String message) {
        showMessage(message, null);

        // 只有最后发起的任务结束时才关闭加载提示
        final Holder<RequestCallback> holder = new Holder<RequestCallback>();
        RequestCallback callback2 = new RequestCallback() {
            @Override
            public Object execute(int taskId, Object param, ReentrantLock cancelSignal, LoadRequest request) throws SelneriaException {
                return callback.execute(taskId, param, cancelSignal, request);
            }

            @Override
            public void onSuccess(int taskId, Object result, Object param, LoadRequest request) {
                if (currentTask == holder.value) {
                    // Dismisses the loading message through activityHelper.
                    onHostResume();
                }
                callback.onSuccess(taskId, result, param, request);
            }

            @Override
            public void onError(int taskId, SelneriaException error, Object param, LoadRequest request) {
                if (currentTask == holder.value) {
                    onHostResume();
                }
                callback.onError(taskId, error, param, request);
            }
        };
        holder.value = callback2;

        loadAsync(key, callback2, request, arg);

        currentTask = callback2;
    }

    @Override
    public void loadAsync(final PageKey key, final RequestCallback callback, final LoadRequest request) {
        // Defers the start through TaskRunner; this overload passes a null argument.
        TaskRunner.post(new Runnable() {
            @Override
            public void run()
            {
                activityHelper.startLoad(key, callback, null, request);
            }
        });
    }

    @Override
    public void loadAsync(final PageKey key, final RequestCallback callback, final LoadRequest request, final Object arg) {
        TaskRunner.post(new Runnable() {
            @Override
            public void run()
            {
                activityHelper.startLoad(key, callback, arg, request);
            }
        });
    }

    @Override
    public String getPageName()
    {
        return activityHelper.formatNow(this);
    }

    @Override
    public String getSecondaryKey()
    {
        return activityHelper.generateRandomId();
    }

    @Override
    public String getTertiaryKey()
    {
        return activityHelper.encodeBase62(this);
    }


    @TargetApi(14)
    protected void requestWindowStyle() {
        // requestWindowFeature must run before content is set, so this belongs early in onCreate.
        if (!BaseFragmentActivity.hasActionBar) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        } else {
            requestWindowFeature(Window.FEATURE_ACTION_BAR);
            getWindow().setUiOptions(android.content.pm.ActivityInfo.UIOPTION_SPLIT_ACTION_BAR_WHEN_NARROW);
            getActionBar().setDisplayOptions(0);
            DebugFlags.setActionBarCollapsable(getActionBar(), true);
        }
    }


    /**
     * 根据intent的"alpha"参数切换透明显示。
     */
    protected void handleTransparentIntent() {
        // An alpha extra set to true hides the content and root views, makes the window background
        // transparent and asks ActivityStack to update. Without the extra, a transparent activity
        // is made visible again.
        if (getIntent().getBooleanExtra("alpha", false)) {
            if (!isTransparent) {
                final View v = findViewById(android.R.id.content);
                v.setVisibility(View.INVISIBLE);
                v.getRootView().setVisibility(View.INVISIBLE);
                getWindow().setBackgroundDrawableResource(R.color.transparent_color);
                isTransparent = true;
                ActivityStack.scheduleUpdate();
            }
        } else {
            if (isTransparent) {
                restoreWindowVisibility();
            }
        }
    }

    @Override
    public void pauseLoading() {
        activityHelper.pause(getRequest());
    }

    @Override
    public void resumeLoading() {
        activityHelper.resume();
    }

    @Override
    public boolean isActive() {
        // Reports whether the activity is currently in the transparent, hidden state.
        return isTransparent;
    }

    /**
     * 恢复透明状态的Activity，使之可见。
     */
    protected void restoreWindowVisibility() {
        // Makes the views visible again but leaves the window background as
        // handleTransparentIntent set it.
        if (isTransparent) {
            final View v = findViewById(android.R.id.content);
            v.setVisibility(View.VISIBLE);
            v.getRootView().setVisibility(View.VISIBLE);
            isTransparent = false;
            ActivityStack.scheduleUpdate();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // 处理状态栏
        activityHelper.applyStatusBar(statusFlag);

        // 无标题栏
        if (requestNoTitle) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        // 处理音量键事件
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // 固定竖屏
        setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // 获取屏幕大小信息
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        this.layoutInflater = LayoutInflater.from(this);
        this.resources = getResources();

        // Registered here and unregistered first thing in onDestroy.
        AppCore.lifecycleRegistry.register(this);
        ActivityHooks.onActivityCreated(this);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Posted to the UI thread, so the window background is cleared after onCreate
                // returns.
                getWindow().setBackgroundDrawable(null);
            }
        });
    }

    @Override
    public void recycleImage(ImageView imageView) {
        activityHelper.clearImage(imageView);
    }

    @Override
    public void loadImage(BusinessType bizType, ImageView imageView, String url) {
        activityHelper.display(getRequest(), bizType, imageView, url);
    }

    public void loadImage(BusinessType bizType, ImageView imageView, String url, ImageScale scale, int limit, boolean fast)
    {
        activityHelper.display(getRequest(), bizType, imageView, url, scale, limit, fast);
    }

    /**
     * 子类可重写以修改图片加载配置。
     * @return
     */
    protected PageContext defaultImageConfig() {
        return PageContext.business;
    }

    @Override
    public final PageContext getRequest() {
        // Created on first use and then cached, so an override of defaultImageConfig takes effect
        // only if it is in place before the first getRequest call.
        return imageLoader != null ? imageLoader : (imageLoader = new PageContext(this, defaultImageConfig()));
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Applies the stored brightness to the window before the resumed flag and analytics
        // update.
        activityHelper.resetBrightness(getWindow());
        isResumed = true;
        MobclickAgent.onResume(this);

        // 处理popup提示
        if (shouldCheckLogin()) {
            // The care check runs only when no recommendation popup was shown.
            if (!PageTracker.showRecmdPopup(this)) {
                PageTracker.checkHumaneCare(this);
            }
        }
    }

    protected boolean isPageResumed() {
        return isResumed;
    }

    @Override
    public void onPause()
    {
        super.onPause();
        isResumed = false;
        MobclickAgent.onPause(this);
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Pushed on every start; finish and onDestroy both remove it.
        ActivityStack.push(this, this);

        // Without a valid session, an anonymous login starts each time the activity starts.
        if (!AccountManager.isSessionValid()) {
            onHostPause();
        }

        // 全局异常处理器被替换时重新设置
        if (Thread.getDefaultUncaughtExceptionHandler() != YuikemallApplication.crashHandler) {
            // Puts the application's crash handler back if another handler replaced it.
            Thread.setDefaultUncaughtExceptionHandler(YuikemallApplication.crashHandler);
        }
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);

        // 合并旧intent中新intent没有的参数
        Bundle oldBundle = getIntent().getExtras();
        Bundle newBundle = intent.getExtras();
        if (oldBundle != null) {
            if (newBundle == null) {
                newBundle = new Bundle();
            }
            // Drops old keys that the new intent also has, so the new values win. Example: old
            // {a:1, b:2} and new {b:3} give {a:1, b:3}.
            for (String key : newBundle.keySet()) {
                oldBundle.remove(key);
            }
            intent.putExtras(oldBundle);
        }

        setIntent(intent);
    }

    @Override
    public void onStop()
    {
        super.onStop();
        ActivityStack.recordStop(this, "stop");
    }

    @Override
    public void onShow()
    {
        // Resumes loading, then forwards the event to each BaseFragment child; a null list or null
        // entries are skipped.
        activityHelper.resume();
        // 处理所有子Fragment
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        if (fragmentList != null) {
            for (Fragment adapter : fragmentList) {
                if (adapter != null && adapter instanceof BaseFragment) {
                    ((BaseFragment) adapter).onShow();
                }
            }
        }
    }

    @Override
    public void onHide()
    {
        // Mirror of onShow: pauses loading for this page's context, then notifies each
        // BaseFragment child.
        activityHelper.pause(getRequest());
        // 处理所有子Fragment
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        if (fragmentList != null) {
            for (Fragment adapter : fragmentList) {
                if (adapter != null && adapter instanceof BaseFragment) {
                    ((BaseFragment) adapter).onHide();
                }
            }
        }
    }

    @Override
    public void onDestroy()
    {
        AppCore.lifecycleRegistry.unregister(this);
        super.onDestroy();

        // Releases all requests and images held for this page's context.
        activityHelper.releaseAll(getRequest(), "BaseFragmentActivity");

        ActivityStack.remove(this);
        TaskRunner.postDelayed(new Runnable() {
            @Override
            public void run()
            {
            }
        }, 2000L);
    }

    protected void onExtraDestroy() {

    }

    @Override
    public void onDetachedFromWindow()
    {
        CrashHandler.removeActivity(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        CrashHandler.addActivity(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        boolean superResult = super.onCreateOptionsMenu(menu);
        boolean menuResult = activityHelper.addMenuItems(menu);
        return superResult || menuResult;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean superResult = super.onOptionsItemSelected(item);
        return !superResult ? activityHelper.handleMenuItem(item, this) : superResult;
    }

    @Override
    public void finish()
    {
        // Detaches the keyboard listener so it no longer refers to the view, then hides the
        // keyboard before finishing.
        if (watchedView != null) {
            watchedView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
            watchedView = null;
            layoutListener = null;
        }

        KeyboardHelper.hideKeyboard(this);
        super.finish();

        ActivityStack.remove(this);
    }

    @Override
    public void onHostResume()
    {
        activityHelper.dismissLoading();
    }

    public void refreshHelper() {
        activityHelper.refresh(this);
    }

    @Override
    public void showMessage(String message, DialogInterface.OnClickListener listener)
    {
        activityHelper.showLoading(this, message, listener);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // 4 is Android's back key code. In a child activity the key is consumed only if
        // isBackHandled says so, and that defaults to false; otherwise finishOnBack finishes the
        // activity and consumes the key.
        final int BACK = 4;
        if (keyCode == BACK
                && (getParent() != null ? isBackHandled() : finishOnBack())) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected boolean isBackHandled() {
        return false;
    }

    protected boolean finishOnBack()
    {
        finish();
        return true;
    }

    /**
     * Each requireLogin overload runs its favorite action and returns true for a valid non-guest
     * session. Otherwise it opens LoginReqActivity and returns false.
     */
    @Override
    public boolean requireLogin(UserInfo user)
    {
        boolean success = false;
        if (AccountManager.isSessionValid() && !AccountManager.isCurrentGuest()) {
            FavoriteTask.favoriteSku(this, user);
            success = true;
        } else {
            // 启动登录界面
            Navigator.start(getHostActivity(), LoginReqActivity.class);
        }
        return success;
    }

    @Override
    public boolean requireLogin(Album album, BusinessType type)
    {
        boolean success = false;
        if (AccountManager.isSessionValid() && !AccountManager.isCurrentGuest()) {
            FavoriteTask.favoriteAlbum(this, album, type);
            success = true;
        } else {
            Navigator.start(getHostActivity(), LoginReqActivity.class);
        }
        return success;
    }

    @Override
    public boolean requireLogin(ActivityInfo activityInfo, BusinessType type)
    {
        boolean success = false;
        if (AccountManager.isSessionValid() && !AccountManager.isCurrentGuest()) {
            FavoriteTask.favoriteActivity(this, activityInfo, type);
            success = true;
        } else {
            Navigator.start(getHostActivity(), LoginReqActivity.class);
        }
        return success;
    }

    @Override
    public boolean requireLogin(ProductItem product, BusinessType type)
    {
        boolean success = false;
        if (AccountManager.isSessionValid() && !AccountManager.isCurrentGuest()) {
            FavoriteTask.favoriteProduct(this, product, type);
            success = true;
        } else {
            Navigator.start(getHostActivity(), LoginReqActivity.class);
        }
        return success;
    }

    @Override
    public boolean requireLogin(Brand brand)
    {
        boolean success = false;
        if (AccountManager.isSessionValid() && !AccountManager.isCurrentGuest()) {
            FavoriteTask.favoriteBrand(this, brand);
            success = true;
        } else {
            Navigator.start(getHostActivity(), LoginReqActivity.class);
        }
        return success;
    }

    public void fetchAlbum(Album album)
    {
        ItemFetchCallback.fetchAlbum(this, album);
    }

    public void fetchActivity(ActivityInfo activity)
    {
        ItemFetchCallback.fetchActivity(this, activity);
    }

    public void fetchBrand(Brand brand)
    {
        ItemFetchCallback.fetchBrand(this, brand);
    }

    public boolean isValidCode(int taskId)
    {
        // Delegates to ItemThumbHolder to decide whether the id is an order task.
        return ItemThumbHolder.isOrderKind(taskId);
    }

    public Object executeRequest(int taskId, String obj, long param, ReentrantLock lock, LoadRequest request) throws SelneriaException
    {
        return ItemThumbHolder.queryOrder(taskId, obj, param, lock, request);
    }

    /**
     * 是否在onResume时检查弹窗提示。
     * @return
     */
    protected boolean shouldCheckLogin() {
        return true;
    }


    protected void hideKeyboardFor(YkEditText editText) {
        if (editText != null) {
            KeyboardHelper.hideSoftInput(editText, this);
        }
    }


    protected void clearAndHideKeyboard(YkEditText editText) {
        if (editText != null) {
            editText.setText(null);
            editText.clearFocus();
            KeyboardHelper.hideSoftInput((View) editText, (Activity) this);
        }
    }


    protected void hideKeyboardOnly(final YkEditText editText) {
        if (editText != null) {
            editText.clearFocus();
            KeyboardHelper.hideSoftInput((View) editText, (Activity) this);
        }
    }

    /**
     * 提交输入框文本；为空时播放晃动动画，一秒内不重复提交。
     */
    protected void submitTextInput(YkEditText pendingEdit, String customDefaultText, long disabledResId, long normalResId) {
        // pendingEdit must be non-null. Empty text plays the shake animation. Otherwise the call
        // is accepted only if more than a second has passed since the last accepted one: with
        // lastClickTime 10000 and the time now 10500, 10000 < 9500 fails and the call is ignored.
        String pendingText = pendingEdit.getText().toString();
        if (TextUtils.isEmpty(pendingText)) {
            // 发送晃动动画
            Animation shakeAnim = AnimationUtils.loadAnimation(this, R.anim.shake);
            pendingEdit.startAnimation(shakeAnim);
        } else if (lastClickTime < System.currentTimeMillis() - 1000) {
            if (textRequestCallback == null) {
                // Created once and reused for every submission.
                textRequestCallback = new ActivityRequestCallback(this);
            }
            loadAsync(requestAccount, textRequestCallback, LoadRequest.forceNetwork(),
                    new PendingEdit(this, pendingEdit, customDefaultText, disabledResId, pendingText, normalResId));
            // Updated only when a request is actually started, so a shake does not reset the
            // throttle.
            lastClickTime = System.currentTimeMillis();
        }
    }

}
