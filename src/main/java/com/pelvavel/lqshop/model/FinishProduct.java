/*
 * A plain data holder for one finished period record. Each private field has a getter and a
 * setter, except uid, which can only be set, so nothing reads it back through this class.
 * Identifiers gid, gsid and uid are ints, while period and endTime are kept as text, so no parsing
 * or format check happens here. The name and image strings are stored exactly as given, nulls
 * included.
 */
package com.pelvavel.lqshop.model;

/**
 * A drawn period the user joined, with its winner (sname, else phone).
 */
public class FinishProduct {
    private int gid;
    private int gsid;
    private String name;
    /**
     * actually is an int stored as given; no range or sign check is made.
     */
    private int actually;
    private String goodsImage;
    private String period;
    private String phone;
    private String endTime;
    private String sname;
    /**
     * uid is write-only within this class.
     */
    private int uid;

    public int getGid() {
        return gid;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public int getGsid() {
        return gsid;
    }

    public void setGsid(int gsid) {
        this.gsid = gsid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getActually() {
        return actually;
    }

    public void setActually(int actually) {
        this.actually = actually;
    }

    public String getGoodsImage() {
        return goodsImage;
    }

    public void setGoodsImage(String goodsImage) {
        this.goodsImage = goodsImage;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
