/*
 * Holds one market opinion's id, title, date, view count and content as strings, plus a flag
 * saying whether its detail may be opened.
 */
package com.minoto.news.entity;

import java.io.Serializable;

/**
 * Market opinion article.
 */
public class MarketOpinionsEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String title;
    private String date;
    private String views;
    private String content;
    /**
     * A primitive boolean, so it reads false whenever no value was set.
     */
    private boolean can_view_detail;

    public String getId() {
        return id;
    }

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

    public boolean isCan_view_detail() {
        return can_view_detail;
    }
}
