/*
 * Holds one row of the performance child list, its id, title, date and content, all strings with
 * getters only.
 */
package com.minoto.news.entity;

import java.io.Serializable;

/**
 * Row of the performance child list.
 */
public class PerformanceDrivenChildListEntity implements Serializable {

    /**
     * Fixed so serialized rows stay readable while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String title;
    private String date;
    private String content;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getContent() {
        return content;
    }
}
