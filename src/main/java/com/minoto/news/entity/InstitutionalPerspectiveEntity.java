/*
 * Two read records for the institutional perspective screen. The outer class is an opinion type
 * carrying only an id and a title filled by deserialization. The nested OpinionTypeDTO is one
 * article of such a type. Unlike the outer class, the nested class has a setter for every field,
 * so code can build or change articles as well as read them.
 */
package com.minoto.news.entity;

import java.io.Serializable;

/**
 * Opinion type (left column) of the institutional perspective screen.
 */
public class InstitutionalPerspectiveEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Opinion article of one type (right column).
     */
    public static class OpinionTypeDTO implements Serializable {

        private static final long serialVersionUID = 1L;

        private String id;
        private String title;
        private String date;
        private String source;
        private String views;
        /**
         * This is a primitive boolean, so a response that omits it reads as false, which keeps the
         * article from being viewable by default.
         */
        private boolean can_view_detail;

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

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getViews() {
            return views;
        }

        public void setViews(String views) {
            this.views = views;
        }

        public boolean isCan_view_detail() {
            return can_view_detail;
        }

        public void setCan_view_detail(boolean can_view_detail) {
            this.can_view_detail = can_view_detail;
        }
    }
}
