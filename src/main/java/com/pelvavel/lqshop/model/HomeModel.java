/*
 * Holds the home screen data: a grName and grPeriod pair plus lists of banners, flow items, hot
 * items, rewards and lottery entries, each list typed by its own nested class.
 */
package com.pelvavel.lqshop.model;

import java.util.List;

public class HomeModel {

    public String grName;
    public String grPeriod;

    public List<BannerModel> bannerList;
    public List<FlowListEntity> flowList;
    public List<HotListEntity> hotList;
    public List<RewardListEntity> rewardList;
    public List<LotteryListEntity> lotteryList;


    public static class BannerListEntity {
        public int gid;
        public String url;
    }

    /**
     * Carries both gid and gsid, the pair of ids the recent-lottery listener passes to the product
     * screen.
     */
    public static class FlowListEntity {
        public int gid;
        public int gsid;
        public String name;
        public int price;
        public String goodsImage;
        public String endTime;
        public String firstTime;
        public String secondTime;
        /**
         * left is a primitive long here, while RecentLotteryModel.FlowListEntity uses a nullable
         * Long.
         */
        public long left;
        /**
         * Starts false and stays so until set.
         */
        public boolean isLottery = false;
    }

    /**
     * Same fields as SearchModel.HotListEntity, but a distinct type, so one can't be assigned to
     * the other.
     */
    public static class HotListEntity {
        public int actually;
        public int expected;
        public String goodsImage;
        public String name;
        public int flag;
        public int gtid;
        public String typeName;
        public String endTime;
        public String createTime;
        public int gid;
        public int gsid;
        public int progress;
    }

    /**
     * Unlike the other entities, carries no gid or gsid.
     */
    public static class RewardListEntity {
        public String name;
        public String period;
        public String phone;
        public String sname;
        public int uid;
        public String activityName;
    }

    /**
     * Same fields as BeforeLotteryModel.LotteryListEntity, but a separate type, so values can't be
     * assigned across.
     */
    public static class LotteryListEntity {
        public int gid;
        public String goodsImage;
        public String name;
        public String period;
        public String phone;
        public int price;
        public String sname;
        public int uid;
        public String createTime;
        public int gsid;
        public String luckyNumber;


        public int menber;
    }

}
