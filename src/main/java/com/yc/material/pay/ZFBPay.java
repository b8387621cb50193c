/*
 * Runs PayTask.payV2 on a new thread, because it blocks until the Alipay flow ends, then posts the
 * outcome to the UI thread as a toast: result status "9000" counts as paid, anything else shows
 * the memo.
 */
package com.yc.material.pay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.yc.basis.utils.Toaster;

import java.util.Map;

/**
 * Hands an order to Alipay's SDK off the main thread and tells the user how it ended.
 */
public class ZFBPay {

    public static void startAlipay(Activity activity, String orderInfo) {
        new Thread(() -> {
            // true lets the SDK show its own loading dialog.
            Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
            activity.runOnUiThread(() -> Toaster.toast("9000".equals(result.get("resultStatus")) ? "支付成功" : "支付失败:" + result.get("memo")));
        }).start();
    }
}
