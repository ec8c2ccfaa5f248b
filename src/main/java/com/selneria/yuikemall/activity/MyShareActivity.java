/*
 * Lets the user edit a text and share it, with a preview image, to Sina Weibo through ShareHelper.
 * The source is either a draft (H5ShareInfo) or a share node (ShareData), passed as Intent extras.
 * onCreate reads the extras, fills the header, input field and preview, and may queue an automatic
 * press of the send frame. User clicks go through onClick, which stores the view in pendingView
 * before handleClick runs. handleClick checks the text, login, image and Weibo authorization in
 * that order and starts a login flow when one is missing; once onSpecialMessage sees a current
 * account, scheduleAutoClick replays pendingView so the interrupted send continues.
 */
package com.selneria.yuikemall.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.selneria.TaskRunner;
import com.selneria.yuikemall.BannerHeaderHolder;
import com.selneria.yuikemall.LoginType;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.appx.BaseFragmentActivity;
import com.selneria.yuikemall.appx.CardDialogs;
import com.selneria.yuikemall.auth.AccountManager;
import com.selneria.yuikemall.auth.AuthProvider;
import com.selneria.yuikemall.auth.ShareCallback;
import com.selneria.yuikemall.cache.BusinessType;
import com.selneria.yuikemall.cache.PageContext;
import com.selneria.yuikemall.cache.ResourceOptions;
import com.selneria.yuikemall.model.H5ShareInfo;
import com.selneria.yuikemall.util.KeyboardHelper;
import com.selneria.yuikemall.util.Toaster;

public class MyShareActivity extends BaseFragmentActivity implements View.OnClickListener, IconClickListener, ShareCallback
{
    /**
     * Intent extra that selects the share source; onCreate finishes the activity when it is
     * absent.
     */
    private String shareType = null;
    private ShareData shareNode = null;
    private H5ShareInfo shareDraft = null;
    /**
     * Set once in onCreate from shareType; all later branching in onCreate and handleClick uses
     * these two flags rather than shareType.
     */
    private boolean isNodeShare = false;
    private boolean isDraftShare = false;
    /**
     * Required Intent extra, passed to loadImage for the preview and to ShareHelper when sharing.
     */
    private BusinessType fileCacheType = null;

    BannerHeaderHolder shareViews = null;
    /**
     * Provider used to test Weibo authorization; activity results are forwarded to it.
     */
    private final AuthProvider weiboChannel = AuthProvider.create(LoginType.YkSinaWeibo);

