/*
 * Holds product detail data: goods ids, counts, progress, banners, lucky number, status, current
 * and newer session fields (newGsid, newPeriod), and a totalList of entries.
 */
package com.pelvavel.lqshop.model;

import java.util.List;

public class ProductModel {
    public String phone;
    public String face;
    public int expected;
    public String sname;
    public int gsid;
    public int actually;
    public String goodsImage;
    public String time;
    /**
     * progress is a String here, while HomeModel.HotListEntity keeps progress as an int.
     */
    public String progress;
    public String luckyNumber;
    public List<BannerModel> bannerList;
    public List<TotalListEntity> totalList;
    /**
     * Begins with a capital letter, so code reads LeftAmount here, not leftAmount as in
     * ShoppingCarModel.
     */
    public int LeftAmount;
    public  String name;
    public  int status;
    public int grUid;
    public int period;
    public String lastPhone;
    public int newGsid;
    public int flag;
    public int price;
    public int newPeriod;
    public int gid;
    public String htmlUrl;


    public  static class TotalListEntity {
        public  String createTime;
        public  String face;
        public  String mobile;
        public String place;
        public  String sname;
        public String times;
    }
}
