package com.minoto.news.entity;

import java.io.Serializable;

/**
 * VIP product: id, name and price.
 */
public class UpgradeVipItemEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String good;
    private String value;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGood() {
        return good;
    }

    public void setGood(String good) {
        this.good = good;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