    /**
     * Trimmed input text as it stood at the end of setup; finishOnBack compares against it to
     * decide whether leaving would discard edits.
     */
    private String lastText = "";
    private IconGridAdapter emojiAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_share);

        shareViews = new BannerHeaderHolder();
        shareViews.bindViews(findViewById(android.R.id.content));

        // A missing shareType or fileCacheType finishes the activity, and the return stops the
        // rest of onCreate from running with null state.
        shareType = getIntent().getStringExtra("shareType");
        if(shareType == null)
        {
            finish();
            return;
        }

        fileCacheType = (BusinessType)getIntent().getSerializableExtra("fileCacheType");
        if(fileCacheType == null)
        {
            finish();
            return;
        }

        if(shareType.equalsIgnoreCase(""))
        {
            shareDraft = (H5ShareInfo)getIntent().getSerializableExtra("");
            isDraftShare = true;
        }
        else if(shareType.equalsIgnoreCase("sharenode"))
        {
            shareNode = (ShareData)getIntent().getSerializableExtra("sharenode");
            isNodeShare = true;
        }

        shareViews.frameB.setScaledPadding(R.drawable.share_bg, 0, 7, 8, 9);
        shareViews.frameBText1.setText("");
        shareViews.frameA.setScaledPadding(R.drawable.share_bg, 0, 7, 8, 9);
        shareViews.frameAText1.setText("");

        if(isNodeShare)
        {
            shareViews.headerTitle.setText("分享到新浪微博");
            shareViews.inputField.setHint("");
            // Pre-filling with the node content also makes it the lastText baseline, so backing
            // out with that text unchanged does not prompt.
            shareViews.inputField.setText(shareNode.content);
        }
        else if(isDraftShare)
        {
            shareViews.headerTitle.setText("分享到新浪微博");
            shareViews.inputField.setHint("");
        }
        // Trimmed here and in finishOnBack, so edits that only add or remove surrounding
        // whitespace do not count as changes.
        lastText = shareViews.inputField.getText().toString().trim();

        shareViews.frameB.setOnClickListener(finishClickListener);
        shareViews.frameA.setOnClickListener(MyShareActivity.this);

        shareViews.bannerIconB.setOnClickListener(MyShareActivity.this);
        shareViews.bannerIconA.setOnClickListener(MyShareActivity.this);
        shareViews.bannerIconC.setOnClickListener(MyShareActivity.this);

        ResourceOptions ro = new ResourceOptions();
        if(isDraftShare)
        {
            // The URL is read before the swap below, so the preview uses getImgUrl while the draft
            // handed to ShareHelper carries getImgUrlSrc whenever that is non-empty.
            String imageURL = shareDraft.getImgUrl();
            if(!TextUtils.isEmpty(shareDraft.getImgUrlSrc())){
                shareDraft.setImgUrl(shareDraft.getImgUrlSrc());
            }
            loadImage(fileCacheType, shareViews.inputIcon, imageURL, ro, 0, false);
        }
        else if(isNodeShare)
        {
            String imageURL = shareNode.imageUrl;
            loadImage(fileCacheType, shareViews.inputIcon, imageURL, ro, 0, false);
        }


        // The screen starts in text mode: keyboard shown, emoji panel hidden, and bannerIconA
        // showing the emoticon icon that switches to the panel.
        KeyboardHelper.showKeyboard(shareViews.inputField, this);
        shareViews.flowPanel.setVisibility(View.GONE);
        shareViews.bannerIconA.setImageResource(R.drawable.icon_emoticon);

        shareViews.inputField.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Touching the input always returns to text mode; returning false lets the field
                // still handle the touch itself.
                shareViews.flowPanel.setVisibility(View.GONE);
                shareViews.bannerIconA.setImageResource(R.drawable.icon_emoticon);
                return false;
            }
        });

        if(weiboChannel.isAuthorized())
        {
        }

        // The automatic send is queued on TaskRunner instead of running inside onCreate, and it
        // calls handleClick directly, so pendingView is not recorded for it.
        if(isNodeShare && shareNode != null && shareNode.autoClick)
        {
            TaskRunner.post(new Runnable(){
                @Override
                public void run()
                {
                    handleClick(shareViews.frameA);
                }});
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result is forwarded so an authorization flow started by weiboChannel can complete.
        weiboChannel.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStart2(AuthProvider authProvider)
    {
    }

    @Override
    public void onSuccess(AuthProvider provider)
    {

    }

    @Override
    protected void onSpecialMessage()
    {
        super.onSpecialMessage();
        // Only acts once an account exists; the Weibo check reaches onSuccess, then the last
        // clicked view is replayed whatever the login type.
        if(AccountManager.getCurrentAccount() != null)
        {
            if(AccountManager.getCurrentAccount().getLoginType() == LoginType.YkSinaWeibo.value)
            {
                onSuccess(weiboChannel);
            }
            scheduleAutoClick();
        }
    }

    // Replays the last clicked view, if any, on the task runner.
    private void scheduleAutoClick()
    {
        TaskRunner.post(new Runnable(){
            @Override
            public void run()
            {
                // Clearing after the replay keeps a later onSpecialMessage from repeating the same
                // click.
                if(pendingView != null){
                    handleClick(pendingView);
                    pendingView = null;
                }
            }});
    }

    @Override
    public void onCancel2(AuthProvider authProvider)
    {
    }

    @Override
    public void onFail(AuthProvider authProvider, Throwable err)
    {
        // A null error still shows a toast, with empty text.
        Toaster.makeToast(this, err != null ? err.toString() : "", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onIconClick(EmoticonItem item)
    {
        // Inserts "[label]" at the cursor, or appends when the cursor is -1 or at the end.
        // Example: text "ab", cursor 1, label "smile" gives "a[smile]b"; cursor 2 gives
        // "ab[smile]".
        int cursor = shareViews.inputField.getSelectionStart();
        Editable editable = shareViews.inputField.getEditableText();
        if (cursor >= 0 && cursor < editable.length())
            editable.insert(cursor, "[" + item.label + "]");
        else
            editable.append("[" + item.label + "]");
    }

    @Override
    protected boolean finishOnBack()
    {
        String currText = shareViews.inputField.getText().toString().trim();
        // Prompts only for non-empty, changed text, so clearing the field leaves without asking.
        // Returns true on both paths; finishing happens at once or from the dialog's confirm
        // button.
        if (!TextUtils.isEmpty(currText) && !currText.equals(lastText))
        {
            CardDialogs.showConfirmDialog(this, getString(R.string.s0730), getString(R.string.s0482), getString(R.string.s0481), new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    finish();
                }
            }, null, false, false);
        }
        else
        {
            finish();
        }
        return true;
    }

    /**
     * Last view the user clicked, kept for scheduleAutoClick; onClick never clears it, only the
     * replay does.
     */
    View pendingView = null;

    @Override
    public void onClick(View v)
    {
        // Recorded before handling so that, if the click ends in a login flow, the same view can
        // be pressed again after login.
        pendingView = v;
        handleClick(v);
    }

    private void handleClick(View v)
    {
        // The send path checks in order, stopping at the first failure: empty text shakes the
        // field, no valid non-guest session starts login, no loaded preview bitmap shows a toast,
        // and missing Weibo authorization starts binding.
        if (v == shareViews.frameA)
        {
            String text = shareViews.inputField.getText().toString().trim();
            if (TextUtils.isEmpty(text))
            {
                Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake_x);
                shareViews.inputField.startAnimation(shake);
                return;
            }            

            if(!AccountManager.isSessionValid() || AccountManager.isCurrentGuest())
            {
                loginSinaWeibo();
                return;
            }

            if (!shareViews.inputIcon.hasBitmap())
            {
                Toaster.makeToastRes(this, R.string.my_share_suc, Toast.LENGTH_SHORT).show();
                return;
            }

            if(!weiboChannel.isAuthorized())
            {
                loginSinaWeiboBind();
                return;
            }

            // A node keeps its own id when positive; drafts and nodes with id 0 or below get
            // ShareHelper.nextId(), e.g. node id -1 becomes a fresh id.
            int shareId = isNodeShare ? shareNode.id : 0;
            if(shareId <= 0) shareId = ShareHelper.nextId();
            if(isDraftShare)
            {
                ShareHelper.shareFromBean(shareId, shareDraft, fileCacheType, text, true, true);
            }

            else if(isNodeShare)
            {
                ShareHelper.shareFromData(shareId, shareNode, fileCacheType, text, true, true);
            }
            // The activity closes right after the share is handed off, whichever source was used.
            finish();
        }

        if (v == shareViews.bannerIconB)
        {
        }

        // Toggles between emoji panel and keyboard; the adapter is built on first open and reused
        // afterwards.
        if (v == shareViews.bannerIconA)
        {
            if (shareViews.flowPanel.getVisibility() == View.GONE)
            {
                KeyboardHelper.hideKeyboard(this);
                shareViews.inputField.clearFocus();
                shareViews.flowPanel.setVisibility(View.VISIBLE);
                shareViews.bannerIconA.setImageResource(R.drawable.icon_keyboard);
                if (emojiAdapter == null)
                {
                    emojiAdapter = new IconGridAdapter(this, this, this);
                    shareViews.viewFlow.setAdapter(emojiAdapter);
                    shareViews.viewFlow.setFlowIndicator(shareViews.flowIndicator);
                }
            }
            else
            {
                KeyboardHelper.showKeyboard(shareViews.inputField, this);
                shareViews.flowPanel.setVisibility(View.GONE);
                shareViews.bannerIconA.setImageResource(R.drawable.icon_emoticon);
            }
        }

        if (v == shareViews.bannerIconC)
        {

        }
    }

	@Override
	protected PageContext defaultImageConfig() {
		return PageContext.share;
	}
}
