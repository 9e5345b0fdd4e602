package com.minoto.news.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * Earnings calendar row. In the list it is either an entry (item type 2) or a date header (item
 * type 1) built in code; isToday is set by the screen, not sent by the server.
 */
public class PerformanceDrivenEntity implements Serializable, MultiItemEntity {

    private static final long serialVersionUID = 1L;

    private String id;
    private String date;
    private StockEntity stock;
    private int itemType;
    private boolean isToday = false;

    public String getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public StockEntity getStock() {
        return stock;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public boolean isToday() {
        return isToday;
    }

    public void setToday(boolean today) {
        isToday = today;
    }
}
