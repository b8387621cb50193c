/*
 * Filled by HttpVip.payType, where each flag is true only for the value 1.
 */
package com.yc.basis.entity;

/**
 * Which pay types the server has enabled.
 */
public class PayTypeEntity {

    public boolean isWxPay;
    public boolean isZfbPay;
}
