package com.minoto.news.entity;

import java.io.Serializable;

/**
 * Home tag (menu entry): the name shown, the type that picks icon and screen, and an extra value. Built in code.
 */
public class Tag implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String type;
    private String extra;

    public Tag(String name, String type, String extra) {
        this.name = name;
        this.type = type;
        this.extra = extra;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
