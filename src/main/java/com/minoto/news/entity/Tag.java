package com.minoto.news.entity;

import java.io.Serializable;

/**
 * Home tag (menu entry): the name shown and the type that picks icon and screen. Built in code.
 */
public class Tag implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String type;

    public Tag(String name, String type, String extra) {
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
