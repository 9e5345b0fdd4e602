/*
 * Names a stock by its full name and its short name, both strings with getters only.
 */
package com.minoto.news.entity;

import java.io.Serializable;

/**
 * Stock reference.
 */
public class StockEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String short_name;

    public String getName() {
        return name;
    }

    public String getShort_name() {
        return short_name;
    }
}
