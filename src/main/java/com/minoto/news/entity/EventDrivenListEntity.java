package com.minoto.news.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * Event-driven row. In the list it is either an event (item type 2) or a date header (item type
 * 1) that the screen builds itself; itemType stays 0 until the screen sets it.
 */
public class EventDrivenListEntity implements Serializable, MultiItemEntity {

    private static final long serialVersionUID = 1L;

    private String id;
    private String title;
    private String date;
    private int itemType;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
