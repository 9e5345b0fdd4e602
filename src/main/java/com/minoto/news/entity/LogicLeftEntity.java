package com.minoto.news.entity;

import java.io.Serializable;

/**
 * Selected-logic category (left column).
 */
public class LogicLeftEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String type_name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }
}
