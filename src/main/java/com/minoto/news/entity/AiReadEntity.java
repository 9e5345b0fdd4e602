package com.minoto.news.entity;

import java.io.Serializable;

/**
 * AI reading of a selected-logic category or an institutional perspective for one day.
 */
public class AiReadEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;
    private String content;
    private String date;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }
}
