package com.minoto.news.entity;

import java.io.Serializable;

/**
 * Subject tag of a calendar entry, shown as a "#title" link.
 */
public class SubjectLibraryEntity implements Serializable {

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
