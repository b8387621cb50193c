/*
 * Each login call creates a Tencent instance for the app id and starts QQ sign-in from the given
 * activity. Errors and cancels share failed, which toasts with a fixed prefix and posts
 * LoginEventEntity with flag 0. That is the same event a failed phone login posts.
 */
package com.yc.basis.qq;

import android.app.Activity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.yc.basis.entity.LoginEventEntity;
import com.yc.basis.utils.Toaster;

import org.greenrobot.eventbus.EventBus;

/**
 * QQ sign-in through Tencent's SDK; a sign-in that does not happen is told to the user and posted
 * as a failed login.
 */
public class QqUtils {

    private static final String APP_ID = "qq_app_id";
    private static QqUtils instance;

    public static synchronized QqUtils getInstance() {
        if (instance == null) instance = new QqUtils();
        return instance;
    }

    public void login(Activity activity) {
        Tencent.createInstance(APP_ID, activity).login(activity, "all", new IUiListener() {
            @Override
            public void onError(UiError error) {
                failed(error.errorMessage);
            }

            @Override
            public void onCancel() {
                // A cancel is treated as a failure with its own fixed message.
                failed("已取消");
            }
        });
    }

    private void failed(String msg) {
        Toaster.toast("QQ登录失败:" + msg);
        EventBus.getDefault().post(new LoginEventEntity("0"));
    }
}
