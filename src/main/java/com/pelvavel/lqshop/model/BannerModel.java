/*
 * Data for one banner; type starts at -1 until a value is set.
 */
package com.pelvavel.lqshop.model;

public class BannerModel {

    public int gid;
    public String htmlUrl;
    public int type = -1;
    public String url;

}
