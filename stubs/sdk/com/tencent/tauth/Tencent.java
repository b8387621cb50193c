// Stand-in for Tencent's QQ sign-in SDK, which no registry serves: it never signs anyone in.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

public class Tencent {

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /**
     * There is no QQ app here, so every sign-in ends in an error.
     */
    public int login(Activity activity, String scope, IUiListener listener) {
        listener.onError(new UiError(-1, "未安装QQ"));
        return -1;
    }
}
