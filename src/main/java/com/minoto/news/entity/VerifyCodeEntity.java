package com.minoto.news.entity;

import java.io.Serializable;

/**
 * Result of a verification code check.
 */
public class VerifyCodeEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean result;

    public boolean isResult() {
        return result;
    }
}
