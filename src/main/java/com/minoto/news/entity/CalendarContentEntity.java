/*
 * Holds one calendar entry for a list that mixes date rows and event rows. The same object carries
 * the event fields (importance, status, summaries, subject list, flags) and a row kind in
 * itemType, which the multi-item adapter reads through getItemType. setType and setItemType both
 * write itemType, and getType and getItemType both read it. getYMD and gettime cut date_time at
 * spaces, so date_time has to be set before either is called.
 */
package com.minoto.news.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.minoto.news.util.TextUtil;

import java.io.Serializable;
import java.util.List;

public class CalendarContentEntity implements Serializable, MultiItemEntity {
    /**
     * Values meant for itemType. getItemType returns whatever was stored, so any other int passes
     * through unchecked.
     */
    public final static int TYPE_Date = 1;
    public final static int TYPE_INFO = 2;
    /**
     * Fixed so that serialized instances stay readable while the class changes compatibly.
     * Changing it makes previously serialized objects fail to deserialize.
     */
    private static final long serialVersionUID = -9192329021434031477L;
    private String id;//事件ID
    private String importance;
    private String related_influence;
    private String date_time;
    private String event;
    private String status;
    private String detail_event;
    private String ai_summary;
    /**
     * Stored and returned by reference, so edits made through the caller's list are seen by this
     * entity.
     */
    private List<SubjectLibraryEntity> subject_library;
    private String title;
    private String detail;
    /**
     * Boolean wrapper, so it is null when never set. Unboxing that null into a boolean throws
     * NullPointerException. Both getBroadcasted and getIs_broadcasted read this field.
     */
    private Boolean is_broadcasted;
    private String owner;
    private String abduct;
    /**
     * Primitive, so it reads false when never set, unlike is_broadcasted.
     */
    private boolean can_view_detail;
    private String ai_title;
    private String content;
    private String views;
    private boolean is_important;
    /**
     * Starts false, and only setToday changes it.
     */
    private boolean isToday = false;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImportance() {
        return importance;
    }

    public void setImportance(String importance) {
        this.importance = importance;
    }

    public String getRelated_influence() {
        return related_influence;
    }

    public void setRelated_influence(String related_influence) {
        this.related_influence = related_influence;
    }

    public String getDetail_event() {
        return detail_event;
    }

    public void setDetail_event(String detail_event) {
        this.detail_event = detail_event;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getDate_time() {
        return date_time;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    public Boolean getBroadcasted() {
        return is_broadcasted;
    }

    public void setBroadcasted(Boolean is_broadcasted) {
        this.is_broadcasted = is_broadcasted;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }


    /**
     * Package-private, like itemType, so classes in this package can read and write both fields
     * without going through the accessors.
     */
    String date;
    int itemType;

    /**
     * Reads the same field as getItemType, so the two names are interchangeable.
     */
    public int getType() {
        return itemType;
    }

    public void setType(int itemType) {
        this.itemType = itemType;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    // part of date_time before the first space
    public String getYMD() {
        // A local copy keeps the emptiness check and the split on the same value.
        String ztStr = date_time;
        // When TextUtil reports date_time as empty, it is returned unchanged without splitting.
        if (!TextUtil.isEmpty(ztStr)) {
            String[] split = ztStr.split(" ");
            // For "a b" this returns "a". A string with no space comes back whole, and a leading
            // space gives an empty first piece.
            return split[0];
        }
        return date_time;
    }

    // part of date_time after the first space
    public String gettime() {
        // There is no emptiness check here, so date_time must be non-null and hold a space
        // followed by text. split drops trailing empty strings, so "a " yields one element and
        // split[1] does not exist.
        String[] split = date_time.split(" ");
        // Returns only the second space-separated piece. "a b c" gives "b", and "a  b" (two
        // spaces) gives the empty string between the spaces.
        return split[1];
    }

    /**
     * Second accessor pair for is_broadcasted. It reads and writes the same field as
     * getBroadcasted and setBroadcasted.
     */
    public Boolean getIs_broadcasted() {
        return is_broadcasted;
    }

    public void setIs_broadcasted(Boolean is_broadcasted) {
        this.is_broadcasted = is_broadcasted;
    }

    public String getAi_title() {
        return ai_title;
    }

    public void setAi_title(String ai_title) {
        this.ai_title = ai_title;
    }

    public List<SubjectLibraryEntity> getSubject_library() {
        return subject_library;
    }

    public void setSubject_library(List<SubjectLibraryEntity> subject_library) {
        this.subject_library = subject_library;
    }

    public String getAbduct() {
        return abduct;
    }

    public void setAbduct(String abduct) {
        this.abduct = abduct;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isCan_view_detail() {
        return can_view_detail;
    }

    public void setCan_view_detail(boolean can_view_detail) {
        this.can_view_detail = can_view_detail;
    }

    public String getAi_summary() {
        return ai_summary;
    }

    public void setAi_summary(String ai_summary) {
        this.ai_summary = ai_summary;
    }

    public boolean isToday() {
        return isToday;
    }

    public void setToday(boolean today) {
        isToday = today;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public boolean isIs_important() {
        return is_important;
    }

    public void setIs_important(boolean is_important) {
        this.is_important = is_important;
    }
}
