/*
 * Read-only article record filled by deserialization. Every field, including date and views, is
 * plain text, so callers format or parse them themselves, and any field the response omits reads
 * as null.
 */
package com.minoto.news.entity;

import java.io.Serializable;

/**
 * Article of a cycle-driven or value-driven list.
 */
public class DrivenChildListEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String title;
    private String date;
    private String views;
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

    public String getViews() {
        return views;
    }

    public String getContent() {
        return content;
    }
}
