/*
 * Read-only folder record: the folder name and its KnowledgeListEntity collections, set by
 * deserialization. A folder whose response has no collection_list gives null, not an empty list.
 */
package com.minoto.news.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Knowledge folder with its collections.
 */
public class KnowledgeBaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String folder_name;
    private List<KnowledgeListEntity> collection_list;

    public String getFolder_name() {
        return folder_name;
    }

    public List<KnowledgeListEntity> getCollection_list() {
        return collection_list;
    }
}
