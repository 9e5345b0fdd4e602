/*
 * Describes one document in a knowledge collection as text fields, with its processing state
 * nested in StatusDTO. Every scalar here is a String, point_num and the times included, so callers
 * parse them themselves. Nothing is validated or derived, and each getter returns exactly what its
 * setter stored.
 */
package com.minoto.news.entity;

import java.io.Serializable;

public class KnowledgeArticleEntity implements Serializable {

    /*序列id*/
    private static final long serialVersionUID = -5178265832508481070L;

    /**
     * collection_name : rjs
     * doc_name : 《人间世》内容提要.docx
     * doc_hash : c9486c12fd2414b3cf04contentf8268baa66945307e89e4f6b52855d5a4877d0
     * doc_id : af9038583d4241a08c5e14ba0ad36d9
     * add_type : user_upload
     * doc_type : DOCX
     * create_time : 2025-12-03T18:15:34
     * update_time : 2025-12-03T18:16:03
     * point_num : 0
     * thumbnail_url :
     * status : {"process_status":"COMPLETED"}
     */

    /*文档名称（包含扩展名）*/
    private String title;
    /**
     * doc_size is plain text; no size arithmetic, unit handling or formatting is done in this
     * class.
     */
    private String doc_size;

    private String collection_name;
    private String doc_name;
    private String doc_hash;
    private String doc_id;
    private String add_type;
    private String doc_type;
    /**
     * Times are stored as the raw text received; no parsing or time-zone handling happens here.
     */
    private String create_time;
    private String added_by;
    private String update_time;
    /**
     * point_num is a String although the sample shows a count, so compare it only after parsing,
     * e.g. Integer.parseInt("0"). A null value makes parseInt throw NumberFormatException.
     */
    private String point_num;
    private String thumbnail_url;
    /**
     * Nested object rather than a flat string. Read the state through
     * getStatus().getProcess_status(), which throws NullPointerException if status was never set.
     */
    private StatusDTO status;
    private String url;

    public String getCollection_name() {
        return collection_name;
    }

    public void setCollection_name(String collection_name) {
        this.collection_name = collection_name;
    }

    public String getDoc_name() {
        return doc_name;
    }

    public void setDoc_name(String doc_name) {
        this.doc_name = doc_name;
    }

    public String getDoc_hash() {
        return doc_hash;
    }

    public void setDoc_hash(String doc_hash) {
        this.doc_hash = doc_hash;
    }

    public String getDoc_id() {
        return doc_id;
    }

    public void setDoc_id(String doc_id) {
        this.doc_id = doc_id;
    }

    public String getAdd_type() {
        return add_type;
    }

    public void setAdd_type(String add_type) {
        this.add_type = add_type;
    }

    public String getDoc_type() {
        return doc_type;
    }

    public void setDoc_type(String doc_type) {
        this.doc_type = doc_type;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getAdded_by() {
        return added_by;
    }

    public void setAdded_by(String added_by) {
        this.added_by = added_by;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getPoint_num() {
        return point_num;
    }

    public void setPoint_num(String point_num) {
        this.point_num = point_num;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }

    public void setThumbnail_url(String thumbnail_url) {
        this.thumbnail_url = thumbnail_url;
    }

    public StatusDTO getStatus() {
        return status;
    }

    public void setStatus(StatusDTO status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDoc_size() {
        return doc_size;
    }

    public void setDoc_size(String doc_size) {
        this.doc_size = doc_size;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Holds only the processing-state text, e.g. COMPLETED in the sample. It defines no constants
     * or state checks, so any test on it is a plain string comparison.
     */
    public static class StatusDTO {
        /**
         * process_status : COMPLETED
         */

        private String process_status;

        public String getProcess_status() {
            return process_status;
        }

        public void setProcess_status(String process_status) {
            this.process_status = process_status;
        }
    }
}
