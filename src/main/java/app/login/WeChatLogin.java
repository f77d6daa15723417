/*
 * Sends a WeChat authorization request and waits for its response on the default EventBus. login
 * returns false without sending anything when the WeChat app is not installed. Otherwise it sends
 * a SendAuth request for the snsapi_userinfo scope and subscribes this object. onEvent handles the
 * SendAuth.Resp: it shows a toast for deny, cancel or success, passes the authorization code to
 * the callback on success, and then unsubscribes.
 */
package app.login;

import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalveren.miaolive.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.util.ToastUtil;

public class WeChatLogin implements LoginProvider {

    private IWXAPI wxApi;
    private LoginCallback callback;

    public WeChatLogin(Context context) {
        // The third argument asks the SDK to check the app signature.
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    public void logout() {
    }

    @Override
    public boolean login() {
        boolean installed = wxApi.isWXAppInstalled();
        if (!installed) {
            // Returns false so the caller knows no request was sent.
            return false;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "app_wx_login";
        wxApi.sendReq(req);

        // The isRegistered check keeps repeated login() calls from registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return true;
    }

    @Override
    public void setCallback(LoginCallback callback) {
        this.callback = callback;
    }

    @Subscribe
    public void onEvent(SendAuth.Resp resp) {

        // Every code reaches the unregister at the end.
        switch (resp.errCode) {
            // Codes -4 and -2 only show the deny or cancel toast; no callback method is called.
            case -4:
                ToastUtil.showResource(R.string.login_deny);
                break;
            case -2:
                ToastUtil.showResource(R.string.login_cancel);
                break;
            case 0:
                ToastUtil.showResource(R.string.login_success);
                String code = resp.code;
                if (callback != null) {
                    // The authorization code fills both the login name and token arguments, the
                    // nickname is empty, and 6 tags this provider.
                    callback.onLoginSuccess("", code, code, "", 6);
                }
                break;
            default:
                break;
        }

        // 解除订阅
        EventBus.getDefault().unregister(this);
    }


}
