package com.minoto.news.entity;

import java.io.Serializable;

/**
 * Hot or expected subject.
 */
public class SubjectHotEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String title;
    private boolean can_view_detail;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isCan_view_detail() {
        return can_view_detail;
    }

    public void setCan_view_detail(boolean can_view_detail) {
        this.can_view_detail = can_view_detail;
    }
}
