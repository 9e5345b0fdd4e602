package com.minoto.news.entity;

import java.io.Serializable;

/**
 * "About us" content: the logo URL and the HTML body (the server names it "context").
 */
public class AboutUsEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String icon_url;
    private String context;

    public String getIcon_url() {
        return icon_url;
    }

    public String getContext() {
        return context;
    }
}
