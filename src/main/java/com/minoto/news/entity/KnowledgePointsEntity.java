/*
 * Represents one indexed point of a collection. It holds identifiers for the point and its chunk;
 * the chunk's title, type and text; and bookkeeping fields such as times, version, checksum and
 * sync state. It shares collection_name, content and chunk_title with KnowledgeArticleListDetail
 * and adds the identifiers and bookkeeping. All accessors are plain, with no defaults or
 * conversion.
 */
package com.minoto.news.entity;

import java.io.Serializable;

public class KnowledgePointsEntity implements Serializable {

    /*序列id*/
    private static final long serialVersionUID = -1590700951330511621L;

    /**
     * id : rjs_ca420641c50e72934d57d4236f5f5174
     * point_id : 6a69e166c6234d5694f7001d9af6c6f8
     * process_time : 2025-12-03T18:16:04
     * content : 红豆杉树皮和用杉木做的木梳疏发，平时口服用红豆杉树皮、海金沙、萹蓄各2.5g代茶饮；梳子用杉木制成。

     从中医角度来说，睡眠差很多时候不是由于疾病导致的，不少是与体质、习惯、心情等有关，比如气血虚、肝气郁结、脾胃不和以及习惯性失眠等情况。针对因“体质状态”引起的睡眠问题，中医给出的重要方法就是调理脏腑功能以及气机气血，改善睡眠结构。
     * chunk_title : 脾胃不调，失眠睡不着，怎么办？
     * chunk_id : ca420641c50e72934d57d4236f5f5174
     * chunk_type : TEXT
     * chunk_source :
     * update_time : None
     * collection_name : rjs
     * version : None
     * is_active : None
     * checksum : None
     * last_sync_time : None
     * doc_info : None
     */

    private String id;
    /**
     * id, point_id and chunk_id are three independent strings; this class neither derives one from
     * another nor checks them against each other.
     */
    private String point_id;
    private String process_time;
    private String content;
    private String chunk_title;
    private String chunk_id;
    /**
     * chunk_type is free text, e.g. TEXT in the sample; no set of allowed values is enforced.
     */
    private String chunk_type;
    private String chunk_source;
    /**
     * The sample shows None for update_time, version, checksum, last_sync_time and doc_info. As
     * Strings they keep whatever text is assigned, and no getter maps a placeholder to null or to
     * "--" as IPoInfoEntity does.
     */
    private String update_time;
    private String collection_name;
    private String version;
    /**
     * Boxed Boolean, so it can be null; unboxing getIs_active() in a condition throws
     * NullPointerException when it is unset.
     */
    private Boolean is_active;
    private String checksum;
    private String last_sync_time;
    /**
     * doc_info is a flat String here, not a nested object.
     */
    private String doc_info;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPoint_id() {
        return point_id;
    }

    public void setPoint_id(String point_id) {
        this.point_id = point_id;
    }

    public String getProcess_time() {
        return process_time;
    }

    public void setProcess_time(String process_time) {
        this.process_time = process_time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getChunk_title() {
        return chunk_title;
    }

    public void setChunk_title(String chunk_title) {
        this.chunk_title = chunk_title;
    }

    public String getChunk_id() {
        return chunk_id;
    }

    public void setChunk_id(String chunk_id) {
        this.chunk_id = chunk_id;
    }

    public String getChunk_type() {
        return chunk_type;
    }

    public void setChunk_type(String chunk_type) {
        this.chunk_type = chunk_type;
    }

    public String getChunk_source() {
        return chunk_source;
    }

    public void setChunk_source(String chunk_source) {
        this.chunk_source = chunk_source;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getCollection_name() {
        return collection_name;
    }

    public void setCollection_name(String collection_name) {
        this.collection_name = collection_name;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public Boolean getIs_active() {
        return is_active;
    }

    public void setIs_active(Boolean is_active) {
        this.is_active = is_active;
    }

    public String getChecksum() {
        return checksum;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public String getLast_sync_time() {
        return last_sync_time;
    }

    public void setLast_sync_time(String last_sync_time) {
        this.last_sync_time = last_sync_time;
    }

    public String getDoc_info() {
        return doc_info;
    }

    public void setDoc_info(String doc_info) {
        this.doc_info = doc_info;
    }
}
