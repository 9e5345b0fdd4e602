/*
 * Holds one investment-school sub-category, its id, name and thumbnail URL, all strings with
 * getters only.
 */
package com.minoto.news.entity;

import java.io.Serializable;

/**
 * Sub-category of the investment school.
 */
public class SubcategoriesEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String thumbnail_url;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }
}
