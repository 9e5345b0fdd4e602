/*
 * Holds one pre-market notes search hit as an id and a title, both strings with getters only.
 */
package com.minoto.news.entity;

import java.io.Serializable;

/**
 * Search hit in the pre-market notes.
 */
public class PremarketNotesSearchContent implements Serializable {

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
