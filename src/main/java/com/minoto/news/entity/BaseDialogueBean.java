package com.minoto.news.entity;

import java.io.Serializable;

/**
 * One line of an AI dialogue: type 1 is a question, type 2 an answer. Built in code.
 */
public class BaseDialogueBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private int type;
    private String text;
    private String conversation_id;

    public BaseDialogueBean(int type, String text) {
        this.type = type;
        this.text = text;
    }

    public int getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public String getConversation_id() {
        return conversation_id;
    }

    public void setConversation_id(String conversation_id) {
        this.conversation_id = conversation_id;
    }
}
