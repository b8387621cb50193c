/*
 * Builds WeChat SDK requests. pay copies the server's signed order fields into a PayReq, and
 * weChatLogin asks for authorization with user-info scope. Both go through api(), which stops with
 * a toast when WeChat is not installed and registers the app id before anything is sent.
 */
package com.yc.material.pay;

import android.app.Activity;
import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yc.basis.entity.WeChatPayEntity;
import com.yc.basis.utils.Toaster;

/**
 * Hands payments and sign-in to the WeChat app through its SDK; without WeChat nothing is sent.
 */
public class WeChatPay {

    /**
     * The WeChat open-platform app id this app is registered under; none is issued to this build.
     */
    private static final String APP_ID = "wx_app_id";

    public static void pay(Activity activity, WeChatPayEntity entity) {
        // Payment registers under the app id that came with the order reply; sign-in uses APP_ID.
        IWXAPI api = api(activity, entity.appId);
        if (api == null) return;
        PayReq req = new PayReq();
        req.appId = entity.appId;
        req.partnerId = entity.partnerId;
        req.prepayId = entity.prepayId;
        req.packageValue = entity.packageValue;
        req.nonceStr = entity.nonceStr;
        req.timeStamp = entity.timeStamp;
        // The fields are passed through as received, because WeChat checks sign against exactly
        // these values.
        req.sign = entity.sign;
        api.sendReq(req);
    }

    public static void weChatLogin(Context context) {
        IWXAPI api = api(context, APP_ID);
        if (api == null) return;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // state comes back with the authorization response, so the reply can be matched to this
        // request.
        req.state = "login";
        api.sendReq(req);
    }

    private static IWXAPI api(Context context, String appId) {
        // true asks the SDK to check this app's signature.
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId, true);
        if (!api.isWXAppInstalled()) {
            Toaster.toast("请先安装微信");
            return null;
        }
        // Registration must come before sendReq for WeChat to accept the request.
        api.registerApp(appId);
        return api;
    }
}
