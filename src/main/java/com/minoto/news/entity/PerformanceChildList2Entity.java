package com.minoto.news.entity;

import java.io.Serializable;

/**
 * Detail of a performance list entry or of an event-driven market opinion.
 */
public class PerformanceChildList2Entity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;
    private String date;
    private String views;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
