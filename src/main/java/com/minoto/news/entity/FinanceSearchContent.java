/*
 * Read-only search result holding only an id and a title, both strings set by deserialization.
 */
package com.minoto.news.entity;

import java.io.Serializable;

/**
 * Search hit in the finance calendar.
 */
public class FinanceSearchContent implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
