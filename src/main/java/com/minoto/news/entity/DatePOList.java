/*
 * Groups IPoInfoEntity items under one date string in three lists: data, subscription and
 * goPublice. Each list is stored and returned by reference, with no copying or merging between
 * them.
 */
package com.minoto.news.entity;

import java.io.Serializable;
import java.util.List;

public class DatePOList implements Serializable {
    /**
     * Fixed so that serialized instances stay readable while the class changes compatibly.
     */
    private static final long serialVersionUID = 1736246713566194111L;
    private String date;
    private List<IPoInfoEntity> data;
    private List<IPoInfoEntity> subscription;
    private List<IPoInfoEntity> goPublice;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<IPoInfoEntity> getData() {
        return data;
    }

    public void setData(List<IPoInfoEntity> data) {
        this.data = data;
    }

    public List<IPoInfoEntity> getSubscription() {
        return subscription;
    }

    public void setSubscription(List<IPoInfoEntity> subscription) {
        this.subscription = subscription;
    }

    public List<IPoInfoEntity> getGoPublice() {
        return goPublice;
    }

    public void setGoPublice(List<IPoInfoEntity> goPublice) {
        this.goPublice = goPublice;
    }
}
