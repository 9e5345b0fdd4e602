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

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getAi_summary() {
        return ai_summary;
    }
}
