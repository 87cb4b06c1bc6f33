/*
 * A bean holding a share payload. title, descript, url and imageUrl can be read and written, while
 * tiid, is_enabled and source have setters only, so within this class they are stored but never
 * read back.
 */
package com.pelvavel.lqshop.model;

/**
 * What a share of the share task sends: title, text, target page and image, with the task (tiid) and source it is for.
 */
public class ShareInfo {

    private int tiid;
    /**
     * is_enabled is an int flag stored as given; nothing here reads it or blocks a share because
     * of it.
     */
    private int is_enabled;
    private String title;
    private String descript;
    private String url;
    /**
     * url and imageUrl are plain strings; nothing here checks that they are well-formed addresses.
     */
    private String imageUrl;
    private String source;

    public void setTiid(int tiid) {
        this.tiid = tiid;
    }

    public void setIs_enabled(int is_enabled) {
        this.is_enabled = is_enabled;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescript() {
        return descript;
    }

    public void setDescript(String descript) {
        this.descript = descript;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
