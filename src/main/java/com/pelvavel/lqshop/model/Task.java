/*
 * A task bean. tiid, createTime, taskTitle and url can be read and written, while coin has only a
 * setter, so the reward amount cannot be read back through this class.
 */
package com.pelvavel.lqshop.model;

/**
 * A coin task of the user: its id (tiid), title, page, the coins it gives and when it was done ("" while open).
 */
public class Task {

    private int tiid;
    private int coin;
    /**
     * The completion time is kept as text; no date parsing or ordering happens here.
     */
    private String createTime;
    private String taskTitle;
    private String url;

    public int getTiid() {
        return tiid;
    }

    public void setTiid(int tiid) {
        this.tiid = tiid;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getTaskTitle() {
        return taskTitle;
    }

    public void setTaskTitle(String taskTitle) {
        this.taskTitle = taskTitle;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
