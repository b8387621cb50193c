/*
 * Built from a user JSON object by the login and user-info calls.
 */
package com.yc.basis.entity;

import com.yc.basis.utils.DataUtils;

import org.json.JSONObject;

/**
 * The logged-in user as the server describes it. time is the VIP expiry in epoch milliseconds;
 * 1000 or less means no expiry. An empty vipId means no VIP plan.
 */
public class User {

    public String name;
    public String photo;
    public String vipId;
    public long time;

    public User(JSONObject object) {
        name = DataUtils.getString(object, "name");
        photo = DataUtils.getString(object, "photo");
        vipId = DataUtils.getString(object, "vip_id");
        // optLong gives 0 when time is missing, which counts as no expiry.
        time = object.optLong("time");
    }
}
