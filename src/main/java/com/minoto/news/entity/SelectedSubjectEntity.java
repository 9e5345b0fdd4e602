/*
 * Holds a subject group's title and its list of subject nodes; each node is an id and title pair
 * that, unlike the group, has setters.
 */
package com.minoto.news.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Selected-subject group with its subject nodes.
 */
public class SelectedSubjectEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;
    /**
     * Null until filled, since the field has neither an initializer nor a setter, so code that
     * walks the nodes must check for null.
     */
    private List<LibraryHeadNodeDTO> library_head_node;

    public String getTitle() {
        return title;
    }

    public List<LibraryHeadNodeDTO> getLibrary_head_node() {
        return library_head_node;
    }

    /**
     * Subject node of a group.
     */
    public static class LibraryHeadNodeDTO implements Serializable {

        /**
         * The nested class needs its own serialVersionUID because it is serialized as a class of
         * its own inside the list.
         */
        private static final long serialVersionUID = 1L;

        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
