/*
 * Holds one knowledge collection's id, name, description and thumbnail as plain strings, and only
 * the id has a setter.
 */
package com.minoto.news.entity;

import java.io.Serializable;

/**
 * Knowledge collection.
 */
public class KnowledgeListEntity implements Serializable {

    /**
     * Fixed serialVersionUID keeps serialized copies readable for as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String collection_name;
    private String description;
    private String thumbnail;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCollection_name() {
        return collection_name;
    }

    public String getDescription() {
        return description;
    }

    public String getThumbnail() {
        return thumbnail;
    }
}
