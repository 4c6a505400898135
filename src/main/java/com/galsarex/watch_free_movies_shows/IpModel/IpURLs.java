package com.galsarex.watch_free_movies_shows.IpModel;

/**
 * A saved stream: its name, the HD, SD and Low links the player switches between, and the date it was added
 * ("yyyy-MM-dd HH:mm:ss.SSS", so comparing the strings orders by time).
 */
public class IpURLs {
    private String name;
    private String linkHd;
    private String linkSd;
    private String linkLow;
    private String date;

    public IpURLs(String name, String linkHd, String linkSd, String linkLow, String date) {
        this.name = name;
        this.linkHd = linkHd;
        this.linkSd = linkSd;
        this.linkLow = linkLow;
        this.date = date;
    }

    public String getName() {
        return name;
    }

    public String getLinkHd() {
        return linkHd;
    }

    public String getLinkSd() {
        return linkSd;
    }

    public String getLinkLow() {
        return linkLow;
    }

    public String getDate() {
        return date;
    }
}
