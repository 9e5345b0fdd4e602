package com.minoto.news.entity;

import java.io.Serializable;

/**
 * Result of an image upload: the id of the stored image.
 */
public class UploadEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;

    public String getId() {
        return id;
    }
}
