/*
 * Each request goes through HttpCommon.post, so a failure has already been toasted when the
 * listener hears of it. A JSONException while parsing becomes that same failure. vipList and
 * payType turn the data field into entities for a BaseHttpListener. order sends the stored token
 * with the plan and pay type, then splits the answer by pay type for a PayTypeListener.
 */
package com.yc.basis.http.response;

import com.yc.basis.entity.PayTypeEntity;
import com.yc.basis.entity.VipEntity;
import com.yc.basis.entity.WeChatPayEntity;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.http.HttpBody;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.SPUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * VIP plans, the enabled pay types and orders.
 */
public class HttpVip {

    public interface PayTypeListener {
        void weChat(WeChatPayEntity entity);

        /**
         * Gets the data field as a string, handed on unparsed.
         */
        void aliPay(String entity);

        /**
         * No message is passed; HttpCommon has already shown it.
         */
        void error();
    }

    public static void vipList(BaseHttpListener listener) {
        HttpCommon.post("vip-list", new HttpBody(), listener::error, response -> {
            JSONArray array = new JSONObject(response).getJSONArray("data");
            List<VipEntity> list = new ArrayList<>();
            // An empty array gives an empty list, never null.
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                VipEntity entity = new VipEntity();
                entity.id = DataUtils.getString(object, "id");
                entity.name = DataUtils.getString(object, "name");
                entity.zfbMoney = DataUtils.getString(object, "zfb_money");
                entity.wxMoney = DataUtils.getString(object, "wx_money");
                list.add(entity);
            }
            listener.success(list);
        });
    }

    public static void payType(BaseHttpListener listener) {
        HttpCommon.post("pay-type", new HttpBody(), listener::error, response -> {
            JSONObject data = new JSONObject(response).getJSONObject("data");
            PayTypeEntity entity = new PayTypeEntity();
            // optInt reads a missing key as 0, so an absent flag means that pay type is off.
            entity.isWxPay = data.optInt("wx") == 1;
            entity.isZfbPay = data.optInt("zfb") == 1;
            listener.success(entity);
        });
    }

    /**
     * Orders plan vipId paid by payType ("wx" or "zfb"); the answer goes to the listener's weChat
     * or aliPay, a failure to error.
     */
    public static void order(String vipId, String payType, PayTypeListener listener) {
        HttpBody body = new HttpBody().add("token", SPUtils.getToken()).add("vip_id", vipId).add("pay_type", payType);
        HttpCommon.post("vip-order", body, error -> listener.error(), response -> {
            JSONObject object = new JSONObject(response);
            // Any payType other than wx takes the string path, not only zfb.
            if (!"wx".equals(payType)) {
                listener.aliPay(object.getString("data"));
                return;
            }
            // Every field is required: one missing key throws, and the order is reported through
            // error instead of weChat.
            JSONObject data = object.getJSONObject("data");
            WeChatPayEntity entity = new WeChatPayEntity();
            entity.appId = data.getString("appid");
            entity.partnerId = data.getString("partnerid");
            entity.prepayId = data.getString("prepayid");
            entity.packageValue = data.getString("package");
            entity.nonceStr = data.getString("noncestr");
            entity.timeStamp = data.getString("timestamp");
            entity.sign = data.getString("sign");
            listener.weChat(entity);
        });
    }
}
