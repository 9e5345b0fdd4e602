package com.minoto.news.entity;

import java.io.Serializable;

/**
 * IPO list item. No field of it is read by the app.
 */
public class IPaoEntity implements Serializable {

    private static final long serialVersionUID = 1L;
}
