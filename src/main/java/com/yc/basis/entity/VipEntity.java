/*
 * HttpVip.vipList fills these from the plan list; prices are kept as strings.
 */
package com.yc.basis.entity;

/**
 * One VIP plan with its price for each pay type.
 */
public class VipEntity {

    public String id;
    public String name;
    public String zfbMoney;
    public String wxMoney;
}
