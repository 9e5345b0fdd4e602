package com.minoto.news.entity;

import java.io.Serializable;

/**
 * Agent card on the home screen: name, description and drawable resource id. Built in code.
 */
public class NewHomeInfoBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String description;
    private int drawable;

    public NewHomeInfoBean(String name, String description, int drawable) {
        this.name = name;
        this.description = description;
        this.drawable = drawable;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public int getDrawable() {
        return drawable;
    }
}
