/*
 * Carries the new access token that a token refresh returns, exposed only through a getter.
 */
package com.minoto.news.entity;

import java.io.Serializable;

/**
 * Result of a token refresh.
 */
public class RefreshTokenEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }
}
