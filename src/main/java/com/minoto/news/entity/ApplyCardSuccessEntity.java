package com.minoto.news.entity;

import java.io.Serializable;

/**
 * Result of a card application: the order (book) id of the card fee.
 */
public class ApplyCardSuccessEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String bookId;

    public String getBookId() {
        return bookId;
    }
}
