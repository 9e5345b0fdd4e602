package com.minoto.news.entity;

import java.io.Serializable;

/**
 * Preset option of an assistant screen: a type code and the text shown. Built in code.
 */
public class DialogueOptionBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String type;
    private String name;

    public DialogueOptionBean(String type, String name) {
        this.type = type;
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
