package com.minoto.news.entity;

import java.io.Serializable;

/**
 * Row of the performance child list.
 */
public class PerformanceDrivenChildListEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String title;
    private String date;
    private String content;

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

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
