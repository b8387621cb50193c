/*
 * Every read and write goes to the private preferences file "basis". The token decides login, and
 * the stored user JSON, rebuilt into a User on each read, decides VIP. Writes use apply, so they
 * are visible in memory at once and reach disk later.
 */
package com.yc.basis.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.yc.basis.base.BasisApplication;
import com.yc.basis.entity.User;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the token and user the server gave, the agreement tick and the ad switch.
 */
public class SPUtils {

    private static SharedPreferences sp() {
        // Looked up on each call; the system keeps one instance per file name.
        return BasisApplication.context.getSharedPreferences("basis", Context.MODE_PRIVATE);
    }

    public static void setAgree(boolean agree) {
        sp().edit().putBoolean("agree", agree).apply();
    }

    public static boolean getAgree() {
        return sp().getBoolean("agree", false);
    }

    public static void setAd(boolean ad) {
        sp().edit().putBoolean("ad", ad).apply();
    }

    public static boolean getAd() {
        // Ads are off (false) until something sets the flag.
        return sp().getBoolean("ad", false);
    }

    public static String getToken() {
        // "" when nothing is stored, which isLogin treats as logged out.
        return sp().getString("token", "");
    }

    /**
     * Keeps the token and the server's user object; an empty token logs out.
     */
    public static void setLogin(String token, JSONObject user) {
        // A null user is stored as "", which getUser turns into null.
        sp().edit().putString("token", token).putString("user", user == null ? "" : user.toString()).apply();
    }

    public static void setUser(JSONObject user) {
        // Replaces the user and leaves the token as it is.
        sp().edit().putString("user", user.toString()).apply();
    }

    public static User getUser() {
        try {
            // new JSONObject("") throws JSONException, so after a logout this returns null.
            return new User(new JSONObject(sp().getString("user", "")));
        } catch (JSONException e) {
            return null;
        }
    }

    public static boolean isLogin() {
        return !DataUtils.isEmpty(getToken());
    }

    /**
     * VIP while logged in with a plan whose expiry (1000 or less: none) has not passed.
     */
    public static boolean isVip() {
        User user = getUser();
        // time 0 is a plan without expiry; a time above 1000 is compared in milliseconds with the
        // clock, and an empty vipId is never VIP.
        return isLogin() && user != null && !DataUtils.isEmpty(user.vipId)
                && (user.time <= 1000 || user.time > System.currentTimeMillis());
    }
}
