/*
 * Holds a home entry's folder, title and type as given to the constructor; only the title has a
 * getter.
 */
package com.norlelor.entities;

/**
 * One entry of the home list.
 */
public class Services {

    private String folder;
    private String title;
    private String type;

    public Services(String folder, String title, String type) {
        this.folder = folder;
        this.title = title;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }
}
