package com.minoto.news.entity;

/**
 * Language row of ActionRegionDialog; toString() gives the title, which the dialog hands to its
 * listener.
 */
public class Region {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return title;
    }
}
