package com.minoto.news.entity;

import java.io.Serializable;

/**
 * Tab of HomeIndicatorView: the name shown and the type code sent with requests. Built in code.
 */
public class HomeIndicatorEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String type;

    public HomeIndicatorEntity(String name, String type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
