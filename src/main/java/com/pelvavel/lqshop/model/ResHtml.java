/*
 * A plain bean with a getter and a setter per field. It only holds values and never opens or
 * checks the URL.
 */
package com.pelvavel.lqshop.model;

/**
 * An HTML page the backend names: a short name, its URL and the text a menu shows for it.
 */
public class ResHtml {

    private String shortName;
    private String url;
    /**
     * The menu text; any field left unset reads back as null.
     */
    private String descript;

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDescript() {
        return descript;
    }

    public void setDescript(String descript) {
        this.descript = descript;
    }
}
