/*
 * Read-only collection record: its name, its description and the KnowledgeArticleEntity list of
 * its documents. All are set by deserialization with no setters, so a missing doc_list reads as
 * null.
 */
package com.minoto.news.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Knowledge collection detail with its documents.
 */
public class KnowledgeArticleBaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String collection_name;
    private String description;
    private List<KnowledgeArticleEntity> doc_list;

    public String getCollection_name() {
        return collection_name;
    }

    public String getDescription() {
        return description;
    }

    public List<KnowledgeArticleEntity> getDoc_list() {
        return doc_list;
    }
}
