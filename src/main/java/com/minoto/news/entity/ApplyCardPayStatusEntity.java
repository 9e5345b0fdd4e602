package com.minoto.news.entity;

import java.io.Serializable;

/**
 * Payment status of the card fee order; "1" means paid.
 */
public class ApplyCardPayStatusEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String status;

    public String getStatus() {
        return status;
    }
}
