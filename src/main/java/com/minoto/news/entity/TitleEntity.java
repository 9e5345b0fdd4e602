/*
 * Keeps one text in three languages, each in its own field with its own getter; the caller chooses
 * which one to show.
 */
package com.minoto.news.entity;

import java.io.Serializable;

/**
 * Text kept once per language (Chinese, English, Khmer).
 */
public class TitleEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String titleCn;
    private String titleEn;
    private String titleKh;

    public String getTitleCn() {
        return titleCn;
    }

    public String getTitleEn() {
        return titleEn;
    }

    public String getTitleKh() {
        return titleKh;
    }
}
