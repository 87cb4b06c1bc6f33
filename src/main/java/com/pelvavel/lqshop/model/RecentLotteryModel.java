/*
 * The response model of the recent-lottery request: two lists of public-field entities, flowList
 * and lotteryList. Either list may be null, and the upcoming-lottery callback checks both before
 * use.
 */
package com.pelvavel.lqshop.model;

import java.util.List;

/**
 * The item click listener reads lotteryList at the list position minus one.
 */
public class RecentLotteryModel {

    public List<FlowListEntity> flowList;
    public List<LotteryListEntity> lotteryList;

    /**
     * price and uid are Strings here. left is a nullable Long, so unboxing it to a long throws
     * when it is null.
     */
    public static class FlowListEntity {
        public String name;
        public String price;
        public String endTime;
        public String uid;
        public String period;
        public String firstTime;
        public String sname;
        public Long left;
        public int gid;
        public String phone;
        public int gsid;
        public String secondTime;
        public String goodsImage;
    }

    /**
     * Unlike FlowListEntity, price and uid are ints here, so the two entity types cannot be
     * swapped without converting those fields.
     */
    public static class LotteryListEntity {
        public int gid;
        public String goodsImage;
        public String name;
        public String period;
        public String phone;
        public String sname;
        public int uid;
        public int price;
        public String createTime;
        public int gsid;
        public int menber;
    }
}
