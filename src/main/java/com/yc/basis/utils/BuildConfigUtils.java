/*
 * Fixed feature switches; both methods return false, so every branch guarded by them stays off.
 */
package com.yc.basis.utils;

/**
 * Build switches. isTime hides the video tabs (a review build) and isHuaWei skips the VIP prompt
 * (a Huawei store build); this build turns neither on.
 */
public class BuildConfigUtils {

    public static boolean isTime() {
        return false;
    }

    public static boolean isHuaWei() {
        return false;
    }
}
