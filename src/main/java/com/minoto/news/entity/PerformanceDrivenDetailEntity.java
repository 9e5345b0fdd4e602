package com.minoto.news.entity;

import java.io.Serializable;

/**
 * Header of the performance child list: stock, title, date and AI summary (HTML).
 */
public class PerformanceDrivenDetailEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private StockEntity stock;
    private String title;
    private String date;
    private String ai_summary;

    public StockEntity getStock() {
        return stock;
    }

    public void setStock(StockEntity stock) {
        this.stock = stock;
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

    public String getAi_summary() {
        return ai_summary;
    }

    public void setAi_summary(String ai_summary) {
        this.ai_summary = ai_summary;
    }
}
