/*
 * A read-only record of one coin movement: all four fields are Strings with getters only, so its
 * values are set by deserialization.
 */
package com.pelvavel.lqshop.model;

/**
 * One coin movement (流水) of the user, filled by Gson from "liushuiList". A payWay of "-1" marks a
 * failed payment.
 */
public class LiuShui {
    private String createTime;
    /**
     * coin stays text, so callers parse it before doing any arithmetic.
     */
    private String coin;
    private String payWay;
    private String payWayName;

    public String getCreateTime() {
        return createTime;
    }

    public String getCoin() {
        return coin;
    }

    public String getPayWay() {
        return payWay;
    }

    public String getPayWayName() {
        return payWayName;
    }
}
