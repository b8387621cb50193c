/*
 * Every call goes through post, which puts API before the endpoint name and adapts OkhttpManager's
 * callback. A failure is toasted and its message handed to the error consumer. A success passes
 * the raw JSON text to a Success that may throw JSONException. Login saves the token and user
 * through SPUtils and posts a LoginEventEntity for either outcome. getUserInfo sends the stored
 * token and replaces the saved user.
 */
package com.yc.basis.http.response;

import com.yc.basis.entity.LoginEventEntity;
import com.yc.basis.entity.User;
import com.yc.basis.http.BaseCallbackString;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.http.HttpBody;
import com.yc.basis.http.OkhttpManager;
import com.yc.basis.utils.SPUtils;
import com.yc.basis.utils.Toaster;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.function.Consumer;

/**
 * Account calls: SMS code, phone login and the user's refresh. A failure is toasted and handed on.
 */
public class HttpCommon {

    /**
     * Starts with OkhttpManager.HOST, so the app.host override reaches these calls too.
     */
    private static final String API = "http://app.example/api/v1/";

    public static void sms(String phone, BaseHttpListener listener) {
        post("sms", new HttpBody().add("phone", phone), listener::error, listener::success);
    }

    public static void mobileLogin(String phone, String code, BaseHttpListener listener) {
        HttpBody body = new HttpBody().add("phone", phone).add("code", code);
        post("mobile-login", body, error -> {
            EventBus.getDefault().post(new LoginEventEntity("0"));
            listener.error(error);
        }, response -> {
            // A missing data, user or token throws before anything is saved; OkhttpManager turns
            // that into a failure, so the error path runs and posts the failed-login event.
            JSONObject data = new JSONObject(response).getJSONObject("data");
            JSONObject user = data.getJSONObject("user");
            SPUtils.setLogin(data.getString("token"), user);
            // The success event is posted before the listener hears of it.
            EventBus.getDefault().post(new LoginEventEntity("1"));
            listener.success(new User(user));
        });
    }

    public static void getUserInfo(BaseHttpListener listener) {
        post("user-info", new HttpBody().add("token", SPUtils.getToken()), listener::error, response -> {
            JSONObject user = new JSONObject(response).getJSONObject("data");
            SPUtils.setUser(user);
            listener.success(new User(user));
        });
    }

    /**
     * Like Consumer, but allowed to throw JSONException, which the success callback passes back to
     * OkhttpManager.
     */
    interface Success {
        void success(String response) throws JSONException;
    }

    static void post(String name, HttpBody body, Consumer<String> error, Success success) {
        OkhttpManager.getInstance().post(API + name, body.build(), new BaseCallbackString() {
            @Override
            public void success(String response) throws JSONException {
                success.success(response);
            }

            @Override
            public void failure(String code, String msg) {
                Toaster.toast(msg);
                error.accept(msg);
            }
        });
    }
}
