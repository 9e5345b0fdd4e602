/*
 * Holds one VIP product, with its name in good and its price in value, all kept as strings, so the
 * price is not parsed here.
 */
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

    public String getGood() {
        return good;
    }

    public String getValue() {
        return value;
    }
}
