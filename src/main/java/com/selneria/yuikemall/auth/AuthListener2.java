/*
 * Receives the profile response requested after a QQ login and finishes the QQSpaceShare
 * authorization. The token it was built with is cached and persisted as soon as any response
 * arrives, before the result code is checked. A non-zero "ret" fails the owner. A zero adds openid
 * and mid to the JSON, parses it into a user, saves user and token, and reports success. SDK
 * errors fail the owner and cancellations cancel it.
 */
package com.selneria.yuikemall.auth;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.selneria.AppCore;
import com.selneria.yuikemall.LoginType;
import com.selneria.yuikemall.model.QQShareUserInfo;
import com.selneria.yuikemall.model.YkBase;

import org.json.JSONException;
import org.json.JSONObject;

class AuthListener2 implements IUiListener {
    final QQSpaceShare owner;
    private final AuthToken token;
    public AuthListener2(QQSpaceShare owner, AuthToken token, String requestScope) {
        this.owner = owner;
        this.token = token;
    }
    @Override
    public void onComplete(Object response) {
        JSONObject rslt = (JSONObject) response;
        QQSpaceShare.cachedToken = token;
        AuthProvider.saveToken(token, LoginType.YkQQSpace);
        AppCore.instance.postEvent(10024, null);
        try {
            int ret = rslt.getInt("ret");
            String msg = rslt.getString("msg");
            if (ret != 0) {
                owner.onFail(owner, new Exception("" + ret + ", msg=" + msg));
            } else {
                // Both fields are added before parsing and before the raw JSON is saved, so the
                // parsed user and the stored text both carry them.
                rslt.put("openid", token.openId);
                rslt.put("mid", AppCore.mid);
                final QQShareUserInfo userInfo = YkBase.parseObject(rslt, QQShareUserInfo.class, true, true);
                owner.saveUser(new UserInfo(userInfo, token.openId, rslt.toString()), token);
                owner.onSuccess(owner);
            }
        } catch (JSONException e) {
            owner.onFail(owner, e);
        }
    }

    @Override
    public void onError(UiError error) {
        owner.onFail(owner, new Exception(error.errorCode + " / " + error.errorMessage + " / " + error.errorDetail));
    }

    @Override
    public void onCancel() {
        owner.onCancel2(owner);
    }

}
