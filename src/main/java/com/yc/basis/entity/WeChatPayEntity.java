/*
 * HttpVip.order fills each field from a matching key of the order answer's data object.
 */
package com.yc.basis.entity;

/**
 * The fields of a WeChat PayReq, as the server's order answer gives them.
 */
public class WeChatPayEntity {

    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
