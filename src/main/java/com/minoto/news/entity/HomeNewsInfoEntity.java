package com.minoto.news.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.minoto.news.util.TextUtil;

import java.io.Serializable;

/**
 * News flash item. In HomeNewsAdapterMu it is either a news row (item type 2) or a date header
 * (item type 1) built in code that carries only date; itemType stays 0 until it is set.
 */
public class HomeNewsInfoEntity implements Serializable, MultiItemEntity {

    private static final long serialVersionUID = 1L;

    private String id;
    private String title;
    private String author;
    private String views;
    private String date_time;
    private boolean can_view_detail;
    private String date;
    private int itemType;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getViews() {
        return views;
    }

    // part of date_time before the first space
    public String getYMD() {
        if (!TextUtil.isEmpty(date_time)) {
            return date_time.split(" ")[0];
        }
        return date_time;
    }

    public boolean isCan_view_detail() {
        return can_view_detail;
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
