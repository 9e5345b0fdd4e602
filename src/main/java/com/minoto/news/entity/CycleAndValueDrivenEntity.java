/*
 * Holds one ranking row filled by deserialization and exposes only getters. The fields rank,
 * last_day_rank and score are kept as strings, so comparing today's rank with the previous day's
 * means parsing them first.
 */
package com.minoto.news.entity;

import java.io.Serializable;

/**
 * Row of the cycle-driven / value-driven ranking tables. Ranks are numeric text.
 */
public class CycleAndValueDrivenEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String underlying;
    private String rank;
    private String last_day_rank;
    private String score;

    public String getId() {
        return id;
    }

    public String getUnderlying() {
        return underlying;
    }

    public String getRank() {
        return rank;
    }

    public String getLast_day_rank() {
        return last_day_rank;
    }

    public String getScore() {
        return score;
    }
}
