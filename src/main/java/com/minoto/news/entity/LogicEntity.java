/*
 * Holds a selected-logic article's text fields as strings with getters only, and getYMD derives a
 * shorter date string from date_time.
 */
package com.minoto.news.entity;

import com.minoto.news.util.TextUtil;

import java.io.Serializable;

/**
 * Selected-logic article, in the list and in the detail (content and AI summary).
 */
public class LogicEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String title;
    private String author;
    private String views;
    private String date_time;
    private String ai_summary;
    private String content;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getViews() {
        return views;
    }

    public String getDate_time() {
        return date_time;
    }

    // part of date_time before the first space
    public String getYMD() {
        // split(" ")[0] keeps what comes before the first space, so "A B" gives "A"; a value with
        // no space comes back whole, and one starting with a space gives an empty string.
        if (!TextUtil.isEmpty(date_time)) {
            return date_time.split(" ")[0];
        }
        // Reached when TextUtil.isEmpty reports the value as empty, and then date_time comes back
        // unchanged.
        return date_time;
    }

    public String getAi_summary() {
        return ai_summary;
    }

    public String getContent() {
        return content;
    }
}
