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

    public String getDate() {
        return date;
    }

    public String getViews() {
        return views;
    }

    public String getContent() {
        return content;
    }
}
