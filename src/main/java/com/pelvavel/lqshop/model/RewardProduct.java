/*
 * Holds one reward record: goods and session ids, period, lucky number, phone and int fields for
 * pattern, delivery and share status.
 */
package com.pelvavel.lqshop.model;

public class RewardProduct {
    public int grid;
    public String name;
    public String period;
    public String goodsImage;
    public String activityName;
    public String luckyNumber;
    public int flag;
    public String createTime;


    public int gsid;
    public String phone;
    public int pattern;
    public int isDelivery;
    public int shareStatus;
}
