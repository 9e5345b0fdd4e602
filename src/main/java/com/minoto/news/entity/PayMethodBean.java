package com.minoto.news.entity;

import java.io.Serializable;

/**
 * Pay method row of the VIP upgrade screen: the name shown and its type ("wechat"). Built in code.
 */
public class PayMethodBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String type;

    public PayMethodBean(String name, String type) {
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
