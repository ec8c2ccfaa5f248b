/*
 * Handles the claim button of the share-reward dialog. A guest is sent to login after the dialog
 * is dismissed. Any other user has the gift flag set, and the share is started with built-in text
 * that session config can override.
 */
package com.selneria.yuikemall.appx;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.selneria.yuikemall.activity.ShareHelper;
import com.selneria.yuikemall.appx.link.DeepLinkRouter;
import com.selneria.yuikemall.auth.AccountManager;
import com.selneria.yuikemall.cache.BusinessType;
import com.selneria.yuikemall.model.LcConfig;
import com.selneria.yuikemall.model.LcConfigGeneral;
import com.selneria.yuikemall.util.Navigator;

final class ShareRewardClickListener implements View.OnClickListener {
    final AlertDialog dialog;

    final LoaderHost host;
    final int index;

    ShareRewardClickListener(AlertDialog dialog, LoaderHost host, int index) {
        this.dialog = dialog;
        this.host = host;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // Only the guest path dismisses the dialog here; the share path leaves it open.
        if(AccountManager.isCurrentGuest()) {
            dialog.dismiss();
            Navigator.startActivity(host.getHostActivity(), LoginReqActivity.class);
        } else {
            // The flag is set before sharing, so it is already stored whether or not the share
            // completes.
            CardDialogs.setNewUserGiftFlag();

            String title = "哈哈，我领取了欢喜淘60元现金券，这下爽到啦。";
            String message = "欢喜淘只为你推荐优质的品牌女装。下载、登录欢喜淘，即可享受新人有礼，限时送出60元现金券，小伙伴们快上啊~~";
            String target = "http://share.example/web/share/gift.php";

            String welfareImage = "http://www.localimage.com/?resid=2130838133";
            BusinessType type = BusinessType.Launcher;

            // change if any remote config value found
            final LcConfig config = DeepLinkRouter.getSessionConfig();
            // Title, message and target are each replaced only by a non-empty config value, so a
            // blank title in config still uses the built-in one. The image and business type are
            // never overridden.
            if(config != null && config.getGeneral() != null) {
                final LcConfigGeneral general = config.getGeneral();
                if(!TextUtils.isEmpty(general.getNewUserGiftTitle())) {
                    title = general.getNewUserGiftTitle();
                }
                if(!TextUtils.isEmpty(general.getNewUserGiftMessage())) {
                    message = general.getNewUserGiftMessage();
                }
                if(!TextUtils.isEmpty(general.getNewUserGiftTarget())) {
                    target = general.getNewUserGiftTarget();
                }
            }

            ShareHelper.shareToTimeline(host, index, message, title, welfareImage, target, type);
        }
    }
}
