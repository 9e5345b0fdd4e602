/*
 * Holds one selected-logic category, its id and the name shown, both strings with getters only.
 */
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

    public String getType_name() {
        return type_name;
    }
}
