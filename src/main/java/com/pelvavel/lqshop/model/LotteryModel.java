/*
 * Holds one lottery result, with every field, uid and menber included, kept as a String.
 */
package com.pelvavel.lqshop.model;

public class LotteryModel {

    public String period;
    public String luckyNumber;
    public String phone;
    public String sname;
    public String uid;
    public String createTime;

    public String menber;
}
