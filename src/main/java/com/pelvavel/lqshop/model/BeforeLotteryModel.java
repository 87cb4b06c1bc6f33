/*
 * Holds a list of past lottery entries, each with goods and session ids (gid, gsid), name, period,
 * phone, price, lucky number, menber and creation time.
 */
package com.pelvavel.lqshop.model;

import java.util.List;

public class BeforeLotteryModel {
    public List<LotteryListEntity> lotteryList;

    public static class LotteryListEntity {
        public int gid;
        public String goodsImage;
        public String name;
        public String period;
        public String phone;
        public int price;
        public String sname;
        public int uid;
        public int menber;
        public String createTime;
        public int gsid;
        public String luckyNumber;
    }
}
