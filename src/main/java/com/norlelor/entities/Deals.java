package com.norlelor.entities;

/**
 * A saved offer: its title and the link it opens.
 */
public class Deals {

    private String title;
    private String weburl;

    public Deals(String title, String weburl) {
        this.title = title;
        this.weburl = weburl;
    }

    public String getTitle() {
        return title;
    }

    public String getWeburl() {
        return weburl;
    }
}
