package com.minoto.news.entity;

import java.io.Serializable;

/**
 * One payment method row: title, drawable resource id and hint. Built in code.
 */
public class PayInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;
    private int imgId;
    private String hint;

    public PayInfo(String title, int imgId, String hint) {
        this.title = title;
        this.imgId = imgId;
        this.hint = hint;
    }

    public String getTitle() {
        return title;
    }

    public int getImgId() {
        return imgId;
    }

    public String getHint() {
        return hint;
    }
}
