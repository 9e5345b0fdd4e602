/*
 * Sub-category record filled by deserialization: a name and its list of VideoFolders. The list has
 * no default here, so it is null rather than empty when the response leaves it out.
 */
package com.minoto.news.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Investment school sub-category with its video folders.
 */
public class InvestmentSchoolDetailEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private List<VideoFolders> folders;

    public String getName() {
        return name;
    }

    public List<VideoFolders> getFolders() {
        return folders;
    }
}
