/*
 * Holds a hot or expected subject's id and title, plus a flag saying whether its detail may be
 * opened, which reads false when unset.
 */
package com.minoto.news.entity;

import java.io.Serializable;

/**
 * Hot or expected subject.
 */
public class SubjectHotEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String title;
    private boolean can_view_detail;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isCan_view_detail() {
        return can_view_detail;
    }
}
