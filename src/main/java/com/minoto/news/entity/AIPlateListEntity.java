/*
 * Holds one record with event text, a date-time string, flags and ownership fields, read and
 * written through plain accessors; getYMD derives the part of date_time before the first space.
 */
package com.minoto.news.entity;

import com.minoto.news.util.TextUtil;

import java.io.Serializable;

public class AIPlateListEntity implements Serializable {
    /**
     * Serialized instances stay readable by this class only while this id is left unchanged.
     */
    private static final long serialVersionUID = -9003245793370094428L;

    /**
     * The flags are Boolean wrappers, so each can be null when unset, and unboxing a null into
     * boolean throws NullPointerException.
     */
    private Boolean can_view_detail;
    private String date_time;
    private String detail_event;
    private String event;
    private String id;
    private String importance;
    private Boolean is_broadcasted;
    private Boolean is_public;
    private String note_type;
    private String owner;

    /**
     * Splits date_time on spaces and keeps element 0: "12 30" gives "12", text with no space comes
     * back whole, and a leading space gives an empty string.
     */
    public String getYMD() {
        String time = this.date_time;
        if (!TextUtil.isEmpty(time)) {
            return time.split(" ")[0];
        }
        // When TextUtil.isEmpty reports the value empty, it is returned as it is rather than
        // split.
        return this.date_time;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDetail_event() {
        return detail_event;
    }

    public void setDetail_event(String detail_event) {
        this.detail_event = detail_event;
    }

    public Boolean getCan_view_detail() {
        return can_view_detail;
    }

    public void setCan_view_detail(Boolean can_view_detail) {
        this.can_view_detail = can_view_detail;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getImportance() {
        return importance;
    }

    public void setImportance(String importance) {
        this.importance = importance;
    }

    public String getDate_time() {
        return date_time;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    public Boolean getIs_public() {
        return is_public;
    }

    public void setIs_public(Boolean is_public) {
        this.is_public = is_public;
    }

    public Boolean getIs_broadcasted() {
        return is_broadcasted;
    }

    public void setIs_broadcasted(Boolean is_broadcasted) {
        this.is_broadcasted = is_broadcasted;
    }

    public String getNote_type() {
        return note_type;
    }

    public void setNote_type(String note_type) {
        this.note_type = note_type;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }
}
