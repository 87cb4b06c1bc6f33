/*
 * Holds one product in progress behind getter and setter pairs and nothing more: each setter
 * stores its argument as given and each getter returns it, with no checks, conversion or derived
 * values.
 */
package com.pelvavel.lqshop.model;

public class ProceedProduct {


    private int actually;
    /**
     * Kept as a String; nothing here parses it into a time.
     */
    private String endTime;
    private int expected;
    private int gid;
    private String goodsImage;
    private int gsid;
    /**
     * Stored on its own, not derived from expected and actually, so calling setActually leaves it
     * unchanged.
     */
    private int leftAmount;
    private String name;
    private String period;

    public int getActually() {
        return actually;
    }

    public void setActually(int actually) {
        this.actually = actually;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getExpected() {
        return expected;
    }

    public void setExpected(int expected) {
        this.expected = expected;
    }

    public int getGid() {
        return gid;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public String getGoodsImage() {
        return goodsImage;
    }

    public void setGoodsImage(String goodsImage) {
        this.goodsImage = goodsImage;
    }

    public int getGsid() {
        return gsid;
    }

    public void setGsid(int gsid) {
        this.gsid = gsid;
    }

    public int getLeftAmount() {
        return leftAmount;
    }

    public void setLeftAmount(int leftAmount) {
        this.leftAmount = leftAmount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }
}
