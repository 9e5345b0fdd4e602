/*
 * Holds the text of one preset question for the large-model screen, which can be read but not set.
 */
package com.minoto.news.entity;

import java.io.Serializable;

/**
 * Preset question of the large-model screen.
 */
public class QuestionBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String question_text;

    public String getQuestion_text() {
        return question_text;
    }
}
