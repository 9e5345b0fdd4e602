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

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }

    public void setThumbnail_url(String thumbnail_url) {
        this.thumbnail_url = thumbnail_url;
    }
}
